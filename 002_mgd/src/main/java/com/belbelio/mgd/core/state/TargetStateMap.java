package com.belbelio.mgd.core.state;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.io.Serializable;
import java.util.Collection;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represents a map of state items, for API specific implementations.
 */
public interface TargetStateMap extends Serializable {

  /**
   * Gets the KAPI associated with this map.
   */
  public KapiSpec getApiSpec();


  /**
   * Returns a state data item by the {@link StateSpec} specification.
   */
  public @NonNull StateItem getStateItemBySpec(@NonNull final StateSpec spec);


  /**
   * Returns the state items.
   */
  @NonNull
  public Collection<? extends StateItem> getStateItems();

  /**
   * Returns the {@link TraceStateSnapshot}.
   */
  public @NonNull TraceStateSnapshot getStateSnapshot();

}
