/*
 * First page of the override wizard. It offers three override types by label, with texture
 * override chosen by default.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import com.belbelio.mgd.core.replay.FrameOverrides;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The first page of the frame replay override wizard: picks the type of override, which decides
 * the page that follows.
 */
public class SelectOverrideTypePage extends AbstractComboboxWizardPage<FrameOverrides.OverrideType> {

    public SelectOverrideTypePage() {
        super("Select Override Type", "Select the type of override:", createDataSource());
        // The same title goes to the superclass and is also set here as the page's wizard title.
        setTitle("Select Override Type");
        setDescription("Frame replay overrides change the selected frame when it is replayed on the target.");
    }

    private static @NonNull Map<String, FrameOverrides.OverrideType> createDataSource() {
        // A LinkedHashMap keeps the entries in the order they are put: texture, program, then
        // force precision.
        final Map<String, FrameOverrides.OverrideType> dataSource = new LinkedHashMap<>();
        dataSource.put("Texture override", FrameOverrides.OverrideType.TEXTURE_OVERRIDE);
        dataSource.put("Program override", FrameOverrides.OverrideType.PROGRAM_OVERRIDE);
        dataSource.put("Force precision mode override", FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE);
        return dataSource;
    }

    @Override
    protected FrameOverrides.OverrideType getDefaultSelection() {
        // Matches the first entry of the data source.
        return FrameOverrides.OverrideType.TEXTURE_OVERRIDE;
    }
}
