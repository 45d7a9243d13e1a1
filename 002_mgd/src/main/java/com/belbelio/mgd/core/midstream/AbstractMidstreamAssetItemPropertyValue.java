/*
 * Gives the two kinds of property value, single and map, one serializable base type, so a property
 * can hold either of them.
 */
package com.belbelio.mgd.core.midstream;

import java.io.Serializable;

/**
 * The value of a {@link MidstreamAssetItemProperty}: either a single value
 * ({@link MidstreamAssetItemPropertySingleValue}) or a map ({@link MidstreamAssetItemPropertyMapValue}).
 */
public abstract class AbstractMidstreamAssetItemPropertyValue implements Serializable {

	private static final long serialVersionUID = -2702180911573127468L;
}
