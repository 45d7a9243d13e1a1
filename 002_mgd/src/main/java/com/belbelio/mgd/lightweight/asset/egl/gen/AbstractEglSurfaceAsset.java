/*
 * Gives the EGL surface assets a common base. Each of these assets has an EglDisplayAsset as its
 * parent. The base holds four shared property keys, a Value base that keeps those four property
 * values for a range of function calls, and a config that is fixed when the asset is built.
 * Subclasses hand their extra property values to Value through its varargs tail, and concat places
 * the four shared values in front of them, in the order getAllProperties lists the keys. The
 * config therefore appears twice: as an ImmutablePropertyValue on the asset and as a property
 * value inside each Value. Subclasses must supply the lifecycle manager.
 */
package com.belbelio.mgd.lightweight.asset.egl.gen;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Skeletal abstract class shared by the assets that are an EGL surface (window, pixmap or pbuffer) of an EGL display.
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractEglSurfaceAsset<A extends IAssetItem<EGLApi, V>, V extends IAssetItem.Value<? extends IAssetItem<EGLApi, V>>> extends AbstractAssetItemWithParent<EGLApi, V, EglDisplayAsset> {

	/**
	 * Property keys shared by all EglSurfaceAsset types.
	 */
	public static class EglSurfaceAssetProperties {
		/**
		 * The key names are the string literals passed here, and the attributes map does not allow
		 * null values.
		 */
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> PROPERTY_ATTRIBUTES = new SimpleAssetProperty<>("attributes"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull EglConfigAsset> PROPERTY_CONFIG = new SimpleAssetProperty<>("config"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@Nullable Boolean> PROPERTY_LOCKED = new SimpleAssetProperty<>("locked"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> PROPERTY_PENDING_ATTRIBUTES = new SimpleAssetProperty<>("pendingAttributes"); //$NON-NLS-1$
	}

	/**
	 * Value part shared by all EglSurfaceAsset types; subclasses add their own property values after these.
	 */
	public abstract static class Value<A extends EglSurfaceAsset<?, ?>, V> extends AbstractAssetItemValue<A> {
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes;
		private final IAssetPropertyValue<@NonNull EglConfigAsset> config;
		private final IAssetPropertyValue<@Nullable Boolean> locked;
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes;

		/**
		 * The four shared values come first and the subclass extras go in moreProperties, so the
		 * superclass receives every property value of the asset as one array.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable Boolean> locked,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes,
				IAssetPropertyValue<?>... moreProperties) {
			// The call to concat runs before the fields are assigned because super must be the
			// first statement. The fields keep separate typed references to the same four objects
			// held in that array.
			super(functionCallRange, assetObject, concat(moreProperties, attributes, config, locked, pendingAttributes));
			this.attributes = attributes;
			this.config = config;
			this.locked = locked;
			this.pendingAttributes = pendingAttributes;
		}

		/**
		 * Builds first followed by more. copyOf sizes the result and fills the head, then
		 * arraycopy fills the tail. For example, with the four shared values and two extras, the
		 * result has length 6 and the extras sit at indexes 4 and 5. With no extras it is a copy
		 * of the four.
		 */
		private static IAssetPropertyValue<?>[] concat(IAssetPropertyValue<?>[] more, IAssetPropertyValue<?>... first) {
			final IAssetPropertyValue<?>[] result = Arrays.copyOf(first, first.length + more.length);
			System.arraycopy(more, 0, result, first.length, more.length);
			return result;
		}

		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> getAttributes() {
			return this.attributes;
		}

		public final IAssetPropertyValue<@NonNull EglConfigAsset> getConfig() {
			return this.config;
		}

		public final IAssetPropertyValue<@Nullable Boolean> getLocked() {
			return this.locked;
		}

		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> getPendingAttributes() {
			return this.pendingAttributes;
		}
	}

	// Built once in the constructor and not reassigned, so the config of a surface cannot change
	// over the asset's life.
	private final ImmutablePropertyValue<@NonNull EglConfigAsset> config;

	protected AbstractEglSurfaceAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id, UniqueInstanceId uniqueInstanceId, EglConfigAsset config) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
		// The property value is bound to this asset and to the PROPERTY_CONFIG key, so it reports
		// as the same property that Value.getConfig carries.
		this.config = new ImmutablePropertyValue<>(this, EglSurfaceAssetProperties.PROPERTY_CONFIG, config);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// A new list is made on each call. It cannot be modified, so callers get
		// UnsupportedOperationException if they try to add to it. The order matches the order in
		// which concat places the shared values.
		return Collections.unmodifiableList(Arrays.asList(
				EglSurfaceAssetProperties.PROPERTY_ATTRIBUTES,
				EglSurfaceAssetProperties.PROPERTY_CONFIG,
				EglSurfaceAssetProperties.PROPERTY_LOCKED,
				EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES));
	}

	public ImmutablePropertyValue<@NonNull EglConfigAsset> getImmutablePropertyConfig() {
		return this.config;
	}

	// Redeclared abstract so that subclasses must return a manager typed to EglSurfaceAsset
	// instead of the broader superclass type.
	@Override
	public abstract IAssetItemLifecycleManager<? extends EglSurfaceAsset<?, ?>> getLifecycleManager();
}
