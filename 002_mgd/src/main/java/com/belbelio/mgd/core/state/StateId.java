package com.belbelio.mgd.core.state;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represents a unique identifier for a state.
 */
public final class StateId implements Comparable<StateId>, Serializable {

  private static final long serialVersionUID = -6814262958601087618L;

  /** Unique ID of this state */
  public final @NonNull String id;

  /**
   * Constructor.
   *
   * @param constant Constant specification containing the value.
   * @param indexedState Does this application state require an index?
   */
  public StateId(final @NonNull AbstractConstantOrAliasSpecExtended constant, final boolean indexedState) {
    // Example: constant GL_BLEND with indexedState false gives "STATE_gl_blend"; indexed gives
    // "STATE_INDEXED_gl_blend".
    this.id = new StringBuilder(indexedState ? "STATE_INDEXED_" : "STATE_").append(constant.getAsConstantSpec()
        .getName().toLowerCase()).toString();
  }

  /**
   * Constructor.
   *
   * @param stateSpec State specification.
   */
  public StateId(final @NonNull StateSpec stateSpec) {
    this.id = NullUtils.neverNull(stateSpec.getId());
  }

  /**
   * Comparator.
   */
  @Override
  public int compareTo(final StateId o) {
    // Ordering is plain string order of the id, consistent with equals.
    return this.id.compareTo(o.id);
  }

  /**
   * Equality.
   */
  @Override
  public boolean equals(final Object obj) {
    return obj instanceof StateId && this.id.equals(((StateId)obj).id);
  }

  /**
   * Hashcode.
   */
  @Override
  public int hashCode() {
    return this.id.hashCode();
  }

  @Override
  public String toString() {
    return this.id;
  }
}
