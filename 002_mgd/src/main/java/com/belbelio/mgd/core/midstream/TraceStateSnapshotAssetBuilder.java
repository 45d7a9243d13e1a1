/*
 * Turns a midstream trace-state snapshot attachment into asset objects and hands them to the state
 * through an ISnapshotCallbacks implementation. The constructor walks the attachment's tree of
 * asset items and makes one action per item: create a new object, update an existing one, or
 * update a shader uniform of its parent program. Each action is linked to its parent item's
 * action, and all actions then run, parents first, with results cached per action. updateState
 * later clears context, share-group or global state according to the attachment flags and inserts
 * each result, table by table. The processGlobalItems flag splits the work: when true only
 * non-GLES_2 assets are built and EGL_2 tables inserted, when false only GLES_2 assets.
 */
package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithChildren;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.objects.gen.MidstreamAssetFactory;
import com.belbelio.mgd.core.asset.objects.gen.MidstreamAssetFactory.FindExistingAssetHelper;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.KapiSpec.AssetTraits;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.gen.AssetObjectLifecycleSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class TraceStateSnapshotAssetBuilder extends AbstractAssetBuilder<IAssetItem,TraceStateSnapshotAssetBuilder.TraceStateSnapshotAssetReference> {
	
	/**
	 * Supplies the id, instance number and parent accessors that the inherited reference matching
	 * (isExactMatch, isBestMatch) applies to candidate results.
	 */
	public static class TraceStateSnapshotAssetReference
	extends AssetReference<IAssetItem,IAssetItemWithChildren<?>,IAssetItemWithParent<?>,TraceStateSnapshotAssetReference> {

		/**
		 * Create an asset reference as specified by the container.
		 * @param container The asset attachment containing required properties.
		 */
		public TraceStateSnapshotAssetReference(final @NonNull ArgumentContainerAttachment container) {
			super(container);
		}

		/**
		 * Create an asset reference which references a specific object.
		 * @param id The id of the asset object to reference.
		 */
		public TraceStateSnapshotAssetReference(final @NonNull Long id) {
			super(id);
		}

		/**
		 * Parent descriptors are wrapped in this same class, so a nested parent reference is read
		 * with the same accessors as its child.
		 */
		@Override
		protected @NonNull TraceStateSnapshotAssetReference createParentAssetReference(final @NonNull ArgumentContainerAttachment parentContainerDescriptor) {
			return new TraceStateSnapshotAssetReference(parentContainerDescriptor);
		}

		@Override
		protected long getAssetId(final @NonNull IAssetItem assetToMatch) {
			 return assetToMatch.getId();
		}

		@Override
		protected long getAssetInstanceNo(final @NonNull IAssetItem assetToMatch) {
			// The instance counter from the unique instance id lets two objects that carry the
			// same id be told apart.
			return assetToMatch.getUniqueInstanceId().instanceCounter; 
		}

		@Override
		protected @Nullable IAssetItemWithChildren<?> getAssetParent(final @NonNull IAssetItem assetToMatch) {
			// Only IAssetItemWithParent assets report a parent; any other asset yields null here.
			return (assetToMatch instanceof IAssetItemWithParent ? ((IAssetItemWithParent<?>)assetToMatch).getParentAsset() : null);
		}

	}
	
	/**
	 * The builder calls the clear methods from updateState, createContext and addAsset while
	 * inserting, getAssetById as a last lookup for shared assets, and
	 * doMidstreamProcessingForAsset once per free attachment of each updated asset.
	 */
	public static interface ISnapshotCallbacks extends ICoreLoggingSource {
		public void clearGlobalState();
		public void clearCurrentContext();
		
		public void createContext(final @NonNull Pointer eglContext, final @Nullable Pointer sharedContext, final @NonNull GLESApiVersion apiVersion, final @NonNull FunctionCall atCall);
		public void clearCurrentContextGroup();

		public @NonNull TraceDataModel getModel();
		public @NonNull ISnapshotAssetParent getSnapshotAssetParent();
		public void doMidstreamProcessingForAsset(final @NonNull AbstractFreeAttachment attachment, final @NonNull IAssetItem asset) throws Exception;

		public <TYPE extends IAssetItem> @Nullable TYPE getAssetById(final @NonNull AssetTraits<TYPE,?,?> classDescriptor, final long id);

		public void addAsset(final @NonNull IAssetItem asset);
	}

	/**
	 * One unit of work per asset item. execute returns the built or updated object, or null on
	 * failure; getDependsOn names the action whose result must exist first, normally the parent
	 * item's action.
	 */
	private interface IAction<TYPE extends IAssetItem> {
		public @Nullable TYPE execute();
		public @NonNull AssetTraits<TYPE,?,?> getTraits();
		public @Nullable IAction<?> getDependsOn();
		public @NonNull MidstreamAssetItem getAssetAttachment();
		public boolean isDeleted();
	}
	
	/**
	 * Applies an item's properties to an object that already exists. dependsOn is not read by
	 * execute; getActionResult runs it beforehand so the parent is ready.
	 */
	private class UpdateAssetAction<TYPE extends IAssetItem> implements IAction<TYPE>{
		private final @NonNull MidstreamAssetItem assetAttachment;
		private final @NonNull TYPE assetObject;
		private final @NonNull AssetTraits<TYPE,?,?> traits;
		private final @Nullable IAction<?> dependsOn;

		public UpdateAssetAction(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull AssetTraits<TYPE,?,?> traits, final @NonNull TYPE assetObject, final @Nullable IAction<?> dependsOn) {
			this.assetAttachment = assetAttachment;
			this.traits = traits;
			this.assetObject = assetObject;
			this.dependsOn = dependsOn;
		}

		@Override
		public @Nullable TYPE execute() {
			// updateAssetObject logs and returns false on failure; the null result is then
			// recorded, and any later request for it throws AssertionError.
			if (!updateAssetObject(assetAttachment, traits, assetObject)) {
				return null;
			}
			return assetObject;
		}

		@Override
		public @NonNull AssetTraits<TYPE, ?, ?> getTraits() {
			return this.traits;
		}

		@Override
		public @Nullable IAction<?> getDependsOn() {
			return this.dependsOn;
		}
		
		@Override
		public @NonNull MidstreamAssetItem getAssetAttachment() {
			return this.assetAttachment;
		}

		@Override
		public boolean isDeleted() {
			// Reads the item's "deleted" property, false if absent. Deleted actions still run
			// during construction; only insertAssets skips them.
			return resolveBooleanProperty(this.assetAttachment, "deleted", false);
		}

		@Override
		public @NonNull String toString() {
			return String.format("Update(%s # %s [%s]) -> %s", assetAttachment.getAssetClass(), assetAttachment.getId(), assetAttachment.getInstanceCounter(), dependsOn);
		}
	}	
	
	/**
	 * Builds a new object, possibly under its parent's result, then reuses the update path to fill
	 * in its properties.
	 */
	private class CreateAssetAction<TYPE extends IAssetItem> implements IAction<TYPE>{
		private final @NonNull MidstreamAssetItem assetAttachment;
		private final @Nullable IAction<?> parentObjectAction;
		private final @NonNull AssetTraits<TYPE,?,?> traits;

		public CreateAssetAction(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull AssetTraits<TYPE,?,?> traits, final @Nullable IAction<?> parentObjectAction) {
			this.assetAttachment = assetAttachment;
			this.traits = traits;
			this.parentObjectAction = parentObjectAction;
		}

		@Override
		public @Nullable TYPE execute() {
			// getActionResult runs the parent action if it is still pending and throws
			// AssertionError if the parent failed, so a child of a failed parent is never created.
			final @Nullable IAssetItem parentObject = (this.parentObjectAction != null ? getActionResult(this.parentObjectAction) : null);
			final @Nullable TYPE assetObject = createNewAssetObject(assetAttachment, this.traits, parentObject);
			if (assetObject == null) {
				return null;
			}
			// No dependency is passed because the parent's result was already obtained above.
			UpdateAssetAction<TYPE> updateAction = new UpdateAssetAction<>(assetAttachment, this.traits, assetObject, null);
			return updateAction.execute();
		}

		@Override
		public @NonNull AssetTraits<TYPE,?,?> getTraits() {
			return this.traits;
		}
		
		@Override
		public @Nullable IAction<?> getDependsOn() {
			return this.parentObjectAction;
		}

		@Override
		public @NonNull MidstreamAssetItem getAssetAttachment() {
			return this.assetAttachment;
		}
		

		@Override
		public boolean isDeleted() {
			return resolveBooleanProperty(this.assetAttachment, "deleted", false);
		}

		@Override
		public @NonNull String toString() {
			return String.format("Create(%s # %s [%s]) -> %s", assetAttachment.getAssetClass(), assetAttachment.getId(), assetAttachment.getInstanceCounter(), parentObjectAction);
		}
	}

	/**
	 * Uniforms are never created here; the object is looked up in the parent program's uniform
	 * container, using the item id as the index.
	 */
	private class UpdateShaderUniformAction implements IAction<ShaderUniform> {
		private final @NonNull MidstreamAssetItem assetAttachment;
		private final @NonNull IAction<GlProgramAsset> parentObjectAction;

		public UpdateShaderUniformAction(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull IAction<GlProgramAsset> parentObjectAction) {
			this.assetAttachment = assetAttachment;
			this.parentObjectAction = parentObjectAction;
		}

		@Override
		public @Nullable ShaderUniform execute() {
			// Runs the parent program's action first if it is still pending.
			final @NonNull GlProgramAsset parentObject = getActionResult(this.parentObjectAction);
			// An item with id 3, for example, updates the program's uniform at index 3.
			final @Nullable ShaderUniform assetObject = parentObject.getUniformsContainer().getByIndex(assetAttachment.getId());
			if (assetObject == null) {
				// With assertions enabled a missing uniform stops here; otherwise the action fails
				// with a null result.
				assert(false);
				return null;
			}
			if (!updateAssetObject(assetAttachment, KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS, assetObject)) {
				return null;
			}
			return assetObject;
		}
		
		@Override
		public @NonNull AssetTraits<ShaderUniform,?,?> getTraits() {
			return KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS;
		}
		
		@Override
		public @NonNull IAction<?> getDependsOn() {
			return this.parentObjectAction;
		}

		@Override
		public @NonNull MidstreamAssetItem getAssetAttachment() {
			return this.assetAttachment;
		}

		@Override
		public boolean isDeleted() {
			return resolveBooleanProperty(this.assetAttachment, "deleted", false);
		}

		@Override
		public @NonNull String toString() {
			return String.format("Update(%s # %s [%s]) -> %s", assetAttachment.getAssetClass(), assetAttachment.getId(), assetAttachment.getInstanceCounter(), parentObjectAction);
		}
	}

	/**
	 * Decides whether an existing object is reused even when the attachment carries a newer
	 * instance. The checks run in order: a STATIC lifecycle reuses; a spec with a default object
	 * id reuses only that id, so with default 0 an asset of id 0 reuses and id 5 does not, even
	 * for a texture type; texture images and surfaces reuse; all else does not.
	 */
	@SuppressWarnings("null")
	private static <TYPE extends IAssetItem> boolean shouldAlwaysReuseExistingAsset(final @NonNull TYPE assetObject) {
		if (assetObject.getAssetSpec().getObject().getLifecycle() == AssetObjectLifecycleSpec.STATIC) {
			return true;
		}
		final @Nullable Long defaultObjectId = assetObject.getAssetSpec().getObject().getDefaultObjectId();
		if (defaultObjectId != null) {
			// The object has a static default object, so its trace time id should be reused by all asset instances.
			if (assetObject.getId().longValue() == defaultObjectId.longValue()) {
				return true;
			}
			// If the object does not match the static default object's id, then it will be a transient object with an opaque handle which should
			// not be adopted.
			return false;
		}
		if ((assetObject instanceof GlTextureImageAsset) || (assetObject instanceof GlTextureSurfaceAsset)) {
			return true;
		}
		return false;
	}

	/**
	 * Maps each finished action to its result, null for a failed one. An action moves from
	 * pendingActions to this map once, inside getActionResult.
	 */
	private final @NonNull Map<IAction<?>,@Nullable IAssetItem> completedActions;
	private final @NonNull ISnapshotCallbacks callbacks;
	private final @NonNull MidstreamDataAttachment attachment;
	/**
	 * Indexes actions by asset table and id. One id can hold several actions, so lookups walk a
	 * list of candidates.
	 */
	private final @NonNull AssetProviderMap<IAction<?>> mapActionByAssetTypeAndId;
	/**
	 * Actions not yet run; getActionResult removes an action just before executing it.
	 */
	private final @NonNull Set<@NonNull IAction<?>> pendingActions;
	/**
	 * True builds and inserts non-GLES_2 assets using EGL_2 tables, false builds and inserts
	 * GLES_2 assets.
	 */
	private final boolean processGlobalItems;
	private final @NonNull FindExistingAssetHelper findExistingHelper;

	/**
	 * All create and update work happens here: the item tree becomes actions, then every action
	 * runs. An action that fails throws AssertionError out of the constructor, so updateState only
	 * inserts results that exist.
	 */
	public TraceStateSnapshotAssetBuilder(final boolean processGlobalItems, final @NonNull ISnapshotCallbacks callbacks, final @NonNull MidstreamDataAttachment attachment, final @NonNull FindExistingAssetHelper findExistingHelper) {
		super(TraceStateSnapshotAssetReference.class);
		this.processGlobalItems = processGlobalItems;
		this.callbacks = callbacks;
		this.attachment = attachment;
		this.mapActionByAssetTypeAndId = new AssetProviderMap<>();
		this.pendingActions = new HashSet<>();
		this.completedActions = new HashMap<>();
		this.findExistingHelper = findExistingHelper;

		processAssetObjects(attachment.getAssetObjects(), null);
		processAssetActions();
    }

	public @NonNull TraceDataModel getModel() {
		return this.callbacks.getModel();
	}
	
	public @NonNull ISnapshotAssetParent getSnapshotAssetParent() {
		return this.callbacks.getSnapshotAssetParent();
	}

	/**
	 * Variant for assets without a parent, handled entirely by the inherited resolveProperty.
	 */
	public final <T extends IAssetItem> @Nullable T resolveAssetProperty(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull String propertyName, final @NonNull Class<T> expectedType, final boolean optional, final @Nullable T defaultValue) {
		return resolveProperty(assetAttachment, propertyName, expectedType, optional, defaultValue);
	}
	
	/**
	 * Reads the named property, turns its single value into a reference and looks it up among this
	 * snapshot's actions under the given parent. A missing property or one without a value returns
	 * defaultValue; a value that cannot be read as a reference returns null instead.
	 */
	public final <P extends IAssetItemWithChildren<P>, T extends IAssetItemWithParent<P>> @Nullable T resolveAssetProperty(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull String propertyName, final @NonNull Class<T> expectedType, final @NonNull P parentAsset, final boolean optional, final @Nullable T defaultValue) {
		final @Nullable MidstreamAssetItemProperty property = getPropertyByName(assetAttachment, propertyName);
		if (property != null) {
			// We found the property requested by the caller, use its value and create a descriptor from it.
			final AbstractMidstreamAssetItemPropertyValue container = property.getValue();
			if (container == null) {
				logMissingAssetProperty(assetAttachment, propertyName, optional);
				return defaultValue;
			}
			// Only single-valued properties are expected for asset references.
			assert(container instanceof MidstreamAssetItemPropertySingleValue);
			// The item's own class, not the expected type, selects the KapiSpec used to decode the
			// argument value.
			final AssetTraits<?, ?, ?> traits = lookupAssetClass(assetAttachment.getAssetClass());
			assert(traits != null);
			MidstreamAssetItemPropertySingleValue singleContainer = (MidstreamAssetItemPropertySingleValue)container;
			final FunctionCallArgumentDescriptor value = singleContainer.getValue();
			final TraceStateSnapshotAssetReference idPropertyValue = getPropertyValue(TraceStateSnapshotAssetReference.class, value, traits.getKapiSpec());

			// Pull out its "id" member.
			if (idPropertyValue == null) {
				return null;
			}

			return findAssetObjectForPropertyValue(expectedType, parentAsset, idPropertyValue);
		}

		logMissingAssetProperty(assetAttachment, propertyName, optional);
		return defaultValue;
	}

	/**
	 * Flags choose what to clear, and only the matching builder mode clears it. A builder with
	 * processGlobalItems true on a CONTEXT attachment clears nothing but still inserts its EGL
	 * assets. Unknown flags throw AssertionError before anything is inserted.
	 */
	public void updateState() {
		switch(this.attachment.getFlags()) {
		case CONTEXT:
		case THREAD_AND_CONTEXT:
			if (!this.processGlobalItems) {
				this.callbacks.clearCurrentContext();
			}
			break;
		case CONTEXT_AND_GROUP:
		case THREAD_CONTEXT_AND_GROUP:
			if (!this.processGlobalItems) {
				this.callbacks.clearCurrentContextGroup();
			}
			break;
		case GLOBAL:
			if (this.processGlobalItems) {
				this.callbacks.clearGlobalState();
			}
			break;
		default:
			throw new AssertionError("Unexpected " + this.attachment.getFlags());
		}

		insertAssets();
	}

	/**
	 * The type is resolved by simple class name, and every action of that table and id is a
	 * candidate. Each candidate is executed on demand, so a reference forces the referenced asset
	 * to be built first. An exact match wins at once; otherwise the best match is kept; otherwise
	 * shared-scope types may come from the callbacks; otherwise null.
	 */
	@Override
	protected final <T extends IAssetItem> @Nullable T findAssetObjectForPropertyValue(final @NonNull Class<T> expectedType, final @Nullable IAssetItem parentAsset, final @NonNull TraceStateSnapshotAssetReference assetReference) {
		@SuppressWarnings("unchecked")
		final AssetTraits<T,?,?> traits = (AssetTraits<T,?,?>)lookupAssetClass(NullUtils.neverNull(expectedType.getSimpleName()));
		assert(traits != null);
		final List<IAction<?>> actions = this.mapActionByAssetTypeAndId.get(traits.SPEC, assetReference.getAssetId());
		@Nullable T bestMatch = null;
		for(IAction<?> entry: actions) {
			@SuppressWarnings("unchecked")
			final @NonNull IAction<T> action = (IAction<T>)entry;
			assert(action != null);
			// A candidate whose action failed throws AssertionError here and ends the lookup.
			final @NonNull T result = getActionResult(action);
			assert(expectedType.isAssignableFrom(result.getClass()));
			
			if (assetReference.isExactMatch(result, (IAssetItemWithChildren<?>)parentAsset)) {
				return result;
			}
			if (assetReference.isBestMatch(result, (IAssetItemWithChildren<?>)parentAsset, bestMatch)) {
				bestMatch = result;
			}
		}

		if (bestMatch != null) {
			// If we can't find an exact match, at least use a best match, this is not typically going to result in
			// an exact match anyway, but it may at least help us complete processing of the trace.
			return bestMatch;
		}		

		// Shared assets not updated by this snapshot may already be known to the callbacks.
		if ((!this.attachment.getFlags().updatesSharedGlesAssets) && (traits.SPEC.getScope() == ScopeSpec.SHARED)) {
			bestMatch = this.callbacks.getAssetById(traits, assetReference.getAssetId());
			if (bestMatch != null) {
				// TODO : Here is where we should record a *parent set*;
				return bestMatch;
			}
		}

		// A reference with id 0 returns null without a warning.
		if (assetReference.getAssetId() != 0L) {
			CoreLogging.warning(this.callbacks, "Could not locate asset " + expectedType + " : " + assetReference);
		}
		return null;
	}

	@Override
	protected boolean isAssetObjectClassType(final @NonNull Class<?> clazz) {
		return IAssetItem.class.isAssignableFrom(clazz);
	}

	/**
	 * Specs are searched in the order getAvailableKapiSpecs returns them; a class name known to
	 * two specs resolves to the first.
	 */
	@Override
	protected final @Nullable AssetTraits<?, ?, ?> lookupAssetClass(final @NonNull String classname) {
		for(KapiSpec kapiSpec: KapiSpec.getAvailableKapiSpecs()) {
			final AssetTraits<?, ?, ?> result = kapiSpec.getAssetClassLookup().getAssetTraitsByName(classname);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Registers the action in both the pending set and the index. Nothing removes it from the
	 * index, so insertAssets sees every action.
	 */
	private <TYPE extends IAssetItem> void addAssetAction(final @NonNull AssetTraits<TYPE,?,?> traits, final long id, final @NonNull IAction<TYPE> action) {
		this.pendingActions.add(action);
		this.mapActionByAssetTypeAndId.put(traits.SPEC, id, action);
	}

	/**
	 * The parent is assumed non-null. Children are recorded on their parent for the current
	 * snapshot and call instead of going through callbacks.addAsset.
	 */
	@SuppressWarnings("null")
	private <C extends IAssetItemWithParent<T>, T extends IAssetItemWithChildren<T>> void addChildAssetForMidstreamTrace(final @NonNull IAssetItemWithParent<T> childAsset) {
		final @Nullable T parentAsset = childAsset.getParentAsset();
		parentAsset.addChildAssetForMidstreamTrace(this.callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), this.attachment.getParentFunctionCall(), childAsset);
	}

	/**
	 * Any exception or error is logged as severe and turned into null, which makes the create
	 * action fail.
	 */
	private <TYPE extends IAssetItem,PARENT extends IAssetItem> @Nullable TYPE createNewAssetObject(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull AssetTraits<TYPE,?,?> traits, final @Nullable PARENT parentObject) {
		try {
			// Free attachments are not processed here; the update that follows processes them once.
			final @Nullable TYPE result = MidstreamAssetFactory.create(this, traits, assetAttachment,this.attachment.getParentFunctionCall(), parentObject);
			return result;
		} catch(Throwable e) {
			CoreLogging.severe(this.callbacks, e, "Failed to construct asset " +assetAttachment.getAssetClass());
		}
		return null;
	}

	/**
	 * Free attachments go to the callbacks in list order. The first exception stops the rest and
	 * reaches updateAssetObject, which logs it and reports failure.
	 */
	private void doFreeAttachmentProcessing(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull IAssetItem result) throws Exception {
		for(AbstractFreeAttachment freeAttachment: assetAttachment.getFreeAttachments()) {
			callbacks.doMidstreamProcessingForAsset(freeAttachment, result);
		}
	}

	/**
	 * An existing object can only be found when there is no parent or the parent is being updated,
	 * since only then does the parent object exist before any action runs. A child of a created
	 * parent, or of a uniform, therefore always gets a create action.
	 */
	private <TYPE extends IAssetItem> @Nullable TYPE findExistingAssetObject(final @NonNull AssetTraits<TYPE,?,?> traits, final @NonNull MidstreamAssetItem assetAttachment, final @Nullable IAction<?> parentObjectAction) {
		final @Nullable IAssetItem parentAsset;
		if (parentObjectAction != null) {
			if ((parentObjectAction instanceof UpdateAssetAction)) {
				parentAsset = ((UpdateAssetAction<?>)parentObjectAction).assetObject;
			} else {
				return null;
			}
		} else {
			parentAsset = null;
		}
		return MidstreamAssetFactory.findExisting(this.callbacks, this.findExistingHelper, traits, assetAttachment,this.attachment.getParentFunctionCall(), parentAsset);
	}

	/**
	 * Memoized, recursive execution. Removing the action from the pending set before running it
	 * means a request that comes back to it during its own execution finds it in neither set and
	 * throws "Unexpected action object", as does an action never registered.
	 */
	private <TYPE extends IAssetItem> @NonNull TYPE getActionResult(final @NonNull IAction<TYPE> action) {
		if (this.completedActions.containsKey(action)) {
			final @Nullable TYPE result = (TYPE)this.completedActions.get(action);
			if (result != null) {
				return result;
			}
			
			throw new AssertionError("Requested asset object from action but action failed : " + action.getAssetAttachment().getAssetClass());
		}
		
		if (this.pendingActions.contains(action)) {
			this.pendingActions.remove(action);
			final @Nullable IAction<?> dependency = action.getDependsOn();
			if (dependency != null) {
				// The dependency's result is discarded; the call only ensures the parent ran, and
				// throws if the parent failed.
				getActionResult(dependency);
			}
			final @Nullable TYPE result = action.execute();
			// Null results are stored too, so a failed action is never retried.
			this.completedActions.put(action, result);
			if (result != null) {
				return result;
			}
			
			throw new AssertionError("Requested asset object from action but action failed : " + action.getAssetAttachment().getAssetClass());
		}
		
		throw new AssertionError("Unexpected action object: " + action);
	}

	/**
	 * For each non-deleted action of one table, fetches its cached result and routes it: a context
	 * with no shared context is inserted at once, other contexts wait, child assets are attached
	 * to their parent, and the rest go to addAsset. Only Exceptions are printed and skipped.
	 */
	private void insertAssets(final @NonNull AssetTableSpec assetTableSpec) {
		final Map<Long,List<@NonNull IAction<?>>> mapById = this.mapActionByAssetTypeAndId.get(assetTableSpec);
		final Set<EglContextAsset> pendingContextAssets = new HashSet<EglContextAsset>();
		for(final @NonNull List<@NonNull IAction<?>> actions: mapById.values()) {
			for(final @NonNull IAction<?> action: actions) {
				if (!action.isDeleted()) {
					try {
						final @Nullable IAssetItem assetObject = getActionResult(action);
						if (assetObject instanceof EglContextAsset) {
							// We have to insert contexts in the right order to ensure we add share groups before child contexts.
							final EglContextAsset contextAsset = (EglContextAsset)assetObject;
							if (contextAsset.getSharedContext() == null) {
								insertContextAssets(contextAsset);
							} else {
								pendingContextAssets.add(contextAsset);
							}
							continue;
						}
						if (assetObject instanceof IAssetItemWithParent) {
							final @NonNull IAssetItemWithParent<?> childAsset = (IAssetItemWithParent<?>)assetObject;
							addChildAssetForMidstreamTrace(childAsset);
							continue;
						}
						this.callbacks.addAsset(assetObject);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Each pass inserts the waiting contexts whose shared context is no longer waiting. With C
		// standalone, B sharing C and A sharing B, C goes first above; B follows, then A in the
		// same pass or the next. A pass that inserts nothing means a cycle and throws.
		while(!pendingContextAssets.isEmpty()) {
			final Iterator<EglContextAsset> iterator = pendingContextAssets.iterator();
			boolean changed = false;
			while(iterator.hasNext()) {
				final EglContextAsset contextAsset = iterator.next();
				final EglContextAsset sharedContext = contextAsset.getSharedContext();
				if ((sharedContext == null) || (!pendingContextAssets.contains(sharedContext))) {
					try {
						insertContextAssets(contextAsset);
					} catch(Exception e) {
						e.printStackTrace();
					}
					// Removed even if insertion threw, so contexts that share it are not blocked.
					iterator.remove();			
					changed = true;
				}
			}
			if (!changed) {
				throw new AssertionError("Impossible dependency cycle in EGLContexts detected: " + pendingContextAssets);
			}
		}
	}

	/**
	 * Tables are visited in the order the spec lists them: EGL_2 in global mode, GLES_2 otherwise.
	 */
	private void insertAssets() {
		if (this.processGlobalItems) {
			for(AssetTableSpec assetTableSpec : KapiSpec.EGL_2.getApi().getAssetTables().getAssetTable()) {
				insertAssets(NullUtils.neverNull(assetTableSpec));				
			}
		} else {			
			for(AssetTableSpec assetTableSpec : KapiSpec.GLES_2.getApi().getAssetTables().getAssetTable()) {
				insertAssets(NullUtils.neverNull(assetTableSpec));				
			}
		}		
	}

	/**
	 * The context's id becomes the EGL context pointer; createContext runs before the asset is
	 * added.
	 */
	private void insertContextAssets(final @NonNull EglContextAsset contextAsset) throws Exception {
		final EglContextAsset sharedContext = contextAsset.getSharedContext();
		final FunctionCall functionCall = this.attachment.getParentFunctionCall();
		final GLESApiVersion apiVersion = contextAsset.getRequestedApiVersion();
		this.callbacks.createContext(Pointer.valueOf(contextAsset.getId()), (sharedContext != null ? Pointer.valueOf(sharedContext.getId()) : null), apiVersion, functionCall);
		this.callbacks.addAsset(contextAsset);
	}

	/**
	 * Works on a copy because getActionResult removes entries from the pending set while the loop
	 * runs. List.sort is stable, so order within each group follows the set's iteration.
	 */
	private void processAssetActions() {
		final List<@NonNull IAction<?>> copyOfPendingActions = new ArrayList<>(this.pendingActions);
		// Actions without a parent run first, so a renderbuffer or texture clears its framebuffer
		// attachments in post-processing before the attachment children record themselves again.
		copyOfPendingActions.sort((a, b) -> Boolean.compare(a.getDependsOn() != null, b.getDependsOn() != null));
		for(IAction<?> action: copyOfPendingActions) {
			getActionResult(action);
		}
	}

	/**
	 * An item whose class is unknown is logged, and neither it nor its children get actions.
	 */
	private void processAssetObject(final @NonNull MidstreamAssetItem assetAttachment, final @Nullable IAction<?> parentObjectAction) {
		final AssetTraits<?,?,?> traits = lookupAssetClass(assetAttachment.getAssetClass());
		if (traits == null) {
			CoreLogging.severe(this.callbacks, "Unable to resolve asset attachment of type " + assetAttachment.getAssetClass() + " to a known asset class");
			return;
		}

		processAssetObjectWithTraits(assetAttachment, traits, parentObjectAction);
	}

	private void processAssetObjects(final @NonNull List<@NonNull MidstreamAssetItem> assetObjects, final @Nullable IAction<?> parentObjectAction) {
		for(MidstreamAssetItem assetObject: assetObjects) {
			processAssetObject(assetObject, parentObjectAction);
		}
	}

	private <TYPE extends IAssetItem> void processAssetObjectWithTraits(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull AssetTraits<TYPE,?,?> traits, final @Nullable IAction<?> parentObjectAction) {
		final boolean isGlesAsset = (traits.getKapiSpec() == KapiSpec.GLES_2);
		// With processGlobalItems false, a GLES_2 item passes (false differs from true) and an EGL
		// item returns here, taking its whole subtree with it.
		if (this.processGlobalItems == isGlesAsset) {
			return;
		}

		// Uniforms always get an update action tied to their parent program's action.
		if (traits == KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS) {
			@SuppressWarnings({ "unchecked", "null" })
			final @NonNull IAction<TYPE> assetObjectAction = (IAction<TYPE>)new UpdateShaderUniformAction(assetAttachment, (IAction<GlProgramAsset>)parentObjectAction);
			addAssetAction(traits, assetAttachment.getId(), assetObjectAction);
			processAssetObjects(assetAttachment.getChildren(), assetObjectAction);
		} else {
			final @Nullable TYPE assetObject = findExistingAssetObject(traits, assetAttachment, parentObjectAction);
			final @NonNull IAction<TYPE> assetObjectAction;
			// Reuse happens when an existing object is found and either the attachment does not
			// replace its instance or the type always reuses. A texture image replaced by a newer
			// instance is therefore still updated in place.
			if ((assetObject != null) && ((!assetObject.getUniqueInstanceId().isReplacedBy(assetAttachment)) || shouldAlwaysReuseExistingAsset(assetObject)))  {
				assetObjectAction = new UpdateAssetAction<>(assetAttachment, traits, assetObject, parentObjectAction);
			} else {
				assetObjectAction = new CreateAssetAction<>(assetAttachment, traits, parentObjectAction);
			}
			addAssetAction(traits, assetAttachment.getId(), assetObjectAction);
			// Children are registered with this action as their parent, so each depends on it when
			// run.
			processAssetObjects(assetAttachment.getChildren(), assetObjectAction);
		}
	}

	/**
	 * Runs the generic update, then free attachments, then the object's post-processing. A false
	 * update skips both later steps; any throwable is logged and reported as false.
	 */
	private <TYPE extends IAssetItem> boolean updateAssetObject(final @NonNull MidstreamAssetItem assetAttachment, final @NonNull AssetTraits<TYPE,?,?> traits, final @NonNull TYPE assetObject) {
		try {
			final boolean result = MidstreamAssetFactory.update(this, traits, assetAttachment,this.attachment.getParentFunctionCall(), assetObject);
			if (!result) {
				return false;
			}
			doFreeAttachmentProcessing(assetAttachment, assetObject);
			assetObject.doMidstreamTraceUpdatePostProcessing(attachment.getParentFunctionCall());
			return true;
		} catch(Throwable e) {
			CoreLogging.severe(this.callbacks, e, "Failed to update asset " +assetAttachment.getAssetClass());
		}
		return false;
	}
}
