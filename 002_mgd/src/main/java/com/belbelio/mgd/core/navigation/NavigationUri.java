package com.belbelio.mgd.core.navigation;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/** Helper type encapsulating a unique link to a location in a trace in a way that remains valid
 * when the live data in the trace may change.  Navigation URIs should be used to build lists or
 * other stable lookups that aren't forced to do new searches if the model is changed.
 * It stores a weak reference to the target, so that it can be nulled if the final reference for the
 * target gets released. */
public class NavigationUri {

	/** Weak reference to the current target.  This reference may be cleared, so it should
	 * be used from inside a callback. */
	private final @NonNull WeakReference<@Nullable AbstractTarget> weakTarget;

	/** Which level in the heirarchy does this navigation uri point at */
	private final @NonNull List<@NonNull Long> currentUri;

	/** Exception used for invalid NavigationURIs. */
	public static class InvalidNavigationURIException extends RuntimeException {
		protected InvalidNavigationURIException(String message) {
			super(message);
		}
	}

	/** ctor
	 * @param item Any supported navigation item to generate the NavigationURI for.
	 * Must not be null.
	 */
	public NavigationUri(final @NonNull INavigationElement<?> item) {
		// The URI is a path of label indexes: model, then frame, then render pass, then function
		// call. Its length, from 1 to 4, gives the level it points at.
		currentUri = new ArrayList<>();
		@NonNull AbstractTarget target;
		if (item instanceof AbstractTarget) {
			target = (AbstractTarget)item;
			// A target maps to model index 0, so a URI built from a target is the same as one
			// built from its first model.
			currentUri.add(NullUtils.longValueOf(0L));
		} else if (item instanceof TraceDataModel) {
			final TraceDataModel selectedModel = (TraceDataModel)item;
			target = selectedModel.getParentProcessTarget().getParentTarget();
			currentUri.add(NullUtils.longValueOf(selectedModel.getLabelIndex()));
		} else if (item instanceof Frame) {
			final Frame selectedFrame = (Frame)item;
			target = selectedFrame.getParentModel().getParentProcessTarget().getParentTarget();
			currentUri.add(NullUtils.longValueOf(selectedFrame.getParentModel().getLabelIndex()));
			currentUri.add(NullUtils.longValueOf(selectedFrame.getLabelIndex()));
		} else if (item instanceof FrameRenderPass) {
			final FrameRenderPass renderPass = (FrameRenderPass)item;
			final Frame selectedFrame = renderPass.getFrame();
			target = selectedFrame.getParentModel().getParentProcessTarget().getParentTarget();
			currentUri.add(NullUtils.longValueOf(selectedFrame.getParentModel().getLabelIndex()));
			currentUri.add(NullUtils.longValueOf(selectedFrame.getLabelIndex()));
			currentUri.add(NullUtils.longValueOf(renderPass.getLabelIndex()));
		} else if (item instanceof FunctionCall) {
			final FunctionCall fc = (FunctionCall)item;

			final Frame selectedFrame = NullUtils.neverNull(fc.getParentFrame());
			final FrameRenderPass renderPass = findRenderpassForFunctionCall(
					fc,
					selectedFrame.getRenderPassList());

			target = selectedFrame.getParentModel().getParentProcessTarget().getParentTarget();

			// A function call must lie in one of its frame's render passes; otherwise no 4-level
			// path can be built and construction fails.
			if (renderPass == null) {
				throw new InvalidNavigationURIException("Unable to find render pass for function call");
			}

			currentUri.add(NullUtils.longValueOf(selectedFrame.getParentModel().getLabelIndex()));
			currentUri.add(NullUtils.longValueOf(selectedFrame.getLabelIndex()));
			currentUri.add(NullUtils.longValueOf(renderPass.getLabelIndex()));
			currentUri.add(NullUtils.longValueOf(fc.getLabelIndex()));
		} else {
			// fail horribly
			throw new InvalidNavigationURIException("Unknown type of INavigationElement: " + item);
		}

		// Only a weak reference is held, so a NavigationUri never keeps a target alive; every
		// resolving method must handle a cleared reference.
		weakTarget = new WeakReference<>(target);
	}

	/** resolve the current uri to a function call.  Must not be called if the UI is expected to have changed.
	 * @param target from the weak reference
	 * @return the resolved function call
	 */
	private @NonNull FunctionCall resolveAsFunctionCall(final @NonNull AbstractTarget target) {
		assert !target.isClosed();
		final @NonNull TraceDataModel model = target.getModels().get(currentUri.get(0).intValue());
		int functionCallIndex;
		switch (currentUri.size()) {
		case 1:
			// An empty model gives index -1, which is still passed on to getCallItem.
			functionCallIndex = model.count() == 0 ? -1 : 0;
			break;
		case 2: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			final int lastFunctionIndex = frame.getLastFunctionIndex();
			// For a finished frame, the index one below the last function index is used, since
			// that value seems to count past the last call; an unfinished frame uses the value
			// unchanged.
			if ( frame.isTheChildrenListFinal() && lastFunctionIndex > 0)
				functionCallIndex = lastFunctionIndex - 1;
			else
				functionCallIndex = lastFunctionIndex;
		}
			break;
		case 3: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			final FrameRenderPass renderPass = frame.getRenderPassList().get(currentUri.get(2).intValue());
			functionCallIndex = renderPass.getLastInterestingCallFunctionIndex();
		}

			break;
		case 4:
			functionCallIndex = currentUri.get(3).intValue();
			break;
		default:
			throw new AssertionError("NavigationURI is invalid.");
		}

		return model.getCallItem(functionCallIndex);
	}

	/**
	 * Resolves the current URI to its most specific item.
	 * @param target instance reference
	 */
	private @NonNull INavigationElement<?> getMostSpecificItem(final @NonNull AbstractTarget target) {
		assert!target.isClosed();
		final @NonNull TraceDataModel model = target.getModels().get(currentUri.get(0).intValue());

		switch (currentUri.size()) {
		case 1:
			return model;
		case 2:
			return NullUtils.neverNull(model.getFrames().getFrameAt(currentUri.get(1).intValue()));
		case 3: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			return frame.getRenderPassList().get(currentUri.get(2).intValue());
		}
		case 4:
			return model.getCallItem(currentUri.get(3).intValue());
		default:
			throw new AssertionError("NavigationURI is invalid.");
		}
	}

	private @NonNull INavigationElement<?> getParentItem(final @NonNull AbstractTarget target) {
		assert!target.isClosed();
		final @NonNull TraceDataModel model = target.getModels().get(currentUri.get(0).intValue());

		// will fail if path is malformed
		switch (currentUri.size()) {
		case 1:
			return target;
		case 2:
			return model;
		case 3:
			return NullUtils.neverNull(model.getFrames().getFrameAt(currentUri.get(1).intValue()));
		case 4: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			return frame.getRenderPassList().get(currentUri.get(2).intValue());
		}
		default:
			throw new AssertionError("NavigationURI is invalid.");
		}
	}

	private <ReturnType, InternalType> ReturnType applyToValidTargetElseToNull(
			final @NonNull Function<@Nullable InternalType, ReturnType> functor,
			final @NonNull Function<@NonNull AbstractTarget, InternalType> internalFunctor) {
		// The target is checked for null outside the lock and for closed inside it, so the
		// resolving function only ever runs on a live target under its read lock.
		final @Nullable AbstractTarget target = weakTarget.get();
		if (target == null)
			return functor.apply(null);

		return target.readLock(() -> {
			if (target.isClosed())
				return functor.apply(null);
			return functor.apply(internalFunctor.apply(target));
		});
	}

	/**
	 * Pass the target associated with the NavigationURI to the specified functor.
	 * @param functor
	 * @param <ReturnType>
	 * @return
	 */
	public <ReturnType> ReturnType getTarget(final @NonNull Function<@Nullable AbstractTarget, ReturnType> functor) {
		return applyToValidTargetElseToNull(functor, target -> target);
	}

	/**
	 * Pass the {@link TraceDataModel} associated with the NavigationURI to the specified functor.
	 * @param functor
	 * @param <ReturnType>
	 * @return
	 */
	public <ReturnType> ReturnType getModel(final @NonNull Function<@Nullable TraceDataModel, ReturnType> functor) {
		return applyToValidTargetElseToNull(functor, target -> target.getModels().get(currentUri.get(0).intValue()));
	}

	/**
	 * Pass the resolved {@link FunctionCall} associated with the NavigationURI to the specified functor.
	 *
	 * <p>For URIs pointing to a model, the first function call of the model is used.  For URIs pointing
	 * to a frame or a render pass, the last (interesting) function call in the respective frame or
	 * render pass is used.
	 *
	 * @param functor
	 * @param <ReturnType>
	 * @return
	 */
	public <ReturnType> ReturnType getResolvedFunctionCall(
			final @NonNull Function<@Nullable FunctionCall, ReturnType> functor) {
		return applyToValidTargetElseToNull(functor, target -> resolveAsFunctionCall(target));
	}

	/**
	 * Pass the most specific {@link INavigationElement} associated with the NavigationURI to
	 * the specified functor.
	 * @param functor
	 * @param <ReturnType>
	 * @return
	 */
	public <ReturnType> ReturnType getMostSpecificItem(
			final @NonNull Function<@Nullable INavigationElement<?>, ReturnType> functor) {
		return applyToValidTargetElseToNull(functor, target -> getMostSpecificItem(target));
	}

	/**
	 * Pass the parent {@link INavigationElement} associated with the current NavigationURI to
	 * the specified function.
	 * @param functor
	 * @param <ReturnType>
	 * @return
	 */
	public <ReturnType> ReturnType getParentItem(
			final @NonNull Function<@Nullable INavigationElement<?>, ReturnType> functor) {
		return applyToValidTargetElseToNull(functor, target -> getParentItem(target));
	}

	/**
	 * Get the most-specific item and parent, provide to a functor.  For the item referenced by the
	 * NavigationUri, provide the most specific node and its immediate parent.  If the uri is pointing
	 * to a model, the model and its target are passed into the functor.  In any invalidated state,
	 * the arguments are passed in as null.
	 * @param biFunctor
	 * @param <ReturnType>
	 * @return
	 */
	public <ReturnType> ReturnType getMostSpecificAndParentItems(
			final @NonNull BiFunction<@Nullable INavigationElement<?>, @Nullable INavigationElement<?>, ReturnType> biFunctor) {
		final @Nullable AbstractTarget target = weakTarget.get();
		if (target == null)
			return biFunctor.apply(null, null);

		return target.readLock(() -> {
			if (target.isClosed())
				return biFunctor.apply(null, null);
			// Both items are resolved under one read lock so the pair comes from a single
			// consistent state of the model.
			return biFunctor.apply(getMostSpecificItem(target), getParentItem(target));
		});
	}

	/**
	 * Visit the most specific target using the navigation uri.
	 */
	private <ReturnType> ReturnType visitTarget(final @NonNull AbstractTarget target,
			final @NonNull INavigationUriVisitor<ReturnType> visitor) {
		final @NonNull TraceDataModel model = target.getModels().get(currentUri.get(0).intValue());

		// will fail if path is malformed
		switch (currentUri.size()) {
		case 1:
			return visitor.visit(target, model);
		case 2: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			assert frame != null;
			return visitor.visit(target, model, frame);
		}

		case 3: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			final FrameRenderPass renderPass = frame.getRenderPassList().get(currentUri.get(2).intValue());
			return visitor.visit(target, model, frame, renderPass);
		}

		case 4: {
			final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
			final FrameRenderPass renderPass = frame.getRenderPassList().get(currentUri.get(2).intValue());
			final FunctionCall functionCall = model.getCallItem(currentUri.get(3).intValue());
			return visitor.visit(target, model, frame, renderPass, functionCall);
		}

		default:
			throw new AssertionError("NavigationURI is invalid.");
		}
	}

	/**
	 * Visit the most specific target using the navigation uri.
	 *
	 * <p>NOTE: If the target of <code>this</code> is gone or closed, <code>invalid()</code> is invoked
	 * on the visitor instead.
	 * @param visitor
	 * @return Result from calling visitor with the most specific item
	 * available from the URIs targeted hierarchy.
	 */
	public <ReturnType> ReturnType accept(final @NonNull INavigationUriVisitor<ReturnType> visitor) {
		final @Nullable AbstractTarget target = weakTarget.get();
		if (target == null) {
			// no target requested, short circuit
			return visitor.invalid();
		}

		return target.<ReturnType>readLock(() -> {
			ReturnType retVal;
			// if the target we're here with is dead, user is responsible to be checking the CLOSED state.
			if (target.isClosed()) {
				return visitor.invalid();
			}

			retVal = visitTarget(target, visitor);
			return retVal;
		});
	}

	private static @Nullable FrameRenderPass findRenderpassForFunctionCall(final @NonNull FunctionCall functionCall,
			final @NonNull List<@NonNull FrameRenderPass> allRenderPasses) {
		for (final FrameRenderPass renderPass : allRenderPasses) {
			if (renderPass.contains(functionCall)) {
				return renderPass;
			}
		}

		return null;
	}

	/**
	 * Generate a new NavigationURI for the first item in the next level in the navigation URI heirarchy.
	 *
	 * <p> Returns null when the target for this URI is dead, or if no more levels exist.
	 *
	 * @return
	 */
	@SuppressWarnings("resource")
	public @Nullable NavigationUri selectFirstInNextLevel() {
		final @Nullable AbstractTarget target = weakTarget.get();
		if (target == null) {
			// no target requested, short circuit
			return null;
		}

		// The depth check needs no lock because currentUri is fixed once construction is done.
		if (currentUri.size() == 4) {
			// maximum level already reach
			return null;
		}
		return target.<NavigationUri>readLock(() -> {
			// if the target we're here with is dead, user is responsible to be checking the CLOSED state.
			if (target.isClosed()) {
				return null;
			}

			final @NonNull TraceDataModel model = target.getModels().get(currentUri.get(0).intValue());

			switch (currentUri.size()) {
			case 1:
				// Level 1 steps to frame 0, level 2 to render pass 0, and level 3 to the first
				// interesting call; an empty list at any level makes the lookup fail instead of
				// returning null.
				return new NavigationUri(NullUtils.neverNull(model.getFrames().getFrameAt(0)));
			case 2: {
				final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
				return new NavigationUri(frame.getRenderPassList().get(0));
			}
			case 3: {
				final Frame frame = model.getFrames().getFrameAt(currentUri.get(1).intValue());
				final FrameRenderPass renderPass = frame.getRenderPassList().get(currentUri.get(2).intValue());
				return new NavigationUri(model.getCallItem(renderPass.getFirstInterestingCallFunctionIndex()));
			}
			default:
				throw new AssertionError("NavigationURI is invalid.");
			}
		});
	}

	public static <ReturnType> ReturnType accept(final @Nullable NavigationUri uri,
			final @NonNull INavigationUriVisitor<ReturnType> visitor) {
		return uri != null ? uri.accept(visitor) : visitor.invalid();
	}

	public static <ReturnType> ReturnType compareModels(final @Nullable NavigationUri uri1,
			final @Nullable NavigationUri uri2,
			final @NonNull BiFunction<@Nullable TraceDataModel, @Nullable TraceDataModel, ReturnType> biFunctor) {
		if (uri1 == null && uri2 == null) {
			return biFunctor.apply(null, null);
		} else if (uri1 == null && uri2 != null) {
			return uri2.getModel(model2 -> {
				return biFunctor.apply(null, model2);
			});
		} else if (uri1 != null && uri2 == null) {
			return uri1.getModel(model1 -> {
				return biFunctor.apply(model1, null);
			});
		} else {
			assert uri1 != null && uri2 != null;

			// The lookups are nested, so the second model is resolved while the first target's
			// read lock is still held.
			return uri1.getModel(model1 -> {
				return uri2.getModel(model2 -> {
					return biFunctor.apply(model1, model2);
				});
			});
		}
	}

	@Override
	public String toString() {
		return currentUri.toString();
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof NavigationUri)) {
			return false;
		}
		final NavigationUri otherNavigationUri = (NavigationUri) other;

		// Two URIs whose targets have both been collected compare equal when their paths match,
		// even if they once pointed at different targets.
		if (!Objects.equals(weakTarget.get(), otherNavigationUri.weakTarget.get())) {
			// they must be pointing at the same target.  Note: target may be null, and still be valid
			return false;
		}

		if (!currentUri.equals(otherNavigationUri.currentUri)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Only the path is hashed, which stays consistent with equals because equal URIs always
		// have equal paths, even after the target reference is cleared.
		return currentUri.hashCode();
	}
}
