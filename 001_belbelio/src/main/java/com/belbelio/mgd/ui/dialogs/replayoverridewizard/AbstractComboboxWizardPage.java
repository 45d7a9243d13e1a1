/*
 * Wizard page base that shows a label beside a read-only combo filled with the keys of a map, and
 * turns a chosen key back into its value. Subclasses supply the default value, may allow a leading
 * "All" entry, may add controls before or after the combo, and may add extra completion demands.
 * Every change to selectedAll or selectedValue goes through a setter that recomputes page
 * completion. So the wizard's Next and Finish state follows each combo change.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class AbstractComboboxWizardPage<VALUE_TYPE> extends WizardPage {
    /**
     * When "All" is allowed, combo text equal to this string is read as the All choice. A data key
     * spelled the same way would therefore select All, not its value.
     */
    private static final String ALL_TEXT = "All";

    /**
     * Keys are the combo entries and are looked up again from the combo text, so each key must be
     * the exact text shown.
     */
    private final @NonNull Map<String, VALUE_TYPE> dataSource;

    private @NonNull String labelText;

    /**
     * Can only become true when allowAllOverride is true; see setSelectedAll.
     */
    private boolean selectedAll = false;
    private @Nullable VALUE_TYPE selectedValue = null;

    protected AbstractComboboxWizardPage(@NonNull String pageTitle,
                                         @NonNull String labelText,
                                         @NonNull Map<String, VALUE_TYPE> dataSource) {
        super(pageTitle);
        this.labelText = labelText;
        this.dataSource = dataSource;
    }

    /**
     * Next needs a concrete value and a following page. Choosing All completes the page but does
     * not allow Next, because selectedValue is then null.
     */
    public boolean canFlipToNextPage() {
        // Only allow transition if a value is selected
        if (selectedValue == null || getWizard().getNextPage(this) == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void createControl(Composite parent) {
        // The page starts incomplete until a setter records a selection.
        setPageComplete(false);
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        // Two columns put each label and the control created after it on one row. The GridLayout
        // reads numColumns when it lays out, so setting it after setLayout still applies.
        layout.numColumns = 2;

        createAdditionalControlsBefore(container);

        Combo combo = createComboBox(container, labelText);

        // i is the combo index of the next entry. It starts one higher when "All" takes index 0.
        int i = 0;
        if(allowAllOverride()) {
            combo.add(ALL_TEXT);
            combo.select(0);
            // All is preselected and stays so unless a value equal to the default is found below.
            setSelectedAll(true);
            i++;
        }

        VALUE_TYPE defaultSelection = getDefaultSelection();

        // Entries appear in the map's iteration order.
        for (String item: dataSource.keySet()) {
            combo.add(item);
            // Values must be non-null or this call throws. If several values equal the default,
            // the last one stays selected. If none match and All is not allowed, nothing is
            // selected and the page stays incomplete.
            if(dataSource.get(item).equals(defaultSelection)) {
                combo.select(i);
                setSelectedAll(false);
                setSelectedValue(dataSource.get(item));
            }
            i++;
        }
        combo.setVisibleItemCount(5);
        combo.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                // Both selection paths run this logic. The combo is read-only, so its text is
                // always "All" or one of the map keys.
                if(allowAllOverride() && ALL_TEXT.equals(combo.getText())) {
                    setSelectedValue(null);
                    setSelectedAll(true);
                } else {
                    setSelectedAll(false);
                    setSelectedValue(dataSource.get(combo.getText()));
                }
            }

            @Override
            public void widgetSelected(SelectionEvent event) {
                widgetDefaultSelected(event);
            }
        });

        createAdditionalControlsAfter(container);

        setControl(container);
    }

    public Map<String, VALUE_TYPE> getDataSource() {
        return dataSource;
    }
    public @Nullable VALUE_TYPE getSelectedValue() {
        return selectedValue;
    }
    public boolean isSelectedAll() {
        return selectedAll;
    }

    /**
     * Override this method if subclasses want to offer an "All" entry in the combo box.
     */
    protected boolean allowAllOverride() {
        return false;
    }

    /**
     * Override this method if subclasses want to add additional controls to the page
     */
    protected void createAdditionalControlsAfter(Composite container) {}

    /**
     * Override this method if subclasses want to insert additional controls before the combo box
     */
    protected void createAdditionalControlsBefore(Composite container) {}

    /**
     * The label is created first so it takes the left column and the combo the right. Subclasses
     * may override this to build a different control pair.
     */
    protected  Combo createComboBox(Composite container, String comboLabelText) {
        Label label = new Label(container, SWT.NONE);
        Combo combo = new Combo(container, SWT.READ_ONLY);
        label.setText(comboLabelText);
        return combo;
    }

    /**
     * Compared with equals against each map value. Returning null preselects nothing, because no
     * value equals null.
     */
    protected abstract VALUE_TYPE getDefaultSelection();

    /**
     * Override this method if subclasses want to add additional demands to allow the page to be considered complete.
     */
    protected boolean getPageComplete() {
        // Complete when either All or a concrete value has been chosen; subclasses may add further
        // demands.
        if(selectedAll || selectedValue != null) {
            return true;
        }
        return false;
    }

    /**
     * Kept final so every setter recomputes completion through the overridable getPageComplete.
     */
    protected final void setPageComplete() {
        setPageComplete(getPageComplete());
    }

    protected void setSelectedAll(boolean selectedAll) {
        // ANDing with allowAllOverride means All is never recorded for a subclass that does not
        // offer it, whatever the caller passes.
        this.selectedAll = selectedAll && allowAllOverride();
        setPageComplete();
    }

    protected void setSelectedValue(@Nullable VALUE_TYPE selectedValue) {
        this.selectedValue = selectedValue;
        setPageComplete();
    }
}
