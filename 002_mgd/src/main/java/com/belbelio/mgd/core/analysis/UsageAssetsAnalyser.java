/*
 * Gathers usage statistics for a captured graphics trace by replaying every call after the
 * snapshot's current selection and sorting each one into counters. The snapshot is moved to each
 * call before that call is examined, so texture, shader and framebuffer lookups see the asset
 * state at that point in the trace. updateCountersFor picks at most one handler per call, and that
 * handler updates hash-map counters, texture-size accumulators and shader-cycle totals. After
 * every call, trackAllFBODimensions rescans the framebuffer assets. The getters expose the results
 * once updateCounters returns.
 */
package com.belbelio.mgd.core.analysis;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.DrawCallData;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.state.VULKANApiVersion;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Processes a trace to calculate various statistics about the resources used.
 */
public class UsageAssetsAnalyser {
    /**
     * Keeps a running count, sum and maximum of int samples without storing them. For example,
     * adding 64 and then 128 gives a count of 2, a total of 192, a largest value of 128 and an
     * average of 96.0.
     */
    public static class AverageAndTotalAccumulator {
        private long count;
        private long largest;
        private long total;

        public AverageAndTotalAccumulator() {
            this.count = 0;
            this.largest = 0;
            this.total = 0;
        }

        public void add(int value) {
            // largest starts at 0, so a sample below zero is added to the total but never becomes
            // the largest value.
            this.largest = Math.max(this.largest, value);
            this.total += value;
            this.count += 1;
        }

        public double average() {
            // An accumulator with no samples reports 0.0 rather than dividing by zero.
            return this.count > 0 ? (double) this.total / this.count : 0.0;
        }

        public long getLargest() {
            return largest;
        }

        public long getCount() {
            return count;
        }

        public long getTotal() {
            return total;
        }
    }

    /**
     * Holds the sum of cycle counts, not an average; getAverageShaderCycles divides it by
     * averageShaderCyclesCounter when it is read.
     */
    private double averageShaderCycles;
    private int averageShaderCyclesCounter;
    private final Map<AbstractConstantOrAliasSpecExtended, Integer> glesBufferTargetUseCounter;
    private final Map<AbstractConstantOrAliasSpec, Integer> glesDrawModeUseCounter;
    private final Map<GLESApiVersion, Integer> glesContextApiVersionCounters;
    private final Map<GLESGeneratedResourceCounter, Integer> glesGeneratedResourceCounters;
    private final Map<AbstractConstantOrAliasSpecExtended, Integer> glesFramebufferAttachmentPointCounter;
    private final Map<AbstractConstantOrAliasSpecExtended, Integer> glesFramebufferAttachmentTypeCounter;
    /**
     * Indexed by GLESTextureDimension ordinal. countTextureInitializer fills the WIDTH, HEIGHT and
     * DEPTH slots, and getGlesTextureDimensionsDetails reads them.
     */
    private final AverageAndTotalAccumulator[] glesTextureDimensionAccumulator = new AverageAndTotalAccumulator[] {
            new AverageAndTotalAccumulator(),
            new AverageAndTotalAccumulator(),
            new AverageAndTotalAccumulator() };
    private final Map<AbstractConstantOrAliasSpecExtended, Integer> glesTextureFormatUseCounter;
    private final Map<AbstractConstantOrAliasSpecExtended, Integer> glesTextureTargetUseCounter;
    /**
     * Stays null until trackAllFBODimensions sees its first framebuffer asset, so callers get null
     * for a trace with no framebuffers.
     */
    private Dimension largestFBODimensionByArea;
    /**
     * May combine the width of one framebuffer with the height of another, so it need not match
     * any real framebuffer.
     */
    private Dimension largestFBODimensionInEachDirection;
    private double largestShaderCycles;
    private int openclContextCounter;
    /**
     * The cursor that updateCounters moves through the trace; every asset-table lookup in this
     * class reads its state at the current call.
     */
    private final TraceStateSnapshot stateSnapshot;
    private final TraceDataModel traceModel;
    private final @NonNull GlShaderCompiler shaderCompiler;
    private final Map<VULKANApiVersion, Integer> vulkanInstanceApiVersionCounters;

    /**
     * The snapshot is built from the model here, and all counters start empty or at zero before
     * updateCounters runs.
     */
    public UsageAssetsAnalyser(TraceDataModel traceModel, @NonNull GlShaderCompiler shaderCompiler) {
        this.traceModel = traceModel;
        assert (traceModel != null);
        this.stateSnapshot = new SynchronousTraceStateSnapshot(traceModel);
        this.glesContextApiVersionCounters = new HashMap<>();
        this.glesGeneratedResourceCounters = new HashMap<>();
        this.glesTextureTargetUseCounter = new HashMap<>();
        this.glesTextureFormatUseCounter = new HashMap<>();
        this.glesBufferTargetUseCounter = new HashMap<>();
        this.glesDrawModeUseCounter = new HashMap<>();
        this.glesFramebufferAttachmentPointCounter = new HashMap<>();
        this.glesFramebufferAttachmentTypeCounter = new HashMap<>();
        this.averageShaderCycles = 0.0;
        this.averageShaderCyclesCounter = 0;
        this.largestShaderCycles = 0.0;
        this.shaderCompiler = shaderCompiler;
        this.vulkanInstanceApiVersionCounters = new HashMap<>();
    }

    /**
     * Divides the summed cycles by the number of shaders that gave a cycle count. For example,
     * 12.5 and 7.5 give 20.0 / 2 = 10.0.
     */
    public double getAverageShaderCycles() {
        return this.averageShaderCycles / this.averageShaderCyclesCounter;
    }

    public Set<Map.Entry<AbstractConstantOrAliasSpecExtended, Integer>> getGlesBufferTargetUseCounters() {
        // Returns the live entry-set view of the HashMap, so a later updateCounters run shows
        // through it, and its order is not defined.
        return this.glesBufferTargetUseCounter.entrySet();
    }

    public Set<Map.Entry<AbstractConstantOrAliasSpec, Integer>> getGlesDrawModeUseCounters() {
        return this.glesDrawModeUseCounter.entrySet();
    }

    public Set<Map.Entry<GLESApiVersion, Integer>> getGlesContextApiVersionCounters() {
        return this.glesContextApiVersionCounters.entrySet();
    }

    public Set<Map.Entry<AbstractConstantOrAliasSpecExtended, Integer>> getGlesFramebufferAttachmentPointUseCounters() {
        return this.glesFramebufferAttachmentPointCounter.entrySet();
    }

    public Set<Map.Entry<AbstractConstantOrAliasSpecExtended, Integer>> getGlesFramebufferAttachmentTypeUseCounters() {
        return this.glesFramebufferAttachmentTypeCounter.entrySet();
    }

    public int getGlesGeneratedResourceCounter(GLESGeneratedResourceCounter resource) {
        // A resource type that was never generated reads as 0 instead of being absent.
        return getValueFromCounterMap(this.glesGeneratedResourceCounters, resource);
    }

    public AverageAndTotalAccumulator getGlesTextureDimensionsDetails(GLESTextureDimension dimension) {
        return this.glesTextureDimensionAccumulator[dimension.ordinal()];
    }

    public Set<Map.Entry<AbstractConstantOrAliasSpecExtended, Integer>> getGlesTextureFormatUseCounters() {
        return this.glesTextureFormatUseCounter.entrySet();
    }

    public Set<Map.Entry<AbstractConstantOrAliasSpecExtended, Integer>> getGlesTextureTargetUseCounters() {
        return this.glesTextureTargetUseCounter.entrySet();
    }

    public Dimension getLargestFBODimensionByArea() {
        return this.largestFBODimensionByArea;
    }

    public Dimension getLargestFBODimensionInEachDirection() {
        return this.largestFBODimensionInEachDirection;
    }

    public double getLargestShaderCycles() {
        return this.largestShaderCycles;
    }

    public int getOpenclContextCounter() {
        return this.openclContextCounter;
    }

    public Set<Map.Entry<VULKANApiVersion, Integer>> getVulkanInstanceApiVersionCounters() {
        return this.vulkanInstanceApiVersionCounters.entrySet();
    }

    /**
     * Runs from one past the snapshot's current selection to the end of the trace. Progress is
     * pre-credited with the selection index, so with 10 calls and selection 3 it starts at 3 and
     * calls 4 through 9 add one each. The method is synchronized, so two runs never change the
     * shared counters and snapshot at the same time.
     */
    public synchronized void updateCounters(@NonNull ICoreProgressMonitor monitor) {
        monitor.setTask("Processing...", this.traceModel.count());
        monitor.incProgress(this.stateSnapshot.getCurrentSelection());
        for (int i = this.stateSnapshot.getCurrentSelection() + 1; i < this.traceModel.count(); i++) {
            monitor.incProgress(1);
            // Cancellation surfaces as an unchecked exception, so counters already updated in this
            // run keep their partial values.
            if (monitor.isCancelled()) {
                throw new RuntimeException("Analytics cancelled");
            }
            FunctionCall fc = this.traceModel.getCallItem(i);
            // Must come before updateCountersFor, because the handlers read asset tables through
            // the snapshot and need the state at call i.
            this.stateSnapshot.setSelectedFunction(i);
            updateCountersFor(fc);
            // Runs after every call, not only framebuffer calls, so framebuffers resized by any
            // call are captured.
            trackAllFBODimensions();
        }
    }

    private void countBufferTarget(FunctionCall fc, int targetArg) {
        // The argument at targetArg is cast to a constant, so each caller must pass an index that
        // holds a constant value.
        AbstractConstantOrAliasSpecExtended target = (AbstractConstantOrAliasSpecExtended) fc.getArgValue(targetArg);
        if (isRecognizedBufferTarget(target)) {
            incCounterBy(this.glesBufferTargetUseCounter, target, 1);
        }
    }

    private void countDrawMode(DrawFunctionCall fc) {
        DrawCallData drawCallData = fc.getDrawCallData();
        // Draw calls without draw data, or without a mode, are skipped and not counted under any
        // mode.
        if (drawCallData != null) {
            AbstractConstantOrAliasSpec mode = drawCallData.getMode();
            if (mode != null) {
                incCounterBy(this.glesDrawModeUseCounter, mode, 1);
            }
        }
    }

    private void countClCreateContext(FunctionCall fc) {
        // Only calls that returned a non-null, non-zero context handle are counted.
        if (pointerReturnValueIsNotNull(fc)) {
            this.openclContextCounter++;
        }
    }

    private void countEglCreateContext(@NonNull FunctionCall fc) {
        // Calls for which no API version can be worked out are left out of the version counters.
        GLESApiVersion contextVersion = GraphicsContext.getApiVersion(fc);
        if (contextVersion != null) {
            incCounterBy(this.glesContextApiVersionCounters, contextVersion, 1);
        }
    }

    private void countVulkanCreateInstance(@NonNull FunctionCall fc) {
        // Failed instance creations are skipped before any argument is read.
        if (fc.hasError()) {
            return;
        }
        VULKAN.Structs.VkInstanceCreateInfo pCreateInfo = VULKAN.VkCreateInstanceDecorator.getArgumentPCreateInfo(fc);
        VULKAN.Structs.VkApplicationInfo pApplicationInfo = pCreateInfo.getPApplicationInfo();
        // The application info is optional; when it is absent no version is counted. A null API
        // version would throw here. Only the low 32 bits of the packed version are passed on.
        if (pApplicationInfo == null) {
            return;
        }
        Long combinedApiVersion = pApplicationInfo.getApiVersion();
        VULKANApiVersion version = VULKANApiVersion.fromVersion(combinedApiVersion.intValue());
        // Each successful instance creation that carries application info counts once under its
        // decoded version.
        incCounterBy(this.vulkanInstanceApiVersionCounters, version, 1);
    }

    /**
     * Records the attachment point and returns whether it did. The callers count an attachment
     * type only when this returns true, so the type counter never counts a call whose attachment
     * point was rejected.
     */
    private boolean countFBOAttachment(FunctionCall fc, int attachmentArg) {
        if (KapiSpec.GLES_2.isError(fc.getErrorCode())) {
            return false;
        }

        AbstractConstantOrAliasSpecExtended attachment = (AbstractConstantOrAliasSpecExtended) fc.getArgValue(attachmentArg);
        // Anonymous constants are values with no known name, and they are left uncounted here as
        // in the other counters.
        if (attachment.isAnonymous()) {
            return false;
        }

        incCounterBy(this.glesFramebufferAttachmentPointCounter, attachment, 1);
        return true;
    }

    private void countFBOAttachmentRenderbuffer(FunctionCall fc) {
        if (!countFBOAttachment(fc, 1)) {
            return;
        }
        // Argument 2 is the renderbuffer target and argument 3 is the renderbuffer name.
        AbstractConstantOrAliasSpecExtended rboTarget = (AbstractConstantOrAliasSpecExtended) fc.getArgValue(2);
        Long rboId = (Long) fc.getArgValue(3);
        // A renderbuffer name of 0 detaches the attachment in OpenGL ES, so it does not count as a
        // renderbuffer attachment.
        if (rboTarget.isAnonymous() || rboId == 0) {
            return;
        }

        incCounterBy(this.glesFramebufferAttachmentTypeCounter, rboTarget, 1);
    }

    private void countFBOAttachmentTexture2D(@NonNull FunctionCall fc) {
        if (!countFBOAttachment(fc, 1)) {
            return;
        }
        // The type counted is the target stored on the texture asset at this point in the trace,
        // not a target argument of the call.
        countFBOTextureAttachment(GLES.GlFramebufferTexture2DDecorator.getArgumentTexture(fc));
    }

    private void countFBOAttachmentTexture3D(@NonNull FunctionCall fc) {
        if (!countFBOAttachment(fc, 1)) {
            return;
        }
        // Layer attachments go through the same asset lookup as 2D ones, so a layered texture is
        // counted under whatever target its asset records.
        countFBOTextureAttachment(GLES.GlFramebufferTextureLayerDecorator.getArgumentTexture(fc));
    }

    private void countFBOTextureAttachment(Long textureId) {
        // When no texture asset is found for the id, the target is null and nothing is counted.
        GlTextureAsset texture = findTextureById(textureId);
        AbstractConstantOrAliasSpecExtended target = texture != null ? texture.getTextureTarget() : null;
        if (target == null || target.isAnonymous()) {
            return;
        }

        incCounterBy(this.glesFramebufferAttachmentTypeCounter, target, 1);
    }

    private void countGenResource(GLESGeneratedResourceCounter resourceType, FunctionCall fc) {
        if (KapiSpec.GLES_2.isError(fc.getErrorCode())) {
            return;
        }

        // NOTE: all the functions which use this method share the same
        // "count" argument..
        int newFboCount = ((Number) fc.getArgValue(0)).intValue();
        incCounterBy(this.glesGeneratedResourceCounters, resourceType, newFboCount);
    }

    private void countShaderStatistics(@NonNull FunctionCall fc) {
        Long shaderID = GLES.GlShaderSourceDecorator.getArgumentShader(fc);
        AssetTable shaderAssetTable =
            this.stateSnapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
        // The shader id comes from the glShaderSource call, and the asset is read from the
        // snapshot as it stands at this call.
        GlShaderAsset shaderObject = (GlShaderAsset) shaderAssetTable.get(shaderID);
        if (shaderObject != null) {
            // join() blocks the analysis thread until the compiler has produced statistics for
            // this shader.
            GlShaderStats statistics = shaderObject.getShaderStats(this.shaderCompiler).join();
            if (statistics.getStatus() == GlShaderStats.CompileStatus.COMPILED_SUCCESSFULLY) {
                Float totalCycles = statistics.getTotalCycles(1); // 1 representing the most likeliest widest common
                                                                  // denominator
                if (totalCycles != null) {
                    // Only shaders that compiled and reported a cycle count change the sum, the
                    // counter and the maximum, so failed compiles do not drag the average toward
                    // zero.
                    this.averageShaderCycles += totalCycles;
                    this.averageShaderCyclesCounter++;
                    this.largestShaderCycles = Math.max(this.largestShaderCycles, totalCycles);
                }
            }
        }
    }

    /**
     * A negative index means the call has no such argument. That dimension is read as -1 but never
     * added to an accumulator.
     */
    private void countTextureInitializer(FunctionCall fc, int targetArg, int internalFormatArg, int widthArg, int heightArg, int depthArg) {
        assert (targetArg >= 0);
        assert (internalFormatArg >= 0);

        // Calls that raised an error are ignored entirely, including their target and format.
        if (fc.hasError()) {
            return;
        }

        AbstractConstantOrAliasSpecExtended target = (AbstractConstantOrAliasSpecExtended) fc.getArgValue(targetArg);
        AbstractConstantOrAliasSpecExtended internalFormat =
            (AbstractConstantOrAliasSpecExtended) fc.getArgValue(internalFormatArg);
        int width = widthArg >= 0 ? (Integer) fc.getArgValue(widthArg) : -1;
        int height = heightArg >= 0 ? (Integer) fc.getArgValue(heightArg) : -1;
        int depth = depthArg >= 0 ? (Integer) fc.getArgValue(depthArg) : -1;
        if (isRecognizedTextureTarget(target)) {
            incCounterBy(this.glesTextureTargetUseCounter, target, 1);
        }
        if (isRecognizedTextureFormat(internalFormat)) {
            incCounterBy(this.glesTextureFormatUseCounter, internalFormat, 1);
        }
        // Sizes are recorded only when both width and height exist, and depth only on top of
        // those. Sub-image calls pass -1 for all three, so they count target and format but add no
        // sizes.
        if (widthArg >= 0 && heightArg >= 0) {
            this.glesTextureDimensionAccumulator[GLESTextureDimension.WIDTH.ordinal()].add(width);
            this.glesTextureDimensionAccumulator[GLESTextureDimension.HEIGHT.ordinal()].add(height);
            if (depthArg >= 0) {
                this.glesTextureDimensionAccumulator[GLESTextureDimension.DEPTH.ordinal()].add(depth);
            }
        }
    }

    private GlTextureAsset findTextureById(Long id) {
        AssetTable assetTable =
            this.stateSnapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
        // The texture table is read through the snapshot, so the asset reflects the trace up to
        // the current call.
        GlTextureAsset textureAsset = (GlTextureAsset) assetTable.get(id);
        return textureAsset;
    }

    private static<T> int getValueFromCounterMap(Map<T, Integer> counterMap, T counterKey) {
        Integer result = counterMap.get(counterKey);
        // A key with no entry reads as 0, which lets callers treat every counter as starting from
        // zero.
        return result != null ? result : 0;
    }

    /**
     * Reads the count and then stores the sum. For example, an existing value of 3 plus an
     * increment of 4 stores 7, and an absent key plus 1 stores 1.
     */
    private static<T> void incCounterBy(Map<T, Integer> counterMap, T counterKey, int increment) {
        int oldCount = getValueFromCounterMap(counterMap, counterKey);
        counterMap.put(counterKey, oldCount + increment);
    }

    /**
     * A non-anonymous constant is treated as a recognized target.
     */
    private static boolean isRecognizedBufferTarget(AbstractConstantOrAliasSpecExtended target) {
        // NOTE: Allow OpenGL ES to tell us what constants are
        // buffer-targets, rather than the constant prefix used.
        return !target.isAnonymous();
    }

    private static boolean isRecognizedTextureFormat(AbstractConstantOrAliasSpecExtended internalFormat) {
        // Formats follow the same rule as targets: only named constants are counted.
        return !internalFormat.isAnonymous();
    }

    private static boolean isRecognizedTextureTarget(AbstractConstantOrAliasSpecExtended target) {
        // NOTE: Allow OpenGL ES to tell us what constants are
        // texture-targets, rather than the constant prefix used.
        return !target.isAnonymous();
    }

    private static boolean pointerReturnValueIsNotNull(FunctionCall fc) {
        Pointer returnValue = (Pointer) fc.getReturnValue();
        // Null and zero addresses are both treated as a failed creation.
        if (returnValue == null || returnValue.address() == 0) {
            return false;
        }

        return true;
    }

    private void trackAllFBODimensions() {
        AssetTable assetTable =
            this.stateSnapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC);
        // Every framebuffer in the snapshot is compared, not only those touched by the current
        // call.
        for (IAssetItem assetItem : assetTable) {
            GlFramebufferAsset fboAsset = (GlFramebufferAsset) assetItem;
            Dimension fboSize = fboAsset.getSize();
            if (this.largestFBODimensionByArea == null ||
                this.largestFBODimensionByArea.getArea() < fboSize.getArea()) {
                this.largestFBODimensionByArea = fboSize;
            }
            // With no previous value, width and height start at 0, so the first framebuffer seen
            // is copied in full.
            int width = this.largestFBODimensionInEachDirection != null
                    ? this.largestFBODimensionInEachDirection.getWidth()
                    : 0;
            int height = this.largestFBODimensionInEachDirection != null
                    ? this.largestFBODimensionInEachDirection.getHeight()
                    : 0;
            // Width and height grow separately. After 1920x1080 and 1080x1920 this becomes
            // 1920x1920.
            if (this.largestFBODimensionInEachDirection == null
                    || width < fboSize.getWidth()
                    || height < fboSize.getHeight()) {
                this.largestFBODimensionInEachDirection =
                    new Dimension(Math.max(width, fboSize.getWidth()), Math.max(height, fboSize.getHeight()));
            }
        }
    }

    /**
     * The branches are tested in order and the first match wins, so each call reaches at most one
     * handler. The draw-call check is last, so a function matched earlier is never counted as a
     * draw.
     */
    private void updateCountersFor(FunctionCall fc) {
        // EGL Functions
        if (KapiSpec.EGL_2.functions.EGLCREATECONTEXT.equals(fc.getFunctionSpec())) {
            countEglCreateContext(fc);
        } else if (KapiSpec.CL_2.functions.CLCREATECONTEXT.equals(fc.getFunctionSpec()) ||
                KapiSpec.CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(fc.getFunctionSpec())) {
            countClCreateContext(fc);
        } else if (KapiSpec.VULKAN_2.functions.VKCREATEINSTANCE.equals(fc.getFunctionSpec())) {
            countVulkanCreateInstance(fc);
        }
        // GL Functions
        else if (KapiSpec.GLES_2.functions.GLGENFRAMEBUFFERS.equals(fc.getFunctionSpec())
                || KapiSpec.GLES_2.functions.GLGENFRAMEBUFFERSOES.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.FRAMEBUFFERS, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENBUFFERS.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.BUFFERS, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENQUERIES.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.QUERIES, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENRENDERBUFFERS.equals(fc.getFunctionSpec())
                || KapiSpec.GLES_2.functions.GLGENRENDERBUFFERSOES.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.RENDERBUFFER, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENSAMPLERS.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.SAMPLERS, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENTEXTURES.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.TEXTURES, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENTRANSFORMFEEDBACKS.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.TRANSFORMFEEDBACKS, fc);
        } else if (KapiSpec.GLES_2.functions.GLGENVERTEXARRAYS.equals(fc.getFunctionSpec())) {
            countGenResource(GLESGeneratedResourceCounter.VERTEXARRAYS, fc);
        } else if (KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(fc.getFunctionSpec())) {
            // Argument positions are target 0, internal format 2, width 3 and height 4. The 3D
            // variants also pass depth at 5.
            countTextureInitializer(fc, 0, 2, 3, 4, -1);
        } else if (KapiSpec.GLES_2.functions.GLTEXIMAGE3D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 2, 3, 4, 5);
        } else if (KapiSpec.GLES_2.functions.GLTEXSTORAGE2D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 2, 3, 4, -1);
        } else if (KapiSpec.GLES_2.functions.GLTEXSTORAGE3D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 2, 3, 4, 5);
        }
        // GL: Other various textures
        else if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 2, 3, 4, -1);
        } else if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 2, 3, 4, 5);
        } else if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(fc.getFunctionSpec())) {
            // For sub-image updates the format sits at 6 in the 2D forms and at 8 in the 3D forms,
            // and no size arguments are passed.
            countTextureInitializer(fc, 0, 6, -1, -1, -1);
        } else if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE3D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 8, -1, -1, -1);
        } else if (KapiSpec.GLES_2.functions.GLTEXSUBIMAGE2D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 6, -1, -1, -1);
        } else if (KapiSpec.GLES_2.functions.GLTEXSUBIMAGE3D.equals(fc.getFunctionSpec())) {
            countTextureInitializer(fc, 0, 8, -1, -1, -1);
        }
        // GL: Shader Statistics
        else if (KapiSpec.GLES_2.functions.GLSHADERSOURCE.equals(fc.getFunctionSpec())) {
            countShaderStatistics(fc);
        }
        // GL: Create Shaders and Programs
        else if (KapiSpec.GLES_2.functions.GLCREATESHADER.equals(fc.getFunctionSpec())) {
            // Shader and program creation add 1 each without checking the call's error code,
            // unlike the generator functions.
            incCounterBy(this.glesGeneratedResourceCounters, GLESGeneratedResourceCounter.SHADERS, 1);
        } else if (KapiSpec.GLES_2.functions.GLCREATEPROGRAM.equals(fc.getFunctionSpec())) {
            incCounterBy(this.glesGeneratedResourceCounters, GLESGeneratedResourceCounter.PROGRAMS, 1);
        }
        // GL: Buffer targets
        else if (KapiSpec.GLES_2.functions.GLBINDBUFFER.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLBUFFERDATA.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLBUFFERSUBDATA.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLFLUSHMAPPEDBUFFERRANGE.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLGETBUFFERPOINTERV.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLMAPBUFFEROES.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLMAPBUFFERRANGE.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLUNMAPBUFFER.equals(fc.getFunctionSpec())) {
            countBufferTarget(fc, 0);
        } else if (KapiSpec.GLES_2.functions.GLCOPYBUFFERSUBDATA.equals(fc.getFunctionSpec())) {
            // Copies name two buffer targets, read and write, and each is counted.
            countBufferTarget(fc, 0);
            countBufferTarget(fc, 1);
        }
        // GL: Framebuffer attachments
        else if (KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTURE2D.equals(fc.getFunctionSpec())) {
            countFBOAttachmentTexture2D(fc);
        } else if (KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER.equals(fc.getFunctionSpec())) {
            countFBOAttachmentTexture3D(fc);
        } else if (KapiSpec.GLES_2.functions.GLFRAMEBUFFERRENDERBUFFER.equals(fc.getFunctionSpec()) ||
                KapiSpec.GLES_2.functions.GLFRAMEBUFFERRENDERBUFFEROES.equals(fc.getFunctionSpec())) {
            countFBOAttachmentRenderbuffer(fc);
        } else if (fc.getFunctionSpec().isDrawCall()) {
            // Any call whose spec says it is a draw call must be a DrawFunctionCall, because it is
            // cast without a check when assertions are off.
            assert (fc instanceof DrawFunctionCall);
            countDrawMode((DrawFunctionCall) fc);
        }
    }
}
