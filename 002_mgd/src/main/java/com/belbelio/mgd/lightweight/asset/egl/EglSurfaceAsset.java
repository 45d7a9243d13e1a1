/*
 * Serves as the abstract base shared by the EGL surface assets of a display. It is parameterised
 * by the concrete asset type A and the value type V. Its Value fixes the four properties that
 * every surface value starts with: attributes, config, locked and pendingAttributes. Any further
 * surface-specific property values pass through as varargs. Construction needs only the parent
 * display, an explicit identity and a config.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Common type of the assets that are an EGL surface (window, pixmap or pbuffer) of an EGL display.
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class EglSurfaceAsset<A extends IAssetItem<EGLApi, V>, V extends IAssetItem.Value<? extends IAssetItem<EGLApi, V>>> extends AbstractEglSurfaceAsset<A, V> {
	/**
	 * The value of a {@link EglSurfaceAsset} over a range of function calls.
	 */
	public abstract static class Value<A extends EglSurfaceAsset<?, ?>, V> extends AbstractEglSurfaceAsset.Value<A, V> {
		/**
		 * Subclasses append their own property values through moreProperties, and these are
		 * forwarded after the four shared ones. The attributes map holds non-null longs, whereas
		 * pendingAttributes may hold null longs and locked may be null.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable Boolean> locked,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes,
				IAssetPropertyValue<?>... moreProperties) {
			super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, moreProperties);
		}
	}

	// The constructor is protected and there is no NO_UNIQUE_INSTANCE_ID variant, so only
	// subclasses create surfaces through it and they must supply the UniqueInstanceId themselves.
	// The config must be non-null.
	protected EglSurfaceAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id, UniqueInstanceId uniqueInstanceId, EglConfigAsset config) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config);
	}
}
