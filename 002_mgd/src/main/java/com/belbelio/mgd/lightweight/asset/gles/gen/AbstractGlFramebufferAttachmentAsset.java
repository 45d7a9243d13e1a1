/*
 * Generated base for framebuffer attachment assets, whose parent is always a GlFramebufferAsset.
 * It defines eight shared property keys for the channel bit sizes, color encoding and component
 * type. Its Value stores the matching property values and hands them to AbstractAssetItemValue
 * ahead of any extra values a subclass adds. getAllProperties lists the same eight keys in the
 * same order. Subclasses must provide a lifecycle manager typed to GlFramebufferAttachmentAsset.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Skeletal abstract class shared by the assets that are an attachment point of a framebuffer.
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlFramebufferAttachmentAsset<A extends IAssetItem<GLESApi, V>, V extends IAssetItem.Value<? extends IAssetItem<GLESApi, V>>> extends AbstractAssetItemWithParent<GLESApi, V, GlFramebufferAsset> {

	/**
	 * Property keys shared by all GlFramebufferAttachmentAsset types.
	 */
	public static class GlFramebufferAttachmentAssetProperties {
		/**
		 * These key instances are static and shared by every attachment subtype, and the string
		 * given to each is its property name.
		 */
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ALPHA_SIZE = new SimpleAssetProperty<>("alphaSize"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_BLUE_SIZE = new SimpleAssetProperty<>("blueSize"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_COLOR_ENCODING = new SimpleAssetProperty<>("colorEncoding"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_COMPONENT_TYPE = new SimpleAssetProperty<>("componentType"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_DEPTH_SIZE = new SimpleAssetProperty<>("depthSize"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_GREEN_SIZE = new SimpleAssetProperty<>("greenSize"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_RED_SIZE = new SimpleAssetProperty<>("redSize"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_STENCIL_SIZE = new SimpleAssetProperty<>("stencilSize"); //$NON-NLS-1$
	}

	/**
	 * Value part shared by all GlFramebufferAttachmentAsset types; subclasses add their own property values after these.
	 */
	public abstract static class Value<A extends GlFramebufferAttachmentAsset<?, ?>, V> extends AbstractAssetItemValue<A> {
		/**
		 * The eight values are kept in fields as well as in the base's list, so the final getters
		 * can return them without searching that list.
		 */
		private final IAssetPropertyValue<@NonNull Long> alphaSize;
		private final IAssetPropertyValue<@NonNull Long> blueSize;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType;
		private final IAssetPropertyValue<@NonNull Long> depthSize;
		private final IAssetPropertyValue<@NonNull Long> greenSize;
		private final IAssetPropertyValue<@NonNull Long> redSize;
		private final IAssetPropertyValue<@NonNull Long> stencilSize;

		/**
		 * Subclasses pass their own property values through moreProperties, which may be empty,
		 * after the eight shared ones.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<?>... moreProperties) {
			// concat takes the subclass extras first as its parameter, but it places the eight
			// shared values first in the result. The base's list is therefore always the shared
			// eight followed by the extras. Java requires super to run before the fields are
			// assigned.
			super(functionCallRange, assetObject, concat(moreProperties, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize));
			this.alphaSize = alphaSize;
			this.blueSize = blueSize;
			this.colorEncoding = colorEncoding;
			this.componentType = componentType;
			this.depthSize = depthSize;
			this.greenSize = greenSize;
			this.redSize = redSize;
			this.stencilSize = stencilSize;
		}

		/**
		 * Example: eight shared values and two extras give a ten-element array, with the shared
		 * values at indices 0 to 7 and the extras at 8 and 9. With no extras, the result is just a
		 * copy of the shared values.
		 */
		private static IAssetPropertyValue<?>[] concat(IAssetPropertyValue<?>[] more, IAssetPropertyValue<?>... first) {
			// copyOf grows the array to the combined length and fills the new slots with null, and
			// arraycopy then overwrites those slots with the extras.
			final IAssetPropertyValue<?>[] result = Arrays.copyOf(first, first.length + more.length);
			System.arraycopy(more, 0, result, first.length, more.length);
			return result;
		}

		/**
		 * The getters are final, so subclasses cannot change which stored value is returned for a
		 * shared property.
		 */
		public final IAssetPropertyValue<@NonNull Long> getAlphaSize() {
			return this.alphaSize;
		}

		public final IAssetPropertyValue<@NonNull Long> getBlueSize() {
			return this.blueSize;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getColorEncoding() {
			return this.colorEncoding;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getComponentType() {
			return this.componentType;
		}

		public final IAssetPropertyValue<@NonNull Long> getDepthSize() {
			return this.depthSize;
		}

		public final IAssetPropertyValue<@NonNull Long> getGreenSize() {
			return this.greenSize;
		}

		public final IAssetPropertyValue<@NonNull Long> getRedSize() {
			return this.redSize;
		}

		public final IAssetPropertyValue<@NonNull Long> getStencilSize() {
			return this.stencilSize;
		}
	}

	// Passes the parent framebuffer and the unique instance id unchanged to the generic
	// parented-asset base.
	protected AbstractGlFramebufferAttachmentAsset(FunctionCall creatingFunctionCall, GlFramebufferAsset parentAsset, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}

	// Returns a new unmodifiable list on each call. It holds only the eight shared keys, in the
	// same order the Value passes its shared values to the base.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
				GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE,
				GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE,
				GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING,
				GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE,
				GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE,
				GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE,
				GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE,
				GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE));
	}

	// Redeclared abstract to narrow the return type, so every attachment subtype must supply a
	// lifecycle manager typed to GlFramebufferAttachmentAsset.
	@Override
	public abstract IAssetItemLifecycleManager<? extends GlFramebufferAttachmentAsset<?, ?>> getLifecycleManager();
}
