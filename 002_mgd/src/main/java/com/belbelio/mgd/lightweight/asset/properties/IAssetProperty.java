package com.belbelio.mgd.lightweight.asset.properties;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Key of one property of an asset item; the type parameter is the type of the property's value.
 */
public interface IAssetProperty<PROPERTY_TYPE> {
	/**
	 * @return the property's name, as shown to the user
	 */
	@NonNull
	String getName();
}
