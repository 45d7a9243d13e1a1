/*
 * Holds one shader's row values for a shaders list as JavaFX properties, keeping only a weak
 * reference to the shader and to each program it was linked to at construction. The ID, instance
 * count, binary format and note are read from the shader once, in the constructor. The stats,
 * total cycles and percent-of-all-cycles properties stay null until the shared statistics-getter
 * property changes to a non-null getter. The item can also render itself as one comma-separated
 * clipboard line, and it can open the shader in an editor.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.util.ComparableWeakReference;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.EditorInputManager;
import com.belbelio.mgd.ui.controllers.commands.IOpenable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.property.ReadOnlyLongProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class that wraps values to be displayed in one of the list items in ShadersView
 */
public class ShadersViewListItem implements IAssetWrapper<GlShaderAsset>, IOpenable {
    public static final String PROPERTY_NAME_PROGRAM_COLOR = "programColour"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_PROGRAM_ID = "linkedPrograms"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_SHADER_ID = "shaderId"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_INSTANCES_RUN = "instancesRun"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_TOTAL_CYCLES = "totalCycles"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_BINARY_FORMAT = "binaryFormat"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_PERCENT_CYCLES = "percentCycles"; //$NON-NLS-1$
    public static final String PROPERTY_NAME_NOTE = "note"; //$NON-NLS-1$

    /**
     * A weak reference, so this row does not keep the shader alive; getShader, getAsset and the
     * statistics listener all see null once the shader is collected.
     */
    private final @NonNull WeakReference<GlShaderAsset> weakShader;

    private final @NonNull SimpleLongProperty shaderIdPropertyValue;
    private final @NonNull SimpleLongProperty instancesRunPropertyValue;
    private final @NonNull SimpleObjectProperty<@Nullable Float> totalCyclesPropertyValue;
    private final @NonNull SimpleObjectProperty<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormatPropertyValue;
    private final @NonNull SimpleObjectProperty<@Nullable Float> percentCyclesPropertyValue;
    private final @NonNull SimpleStringProperty notePropertyValue;
    /**
     * This is a snapshot of the shader's program links taken in the constructor; nothing here
     * updates it afterwards.
     */
    private final @NonNull SimpleObjectProperty<@NonNull List<ComparableWeakReference<GlProgramAsset>>> linkedProgramsValue;
    private final @NonNull SimpleObjectProperty<@Nullable GlShaderStats> shaderStatsPropertyValue;

    /**
     * Construct a list item representing a shader
     * @param shader The shader this list item represents
     * @param statisticsGetter Property for a nullable shader statistics instance
     */
    public ShadersViewListItem(
        final @NonNull GlShaderAsset shader,
        final @NonNull SimpleObjectProperty<ShadersViewStatisticsGetter> statisticsGetter
    ) {
        super();

        this.weakShader = new WeakReference<>(shader);

        // Each linked program is wrapped weakly, so the row never keeps a program alive either.
        final ArrayList<ComparableWeakReference<GlProgramAsset>> weakLinkedPrograms = new ArrayList<>();
        shader.getLinkedToProgramList().forEach(program -> {
            weakLinkedPrograms.add(new ComparableWeakReference<>(program));
        });
        this.linkedProgramsValue = new SimpleObjectProperty<>(weakLinkedPrograms);

        this.shaderIdPropertyValue = new SimpleLongProperty(shader.getId());
        this.instancesRunPropertyValue = new SimpleLongProperty(shader.getCurrentFrameShaderInvocations());
        // Total and percent cycles start as null and are filled only by the statistics listener
        // below.
        this.totalCyclesPropertyValue = new SimpleObjectProperty<>(null);
        this.binaryFormatPropertyValue = new SimpleObjectProperty<>(shader.getBinaryFormat());
        this.percentCyclesPropertyValue = new SimpleObjectProperty<>(null);
        this.notePropertyValue = new SimpleStringProperty(shader.getNote());
        this.shaderStatsPropertyValue = new SimpleObjectProperty<>();

        // Fill in the statistics once a non-null getter is set
        statisticsGetter.addListener((observable, oldValue, newStatisticsValue) -> {
            final ShadersViewStatisticsGetter newValue = newStatisticsValue;
            final GlShaderAsset asset = this.weakShader.get();
            if (newValue != null && asset != null) {
                GlShaderStats stats = newValue.getShaderStats(asset);
                this.shaderStatsPropertyValue.set(stats);
                // The total is computed from the shader's current-frame invocation count. If it is
                // null, both the total and the percent keep their previous values.
                Float shaderTotalCycles = stats.getTotalCycles(asset.getCurrentFrameShaderInvocations());
                if (shaderTotalCycles != null) {
                    this.totalCyclesPropertyValue.set(shaderTotalCycles);

                    // This is null when the sum over all shaders was not positive, which leaves
                    // the percent unset and avoids dividing by zero.
                    final Float allShaderstotalCycles = newValue.getAllShadersTotalCycles();
                    if (allShaderstotalCycles != null) {
                        // Example: a shader total of 250 against an all-shaders total of 1000
                        // gives 100 * 250 / 1000 = 25.0.
                        this.percentCyclesPropertyValue.set(100.0f * shaderTotalCycles / allShaderstotalCycles);
                    }
                }
            }
        });
    }

    @NonNull
    public ReadOnlyProperty<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormatProperty() {
        return this.binaryFormatPropertyValue;
    }

    @Nullable
    public GlShaderAsset getShader() {
        return this.weakShader.get();
    }

    @NonNull
    public ReadOnlyLongProperty instancesRunProperty() {
        return this.instancesRunPropertyValue;
    }

    @NonNull
    public ReadOnlyStringProperty noteProperty() {
        return this.notePropertyValue;
    }

    @NonNull
    public ReadOnlyProperty<@Nullable Float> percentCyclesProperty() {
        return this.percentCyclesPropertyValue;
    }

    @NonNull
    public ReadOnlyProperty<@NonNull List<ComparableWeakReference<GlProgramAsset>>> linkedProgramsProperty() {
        return this.linkedProgramsValue;
    }

    @NonNull
    public ReadOnlyLongProperty shaderIdProperty() {
        return this.shaderIdPropertyValue;
    }

    @NonNull
    public ReadOnlyProperty<@Nullable Float> totalCyclesProperty() {
        return this.totalCyclesPropertyValue;
    }

    @Override
    @Nullable
    public GlShaderAsset getAsset() {
        return this.weakShader.get();
    }

    @NonNull
    public ReadOnlyObjectProperty<@Nullable GlShaderStats> shaderStatsProperty() {
        return this.shaderStatsPropertyValue;
    }

    // implementation of IClipboardCopyable

    @SuppressWarnings("null")
    @Override
    @NonNull
    public String getClipboardContent() {
        // Builds the fields ID, program IDs, instances, total cycles, percent, binary format and
        // note, separated by commas. Null values become empty fields. Example: shader 7 linked to
        // programs 3 and 5 starts "7, 3 5,".
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.shaderIdProperty().getValue()).append(","); //$NON-NLS-1$

        Collection<ComparableWeakReference<GlProgramAsset> > linkedPrograms = this.linkedProgramsProperty().getValue();
        // Each program ID is preceded by a space, and programs that have already been collected
        // are skipped.
        for (WeakReference<GlProgramAsset> weakRef : linkedPrograms) {
            final @Nullable GlProgramAsset program = weakRef.get();
            if (program != null) {
                final Long id = program.getId();
                stringBuilder.append(" ").append(NullUtils.nonNullOrDefault(id, "")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        stringBuilder.append(","); //$NON-NLS-1$
        stringBuilder.append(NullUtils.nonNullOrDefault(this.instancesRunProperty().getValue(), "")).append(",") //$NON-NLS-1$ //$NON-NLS-2$
            .append(NullUtils.nonNullOrDefault(this.totalCyclesProperty().getValue(), "")).append(",") //$NON-NLS-1$ //$NON-NLS-2$
            .append(NullUtils.nonNullOrDefault(this.percentCyclesProperty().getValue(), "")).append(",") //$NON-NLS-1$ //$NON-NLS-2$
            .append(NullUtils.nonNullOrDefault(this.binaryFormatProperty().getValue(), "")).append(",") //$NON-NLS-1$ //$NON-NLS-2$
            .append(NullUtils.nonNullOrDefault(this.noteProperty().getValue(), "")); //$NON-NLS-1$
        return NullUtils.neverNull(stringBuilder.toString());
    }

    // implementation of IOpenable

    @Override
    public boolean isAvailable() { // from IOpenable
        // The row always reports itself as openable, whatever the state of its weak reference.
        return true;
    }

    @Override
    public void open() {  // from IOpenable
        // The shader is cast to SourceAsset before it is handed to the editor manager.
        EditorInputManager.openEditor((SourceAsset) this.weakShader.get());
    }

}
