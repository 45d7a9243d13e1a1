/*
 * Builds preconfigured SWT file dialogs. Each constant creates a new dialog for the given parent
 * shell with its own style and a single file filter, and leaves it to the caller to open it.
 */
package com.belbelio.mgd.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public enum DialogFileTypes {

    OPEN_TRACE {
        @Override
        public FileDialog createDialog(Shell parent) {
            // SWT.MULTI lets several files be chosen. open returns only the first one; the rest
            // come from getFileNames together with getFilterPath.
            FileDialog dialog = new FileDialog(parent, SWT.OPEN | SWT.MULTI);
            dialog.setFilterExtensions(new String[] {"*.mgd"});
            dialog.setFilterNames(new String[] {"MGD Trace Files (*.mgd)"});

            return dialog;
        }
    },

    SAVE_TRACE {
        @Override
        public FileDialog createDialog(Shell parent) {
            FileDialog dialog = new FileDialog(parent, SWT.SAVE);
            dialog.setFilterExtensions(new String[] {"*.mgd"});
            dialog.setFilterNames(new String[] {"MGD Trace Files (*.mgd)"});

            return dialog;
        }
    },

    EXPORT_TRACE {
        @Override
        public FileDialog createDialog(Shell parent) {
            FileDialog dialog = new FileDialog(parent, SWT.SAVE);
            dialog.setFilterExtensions(new String[] {"*.txt"});
            dialog.setFilterNames(new String[] {"*.txt"});

            return dialog;
        }
    },

    EXPORT_GEOMETRY {
        @Override
        public FileDialog createDialog(Shell parent) {
            FileDialog dialog = new FileDialog(parent, SWT.SAVE);
            dialog.setFilterExtensions(new String[] {"*.obj"});
            dialog.setFilterNames(new String[] {"*.obj"});

            return dialog;
        }
    };

    /**
     * Returns a fresh dialog on each call. The extension and name arrays are matched by index, so
     * adding a filter means adding an entry to both.
     */
    public abstract FileDialog createDialog(Shell parent);
}
