/*
 * Shows a JFace dialog asking whether anonymous usage statistics may be collected, with one
 * checkbox and only an OK button. showForResult creates and opens the dialog, then returns the
 * checkbox state. The selection listener copies every toggle into enableCollectionPreference, so
 * the answer can still be read after the widgets are gone. The shell's close request is refused,
 * so OK is the way to dismiss the dialog.
 */
package com.belbelio.mgd.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UsageStatisticsCollectionDialog extends Dialog {

    /**
     * open blocks until the dialog closes, since JFace windows block on open by default. The
     * returned flag is therefore the final checkbox state, and true unless the user unticked it.
     */
    public static boolean showForResult(Shell parentShell) {
        UsageStatisticsCollectionDialog dialog = new UsageStatisticsCollectionDialog(parentShell);
        dialog.create();
        dialog.open();
        return dialog.getEnableCollectionPreference();
    }

    /**
     * Starts true, so the checkbox is first shown ticked and an untouched dialog reports
     * collection as enabled.
     */
    private boolean enableCollectionPreference = true;

    public UsageStatisticsCollectionDialog(Shell parentShell) {
        super(parentShell);
    }

    public boolean getEnableCollectionPreference() {
        return enableCollectionPreference;
    }

    /**
     * Returning false makes the dialog ignore the window's close request instead of cancelling.
     */
    @Override
    protected boolean canHandleShellCloseEvent() {
        return false;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Usage Statistics Collection");
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // No Cancel button is created, so there is no cancelled outcome. The preference is read
        // the same way whichever way the dialog ends.
        createButton(parent, OK, IDialogConstants.OK_LABEL, true);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The JFace base returns a Composite with a GridLayout, which is why GridData is used for
        // the children below.
        Composite container = (Composite) super.createDialogArea(parent);



        final Label label = new Label(container, SWT.NONE);
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
        label.setText(
        		 "ARM would like to collect anonymous usage statistics for this product.\n"
        		+"This information is collected as per the terms expressed in the product EULA.\n"
        		+"If you would like to prevent this, please untick the checkbox below.\n" 
        		+"Alternatively you can change your mind at any time by changing the \n"
        		+"setting in the product preferences." 
        		);
        final Button button = new Button(container, SWT.CHECK);
        button.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
        button.setText("Allow usage statistics collection");
        // The initial tick mirrors the field, so the display and the stored value agree before any
        // click.
        button.setSelection(enableCollectionPreference);
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	// Stored in a field rather than read from the button later, because the button is
            	// disposed once the dialog closes.
            	enableCollectionPreference = button.getSelection();
            }
        });
        return container;
    }
}
