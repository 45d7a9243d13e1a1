package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Helper class to resolve property values of Asset objects and reconstruct
 * the original callback data referencing already parsed assets.
 *
 * Contrary to the {@link LightweightAssetBuilder} class, this class is
 * responsible for value resolving, not for actual instanciation of new
 * assets.
 *
 * This class is basically just a handy bundle of several parameters and
 * methods that are required for resoving the callback data. Usage of this
 * class is optional.
 *
 * @param <API_MODEL> type of the Asset model
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class LightweightAssetValueBuilder<API_MODEL>
		extends AbstractAssetBuilder<IAssetItem<API_MODEL, ?>, LightweightAssetBuilder.LightweightAssetReference<API_MODEL>> {

	// Fields ---------------------------------------------------------------------------------------------------------
	/** Asset Processor callbacks to be used for finding previously parsed assets. */
	private final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks;

	/** The information of where the current Asset is being attached. */
	private final MidstreamDataAttachment attachment;

	// Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Constructs a new instance of {@link LightweightAssetValueBuilder} with the specified values.
	 *
	 * @param assetProcessorCallbacks The implementation of the renderer specific Asset callbacks.
	 * @param attachment              The information of where the current Asset is being attached.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public LightweightAssetValueBuilder(final ILightweightAssetProcessorCallbacks<API_MODEL> assetProcessorCallbacks,
			final MidstreamDataAttachment attachment) {

		// The double cast through the raw Class is needed because a class literal cannot carry the
		// API_MODEL type argument; the erased class is all the superclass can check at runtime.
		super((Class<LightweightAssetBuilder.LightweightAssetReference<API_MODEL>>) (Class) LightweightAssetBuilder.LightweightAssetReference.class);
		this.callbacks = assetProcessorCallbacks;
		this.attachment = attachment;
	}

	// Public Methods -------------------------------------------------------------------------------------------------
	/**
	 * The current Asset Processor callbacks.
	 * @return The current Asset Processor callbacks.
	 */
	public ILightweightAssetProcessorCallbacks<API_MODEL> getAssetProcessorCallbacks() {

		return this.callbacks;
	}

	/**
	 * Resolves an Asset property value for the specified property from the Asset
	 * attached to the current function call.
	 *
	 * @param assetAttachment  The attached Asset.
	 * @param propertyName     The property name to find.
	 * @param assetClass       The Asset class to return (must be equal or super
	 *                         class of the returned object's class, except
	 *                         for <i>null</i> value).
	 * @param missingValueOK   Flag indicating whether a missing property value is
	 *                         unintentional or not. If so, a warning is logged in case of <b>false</b>.
	 * @param defaultValue 	   The value to return if the property value could not be resolved.
	 *
	 * @return An Asset value or the default value.
	 */
	@SuppressWarnings("unchecked")
	@Nullable
	public final <T extends IAssetItem<API_MODEL, ?>> T resolveAssetProperty(final MidstreamAssetItem assetAttachment,
			final String propertyName, final Class<T> assetClass, final boolean missingValueOK,
			final @Nullable T defaultValue) {

		return (T) resolveProperty(assetAttachment, propertyName, assetClass, missingValueOK, defaultValue);
	}

	/**
	 * Resolves an Asset property value for the specified property, looking the referenced Asset up
	 * as a child of the given parent Asset.
	 *
	 * @param assetAttachment  The attached Asset.
	 * @param propertyName     The property name to find.
	 * @param assetClass       The Asset class to return (must be equal or super
	 *                         class of the returned object's class, except
	 *                         for <i>null</i> value).
	 * @param parentAsset      The parent asset in which to look up the referenced child.
	 * @param missingValueOK   Flag indicating whether a missing property value is
	 *                         unintentional or not. If so, a warning is logged in case of <b>false</b>.
	 * @param defaultValue 	   The value to return if the property value could not be resolved.
	 *
	 * @return An Asset value, <b>null</b> if the property holds no reference, or the default value.
	 */
	@Nullable
	public final <P extends IAssetItemWithChildren<API_MODEL, ?, C>,
				  C extends IAssetItemWithParent<API_MODEL, ?, P>,
				  T extends C> T resolveAssetProperty(final MidstreamAssetItem assetAttachment,
			final String propertyName, final Class<T> assetClass, final @NonNull P parentAsset,
			final boolean missingValueOK, final @Nullable T defaultValue) {

		// A property that is absent and a property present with no value container are both logged
		// and yield defaultValue, whereas a container that resolves to no reference yields null.
		final MidstreamAssetItemProperty numProps = getPropertyByName(assetAttachment, propertyName);

		if (numProps != null) {
			final AbstractMidstreamAssetItemPropertyValue container = numProps.getValue();

			if (container == null) {
				logMissingAssetProperty(assetAttachment, propertyName, missingValueOK);
				return defaultValue;
			}

			// Only single-value containers are handled here; with assertions disabled, any other
			// container type fails at the cast below with a ClassCastException.
			assert(container instanceof MidstreamAssetItemPropertySingleValue);
			final KapiSpec.AssetTraits<?,?,?> traits = lookupAssetClass(assetAttachment.getAssetClass());
			// The traits must come from a known KAPI spec, because the reference is decoded
			// against that spec; an unknown asset class would fail here when assertions are on.
			assert traits != null; 					// this works on other parsed assets only
			final MidstreamAssetItemPropertySingleValue singleContainer = (MidstreamAssetItemPropertySingleValue)container;
			final FunctionCallArgumentDescriptor value = singleContainer.getValue();
			final LightweightAssetBuilder.LightweightAssetReference<API_MODEL> idPropertyValue = getPropertyValue(
					LightweightAssetBuilder.LightweightAssetReference.class, value, traits.getKapiSpec());

			// A reference that decodes to null means the property explicitly points at nothing, so
			// null is returned rather than defaultValue and no warning is logged.
			if (idPropertyValue == null)
				return null;

			return findAssetObjectForPropertyValue(assetClass, parentAsset, idPropertyValue);
		}

		logMissingAssetProperty(assetAttachment, propertyName, missingValueOK);
		return defaultValue;
	}

	/**
	 * This method finds Asset objects for a property value that refers to Asset objects.
	 *
	 * @param assetClass the type of Asset class
	 * @param parentAsset Parent asset if child lookup is possible, else null
	 * @param assetId the Asset and instance IDs of the Asset to get
	 * @return the Asset object or <b>null</b>
	 */
	@SuppressWarnings("null")
	@Override
	@Nullable
	protected <T extends IAssetItem<API_MODEL, ?>> T findAssetObjectForPropertyValue(final Class<T> assetClass,
			final @Nullable IAssetItem<API_MODEL, ?> parentAsset,
			final LightweightAssetBuilder.LightweightAssetReference<API_MODEL> assetId) {

		// The traits are found by the simple class name, so the Asset class name must match a name
		// registered in some available KAPI spec.
		@SuppressWarnings("hiding")
		final KapiSpec.AssetTraits<?,T,?> assetTraits = (KapiSpec.AssetTraits<?, T, ?>) this.lookupAssetClass(assetClass.getSimpleName());
		assert assetTraits != null;

		// Without a parent, the lookup goes through the processor callbacks keyed by the enclosing
		// function call ID; with a parent, only that parent's children before the same call are
		// searched.
		if (parentAsset == null)
			return callbacks.getAssetObject(assetTraits, this.attachment.getParentFunctionCall().getID(),
				AssetItemID.valueOf(assetId.getAssetId()), assetId.instanceNo);
		else
			return (T) ((IAssetItemWithChildren) parentAsset).getLastAssetBefore(assetTraits,
					AssetItemID.valueOf(assetId.getAssetId()), this.attachment.getParentFunctionCall().getID(),
					assetId.instanceNo);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isAssetObjectClassType(Class<?> clazz) {
		return IAssetItem.class.isAssignableFrom(clazz);
	}

	/** {@inheritDoc} */
	@Override
	protected KapiSpec.@Nullable AssetTraits<?, ?, ?> lookupAssetClass(String classname) {
		// Specs are searched in the order getAvailableKapiSpecs returns them, and the first spec
		// that knows the name wins, so a name shared by two specs resolves to the earlier one.
		for (final KapiSpec kapiSpec : KapiSpec.getAvailableKapiSpecs()) {
			final KapiSpec.AssetTraits<?, ?, ?> result = kapiSpec.getAssetClassLookup().getAssetTraitsByName(classname);
			if (result != null)
				return result;
		}
		return null;
	}
}
