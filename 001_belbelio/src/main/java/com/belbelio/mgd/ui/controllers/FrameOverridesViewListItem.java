/*
 * Represents one row of the frame overrides list: an override with its name and modified asset
 * exposed as JavaFX properties, plus the activeInFrame and deleted flags fixed at construction.
 * The PROPERTY_NAME constants match the prefixes of the property accessors. compareTo defines the
 * sorted order the controller applies to the list.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.util.NullUtils;

import javafx.beans.property.SimpleObjectProperty;

import org.eclipse.jdt.annotation.NonNull;

public final class FrameOverridesViewListItem implements Comparable<FrameOverridesViewListItem> {
	public static final String PROPERTY_NAME_ACTIVE_IN_FRAME = "activeInFrame";
	public static final String PROPERTY_NAME_ASSET = "asset";
	public static final String PROPERTY_NAME_TYPE = "type";
	
	
	private final @NonNull SimpleObjectProperty<@NonNull Boolean> activeInFramePropertyValue;
	private final @NonNull SimpleObjectProperty<@NonNull String> assetPropertyValue;
	
	private final boolean deleted;
	
	private final @NonNull AbstractFrameOverride override;
	private final @NonNull SimpleObjectProperty<@NonNull String> typePropertyValue;
	
	
	public FrameOverridesViewListItem(@NonNull AbstractFrameOverride override, boolean activeInFrame, boolean deleted) {
		this.override = override;
		this.deleted = deleted;
		activeInFramePropertyValue = new SimpleObjectProperty<>(NullUtils.neverNull(Boolean.valueOf(activeInFrame)));
		typePropertyValue = new SimpleObjectProperty<>(override.getOverrideName());
		assetPropertyValue = new SimpleObjectProperty<>(override.getModifiedAsset());
	}

	public @NonNull SimpleObjectProperty<Boolean> activeInFrameProperty() {
		return activeInFramePropertyValue;
	}

	public @NonNull SimpleObjectProperty<String> assetProperty() {
		return assetPropertyValue;
	}

	public @NonNull AbstractFrameOverride getOverride() {
		return override;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public @NonNull SimpleObjectProperty<String> typeProperty() {
		return typePropertyValue;
	}

	/**
	 * The sort order puts non-deleted items first, then items active in the frame (the comparison
	 * is negated so true sorts ahead of false), then items by type name, then by asset text, and
	 * finally by the override's hash code. Example: a live inactive item sorts after a live active
	 * one but ahead of any deleted item.
	 */
	@Override
	public int compareTo(FrameOverridesViewListItem o) {
		int result = Boolean.compare(deleted, o.deleted);
		if (result != 0)
			return result;
		result = -activeInFramePropertyValue.get().compareTo(o.activeInFramePropertyValue.get());
		if (result != 0)
			return result;
		result = typePropertyValue.get().compareTo(o.typePropertyValue.get());
		if (result != 0)
			return result;
		result = assetPropertyValue.get().compareTo(o.assetPropertyValue.get());
		if (result != 0)
			return result;
		return Integer.compare(this.override.hashCode(), o.override.hashCode());
	}
}
