/*
 * Builds the vertex and geometry views for the draw call the user navigates to. On each navigation
 * change the pending mesh task is cancelled, and once the trace state snapshot is ready
 * refreshData collects the call's sorted unique vertex indices and one column per vertex-program
 * attribute. All observable UI state is then published through Platform.runLater. Mesh building
 * runs only when a non-null position column is selected: a MeshCreator task runs on a
 * single-thread executor and reads positions for the index range. It builds points and faces for
 * triangles, triangle strips or points, and publishes them only if currentInput still holds the
 * same input object. currentInput is the shared state that lets the table lookups, the mesh tasks
 * and export agree on which draw call is shown.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.DrawCallData;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.programvariable.ShaderAttribute;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;
import com.belbelio.mgd.ui.DialogFileTypes;
import com.belbelio.mgd.ui.filterruler.MarkerSet;
import com.belbelio.mgd.ui.utils.AssetExporter;
import com.belbelio.mgd.ui.utils.FileDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import javafx.application.ConditionalFeature;
import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableFloatArray;
import javafx.collections.ObservableIntegerArray;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.geometry.Point3D;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.paint.Color;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.PlatformUI;

public class VerticesViewController implements INavigationChangedListener {

    /**
     * One column per attribute of the current vertex program, in program order; refreshData
     * replaces the whole list each time.
     */
    private final @NonNull ObservableList<VertexAttributeColumnItem> columns =
            NullUtils.neverNull(FXCollections.observableArrayList());
    /**
     * The draw call's unique vertex indices in the ascending order given by
     * getOrderedUniqueIndices; the table rows are read from this list.
     */
    private final @NonNull ObservableList<Integer> uniqueVertexIndices = NullUtils.neverNull(FXCollections.observableArrayList());
    private final @NonNull ReadOnlyStringWrapper indicesText = new ReadOnlyStringWrapper();
    /**
     * Default text shown while no draw call is selected; refreshData overwrites it with the reason
     * data is missing.
     */
    private final @NonNull ReadOnlyStringWrapper noIndicesDataMessage = new ReadOnlyStringWrapper("The selected function is not a draw call");
    private final @NonNull ReadOnlyStringWrapper noGeometryDataMessage = new ReadOnlyStringWrapper();
    private final @NonNull ReadOnlyBooleanWrapper indicesDataAvailableProperty = new ReadOnlyBooleanWrapper(false);
    private final @NonNull ReadOnlyBooleanWrapper geometryDataAvailableProperty = new ReadOnlyBooleanWrapper(false);
    /**
     * Insertion-ordered set of markers; the constructor adds indicesMarker as its first entry.
     */
    private final @NonNull ObservableSet<@NonNull MarkerSet> markerSets = NullUtils.neverNull(FXCollections.observableSet(new LinkedHashSet<>()));
    /**
     * Green marker whose active positions are set to the unique vertex indices on every refresh.
     */
    private final @NonNull MarkerSet indicesMarker = new MarkerSet(NullUtils.neverNull(Color.GREEN), true);
    private final @NonNull ReadOnlyIntegerWrapper firstVertexIndex = new ReadOnlyIntegerWrapper();
    private final @NonNull ReadOnlyIntegerWrapper lastVertexIndex = new ReadOnlyIntegerWrapper();
    /**
     * Snapshot, draw data, program and indices of the draw call on screen, or null when none; it
     * is only written on the FX thread, and MeshCreator compares it by identity to drop stale
     * results.
     */
    private final @NonNull ObjectProperty<@Nullable VertexAttributeViewInput> currentInput = new SimpleObjectProperty<>();
    /**
     * Vertex coordinates, three floats per vertex, written only by a finished MeshCreator and
     * cleared by clearMesh.
     */
    private final @NonNull ObservableFloatArray points = NullUtils.neverNull(FXCollections.observableFloatArray());
    /**
     * Face list as pairs of point index and texture-coordinate index; the second value is always
     * 0.
     */
    private final @NonNull ObservableIntegerArray faces = NullUtils.neverNull(FXCollections.observableIntegerArray());
    /**
     * Holds a single (0, 0) pair after a mesh is published, so texture index 0 in every face
     * refers to it.
     */
    private final @NonNull ObservableFloatArray texCoords = NullUtils.neverNull(FXCollections.observableFloatArray());
    /**
     * Setting this to a non-null column is the only thing that starts mesh creation; see the
     * constructor's listener.
     */
    private final @NonNull ObjectProperty<@Nullable VertexAttributeColumnItem> selectedPositionColumn =
            new SimpleObjectProperty<>(null);
    /**
     * Best guess for the position attribute: either the last user choice or the first column after
     * sorting by PositionVertexAttributeColumnItem's order.
     */
    private @Nullable VertexAttributeColumnItem suggestedPositionColumn = null;
    /**
     * Largest side of the mesh bounding box, which gives a scale for the scene.
     */
    private final @NonNull ReadOnlyDoubleWrapper maxDimensionRangeSize = new ReadOnlyDoubleWrapper();
    private final @NonNull ObjectProperty<Point3D> verticesCenter = new SimpleObjectProperty<>(new Point3D(0.0, 0.0, 0.0));
    /**
     * The three coordinate properties are bound to verticesCenter in the constructor and follow it
     * automatically.
     */
    private final @NonNull ReadOnlyDoubleWrapper verticesCenterX = new ReadOnlyDoubleWrapper();
    private final @NonNull ReadOnlyDoubleWrapper verticesCenterY = new ReadOnlyDoubleWrapper();
    private final @NonNull ReadOnlyDoubleWrapper verticesCenterZ = new ReadOnlyDoubleWrapper();

    /**
     * One core thread, one max thread and an unbounded queue, so mesh tasks run one at a time in
     * the order they are submitted.
     */
    private final @NonNull ExecutorService executor = new NamedRunnableThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Mesh Creator Pool"));
    /**
     * Most recently submitted mesh task; setMeshCreationTask swaps it atomically because
     * navigation events and selection changes may arrive on different threads.
     */
    private @NonNull AtomicReference<@Nullable FutureTask<Void>> meshCreationTask = new AtomicReference<>();


    /**
     * Describes one vertex attribute column: display name, type name, component count (rowSize)
     * and its position in the program's attribute list (index).
     */
    public static class VertexAttributeColumnItem {
        protected final @NonNull String name;
        protected final int rowSize;
        private final @NonNull String type;
        private final int index;

        public VertexAttributeColumnItem(@NonNull String name, @NonNull String type, int rowSize, int attributeIndex) {
            this.name = name;
            this.type = type;
            this.rowSize = rowSize;
            this.index = attributeIndex;
        }

        public @NonNull String getName() {
            return name;
        }

        public @NonNull String getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }

        public int getRowSize() {
            return rowSize;
        }

        /**
         * Name followed by row size, e.g. "a_position 4".
         */
        @Override
        public String toString() {
            return name + " " + rowSize;
        }

        /**
         * Equality uses only name and row size, so columns from a different program with the same
         * name and size compare equal even if type or attribute index differ;
         * calculateSuggestedPositionColumn relies on this to keep a selection across draw calls.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof VertexAttributeColumnItem)) {
                return false;
            }
            VertexAttributeColumnItem otherVertexAttributeColumnItem = ((VertexAttributeColumnItem)other);
            if (name.equals(otherVertexAttributeColumnItem.name) &&
                    (rowSize == otherVertexAttributeColumnItem.rowSize)) {
                return true;
            }
            return false;
        }

        /**
         * Hashes the same two fields as equals, keeping the equals/hashCode contract.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + name.hashCode();
            result = prime * result + rowSize;
            return result;
        }
    }

    /**
     * Column item whose natural order puts the likeliest position attribute first;
     * calculateSuggestedPositionColumn sorts with it and takes element 0.
     */
    static class PositionVertexAttributeColumnItem extends VertexAttributeColumnItem implements Comparable<PositionVertexAttributeColumnItem> {
        private final Pattern findPos = Pattern.compile("pos", Pattern.CASE_INSENSITIVE);
        private final Pattern findVert = Pattern.compile("vert", Pattern.CASE_INSENSITIVE);
        private final Pattern findTex = Pattern.compile("tex", Pattern.CASE_INSENSITIVE);

        public PositionVertexAttributeColumnItem(@NonNull String name, @NonNull String type, int rowSize,
                int attributeIndex) {
            super(name, type, rowSize, attributeIndex);
        }

        /**
         * Tie-breaks in a fixed order: at least three components, then names containing "pos",
         * then "vert", then names without "tex", then larger row size. Example: "aPosition" (4)
         * against "aTexCoord" (2) is decided by size alone; "a_color" (4) against "a_normal" (3)
         * matches none of the names and falls to row size, which puts a_color first (3 - 4 = -1).
         */
        @Override
        public int compareTo(PositionVertexAttributeColumnItem other) {
            int sizeRank = compareSizeTo(other);
            if (sizeRank != 0) {
                return sizeRank;
            }

            int posRank = compareNameTo(findPos, other);
            if (posRank != 0) {
                return posRank;
            }

            int vertRank = compareNameTo(findVert, other);
            if (vertRank != 0) {
                return vertRank;
            }

            // Negated because a name containing "tex" makes a worse position, the opposite of the
            // pos and vert checks.
            int texRank = -compareNameTo(findTex, other);
            if (texRank != 0) {
                return texRank;
            }

            // Attributes with larger row sizes are assumed to be better positions
            return other.rowSize - rowSize;
        }

        /**
         * Three components are the threshold because MeshCreator reads x, y and z from components
         * 0 to 2.
         */
        private int compareSizeTo(PositionVertexAttributeColumnItem other) {
            if (rowSize >= 3 && other.rowSize < 3) {
                return -1;
            } else if (rowSize < 3 && other.rowSize >= 3) {
                return 1;
            }
            return 0;
        }

        /**
         * Returns -1 when only this name contains the pattern, 1 when only the other does, and 0
         * when both or neither do; the match is case-insensitive and anywhere in the name.
         */
        private int compareNameTo(Pattern stringToMatch, PositionVertexAttributeColumnItem other) {
            boolean foundInThis = stringToMatch.matcher(name).find();
            boolean foundInOther = stringToMatch.matcher(other.name).find();

            // Attributes containing the string are better positions
            if (foundInThis && !foundInOther) {
                return -1;
            } else if (!foundInThis && foundInOther) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Immutable bundle handed from refreshData to MeshCreator and to the table lookups;
     * orderedUniqueIndices must be non-empty, since its first element is used as the minimum and
     * its last as the maximum.
     */
    private static class VertexAttributeViewInput {
        private final @NonNull GlProgramAsset program;
        private final @NonNull TraceStateSnapshot currentState;
        private final @NonNull DrawCallData data;
        private final int @NonNull[] orderedUniqueIndices;

        VertexAttributeViewInput(@NonNull TraceStateSnapshot snapshot, @NonNull DrawCallData data,
                @NonNull GlProgramAsset program, int @NonNull[] orderedUniqueIndices) {
            this.currentState = snapshot;
            this.program = program;
            this.data = data;
            this.orderedUniqueIndices = orderedUniqueIndices;
        }
    }

    /**
     * Registers for navigation events, so close must be called to unregister. It also wires
     * selection changes to mesh creation and derives the X/Y/Z center properties.
     */
    public VerticesViewController() {
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
        this.markerSets.add(indicesMarker);
        // Clearing the selection (null) starts nothing. A new column starts a task for the input
        // on screen; it is submitted before the previous task is cancelled, and since the executor
        // runs one task at a time the new one waits in the queue.
        this.selectedPositionColumn.addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                this.suggestedPositionColumn = newValue;
                VertexAttributeViewInput input = currentInput.get();
                if (input != null) {
                    FutureTask<Void> newTask = new FutureTask<>(new MeshCreator(input, newValue), null);
                    executor.execute(newTask);
                    setMeshCreationTask(newTask);
                }
            }
        });

        this.verticesCenterX.bind(Bindings.createObjectBinding(() -> verticesCenter.get().getX(), verticesCenter));
        this.verticesCenterY.bind(Bindings.createObjectBinding(() -> verticesCenter.get().getY(), verticesCenter));
        this.verticesCenterZ.bind(Bindings.createObjectBinding(() -> verticesCenter.get().getZ(), verticesCenter));
    }

    /**
     * Cancels the task being replaced; passing null just cancels the pending one. A cancelled
     * FutureTask that has not started never runs its body.
     */
    private void setMeshCreationTask(@Nullable FutureTask<Void> newTask) {
        FutureTask<Void> oldTask = meshCreationTask.getAndSet(newTask);
        if (oldTask != null) {
            oldTask.cancel(true);
        }
    }

    /**
     * Axis-aligned bounding box of the positions read by one MeshCreator run; with no points all
     * values stay 0, giving center (0, 0, 0) and size 0.
     */
    private class MeshStatistics {
        private boolean intialisedValues = false;
        private float maxX = 0.0f;
        private float maxY = 0.0f;
        private float maxZ = 0.0f;
        private float minX = 0.0f;
        private float minY = 0.0f;
        private float minZ = 0.0f;

        void addPoint(float x, float y, float z) {
            // The first point sets both bounds so the box is not stretched toward the initial
            // zeros.
            if (!intialisedValues) {
                maxX = x;
                maxY = y;
                maxZ = z;
                minX = x;
                minY = y;
                minZ = z;
                intialisedValues = true;
            }

            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            maxZ = Math.max(maxZ, z);
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            minZ = Math.min(minZ, z);
        }

        /**
         * Midpoint of each axis range, e.g. minX = -1 and maxX = 3 give (3 - (-1)) / 2 + (-1) = 1.
         */
        Point3D getCenter() {
            return new Point3D((maxX - minX) / 2.0f + minX,
                    (maxY - minY) / 2.0f + minY,
                    (maxZ - minZ) / 2.0f + minZ);
        }

        /**
         * Longest of the three extents, e.g. ranges 4, 2 and 0 give 4.
         */
        double getSize() {
            return Math.max(Math.max(maxX - minX,
                    maxY - minY),
                    maxZ - minZ);
        }
    }

    /**
     * Background job that turns one input and one position column into points and faces, then
     * hands them to the FX thread.
     */
    private class MeshCreator implements Runnable {
        private final @NonNull VertexAttributeViewInput input;
        private final @NonNull VertexAttributeColumnItem positionAttribute;

        private MeshCreator(@NonNull VertexAttributeViewInput input, @NonNull VertexAttributeColumnItem positionAttribute) {
            this.input = input;
            this.positionAttribute = positionAttribute;
        }

        @Override
        public void run()
        {
            AbstractConstantOrAliasSpec drawCallMode = input.data.getMode();
            // checkGeometrySupport already posts the reason to the UI, so an unsupported mode
            // simply ends the task.
            if (!checkGeometrySupport(drawCallMode)) {
                return;
            }

            // Fill the positions
            ShaderAttribute shaderAttribute = input.program.getAttributes().get(positionAttribute.getIndex());
            GlVertexAttributeAsset vertexAttributeAsset = shaderAttribute.getVertexAttributeAsset(input.currentState);
            // Positions are read for every index from minimum to maximum, including indices the
            // call never uses, so vertex k is stored at slot k - minimumIndex.
            int maximumIndex = input.orderedUniqueIndices[input.orderedUniqueIndices.length - 1];
            int minimumIndex = input.orderedUniqueIndices[0];
            int[] indices = input.data.getIndices(input.currentState);

            // One xyz triple per index in the range, e.g. minimum 5 and maximum 7 give 3 * 3 = 9
            // floats.
            float[] originalPositions = new float[((maximumIndex + 1) - minimumIndex) * 3];
            MeshStatistics meshStatistics = new MeshStatistics();

            for (int index = minimumIndex; index <= maximumIndex; index++) {
                float originalPositionX;
                float originalPositionY;
                float originalPositionZ;

                try {
                    Number[] attributeValue = vertexAttributeAsset.getVertex(index, 0);
                    originalPositionX = attributeValue[0].floatValue();
                    originalPositionY = attributeValue[1].floatValue();
                    originalPositionZ = attributeValue[2].floatValue();
                } catch (UnsupportedTypeException e) {
                    // The loop stops at the first unreadable vertex, so the remaining triples keep
                    // their 0 values; the mesh is still built and published with the error
                    // message.
                    Platform.runLater(() -> {
                        geometryDataAvailableProperty.set(false);
                        noGeometryDataMessage.set(
                                        "An error occured while reading data for attribute '" + shaderAttribute.name + "'. " + e.getMessage());
                    });
                    break;
                }

                int adjustedIndex = (index - minimumIndex) * 3;
                originalPositions[adjustedIndex + 0] = originalPositionX;
                originalPositions[adjustedIndex + 1] = originalPositionY;
                originalPositions[adjustedIndex + 2] = originalPositionZ;

                meshStatistics.addPoint(originalPositionX, originalPositionY, originalPositionZ);
            }

             // Create more vertices for GL_POINTS
            float[] positions;
            if (KapiSpec.GLES.constants.GL_POINTS.equals(drawCallMode)) {
                // Marker size is derived from the overall size of the mesh
                float delta = (float)meshStatistics.getSize() / 1500.0f;

                // Each point becomes four vertices, so its 3 floats turn into 12. For index -
                // minimumIndex = 2, the source floats 6..8 map to floats 24..35, which are
                // vertices 8..11.
                positions = new float[originalPositions.length * 4];
                for (int index = minimumIndex; index <= maximumIndex; index++) {
                    int originalPositionIndex = (index - minimumIndex) * 3;
                    int adjustedIndex = originalPositionIndex * 4;

                    float originalPositionX = originalPositions[originalPositionIndex + 0];
                    float originalPositionY = originalPositions[originalPositionIndex + 1];
                    float originalPositionZ = originalPositions[originalPositionIndex + 2];

                    // Add four vertices around the point, forming a small tetrahedron
                    positions[adjustedIndex + 0] = originalPositionX + 0.0f;
                    positions[adjustedIndex + 1] = originalPositionY - delta;
                    positions[adjustedIndex + 2] = originalPositionZ - delta;

                    positions[adjustedIndex + 3] = originalPositionX + 0.0f;
                    positions[adjustedIndex + 4] = originalPositionY + delta;
                    positions[adjustedIndex + 5] = originalPositionZ + 0.0f;

                    positions[adjustedIndex + 6] = originalPositionX + delta;
                    positions[adjustedIndex + 7] = originalPositionY - delta;
                    positions[adjustedIndex + 8] = originalPositionZ + delta;

                    positions[adjustedIndex + 9] = originalPositionX - delta;
                    positions[adjustedIndex + 10] = originalPositionY - delta;
                    positions[adjustedIndex + 11] = originalPositionZ + delta;
                }
            } else {
                positions = originalPositions;
            }

            // Create the faces
            int[] localFaces;

            // Each index becomes one face corner (point, texcoord 0), so every three consecutive
            // indices form one triangle; subtracting minimumIndex maps vertex numbers to slots in
            // points.
            if (KapiSpec.GLES.constants.GL_TRIANGLES.equals(drawCallMode)) {
                localFaces = new int[indices.length * 2];
                for (int indicesIndex = 0; indicesIndex < indices.length; indicesIndex++) {
                    int indexBase = indicesIndex * 2;
                    localFaces[indexBase + 0] = indices[indicesIndex] - minimumIndex;
                    localFaces[indexBase + 1] = 0;
                }
            } else if (KapiSpec.GLES.constants.GL_TRIANGLE_STRIP.equals(drawCallMode) && indices.length >= 2) {
                localFaces = new int[(indices.length - 2) * 6];
                for (int indicesIndex = 2; indicesIndex < indices.length; indicesIndex++) {
                    int indexBase = (indicesIndex - 2) * 6;
                    if (indicesIndex % 2 == 0) {
                        localFaces[indexBase + 0] = indices[indicesIndex - 2] - minimumIndex;
                        localFaces[indexBase + 1] = 0;
                        localFaces[indexBase + 2] = indices[indicesIndex - 1] - minimumIndex;
                        localFaces[indexBase + 3] = 0;
                    } else {
                        localFaces[indexBase + 0] = indices[indicesIndex - 1] - minimumIndex;
                        localFaces[indexBase + 1] = 0;
                        localFaces[indexBase + 2] = indices[indicesIndex - 2] - minimumIndex;
                        localFaces[indexBase + 3] = 0;
                    }
                    localFaces[indexBase + 4] = indices[indicesIndex] - minimumIndex;
                    localFaces[indexBase + 5] = 0;
                }
            } else if (KapiSpec.GLES.constants.GL_POINTS.equals(drawCallMode)) {
                // Each point is drawn as four triangles between its four vertices
                localFaces = new int[indices.length * 4 * 6];
                for (int indicesIndex = 0; indicesIndex < indices.length; indicesIndex++) {
                    int indexBase = indicesIndex * 4 * 6;
                    // Multiplying by 4 finds the first of the four vertices that were added for
                    // this index, e.g. index - minimumIndex = 2 gives vertex 8; repeated indices
                    // in the draw call produce repeated faces over the same vertices.
                    int positionIndexBase = (indices[indicesIndex] - minimumIndex) * 4;

                    // These are the four vertices we just added
                    final int a = positionIndexBase + 0;
                    final int b = positionIndexBase + 1;
                    final int c = positionIndexBase + 2;
                    final int d = positionIndexBase + 3;

                    localFaces[indexBase + 0] = a;
                    localFaces[indexBase + 1] = 0;

                    localFaces[indexBase + 2] = d;
                    localFaces[indexBase + 3] = 0;

                    localFaces[indexBase + 4] = c;
                    localFaces[indexBase + 5] = 0;

                    localFaces[indexBase + 6] = c;
                    localFaces[indexBase + 7] = 0;

                    localFaces[indexBase + 8] = b;
                    localFaces[indexBase + 9] = 0;

                    localFaces[indexBase + 10] = a;
                    localFaces[indexBase + 11] = 0;

                    localFaces[indexBase + 12] = a;
                    localFaces[indexBase + 13] = 0;

                    localFaces[indexBase + 14] = b;
                    localFaces[indexBase + 15] = 0;

                    localFaces[indexBase + 16] = d;
                    localFaces[indexBase + 17] = 0;

                    localFaces[indexBase + 18] = d;
                    localFaces[indexBase + 19] = 0;

                    localFaces[indexBase + 20] = b;
                    localFaces[indexBase + 21] = 0;

                    localFaces[indexBase + 22] = a;
                    localFaces[indexBase + 23] = 0;
                }
            } else {
                // Unsupported draw mode or too few indices: no faces
                localFaces = new int[0];
            }

            // Results are applied on the FX thread, and only if the same input object is still
            // shown; a navigation change or close in the meantime discards them.
            Platform.runLater(() -> {
                if (currentInput.get() != input) {
                    return;
                }
                points.setAll(positions);
                // A single texture coordinate, which every face refers to with index 0.
                texCoords.setAll(new float[]{0, 0});
                faces.setAll(localFaces);
                verticesCenter.set(meshStatistics.getCenter());
                maxDimensionRangeSize.set(meshStatistics.getSize());
            });
        }

    }

    /**
     * Cancels the current mesh task right away, before the new snapshot is ready, then refreshes
     * when the snapshot future completes; refreshData therefore runs on whichever thread completes
     * that future.
     */
    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // If we are switching the model, cancel the current task
        setMeshCreationTask(null);
        navigationUriChangeEvent.getTraceStateSnapshotReady().
            thenAccept(snapshot -> refreshData(snapshot)).
            exceptionally(FutureExceptionFunction.get());
    }

    /**
     * Gathers data off the FX thread and posts it in one runLater. The default reason covers a
     * null snapshot, a call that is not a draw call, and a draw call without draw data.
     */
    private void refreshData(@Nullable TraceStateSnapshot snapshot) {
        ArrayList<Integer> newVertexIndices = new ArrayList<>();
        ArrayList<PositionVertexAttributeColumnItem> newColumns = new ArrayList<>();
        VertexAttributeViewInput newInput = null;
        boolean indicesDataAvailable = false;
        String indices = "";
        String noDataReason = "The selected function is not a draw call";
        int minimumIndex = 0;
        int maximumIndex = 0;

        @Nullable FunctionCall function = snapshot != null ? snapshot.getCurrentFunctionCall() : null;
        @Nullable DrawFunctionCall drawCall = function instanceof DrawFunctionCall ? (DrawFunctionCall)function : null;
        @Nullable DrawCallData data = drawCall != null ? drawCall.getDrawCallData() : null;

        // Posted before the update below; runLater keeps posting order, so the old mesh and input
        // are cleared before the new input is set.
        clearMesh();

        if (snapshot != null && drawCall != null && data != null) {
            indices = Arrays.toString(data.getIndices(snapshot));
            // Only the program bound for the vertex shader stage is looked up, because vertex
            // attributes belong to it.
            GlProgramAsset program = GlProgramHelper.getCurrentProgramAsset(snapshot,
                    KapiSpec.GLES.constants.GL_VERTEX_SHADER);

            int[] orderedUniqueIndices = data.getOrderedUniqueIndices(snapshot);
            // Indices text is still shown when the program is missing or the index list is empty,
            // but availability stays false.
            if (program == null) {
                noDataReason = "Unable to find the program for this draw call";
            } else if (orderedUniqueIndices.length == 0) {
                noDataReason = "No indices for this draw call.";
            } else {
                indicesDataAvailable = true;
                maximumIndex = orderedUniqueIndices[orderedUniqueIndices.length - 1];
                minimumIndex = orderedUniqueIndices[0];

                for (int vertexIndex : orderedUniqueIndices) {
                    newVertexIndices.add(vertexIndex);
                }

                // Collect available attributes
                List<ShaderAttribute> attributes = program.getAttributes();
                for (int attributeIndex = 0; attributeIndex < attributes.size(); attributeIndex++) {
                    ShaderAttribute attribute = attributes.get(attributeIndex);
                    // The attribute's position in the program list is stored so MeshCreator and
                    // getVertexAttributeValue can fetch the same ShaderAttribute again.
                    PositionVertexAttributeColumnItem column = new PositionVertexAttributeColumnItem(
                            attribute.name, attribute.type.getName(), attribute.getRowSize(),
                            attributeIndex);
                    newColumns.add(column);
                }

                newInput = new VertexAttributeViewInput(snapshot, data, program, orderedUniqueIndices);
            }
        }

        // Effectively final copies so the lambda below may capture them.
        String localIndices = indices;
        boolean localIndicesDataAvailable = indicesDataAvailable;
        String localNoDataReason = noDataReason;
        int localMinimumIndex = minimumIndex;
        int localMaximumIndex = maximumIndex;
        VertexAttributeViewInput localNewInput = newInput;
        Platform.runLater(
            () -> {
                currentInput.set(localNewInput);
                // Uses the selection that is still current, so it must run on the FX thread.
                calculateSuggestedPositionColumn(newColumns);
                uniqueVertexIndices.clear();
                uniqueVertexIndices.addAll(newVertexIndices);
                indicesText.set(localIndices);
                indicesDataAvailableProperty.set(localIndicesDataAvailable);
                // Geometry starts out as available exactly when indices are; checkGeometrySupport
                // may turn this off later when a mesh is built.
                geometryDataAvailableProperty.set(localIndicesDataAvailable);
                noIndicesDataMessage.set(localNoDataReason);
                noGeometryDataMessage.set(localNoDataReason);
                indicesMarker.setActivePositions(newVertexIndices);
                lastVertexIndex.set(localMaximumIndex);
                firstVertexIndex.set(localMinimumIndex);
                columns.setAll(newColumns);
            });
    }

    /**
     * Keeps the suggestion when the current selection equals (by name and row size) one of the new
     * columns. Otherwise it sorts a copy, leaving the table order of newColumns untouched, and
     * takes the best candidate. With no selection, contains(null) is false, so a suggestion is
     * computed. No columns give null.
     */
    private void calculateSuggestedPositionColumn(
            @NonNull ArrayList<@NonNull PositionVertexAttributeColumnItem> newColumns) {
        if (!newColumns.contains(selectedPositionColumn.get())) {
            if (newColumns.size() != 0) {
                ArrayList<@NonNull PositionVertexAttributeColumnItem> columnsCopy = new ArrayList<>(newColumns);
                Collections.sort(columnsCopy);
                suggestedPositionColumn = columnsCopy.get(0);
            } else {
                suggestedPositionColumn = null;
            }
        }
    }

    /**
     * Posted to the FX thread; clearing currentInput also makes any in-flight MeshCreator drop its
     * result.
     */
    private void clearMesh() {
        Platform.runLater(
            () -> {
                currentInput.set(null);
                points.clear();
                faces.clear();
                texCoords.clear();
                return;
            });
    }

    /**
     * Called from the executor thread, so the result is posted to the FX thread. The mode is
     * checked after 3D support because a machine without SCENE3D cannot show any mesh. For
     * example, GL_LINES gives a message naming that mode, while a supported mode clears the
     * message and sets geometry available.
     */
    private boolean checkGeometrySupport(@Nullable AbstractConstantOrAliasSpec drawCallMode) {
        boolean supported;
        String notSupportedMessage;

        if (!Platform.isSupported(ConditionalFeature.SCENE3D)) {
            supported = false;
            notSupportedMessage = "Your computer does not meet the minimum requirements for the Geometry view.";
        } else if (drawCallMode == null) {
            supported = false;
            notSupportedMessage = "Cannot detect the current draw mode.";
        } else if ((drawCallMode == KapiSpec.GLES.constants.GL_TRIANGLES) ||
                (drawCallMode == KapiSpec.GLES.constants.GL_TRIANGLE_STRIP) ||
                (drawCallMode == KapiSpec.GLES.constants.GL_POINTS)) {
            supported = true;
            notSupportedMessage = "";
        } else {
            supported = false;
            notSupportedMessage = "The current draw mode (" + drawCallMode.getName()
                    + ") is not supported, only GL_TRIANGLES, GL_TRIANGLE_STRIP, and GL_POINTS are supported at the moment.";
        }

        Platform.runLater(() -> {
            geometryDataAvailableProperty.set(supported);
            noGeometryDataMessage.set(notSupportedMessage);
        });
        return supported;
    }

	/**
	 * Stops listening for navigation changes and drops the current input.
	 */
    public void close() {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        // Clearing the input makes table lookups return "<No Data>" and makes pending mesh results
        // get discarded.
        Platform.runLater(() -> {
            currentInput.set(null);
        });
    }

    /**
     * Returns a text form of one vertex of one attribute for the draw call on screen, cut to the
     * column's row size; e.g. a 4-value vertex in a 3-component column shows only the first three
     * values.
     */
    public String getVertexAttributeValue(int vertexIndex, int instance, VertexAttributeColumnItem attribute) {
        VertexAttributeViewInput input = currentInput.get();
        if (input == null) {
            return "<No Data>";
        }

        ShaderAttribute shaderAttribute = input.program.getAttributes().get(attribute.getIndex());

        try {
            Number[] attributeValue = shaderAttribute.getVertexAttributeAsset(input.currentState)
                    .getVertex(vertexIndex, instance);
            return StringUtils.arrayToString(Arrays.copyOfRange(attributeValue, 0, attribute.getRowSize()));
        } catch (UnsupportedTypeException e) {
            return "<No Data>";
        } catch (NullPointerException e) {
            FunctionCall fc = input.currentState.getCurrentFunctionCall();
            Frame parentFrame = fc.getParentFrame();
            if (parentFrame != null) {
                FrameRenderPass firstRenderPass = parentFrame.getFirstRenderPass();
                if (firstRenderPass != null) {
                    FramebufferFeature.CaptureMode feature = firstRenderPass.getCaptureMode();
                    if (feature == FramebufferFeature.CaptureMode.FRAGMENT_COUNT ||
                            feature == FramebufferFeature.CaptureMode.OVERDRAW ||
                            feature == FramebufferFeature.CaptureMode.SHADER_MAP) {
                        return "<Not available due to capture mode>";
                    }
                }
            }
            return "<No Data>";
        }
    }

    public ReadOnlyStringProperty indicesTextProperty() {
        return indicesText.getReadOnlyProperty();
    }

    public ReadOnlyBooleanProperty indicesDataAvailableProperty() {
        return indicesDataAvailableProperty.getReadOnlyProperty();
    }

    public ReadOnlyBooleanProperty geometryDataAvailableProperty() {
        return geometryDataAvailableProperty.getReadOnlyProperty();
    }

    public @NonNull ObservableList<VertexAttributeColumnItem> getVertexAttributes() {
        return columns;
    }

    public ObservableList<Integer> getUniqueVertexIndices() {
        return uniqueVertexIndices;
    }

    public ObservableSet<@NonNull MarkerSet> markerSetsProperty() {
        return markerSets;
    }

    public ReadOnlyIntegerProperty firstVertexIndexProperty() {
        return firstVertexIndex.getReadOnlyProperty();
    }

    public ReadOnlyIntegerProperty lastVertexIndexProperty() {
        return lastVertexIndex.getReadOnlyProperty();
    }

    public ReadOnlyStringProperty noIndicesDataReasonProperty() {
        return noIndicesDataMessage.getReadOnlyProperty();
    }

    public ReadOnlyStringProperty noGeometryDataReasonProperty() {
        return noGeometryDataMessage.getReadOnlyProperty();
    }

    /**
     * Handle the Copy event on the table of vertex attributes
     * @param selectedVertexIndices
     *            The selected items
     */
    public void copyVertexAttibutes(ObservableList<Integer> selectedVertexIndices) {
        Clipboard clipboard = Clipboard.getSystemClipboard();
        ClipboardContent content = new ClipboardContent();
        StringBuilder stringBuilder = new StringBuilder();

        for (Integer selectedIndex : selectedVertexIndices) {
            stringBuilder.append(selectedIndex.intValue());

            for (VertexAttributeColumnItem attribute : columns) {
                stringBuilder.append(" ").append(attribute.name).append("=[");
                stringBuilder.append(getVertexAttributeValue(selectedIndex.intValue(), 0, attribute));
                stringBuilder.append("]");
            }
            stringBuilder.append("\n");
        }

        String stringToCopy = stringBuilder.toString();
        if (!stringToCopy.isEmpty()) {
            content.putString(stringToCopy);
            clipboard.setContent(content);
        }
    }

    /**
     * Exports the mesh currently published, not the raw attribute data: for GL_POINTS this
     * includes the four generated vertices per point, and faces keep their interleaved texture
     * index 0. toArray(null) allocates fresh arrays, so later mesh updates do not affect the
     * export job.
     */
    public void exportGeometryToObj() {
        File selectedFile = FileDialogHelper.promptForFile(DialogFileTypes.EXPORT_GEOMETRY,
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), true,
                new File("Geometry.obj"));

        if (selectedFile != null) {
            float[] pointsArray = points.toArray(null);
            int[] facesArray = faces.toArray(null);

            @NonNull Job j = AssetExporter.exportSelectedGeometry(pointsArray, facesArray, selectedFile);
            FileDialogHelper.openFileAfterJobComplete(j, selectedFile);
        }
    }

    public @NonNull ObservableFloatArray getPoints() {
        return points;
    }

    public @NonNull ObservableIntegerArray getFaces() {
        return faces;
    }

    public @NonNull ObservableFloatArray getTexCoords() {
        return texCoords;
    }

    /**
     * Writable on purpose: the view sets it, and any non-null value starts a mesh build for the
     * current input.
     */
    public ObjectProperty<VertexAttributeColumnItem> selectedPositionProperty() {
        return selectedPositionColumn;
    }

    /**
     * The X, Y and Z properties are bound to this value, so setting it moves all three.
     */
    public ObjectProperty<Point3D> verticesCenterProperty() {
        return verticesCenter;
    }

    public ReadOnlyDoubleProperty verticesCenterXProperty() {
        return verticesCenterX.getReadOnlyProperty();
    }

    public ReadOnlyDoubleProperty verticesCenterYProperty() {
        return verticesCenterY.getReadOnlyProperty();
    }

    public ReadOnlyDoubleProperty verticesCenterZProperty() {
        return verticesCenterZ.getReadOnlyProperty();
    }

    public ReadOnlyDoubleProperty maxDimensionRangeProperty() {
        return maxDimensionRangeSize.getReadOnlyProperty();
    }

    public @Nullable VertexAttributeColumnItem getSuggestedPositionColumn() {
        return suggestedPositionColumn;
    }
}
