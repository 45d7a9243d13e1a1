/*
 * For each listed pair of FXML resource and controller class, checks that loading the FXML yields
 * a namespace entry for every @FXML field of the controller or its superclasses. It also checks
 * that the entry's type fits the field. The controller class is only inspected by reflection and
 * never instantiated. No controller is set on the loader, so the test covers fx:id registration,
 * not handler wiring.
 */
package com.belbelio.mgd.ui;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Every FXML file the views, controls and dialogs load defines each node their @FXML fields name,
 * with a type the field accepts. Classes not built yet are skipped.
 */
class FxmlBindingTest {

	/**
	 * Each CSV row is one case: the resource path, then the fully qualified controller class name.
	 * JUnit trims the spaces around unquoted values.
	 */
	@ParameterizedTest
	@CsvSource({
		"/resources/adbTaskControl.fxml, com.belbelio.mgd.ui.controls.ADBTaskControl",
		"/resources/androidDeviceControl.fxml, com.belbelio.mgd.ui.controls.AndroidDeviceControl",
		"/resources/assetsView.fxml, com.belbelio.mgd.ui.views.AssetsView",
		"/resources/automatedTraceView.fxml, com.belbelio.mgd.ui.views.AutomatedTraceView",
		"/resources/bookmarksView.fxml, com.belbelio.mgd.ui.views.BookmarksView",
		"/resources/breadcrumbBar.fxml, com.belbelio.mgd.ui.controls.BreadcrumbBar",
		"/resources/buffersView.fxml, com.belbelio.mgd.ui.views.BuffersView",
		"/resources/connectIPControl.fxml, com.belbelio.mgd.ui.controls.ConnectIPControl",
		"/resources/consoleView.fxml, com.belbelio.mgd.ui.views.ConsoleView",
		"/resources/dialogs/applicationPathConfigurerDialog.fxml, com.belbelio.mgd.ui.dialogs.ApplicationPathConfigurerDialog",
		"/resources/dialogs/automatedTraceDialog.fxml, com.belbelio.mgd.ui.dialogs.AutomatedTraceDialog",
		"/resources/dialogs/clickThroughConfirmationDialog.fxml, com.belbelio.mgd.ui.dialogs.ClickThroughConfirmationDialog",
		"/resources/dialogs/deviceManager.fxml, com.belbelio.mgd.ui.dialogs.DeviceManager",
		"/resources/dialogs/goToDialog.fxml, com.belbelio.mgd.ui.dialogs.GoToDialog",
		"/resources/dialogs/licenseFeatureNotAvailableDialog.fxml, com.belbelio.mgd.ui.dialogs.LicenseFeatureNotAvailableDialog",
		"/resources/dialogs/scrollableTextDialog.fxml, com.belbelio.mgd.ui.dialogs.ScrollableTextDialog",
		"/resources/dialogs/switchPerspectiveDialog.fxml, com.belbelio.mgd.ui.dialogs.SwitchPerspectiveDialog",
		"/resources/frameOverridesView.fxml, com.belbelio.mgd.ui.views.FrameOverridesView",
		"/resources/framebufferListElement.fxml, com.belbelio.mgd.ui.views.FramebufferImageView",
		"/resources/framebufferView.fxml, com.belbelio.mgd.ui.views.FramebuffersView",
		"/resources/functionCallView.fxml, com.belbelio.mgd.ui.views.FunctionCallView",
		"/resources/imagesView.fxml, com.belbelio.mgd.ui.views.vulkan.ImagesView",
		"/resources/linuxDeviceControl.fxml, com.belbelio.mgd.ui.controls.LinuxDeviceControl",
		"/resources/processConfigControl.fxml, com.belbelio.mgd.ui.controls.ProcessConfigControl",
		"/resources/renderPassDependencyView.fxml, com.belbelio.mgd.ui.views.RenderPassDependencyView",
		"/resources/renderbuffersView.fxml, com.belbelio.mgd.ui.views.RenderbuffersView",
		"/resources/scriptingView.fxml, com.belbelio.mgd.ui.views.ScriptingView",
		"/resources/searchBox.fxml, com.belbelio.mgd.ui.views.FindFunctionControl",
		"/resources/shadersView.fxml, com.belbelio.mgd.ui.views.ShadersView",
		"/resources/shadersViewTab.fxml, com.belbelio.mgd.ui.views.ShadersViewTab",
		"/resources/simpleTableView.fxml, com.belbelio.mgd.ui.views.SimpleTableView",
		"/resources/statisticsView.fxml, com.belbelio.mgd.ui.views.StatisticsView",
		"/resources/statisticsViewChartsTab.fxml, com.belbelio.mgd.ui.views.statsview.StatisticsViewChartsTab",
		"/resources/statisticsViewMemoryTab.fxml, com.belbelio.mgd.ui.views.statsview.StatisticsViewMemoryTab",
		"/resources/targetStateView.fxml, com.belbelio.mgd.ui.views.TargetStateView",
		"/resources/texturesView.fxml, com.belbelio.mgd.ui.views.TexturesView",
		"/resources/timelineView.fxml, com.belbelio.mgd.ui.views.TimelineView",
		"/resources/traceAnalysisView.fxml, com.belbelio.mgd.ui.views.TraceAnalysisView",
		"/resources/traceEditorView.fxml, com.belbelio.mgd.ui.views.TraceEditor",
		"/resources/traceOutlineView.fxml, com.belbelio.mgd.ui.views.TraceOutlineView",
		"/resources/uniformsView.fxml, com.belbelio.mgd.ui.views.UniformsView",
		"/resources/verticesView.fxml, com.belbelio.mgd.ui.views.VerticesView",
		"/resources/verticesViewGeometryTab.fxml, com.belbelio.mgd.ui.views.VerticesViewGeometryTab",
		"/resources/vulkanFrameCaptureView.fxml, com.belbelio.mgd.ui.views.FrameCaptureView",
		"/resources/dialogs/scriptingInputDialog.fxml, com.belbelio.mgd.ui.dialogs.ScriptingInputDialog"
	})
	void theFxmlDefinesEveryFxmlFieldOfItsController(String fxmlPath, String controllerClassName) throws Exception {
		final Class<?> controllerClass;
		try {
			// Passing false for initialize loads the class without running its static
			// initialisers; only its field declarations are needed.
			controllerClass = Class.forName(controllerClassName, false, getClass().getClassLoader());
		} catch (ClassNotFoundException | LinkageError notBuilt) {
			// abort marks the case as skipped rather than failed. The return only satisfies
			// definite assignment of controllerClass, since abort always throws.
			Assumptions.abort(controllerClassName + " is not built");
			return;
		}
		// The FXML is loaded on the FX thread because it may create controls that need the
		// toolkit. Only the namespace map, keyed by fx:id, is handed back.
		final Map<String, Object> namespace = onFx(() -> {
			final FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlPath));
			// The raw FXML text is scanned for an fx:root element, because FXMLLoader refuses to
			// load such a file unless a root object has been set first.
			try (InputStream in = getClass().getResourceAsStream(fxmlPath)) {
				// Matches only a type attribute written directly after fx:root in double quotes,
				// as in <fx:root type="a.b.C". Any other spelling is not matched, and the file
				// loads without a root.
				final Matcher root = Pattern.compile("<fx:root type=\"([\\w.]+)\"")
						.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				if (root.find()) {
					// The root class is created through its public no-argument constructor; a
					// class without one throws here and fails the case.
					loader.setRoot(Class.forName(root.group(1)).getConstructor().newInstance());
				}
			}
			loader.load();
			return loader.getNamespace();
		});
		// Walks up from the controller to just below Object, so @FXML fields inherited from
		// superclasses are checked too.
		for (Class<?> c = controllerClass; c != null && c != Object.class; c = c.getSuperclass()) {
			for (final Field field : c.getDeclaredFields()) {
				// HybridModalWindow.root is the loaded root itself, not a node with an fx:id.
				if (!field.isAnnotationPresent(FXML.class) || field.getName().equals("root") && field.getType() == javafx.scene.Parent.class) {
					continue;
				}
				// The field name must equal the fx:id, since the namespace is keyed by fx:id.
				final Object node = namespace.get(field.getName());
				assertNotNull(node, fxmlPath + " has no fx:id " + field.getName());
				// isInstance accepts subclasses, so a field typed as a superclass passes for a
				// more specific node.
				assertTrue(field.getType().isInstance(node), fxmlPath + ": " + field.getName() + " is a " + node.getClass().getSimpleName());
			}
		}
	}
}
