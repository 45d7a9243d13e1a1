package com.belbelio.mgd.ui.preferences;

import com.belbelio.mgd.ui.perspectives.PerspectiveSwitcher;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class GeneralPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Binds the page to the plug-in's store so values saved here are the ones PerspectiveSwitcher
	 * and the initializer use.
	 */
	public GeneralPreferencesPage() {
		super(GRID);
		setPreferenceStore(PreferenceConstant.getPreferenceStore());
		setDescription(null);
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */

	@Override
	public void createFieldEditors() {
		// Fields are added in PreferenceConstant declaration order, not the order of the cases, so
		// reordering the enum reorders the page.
		for (final PreferenceConstant preferenceConstant : PreferenceConstant.values()) {
			switch (preferenceConstant) {
			case ENABLE_USAGE_STATISTICS_TRACKING: {
				addField(new BooleanFieldEditor(preferenceConstant.getPreferenceName(), "Enable collection of anonymous usage statistics", getFieldEditorParent()));
				break;
			}
			case IGNORE_MISSING_LICENSE: {
				addField(new BooleanFieldEditor(preferenceConstant.getPreferenceName(), "Ignore missing license information", getFieldEditorParent()));
				break;
			}
			case LOCATION_OF_ADB: {
				addField(new OptionalExternalFileLocationField(preferenceConstant.getPreferenceName(), "Path to ADB", getFieldEditorParent()));
				break;
			}
			case LOCATION_OF_GPUVERIFY: {
				addField(new OptionalExternalFileLocationField(preferenceConstant.getPreferenceName(), "Path to GPUVerify", getFieldEditorParent()));
				break;
			}
			case TEMPORARY_STORAGE_DIRECTORY: {
				final DirectoryFieldEditor directoryFieldEditor = new DirectoryFieldEditor(preferenceConstant.getPreferenceName(), "Custom temporary storage directory", getFieldEditorParent());
				addField(directoryFieldEditor);
				break;
			}
			case AUTOMATED_PERSPECTIVE_SWITCHING: {
				// Each row is {label, stored value}; the stored values must be SwitchingBehaviour
				// names or SwitchingBehaviour.valueOf fails on read.
				final String[][] options = {
						{ "Prompt", PerspectiveSwitcher.SwitchingBehaviour.PROMPT.name() },
						{ "Never", PerspectiveSwitcher.SwitchingBehaviour.NEVER.name() },
						{ "Always", PerspectiveSwitcher.SwitchingBehaviour.ALWAYS.name() }
				};
				// Three columns lay the three options out in a single row.
				addField(new RadioGroupFieldEditor(preferenceConstant.getPreferenceName(),
						"Enable automatic perspective switching",
						3,
						options,
						getFieldEditorParent()));
				break;
			}
			case ACCEPTED_INSTALL_ROOT_COMPONENT_WARNING: {
				addField(new BooleanFieldEditor(preferenceConstant.getPreferenceName(), "Don't warn when installing root Android components", getFieldEditorParent()));
				break;
			}
			case ACCEPTED_CONNECT_TO_ANDROID_WARNING: {
				addField(new BooleanFieldEditor(preferenceConstant.getPreferenceName(), "Don't warn when connecting to Android devices", getFieldEditorParent()));
				break;
			}
			// A constant with no case here gets no editor and cannot be edited on this page.
			default: {
				break;
			}
			}
		}

	}

	@Override
	public void init(IWorkbench workbench) {
	}

}
