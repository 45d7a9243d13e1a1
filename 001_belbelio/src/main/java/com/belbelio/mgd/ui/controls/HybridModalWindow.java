package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.OSUtils;
import com.belbelio.mgd.ui.Images;

import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Abstract class that uses Eclipse {@link Shell}s and Scenes with JavaFX nodes
 */
public abstract class HybridModalWindow {
	@FXML
	private Parent root;

	private Shell shell;

	/**
	 * Show this modal window and wait until the modal window is closed
	 */
	public void showAndWait() {
		// Runs on the FX thread, which this code assumes is also the SWT display thread, since it
		// drives the SWT event loop.
		assert Platform.isFxApplicationThread();
		try {
			// Sizing needs the shell and its scene to exist first, and centering needs the size.
			shell = addSceneToShell();
			updateSize();
			final Display display = shell.getDisplay();
			final Shell currentShell = display.getActiveShell();
			if (currentShell != null) {
				/*
				 * center the new shell on the currently active shell
				 */
				Point currentShellLocation = currentShell.getLocation();
				Point currentShellSize = currentShell.getSize();
				// For example, a shell at (100, 100) with size 800x600 has its center at (500,
				// 400).
				int centerX = currentShellLocation.x + currentShellSize.x / 2;
				int centerY = currentShellLocation.y + currentShellSize.y / 2;

				Point newShellSize = shell.getSize();
				int newShellLocationX = centerX - newShellSize.x / 2;
				int newShellLocationY = centerY - newShellSize.y / 2;
				shell.setLocation(newShellLocationX, newShellLocationY);
			}
			shell.open();
			// This is a nested event loop that blocks the caller until the shell is disposed,
			// whether by dispose(), Escape, or the close button.
			while (!shell.isDisposed()) {
				// On every platform except Mac, the shell is re-activated on each loop pass so it
				// stays in front.
				if (OSUtils.OS != OSUtils.OSType.MAC) {
					/*
					 * keep the shell active on every platform except Mac
					 */
					shell.setActive();
				}
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} finally {
			// Runs even if setup throws, so subclasses always get to free FX resources.
			onDispose();
		}
	}

	/**
	 * Called to configure the scene before it is shown
	 */
	protected abstract void configureScene();

	/**
	 * When the scene is shown, this method is called to set the initial focus
	 */
	protected abstract void setFocus();

	/**
	 * @return the title of the Shell
	 */
	protected abstract String getTitle();

	/**
	 * Resizes the shell to its preferred size
	 */
	protected void updateSize() {
		if (shell != null) {
			// -1 is SWT.DEFAULT, which asks for the preferred size on each axis.
			shell.setSize(shell.computeSize(/* default width */ -1, /* default height */ -1));
		}
	}

	/**
	 * Subclasses can dispose of FX resources here
	 */
	protected abstract void onDispose();

	/**
	 *
	 * @return the FXML file that is used to create the scene
	 */
	protected abstract String getFXMLFilename();

	protected void dispose() {
		// This does nothing if the window was never shown.
		if (shell != null) {
			shell.dispose();
		}
	}

	/**
	 *
	 * @return if the window is resizeable; default is {@code false}
	 */
	protected boolean isResizeable() {
		return false;
	}

	protected boolean closeOnEscape() {
		return false;
	}

	private Shell addSceneToShell() {
		/*
		 * bitwise-OR together the parameters required to get a simple modal dialog
		 */
		int style =
					SWT.APPLICATION_MODAL | SWT.BORDER
					| SWT.TITLE | SWT.CLOSE;
		if (isResizeable()) {
			style |= SWT.RESIZE;
		}
		shell = new Shell(PlatformUI.getWorkbench().getDisplay(), style);
		shell.setText(getTitle());
		shell.setLayout(new FillLayout());
		shell.setImages(Images.MGD_ICONS);
		FXCanvas canvas = new FXCanvas(shell, SWT.NONE);
		// The scene is set before setFocus, so subclasses can focus nodes that are already
		// attached.
		canvas.setScene(createScene());
		setFocus();
		return shell;
	}

	private Scene createScene() {
		// The FXML has to load first, so configureScene sees the injected @FXML fields.
		configureRoot();
		configureScene();
		return new Scene(root);
	}

	private void configureRoot() {
		FXMLLoader fxmlLoader = new FXMLLoader(HybridModalWindow.class.getResource(getFXMLFilename()));
		fxmlLoader.setController(this);
		try {
			// If loading fails, root stays null and the next line throws.
			root = fxmlLoader.load();
		} catch (IOException e) {
			CoreLogging.severe(null, e, null);
		}
		// Handled on key release, and closeOnEscape is checked on each event, so subclasses can
		// change the answer at any time.
		root.addEventHandler(KeyEvent.KEY_RELEASED, (event) -> {
			if (closeOnEscape()) {
				/*
				 * when this flag returns true, ESC closes the window
				 */
				if (KeyCode.ESCAPE.equals(event.getCode())) {
					dispose();
				}
			}
		});
	}
}
