package com.belbelio.mgd.core.state;

import com.belbelio.mgd.core.asset.TargetAssetMap;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateData;
import com.belbelio.mgd.kapi.gen.ScopeSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NON thread safe mutable IMPL
 */
public class GraphicsContextGroup implements Serializable {

  private static final long serialVersionUID = -5907852603653027844L;

  /** The id of the group. */
  public final int id;

  /** The assets associated with this share group */
  public final Map<KapiSpec, TargetAssetMap> assetData;

  /** List of associated {@link GraphicsContext}. */
  private final @NonNull List<@NonNull GraphicsContext> associatedContexts;

  /**
   * Constructor
   *
   * @param traceStateData Trace state data.
   * @param id Id of the group.
   * @param currentFunctionCall Function call.
   */
  public GraphicsContextGroup(final @NonNull TraceStateData traceStateData, final int id,
      final @NonNull FunctionCall currentFunctionCall) {

    // Groups are equal exactly when their ids match, so the id must be unique per trace.
    this.id = id;
    this.associatedContexts = new ArrayList<>();
    assetData = new HashMap<>();

    for (final KapiSpec kapiSpec : KapiSpec.getAvailableKapiSpecs()) {
      TargetAssetMap assetMap;
      // Every asset map of a group is SHARED, unlike the LOCAL maps held by each member context.
      assetMap = new TargetAssetMap(traceStateData, kapiSpec, ScopeSpec.SHARED, currentFunctionCall);

      assetData.put(kapiSpec, assetMap);
    }
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(this.id);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof GraphicsContextGroup)) {
      return false;
    } else {
      GraphicsContextGroup that = (GraphicsContextGroup)obj;
      return this.id == that.id;
    }
  }

  /**
   * Adds a context to this group.
   *
   * @param graphicsContext Context to be added.
   */
  void addContext(final @NonNull GraphicsContext graphicsContext) {
    // Package-private so that only GraphicsContext construction adds members; duplicates are not
    // checked.
    this.associatedContexts.add(graphicsContext);
  }

  /**
   * Get the contexts associated with this graphics context group.
   *
   * @return List of contexts.
   */
  public @NonNull List<@NonNull GraphicsContext> getAssociatedContexts() {
    // Read-only view over the live list, so later additions show through it.
    return Collections.unmodifiableList(this.associatedContexts);
  }

  /**
   * Clears the data associated with this collection of contexts.
   *
   * @param currentFunctionCall FunctionCall causing the global state to be cleared.
   */
  public void clearGlobalAssetState(final @NonNull FunctionCall currentFunctionCall) {
    // Member contexts are cleared before the group's own shared maps.
    for (final GraphicsContext context : associatedContexts) {
      context.clearGlobalAssetState(currentFunctionCall);
    }

    for (final TargetAssetMap assetMap : assetData.values()) {
      assetMap.clearGlobalAssetState(currentFunctionCall);
    }
  }

  public boolean isGlobalGroup() {
    // A group is global only when its sole member is the global context; a group with no members
    // is not global.
    if (associatedContexts.size() == 1 && associatedContexts.get(0).isGlobalContext()) {
      return true;
    } else {
      return false;
    }
  }
}
