/*
 * Builds the notification that tells the user a newer version exists. The content shows the
 * version, an optional description, a Download link and a "Don't Show Again" link. Clicking
 * Download or the title label calls openDownload, which records the choice and opens the link in
 * the external browser. "Don't Show Again" calls blockVersion, which records the choice and stores
 * it through UpdateChecker.blockVersion. Both paths close the popup in a finally block, so it
 * closes even if recording or opening fails.
 */
package com.belbelio.mgd.ui.update_checker;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.analysis.MGDTrackingKeys;

import java.net.URL;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.notifications.AbstractNotificationPopup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class UpdatedVersionPopup extends AbstractNotificationPopup {

	private final @Nullable String description;

	private final @NonNull URL link;

	private final @NonNull String title;

	private final @NonNull String version;

	public UpdatedVersionPopup(@NonNull Display display, @NonNull String version, @NonNull String title,
			@Nullable String description, @NonNull URL link) {
		super(display);
		this.version = version;
		this.title = title;
		this.description = description;
		this.link = link;
		// With blocking on, open() does not return until the popup has been closed.
		setBlockOnOpen(true);
	}

	@Override
	protected void createContentArea(Composite parent) {
		parent.setLayout(new GridLayout(1, true));

		final Label versionLabel = new Label(parent, SWT.NONE);
		versionLabel.setText(String.format("New in version %s:", version));
		versionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false));

		// A local copy lets the null check and the use below see the same value.
		String description = this.description;
		if (description != null) {
			Label descriptionLabel = new Label(parent, SWT.WRAP);
			descriptionLabel.setText(description);
			descriptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, true, true));
		}

		// The two equal columns put Download on the left and "Don't Show Again" on the right.
		Composite buttonsComposite = new Composite(parent, SWT.NONE);
		buttonsComposite.setLayout(new GridLayout(2, true));
		buttonsComposite.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));

		Link linkLabel = new Link(buttonsComposite, SWT.NONE);
		linkLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false));
		// The href is filled from the URL, but the click handler opens the link field directly and
		// does not read the href.
		linkLabel.setText(String.format("<a href=\"%s\">Download</a>", link));
		linkLabel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openDownload();
			}
		});

		Link notAgainLink = new Link(buttonsComposite, SWT.NONE);
		notAgainLink.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, true, false));
		// The href here is never read; the selection handler alone decides what happens.
		notAgainLink.setText("<a href=\"void\">Don't Show Again</a>");
		notAgainLink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				blockVersion();
			}
		});

	}

	@Override
	protected void createTitleArea(Composite parent) {
		super.createTitleArea(parent);
		// Finds the label the superclass created whose text matches getPopupShellTitle and makes
		// it clickable. The break stops after the first match. If no label matches, the title
		// stays inert.
		for (Control control : parent.getChildren()) {
			if (control instanceof Label) {
				final Label titleLabel = (Label) control;
				String titleText = titleLabel.getText();
				if (titleText != null && getPopupShellTitle().equals(titleText)) {
					// Clicking the title label opens the download page.
					titleLabel.addMouseListener(new MouseAdapter() {
						@Override
						public void mouseUp(MouseEvent e) {
							openDownload();
						}
					});
					break;
				}
			}
		}
	}

	@Override
	protected String getPopupShellTitle() {
		return String.format("New version of %s available", title);
	}

	/**
	 * Records the block in usage stats before saving the preference. The finally block closes the
	 * popup even if either step throws.
	 */
	private void blockVersion() {
		try {
			UsageStatsTracker.getGlobal().setString(MGDTrackingKeys.ACTION_DOWNLOAD_UPDATE_BLOCKED, version);
			UpdateChecker.blockVersion(version);
		} finally {
			close();
		}
	}

	/**
	 * The choice is recorded before the browser opens. A PartInitException from the browser is
	 * only printed, and the popup still closes.
	 */
	private void openDownload() {
		try {
			UsageStatsTracker.getGlobal().setString(MGDTrackingKeys.ACTION_DOWNLOAD_UPDATE_SELECTED, version);
			PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(link);
		} catch (PartInitException e1) {
			e1.printStackTrace();
		} finally {
			close();
		}
	}

}
