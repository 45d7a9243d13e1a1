package com.belbelio.mgd.core.state;

import com.belbelio.mgd.core.asset.TargetAssetMap;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateData;
import com.belbelio.mgd.kapi.gen.ScopeSpec;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * NON thread safe immutable GraphicsContext class.
 */
public class GraphicsContext implements Serializable {

  private static final long serialVersionUID = -8836883142857638192L;

  /** The pointer value of the context. */
  private final long handle;

  /** Index assigned to the object in the trace. */
  private final long index;

  /** The share group. */
  public final GraphicsContextGroup contextGroup;

  /** The assets associated with this context */
  public final @NonNull Map<KapiSpec, TargetAssetMap> assetData = new HashMap<>();

  /** The OpenGl ES API version. */
  private final @NonNull GLESApiVersion apiVersion;

  /** FunctionCall that created this object. */
  private final @Nullable FunctionCall creatingFunction;

  /**
   * Returns the pointer of the context object address.
   *
   * @return The pointer address.
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * Returns the index the context was created at.
   */
  public long getIndex() {
    return index;
  }

  /**
   * Returns the API version of the context
   */
  public @NonNull GLESApiVersion getApiVersion() {
    return this.apiVersion;
  }

  /**
   * Full construction constructor.
   *
   * @param index Index of the context in the trace.
   * @param contextHandle Handle of the context.
   * @param apiVersion GL API version.
   * @param traceStateData Trace state data.
   * @param parentContext Parent context.
   * @param currentFunctionCall Function call triggering the creation of the new context.
   */
  private GraphicsContext(long index, final long contextHandle, final @NonNull GLESApiVersion apiVersion,
      final @NonNull TraceStateData traceStateData, final GraphicsContext parentContext,
      final @NonNull FunctionCall currentFunctionCall) {
    // A null contextHandlePointer in create yields handle 0 and index 0; such a context is the
    // global one.
    this.index = index;
    this.handle = contextHandle;
    this.apiVersion = apiVersion;
    this.creatingFunction = currentFunctionCall;

    // A shared context joins its parent's group, so both see the same SHARED assets; without a
    // parent a fresh group with a newly allocated id is made.
    if (parentContext != null) {
      // Neither this context nor its parent may be the global one when sharing is requested.
      assert !isGlobalContext();
      assert !parentContext.isGlobalContext();
      this.contextGroup = parentContext.contextGroup;
    } else {
      this.contextGroup =
          new GraphicsContextGroup(traceStateData, traceStateData.getTraceStateSnapshot().getModel()
              .allocateNewContextGroupId(), currentFunctionCall);
    }

    // Runs while the constructor is still going, so the group holds this object before its asset
    // maps are filled.
    contextGroup.addContext(this);

    // create assets for this context, take into account EGL/GL share context rules
    for (final KapiSpec kapiSpec : KapiSpec.getAvailableKapiSpecs()) {
      TargetAssetMap assetMap;

      // Assets of a real context are local to it; the global context gets no scope
      assetMap = new TargetAssetMap(traceStateData, kapiSpec, handle != 0 ? ScopeSpec.LOCAL : null,
          currentFunctionCall);

      // One asset map per available API spec; callers can look up any spec without a null check.
      assetData.put(kapiSpec, assetMap);
    }
  }

  @Override
  public String toString() {
    return "GraphicsContext id=" + handle;
  }

  /**
   * Static create method to create a context object.
   *
   * @param index Index of the context in the trace.
   * @param contextHandlePointer Handle to the context.
   * @param apiVersion GL API version.
   * @param traceStateData Trace state data.
   * @param parentContext Parent context.
   * @param currentFunctionCall Function call triggering the creation of the new context.
   * @return The created graphics context.
   */
  public static @NonNull GraphicsContext create(final long index, final Pointer contextHandlePointer,
      final @NonNull GLESApiVersion apiVersion, final @NonNull TraceStateData traceStateData,
      final GraphicsContext parentContext, final @NonNull FunctionCall currentFunctionCall) {

    // No pointer means the global context, which must have no parent.
    if (contextHandlePointer == null) {
      assert parentContext == null;
      return new GraphicsContext(0, 0, apiVersion, traceStateData, parentContext, currentFunctionCall);
    } else {
      return new GraphicsContext(index, contextHandlePointer.address(), apiVersion, traceStateData, parentContext,
          currentFunctionCall);
    }
  }

  /**
   * Parse the API version from the function being called, this should be an EGL eglCreateContext function call
   *
   * @param fc The method to parse.
   * @return The API version, or null if the call failed.
   */
  public static GLESApiVersion getApiVersion(final @NonNull FunctionCall fc) {
    // Only valid for eglCreateContext calls.
    assert KapiSpec.EGL_2.functions.EGLCREATECONTEXT.equals(fc.getFunctionSpec());

    // a failed call created no context
    if (fc.hasError()) {
      return null;
    }

    // the default is GLES1x, however will change straight away if an attribute stipulates a different version
    GLESApiVersion glesApiVersion = GLESApiVersion.GLES1x;

    final long EGL_CONTEXT_MAJOR_VERSION = KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_VERSION.getResolvedValue();
    final long EGL_CONTEXT_MINOR_VERSION = KapiSpec.EGL_2.constants.EGL_CONTEXT_MINOR_VERSION_KHR.getResolvedValue();

    Long majorValue = null, minorValue = null;

    final LongsArgAttachment attributesArg = EGL.EglCreateContextDecorator.getArgumentAttrib_list(fc);
    final List<Long> attributesList = attributesArg.getValues();
    // The attribute list is read as key/value pairs; a trailing odd entry is ignored, and a later
    // duplicate key overwrites an earlier one.
    for (int i = 0; i + 1 < attributesList.size(); i += 2) {
      final long attribute = attributesList.get(i);
      final long value = attributesList.get(i + 1);
      if (attribute == EGL_CONTEXT_MAJOR_VERSION) {
        majorValue = value;
      } else if (attribute == EGL_CONTEXT_MINOR_VERSION) {
        minorValue = value;
      }
    }

    // A minor version without a major one is ignored; a major alone implies minor 0, so major 3
    // gives fromVersion(3, 0).
    if (majorValue != null && minorValue != null) {
      glesApiVersion = GLESApiVersion.fromVersion(majorValue, minorValue);
    } else if (majorValue != null) {
      glesApiVersion = GLESApiVersion.fromVersion(majorValue, 0L);
    }

    return glesApiVersion;
  }

  @Override
  public int hashCode() {
    // Only the handle is hashed; equals also checks group and API version, which keeps equal
    // objects hashing alike.
    return Long.hashCode(this.handle);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof GraphicsContext)) {
      return false;
    } else {
      GraphicsContext that = (GraphicsContext)obj;
      return this.handle == that.handle && this.contextGroup.equals(that.contextGroup)
          && this.apiVersion == that.apiVersion;
    }
  }

  /**
   * Returns the function call that created this context.
   *
   * @return The creating function call.
   */
  public @Nullable FunctionCall getCreatingFunction() {
    return this.creatingFunction;
  }

  /**
   * Clears only this context's local asset maps, not the group's shared ones.
   */
  public void clearGlobalAssetState(final @NonNull FunctionCall currentFunctionCall) {

    for (final TargetAssetMap assetMap : assetData.values()) {
      assetMap.clearGlobalAssetState(currentFunctionCall);
    }
  }

  public boolean isGlobalContext() {
    // Handle 0 marks the global context made by create with a null pointer.
    if (handle == 0) {
      return true;
    } else {
      return false;
    }
  }
}
