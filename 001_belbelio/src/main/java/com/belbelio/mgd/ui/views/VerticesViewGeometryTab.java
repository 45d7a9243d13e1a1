/*
 * Shows a vertex set from the controller as a rotatable wireframe mesh, with a small orientation
 * axis beside it, and lets the user navigate it with mouse, scroll and keys. The constructor loads
 * the FXML layout, builds two sub-scenes (mesh and axis) and binds their visibility and enabled
 * state to whether geometry data is available. The mesh and the axis share one rotation, so the
 * axis always mirrors the mesh's orientation. The camera position lives in three translate
 * properties that moveCamera shifts. resetCamera puts the camera back in front of the mesh
 * whenever the vertex center or extent changes.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.controllers.VerticesViewController;
import com.belbelio.mgd.ui.controllers.VerticesViewController.VertexAttributeColumnItem;

import java.io.IOException;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ArrayChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableFloatArray;
import javafx.collections.ObservableIntegerArray;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Point3D;
import javafx.scene.AmbientLight;
import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SubScene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.Box;
import javafx.scene.shape.CullFace;
import javafx.scene.shape.DrawMode;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;
import javafx.scene.transform.Affine;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;
import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;

public class VerticesViewGeometryTab extends AnchorPane {
	@FXML
	private Label geometryNoDataLabel;
	@FXML
	private StackPane geometryPane;
	@FXML
	private AnchorPane axisAnchorPane;
	@FXML
	private Button resetCameraButton;
	@FXML
	private ComboBox<VertexAttributeColumnItem> positionAttributeComboBox;
	
	/**
	 * Supplies all geometry data, its center and extent, and the attribute list; it also receives
	 * the chosen position attribute.
	 */
	private final @NonNull VerticesViewController controller;
	
	/**
	 * Camera eye position in world units; the camera's Translate is bound to these, so setting
	 * them moves the view at once.
	 */
	private final @NonNull DoubleProperty xTranslateCamera = new SimpleDoubleProperty();
	private final @NonNull DoubleProperty yTranslateCamera = new SimpleDoubleProperty();
	private final @NonNull DoubleProperty zTranslateCamera = new SimpleDoubleProperty();
	
	/**
	 * Only ever reset to identity here, yet moveCamera still maps movement through it, so movement
	 * stays camera-relative if a rotation is ever added.
	 */
	private final @NonNull Affine cameraRotation = new Affine();
	/**
	 * Shared by the mesh and the axis transform lists, so every change rotates both views
	 * together.
	 */
	private final @NonNull Affine geometryRotation = new Affine();
	
	private SubScene geometrySubScene;
	
	/**
	 * Set while the secondary button drags so that the following release pans instead of opening
	 * the context menu; cleared on every release.
	 */
	private boolean mouseDragged = false;

	public VerticesViewGeometryTab(final @NonNull VerticesViewController controller) {
		this.controller = controller;

		final FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/verticesViewGeometryTab.fxml"));
		fxmlLoader.setController(this);
		fxmlLoader.setRoot(this);
		// If loading fails, the error is logged and the rest of the setup is skipped, leaving the
		// FXML fields and sub-scene unset.
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			CoreLogging.severe(null, e, null);
			return;
		}
		
		this.geometryNoDataLabel.textProperty().bind(controller.noGeometryDataReasonProperty());
		this.geometryNoDataLabel.visibleProperty().bind(controller.geometryDataAvailableProperty().not());
		
		final Group geometryMesh = this.setupGeometry();
		final Group axis = setupAxis();
		
		final AmbientLight axisLight = new AmbientLight();
		axisLight.setColor(Color.WHITE);
		final Group axisGroup = new Group(axis, axisLight);

        final Translate axisTranslation = new Translate();
        axisTranslation.setX(50.0);
        axisTranslation.setY(50.0);
		
		final AmbientLight geometryLight = new AmbientLight();
		geometryLight.setColor(Color.WHITE);
		
        final Translate geometryTranslation = new Translate();
        geometryTranslation.xProperty().bind(controller.verticesCenterXProperty());
        geometryTranslation.yProperty().bind(controller.verticesCenterYProperty());
        geometryTranslation.zProperty().bind(controller.verticesCenterZProperty());
        // Together with geometryTranslation this forms T(c)·R·T(-c): each vertex is shifted so the
        // center sits at the origin, rotated, then shifted back, so rotation pivots on the vertex
        // center rather than the world origin.
        final Translate inverseGeometryTranslation = new Translate();
        inverseGeometryTranslation.xProperty().bind(controller.verticesCenterXProperty().negate());
        inverseGeometryTranslation.yProperty().bind(controller.verticesCenterYProperty().negate());
        inverseGeometryTranslation.zProperty().bind(controller.verticesCenterZProperty().negate());
        
        geometryMesh.getTransforms().addAll(geometryTranslation, this.geometryRotation, inverseGeometryTranslation);
        // The axis is placed 50 units right and down in its own sub-scene and shares the mesh
        // rotation, but not the center shift, since its boxes already start at the origin.
        axis.getTransforms().addAll(axisTranslation, this.geometryRotation);
        
		final Group totalGroup = new Group(geometryMesh, geometryLight);
		this.geometrySubScene = createScene3D(totalGroup);
		this.geometrySubScene.disableProperty().bind(controller.geometryDataAvailableProperty().not());
		// Inserted at index 0 so it is drawn beneath the pane's other children, such as the
		// no-data label.
		this.geometryPane.getChildren().add(0, this.geometrySubScene);
        this.geometrySubScene.heightProperty().bind(this.geometryPane.heightProperty());
        this.geometrySubScene.widthProperty().bind(this.geometryPane.widthProperty());
        // Unmanaged so the stack pane does not resize or position it; its size comes only from the
        // bindings above.
        this.geometrySubScene.setManaged(false);
        
		// Not depth-buffered and given no camera, so the default camera draws the axis in pane
		// pixel units over a transparent fill.
		final SubScene axisSubScene = new SubScene(axisGroup, 0d, 0d, false, SceneAntialiasing.BALANCED);
		axisSubScene.visibleProperty().bind(controller.geometryDataAvailableProperty());
		axisSubScene.fillProperty().set(Color.TRANSPARENT);
		axisSubScene.heightProperty().bind(this.axisAnchorPane.heightProperty());
	    axisSubScene.widthProperty().bind(this.axisAnchorPane.widthProperty());
		axisSubScene.setManaged(false);
		this.axisAnchorPane.getChildren().add(axisSubScene);

		// Both the extent and the center feed resetCamera, so either change re-frames the mesh.
		controller.maxDimensionRangeProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				resetCamera();
			}
		});
		controller.verticesCenterProperty().addListener(new ChangeListener<Point3D>() {
			@Override
			public void changed(ObservableValue<? extends Point3D> observable, Point3D oldValue, Point3D newValue) {
				resetCamera();
			}
		});
		
		this.positionAttributeComboBox.setItems(controller.getVertexAttributes());
		this.positionAttributeComboBox.setConverter(new StringConverter<VertexAttributeColumnItem>() {
			@Override
			public String toString(final VertexAttributeColumnItem object) {
				return object.getName() + " (" + object.getType() + ")";
			}
			
			@Override
			public VertexAttributeColumnItem fromString(final String string) {
				return null;
			}
		});
		// Runs on every change to the attribute list. The reselect is deferred until the list
		// change has finished; clearing first makes the selection really change even when the
		// suggested column equals the current one, so the bound selectedPosition property is
		// updated again.
		this.positionAttributeComboBox.getItems().addListener(new ListChangeListener<VertexAttributeColumnItem>() {
			@Override
			public void onChanged(Change<? extends VertexAttributeColumnItem> c) {
				Platform.runLater(() -> {
					positionAttributeComboBox.getSelectionModel().select(null);
					positionAttributeComboBox.getSelectionModel().select(controller.getSuggestedPositionColumn());
				});
			}
		});
		this.positionAttributeComboBox.disableProperty().bind(Bindings.isEmpty(controller.getVertexAttributes()));
		controller.selectedPositionProperty().bind(this.positionAttributeComboBox.getSelectionModel().selectedItemProperty());

		this.resetCameraButton.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(final MouseEvent event) {
				resetCamera();
			}
		});
		this.resetCameraButton.disableProperty().bind(this.controller.geometryDataAvailableProperty().not());

		final ContextMenu contextMenu = new ContextMenu();
		final MenuItem exportGeometry = new MenuItem("Export to .obj");
		exportGeometry.setOnAction((e) -> {
			controller.exportGeometryToObj();
		});
		exportGeometry.disableProperty().bind(this.controller.geometryDataAvailableProperty().not());
		contextMenu.getItems().add(exportGeometry);
		
		// These handlers are added alongside the camera handlers set with setOn..., so both react
		// to the same events.
		this.geometrySubScene.addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.PRIMARY) {
					contextMenu.hide();
				}
			}
		});
		
		this.geometrySubScene.addEventHandler(MouseEvent.MOUSE_DRAGGED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(final MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					mouseDragged = true;
				}
			}
		});
		
		// A secondary click without a drag opens the export menu at the pointer; a secondary drag
		// is a pan and only clears the flag.
		this.geometrySubScene.addEventHandler(MouseEvent.MOUSE_RELEASED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if ((event.getButton() == MouseButton.SECONDARY) && !mouseDragged) {
					contextMenu.show(geometrySubScene, event.getScreenX(), event.getScreenY());
				}
				mouseDragged = false;
			}
		});
		
		// Hides the menu as soon as the sub-scene loses focus, so it does not linger after the
		// user moves elsewhere.
		this.geometrySubScene.focusedProperty().addListener((observable, oldValue, newValue) -> {
		    if (newValue == false) {
		        contextMenu.hide();
		    }
		});
	}
	
	/** Reset the camera so that the mesh is in view on the viewport */
	private void resetCamera() {
		// Must run on the FX thread because it writes properties bound to live scene transforms.
		assert Platform.isFxApplicationThread();
		final Point3D meshCenter = controller.verticesCenterProperty().get();
		this.xTranslateCamera.set(meshCenter.getX());
		this.yTranslateCamera.set(meshCenter.getY());
		this.zTranslateCamera.set(meshCenter.getZ());
		// Both rotations are cleared first so that the backward move below runs straight along -z.
		// Example: an extent of 5 gives a move of -10, putting the eye at the center's z minus 10.
		this.cameraRotation.setToIdentity();
		this.geometryRotation.setToIdentity();
		final double movementValue = controller.maxDimensionRangeProperty().get() * 2;
		Point3D movement = new Point3D(0.0, 0.0, -movementValue);
		this.moveCamera(movement);
	}
	
    private static Group setupAxis() {
    	final PhongMaterial redMaterial = new PhongMaterial();
    	redMaterial.setDiffuseColor(Color.DARKRED);
    	redMaterial.setSpecularColor(Color.RED);

    	final PhongMaterial greenMaterial = new PhongMaterial();
    	greenMaterial.setDiffuseColor(Color.DARKGREEN);
    	greenMaterial.setSpecularColor(Color.GREEN);

    	final PhongMaterial blueMaterial = new PhongMaterial();
    	blueMaterial.setDiffuseColor(Color.DARKBLUE);
    	blueMaterial.setSpecularColor(Color.BLUE);

    	// Each box is 40 long and moved 19 along its own axis, so it spans -1 to 39 and the three
    	// bars overlap slightly at the origin.
    	final Box xAxis = new Box(40.0, 5.0, 5.0);
    	xAxis.setMaterial(redMaterial);
    	xAxis.setTranslateX(19.0);
    	final Box yAxis = new Box(5.0, 40.0, 5.0);
    	yAxis.setMaterial(greenMaterial);
    	yAxis.setTranslateY(19.0);
    	final Box zAxis = new Box(5.0, 5.0, 40.0);
    	zAxis.setMaterial(blueMaterial);
    	zAxis.setTranslateZ(19.0);

        return new Group(xAxis, yAxis, zAxis);
    }
	
	private Group setupGeometry() {
		final TriangleMesh mesh = new TriangleMesh();
        // Each listener copies the whole controller array into the mesh on any change, ignoring
        // the from/to range, so the mesh always matches the controller after each update.
        controller.getPoints().addListener(new ArrayChangeListener<ObservableFloatArray>() {
			@Override
			public void onChanged(ObservableFloatArray observableArray, boolean sizeChanged, int from, int to) {
				mesh.getPoints().setAll(observableArray);
			}
		});
        controller.getFaces().addListener(new ArrayChangeListener<ObservableIntegerArray>() {
			@Override
			public void onChanged(ObservableIntegerArray observableArray, boolean sizeChanged, int from, int to) {
				mesh.getFaces().setAll(observableArray);
			}
		});
        controller.getTexCoords().addListener(new ArrayChangeListener<ObservableFloatArray>() {
			@Override
			public void onChanged(ObservableFloatArray observableArray, boolean sizeChanged, int from, int to) {
				mesh.getTexCoords().setAll(observableArray);
				
			}
		});
        final MeshView meshView = new MeshView();
        final PhongMaterial blackMaterial = new PhongMaterial(Color.BLACK);
        blackMaterial.setSpecularColor(Color.LIGHTGRAY);
		meshView.setMaterial(blackMaterial);
        // Wireframe drawing with no culling, so edges of faces pointing away from the camera stay
        // visible.
        meshView.setDrawMode(DrawMode.LINE);
        meshView.setCullFace(CullFace.NONE);
        meshView.setMesh(mesh);
		
		final Group group = new Group(meshView);
		
		return group;
	}
	
	private SubScene createScene3D(final Group group) {
        final SubScene scene3d = new SubScene(group, 0, 0, true, SceneAntialiasing.BALANCED);
        scene3d.setFill(Color.WHITE);

        // The true flag fixes the eye at the camera's own origin, so the translate properties are
        // the eye position itself.
        final PerspectiveCamera perspectiveCamera = new PerspectiveCamera(true);
        perspectiveCamera.setNearClip(0d);
        perspectiveCamera.setFarClip(10000d);
        
        final Group cameraGroup = new Group(perspectiveCamera);
        
        final ObservableList<Transform> transforms = cameraGroup.getTransforms();
        // The camera is a child of the scene graph so that its group's transforms move and turn
        // it.
        group.getChildren().add(cameraGroup);
        
        final Translate cameraTranslation = new Translate();
        cameraTranslation.xProperty().bind(this.xTranslateCamera);
        cameraTranslation.yProperty().bind(this.yTranslateCamera);
        cameraTranslation.zProperty().bind(this.zTranslateCamera);
        // Translation is listed before rotation, so the camera turns in place at its translated
        // position.
        transforms.add(cameraTranslation);
        transforms.add(this.cameraRotation);
		
        scene3d.setCamera(perspectiveCamera);

        final CameraMouseHandler cameraMouseHandler = new CameraMouseHandler();
        // One instance handles both press and drag because the drag deltas depend on the position
        // stored at press.
        scene3d.setOnMouseDragged(cameraMouseHandler);
        scene3d.setOnMousePressed(cameraMouseHandler);

        scene3d.setOnScroll(new CameraScrollHandler());
        scene3d.setOnKeyPressed(new CameraKeyboardHandler());
		
        return scene3d;
    }
	
	/**
	 * Turns a camera-local step into world coordinates through cameraRotation and adds it to the
	 * eye position; with an identity rotation the step is added unchanged.
	 */
	private void moveCamera(final Point3D preTransformedMovement) {
		assert Platform.isFxApplicationThread();
		final Point3D transformedMovement = this.cameraRotation.transform(preTransformedMovement);
        this.xTranslateCamera.set(this.xTranslateCamera.get() + transformedMovement.getX());
        this.yTranslateCamera.set(this.yTranslateCamera.get() + transformedMovement.getY());
        this.zTranslateCamera.set(this.zTranslateCamera.get() + transformedMovement.getZ());
	}
	
	/**
	 * Sends focus to the 3D sub-scene, which owns the keyboard handler, so key navigation works
	 * right after this is called.
	 */
	public void requestFocus() {
		this.geometrySubScene.requestFocus();
	}
	
	/**
	 * W/S move along z, A/D along x and Q/E along y, each by a tenth of the extent (extent 5 gives
	 * 0.5). The number-pad keys turn the mesh 0.5 degrees per press. Any other key leads to a zero
	 * move.
	 */
	private class CameraKeyboardHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(final KeyEvent event) {
			final double movementValue = VerticesViewGeometryTab.this.controller.maxDimensionRangeProperty().get() / 10;
        	Point3D movement = new Point3D(0, 0, 0);
        	if (event.getCode().equals(KeyCode.W)) {
        		movement = movement.add(new Point3D(0, 0, movementValue));
        	}
        	if (event.getCode().equals(KeyCode.S)) {
        		movement = movement.add(new Point3D(0, 0, -movementValue));
        	}
        	if (event.getCode().equals(KeyCode.A)) {
        		movement = movement.add(new Point3D(-movementValue, 0, 0));
        	}
        	if (event.getCode().equals(KeyCode.D)) {
        		movement = movement.add(new Point3D(movementValue, 0, 0));
        	}
        	if (event.getCode().equals(KeyCode.Q)) {
        		movement = movement.add(new Point3D(0, -movementValue, 0));
        	}
        	if (event.getCode().equals(KeyCode.E)) {
        		movement = movement.add(new Point3D(0, movementValue, 0));
        	}
        	if (event.getCode().equals(KeyCode.NUMPAD8)) {
        		final Transform pitchRotation = new Rotate(0.5d, Rotate.X_AXIS);
        		// Appending applies the new rotation before the existing one, so the keys turn the
        		// mesh about its own current axes.
        		VerticesViewGeometryTab.this.geometryRotation.append(pitchRotation);
        	}
        	if (event.getCode().equals(KeyCode.NUMPAD2)) {
        		final Transform pitchRotation = new Rotate(-0.5d, Rotate.X_AXIS);
        		VerticesViewGeometryTab.this.geometryRotation.append(pitchRotation);
        	}
        	if (event.getCode().equals(KeyCode.NUMPAD4)) {
        		final Transform yawRotation = new Rotate(-0.5d, Rotate.Y_AXIS);
        		VerticesViewGeometryTab.this.geometryRotation.append(yawRotation);
        	}
        	if (event.getCode().equals(KeyCode.NUMPAD6)) {
        		final Transform yawRotation = new Rotate(0.5d, Rotate.Y_AXIS);
        		VerticesViewGeometryTab.this.geometryRotation.append(yawRotation);
        	}
			
			VerticesViewGeometryTab.this.moveCamera(movement);
		}
	}
	
	private class CameraMouseHandler implements EventHandler<MouseEvent> {
		private double oldXPosition = 0d;
		private double oldYPosition = 0d;
		
		@Override
		public void handle(final MouseEvent event) {
			// Each drag measures from the last seen scene position, then stores the new one, so
			// deltas are per event, not per gesture.
			if (event.getEventType().equals(MouseEvent.MOUSE_PRESSED)) {
                this.oldXPosition = event.getSceneX();
                this.oldYPosition = event.getSceneY();
            }
            else if (event.getEventType().equals(MouseEvent.MOUSE_DRAGGED)) {
                final double deltaX = event.getSceneX() - this.oldXPosition;
                final double deltaY = event.getSceneY() - this.oldYPosition;
                this.oldXPosition = event.getSceneX();
                this.oldYPosition = event.getSceneY();

                if (event.isPrimaryButtonDown()) {
                	final Rotate geometryPitchRotation = new Rotate();
                	geometryPitchRotation.setAxis(Rotate.X_AXIS);
                	// A drag of 10 pixels right and 4 down gives a -10 degree yaw and a 4 degree
                	// pitch.
                	geometryPitchRotation.setAngle(deltaY);
                	
                	final Rotate geometryYawRotation = new Rotate();
                	geometryYawRotation.setAxis(Rotate.Y_AXIS);
                	geometryYawRotation.setAngle(-deltaX);
                	
                	// Prepending applies the new turns after the existing rotation, so dragging
                	// turns the mesh about fixed screen-aligned axes whatever its current
                	// orientation.
                	VerticesViewGeometryTab.this.geometryRotation.prepend(geometryYawRotation);
                	VerticesViewGeometryTab.this.geometryRotation.prepend(geometryPitchRotation);
                }
                else if (event.isSecondaryButtonDown()) {
                	// Panning moves a hundredth of the extent per pixel; with an extent of 100, a
                	// 3-pixel drag moves the camera 3 units.
                	final double movementValue = VerticesViewGeometryTab.this.controller.maxDimensionRangeProperty().get() / 100;
                	Point3D movement = new Point3D(0, 0, 0);
                	movement = movement.add(new Point3D(deltaX * movementValue, 0d, 0d));
                	movement = movement.add(new Point3D(0d, deltaY * movementValue, 0d));
                	
                	VerticesViewGeometryTab.this.moveCamera(movement);
                }
            }
		}
	}
	
	private class CameraScrollHandler implements EventHandler<ScrollEvent> {
		@Override
		public void handle(final ScrollEvent event) {
			final double movementValue = VerticesViewGeometryTab.this.controller.maxDimensionRangeProperty().get() / 10;
        	// Dividing by the multiplier turns the scroll delta into notches, each moving a tenth
        	// of the extent along z; for example a delta of 40 with a multiplier of 40 and an
        	// extent of 20 moves the camera 2 units forward.
        	final Point3D movement = new Point3D(0d, 0d, (event.getDeltaY() / event.getMultiplierY()) * movementValue);
        	VerticesViewGeometryTab.this.moveCamera(movement);
		}
	}
}
