/*
 * Collects the inputs for a verification run of an OpenCL kernel: which kernel, its local and
 * global work sizes, and its build options. The caller passes a non-empty list of kernel/source
 * pairs, and the kernel combo maps each label back to its pair. Each change of selection refills
 * the size combos and the build options through updateTextBoxes. The OK button is built by hand so
 * that validateDialogEntries runs first, and only when it passes are the sizes and options stored
 * and the dialog closed with OK. The size and option getters return those stored values, which
 * exist only after such a successful OK.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.asset.ClKernelAsset;
import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A Dialog to let the user choose OpenCl kernel parameters to launch a GPUVerify run with.
 */
public class LaunchGpuVerifyDialog
        extends
            TitleAreaDialog {
    /**
     * Pairs offered in the kernel combo, in the caller's order.
     */
    private final @NonNull List<@NonNull KernelSourcePair> kernelAssets;
    /**
     * Turns the combo's label text back into its pair. It is filled in createDialogArea.
     */
    private final @NonNull Map<@NonNull String, KernelSourcePair> labelToAssetMap = new HashMap<>();
    /**
     * Starts as the first pair, matching the combo's initial selection of index 0.
     */
    private @NonNull KernelSourcePair selectedAsset;

    // OUTPUTS
    private ComputeWorkgroupSize localSize;
    /**
     * Like localSize and buildOptions, this is set only by a passing validation and stays null
     * until then.
     */
    private ComputeWorkgroupSize globalSize;
    private String buildOptions;

    /** UI Components */
    private Combo kernelNameComboBox;
    private Combo localSizeComboBox;
    private Combo globalSizeComboBox;
    private Text buildOptionsTextBox;

    /**
     * The list must not be empty, because its first entry becomes the initial selection.
     */
    public LaunchGpuVerifyDialog(Shell parentShell, @NonNull List<@NonNull KernelSourcePair> assets) {
        super(parentShell);
        assert (!assets.isEmpty());
        kernelAssets = assets;
        selectedAsset = assets.get(0);
    }

    /** Update all the UI components to correspond to the selected kernel */
    void updateTextBoxes() {
        @NonNull
        ClKernelAsset kernel = selectedAsset.kernelAsset;
        final List<ClKernelAsset.@NonNull KernelInvocation> invocations = kernel.getInvocationHistory();
        // Populate the local/global work group Combos with options based on the call history
        localSizeComboBox.removeAll();
        // Both combos are cleared first so that entries from the kernel selected before do not
        // remain.
        globalSizeComboBox.removeAll();
        // These sets drop repeated size strings, so a size used by several invocations is listed
        // only once.
        final Set<@NonNull String> localSizeSet = new HashSet<>();
        final Set<@NonNull String> globalSizeSet = new HashSet<>();
        // Walks the history from its last entry backwards, so the last invocation's sizes are
        // added first and become the default selection below.
        for (int i = invocations.size() - 1; i >= 0; --i) {
            ClKernelAsset.KernelInvocation invocation = invocations.get(i);
            ComputeWorkgroupSize localWorkSize = invocation.localWorkSize;
            // An invocation without a local size adds an empty entry, and the OK validation
            // rejects that entry until a size is typed.
            String localWorkSizeString = (localWorkSize == null) ? "" : localWorkSize.toString();
            if (localSizeSet.add(localWorkSizeString)) {
                localSizeComboBox.add(localWorkSizeString);
            }
            String globalWorkSizeString = invocation.globalWorkSize.toString();
            if (globalSizeSet.add(globalWorkSizeString)) {
                globalSizeComboBox.add(globalWorkSizeString);
            }
        }
        // Preselects the first entry added, which holds the sizes of the last invocation in the
        // history.
        localSizeComboBox.select(0);
        globalSizeComboBox.select(0);
        // Get the kernel's build options
        if (kernel.getProgramAsset().getBuildOptions() != null) {
            // Uses an empty string when the program has no build options, so the options of a
            // kernel selected earlier are replaced.
            buildOptionsTextBox.setText(kernel.getProgramAsset().getBuildOptions());
        } else {
            buildOptionsTextBox.setText("");
        }
    }

    /**
     * Add all the components to the dialog's content area and set its contents.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // Base container
        Composite container = (Composite) super.createDialogArea(parent);
        // Main composite for the dialog
        Composite c = new Composite(container, SWT.BORDER);
        // Two-column grid, with each label to the left of its input.
        c.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        c.setLayout(new GridLayout(2, false));
        // Set title and description text
        setTitle("Run Kernel Through GPUVerify");
        setMessage("All live kernel objects at the currently"
                + " selected function call that have their full source code available" + " are shown.");
        // Add kernel selection combobox
        Label l = new Label(c, SWT.NONE);
        l.setText("Kernel (ProgramID::KernelID):");
        // Read-only, so the text is always one of the labels put into labelToAssetMap.
        kernelNameComboBox = new Combo(c, SWT.READ_ONLY);
        for (@NonNull KernelSourcePair asset : kernelAssets) {
            kernelNameComboBox.add(asset.kernelAsset.getLabelText());
            labelToAssetMap.put(asset.kernelAsset.getLabelText(), asset);
        }
        kernelNameComboBox.select(0);
        kernelNameComboBox.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                KernelSourcePair asset = labelToAssetMap.get(kernelNameComboBox.getText());
                assert asset != null;
                selectedAsset = asset;
                updateTextBoxes();
            }
            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                // Default selection is handled the same way as a normal selection.
                widgetSelected(event);
            }
        });
        // Add local work group size combobox
        l = new Label(c, SWT.NONE);
        l.setText("Local Work Size:");
        // A drop-down rather than read-only, so sizes that are not in the history can be typed.
        localSizeComboBox = new Combo(c, SWT.DROP_DOWN);
        localSizeComboBox.setLayoutData(new GridData(GridData.FILL, SWT.NONE, true, false));
        // Add global work group size combobox
        l = new Label(c, SWT.NONE);
        l.setText("Global Work Size:");
        globalSizeComboBox = new Combo(c, SWT.DROP_DOWN);
        globalSizeComboBox.setLayoutData(new GridData(GridData.FILL, SWT.NONE, true, false));
        // Add build options text box
        l = new Label(c, SWT.NONE);
        l.setText("Kernel Build Options:");
        buildOptionsTextBox = new Text(c, SWT.BORDER);
        buildOptionsTextBox.setLayoutData(new GridData(GridData.FILL, SWT.NONE, true, false));

        // Initialise the size comboboxes and text boxes
        updateTextBoxes();

        return container;
    }

    /**
     * Configure the dialog's buttons
     */
    @SuppressWarnings("boxing")
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Cancel uses the standard dialog button. OK is built by hand so that its listener can
        // validate before the dialog closes.
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        ((GridLayout) parent.getLayout()).numColumns++;
        // The column count was raised above because createButton widens the grid by itself and
        // this hand-made button does not.
        final Button okButton = new Button(parent, SWT.PUSH);
        okButton.setText(IDialogConstants.OK_LABEL);
        okButton.setFont(JFaceResources.getDialogFont());
        // The OK id stored on the widget is what the listener passes to buttonPressed, which
        // closes the dialog with that return code.
        okButton.setData(new Integer(IDialogConstants.OK_ID));
        okButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                if (validateDialogEntries()) {
                    buttonPressed(((Integer) event.widget.getData()).intValue());
                }
            }

            private boolean validateDialogEntries() {
                String localSizeText = localSizeComboBox.getText();
                String globalSizeText = globalSizeComboBox.getText();
                // Accepts one or more unsigned integers separated by commas, with optional spaces,
                // such as "64, 1". Empty text or a stray comma fails.
                if (!localSizeText.matches("^[0-9]+( *[,] *[0-9]+)*$")) {
                    CoreLogging.userMessage(null, Level.WARNING,
                            "Invalid data for local work size. Must be in the form" + " number, number...");
                    return false;
                }
                if (!globalSizeText.matches("^[0-9]+( *[,] *[0-9]+)*$")) {
                    CoreLogging.userMessage(null, Level.WARNING,
                            "Invalid data for global work size. Must be in the form" + " number, number...");
                    return false;
                }
                // Splitting "64, 1" gives "64" and " 1", which become 64 and 1 after trimming.
                @NonNull List<@NonNull Long> localSizeArray = convertStringArrayToLongList(localSizeText.split(","));
                @NonNull List<@NonNull Long> globalSizeArray = convertStringArrayToLongList(globalSizeText.split(","));
                // The regex already ensures at least one dimension, so only the upper limit of
                // three is checked.
                if (localSizeArray.size() > 3 || globalSizeArray.size() > 3) {
                    CoreLogging.userMessage(null, Level.WARNING,
                            "Work group sizes must have between one and three dimensions.");
                    return false;
                }
                if (localSizeArray.size() != globalSizeArray.size()) {
                    CoreLogging.userMessage(null, Level.WARNING,
                            "Local and global work group sizes must have the same dimensions.");
                    return false;
                }
                for (int i = 0; i < localSizeArray.size(); ++i) {
                    // Zero fails in any dimension. For example, "8,0" fails on its second value.
                    if ((localSizeArray.get(i) <= 0) || (globalSizeArray.get(i) <= 0)) {
                        CoreLogging.userMessage(null, Level.WARNING,
                                "Each work group dimension must be greater than 0.");
                        return false;
                    }
                }
                // Outputs are written only after every check passes, so a rejected attempt leaves
                // them as they were.
                buildOptions = buildOptionsTextBox.getText();
                localSize = ComputeWorkgroupSize.createFromLongList(localSizeArray);
                globalSize = ComputeWorkgroupSize.createFromLongList(globalSizeArray);
                return true;
            }
        });
        setButtonLayoutData(okButton);
    }

    public @NonNull KernelSourcePair getSelectedAsset() {
        return selectedAsset;
    }

    /**
     * Returns the value stored by a passing validation. Before that the field is still null.
     */
    public @NonNull ComputeWorkgroupSize getLocalSize() {
        return NullUtils.neverNull(localSize);
    }

    public @NonNull ComputeWorkgroupSize getGlobalSize() {
        return NullUtils.neverNull(globalSize);
    }

    public @NonNull String getKernelBuildOptions() {
        return NullUtils.neverNull(buildOptions);
    }

    /**
     * Static utility method
     */
    private static @NonNull List<@NonNull Long> convertStringArrayToLongList(String[] array) {
        @NonNull
        List<@NonNull Long> longList = new ArrayList<>();
        for (@NonNull
        String element : array) {
            // Each element is trimmed because the regex allows spaces around the commas.
            longList.add(NullUtils.neverNull(Long.valueOf(element.trim())));
        }
        return longList;
    }

    /**
     * Container struct associating an @ClKernelAsset with the program source it instantiates
     */
    public static class KernelSourcePair {
        public final @NonNull ClKernelAsset kernelAsset;
        /**
         * Source text of the program that the kernel instantiates.
         */
        public final @NonNull String source;
        public KernelSourcePair(@NonNull ClKernelAsset kernelAsset, @NonNull String programSource) {
            this.kernelAsset = kernelAsset;
            source = programSource;
        }
    }
}
