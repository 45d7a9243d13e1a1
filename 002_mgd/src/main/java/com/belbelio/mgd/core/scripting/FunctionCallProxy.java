/*
 * Wraps one traced function call for scripts. Simple getters pass through to the call or its
 * function spec, and the API checks compare the spec's KapiSpec with one constant each. Assets,
 * states, parameters and the return value are wrapped in new proxy objects on each request rather
 * than cached. Notes are stored as bookmarks in the call's model, so setting or clearing one
 * changes the shared bookmark model.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.BookmarkModel;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/***
 * Basic abstract variables and methods to be accessed by the ScriptEngine.
 *
 */
public class FunctionCallProxy implements ProxyObject {

	private final @NonNull FunctionCall functionCall;

	public FunctionCallProxy(final @NonNull FunctionCall functionCall) {
		this.functionCall = functionCall;
	}

	/**
	 * @return The Assets for this function call.
	 */
	public @NonNull FunctionCallAssetsProxy getAssets() {
		// A new proxy per call; its constructor throws for calls whose API has no asset tables set
		// up.
		return new FunctionCallAssetsProxy(functionCall);
	}

	/**
	 * @return The States for this function call.
	 */
	public @NonNull FunctionCallStatesProxy getStates() {
		// Calls outside GLES and EGL get a states proxy with no state names.
		return new FunctionCallStatesProxy(functionCall);
	}

	/**
	 * Gets the parameters of the function call by name.
	 *
	 * @return the arguments of the API call by name.
	 *
	 */
	public @NonNull NamedArgumentValuesProxy getParameters() {
		// Parameters are read from the call's argument hierarchy.
		return new NamedArgumentValuesProxy(functionCall, functionCall.getArgumentHierarchy());
	}

	/**
	 * Gets the return value of the function call, or null if it has none.
	 *
	 */
	public @Nullable AbstractArgumentValueProxy<?> getReturnValue() {
		final @Nullable ArgumentHierarchyNode returnHierachy = functionCall.getReturnHierachy();
		// Calls without a return hierarchy give null rather than an empty proxy.
		if (returnHierachy == null) {
			return null;
		}
		return new ReturnValuesProxy(functionCall, returnHierachy);
	}

	@Override
	public boolean proxyEquals(@Nullable ProxyObject other) {
		if (other instanceof FunctionCallProxy) {
			return functionCall.equals(((FunctionCallProxy) other).functionCall);
		}
		return false;
	}

	public @NonNull String getName() {
		return NullUtils.neverNull(functionCall.getFunctionSpec().getName());
	}

	public int getIndex() {
		return functionCall.getIndex();
	}

	public long getTimestampStart() {
		return functionCall.getTimestampStart();
	}

	public long getTimestampStop() {
		return functionCall.getTimestampStop();
	}

	public boolean isDrawCall() {
		// isDrawCall and isDrawCommand read two different spec flags; the latter reads the Vulkan
		// draw-command flag.
		return functionCall.getFunctionSpec().isDrawCall();
	}

	public boolean isDrawCommand() {
		return functionCall.getFunctionSpec().isVulkanDrawCommand();
	}

	public boolean isEGLCall() {
		// Compared with ==, so only the exact EGL_2 constant matches.
		if (functionCall.getFunctionSpec().getKapiSpec() == KapiSpec.EGL_2) {
			return true;
		}
		return false;
	}

	public boolean isGLESCall() {
		if (functionCall.getFunctionSpec().getKapiSpec() == KapiSpec.GLES_2) {
			return true;
		}
		return false;
	}

	public boolean isCLCall() {
		if (functionCall.getFunctionSpec().getKapiSpec() == KapiSpec.CL_2) {
			return true;
		}
		return false;
	}

	public boolean isVulkanCall() {
		if (functionCall.getFunctionSpec().getKapiSpec() == KapiSpec.VULKAN_2) {
			return true;
		}
		return false;
	}

	public boolean hasError() {
		return functionCall.hasError();
	}

	public @Nullable String getNote() {
		// A call without a bookmark has no note, so null is returned.
		BookmarkModel.Bookmark b = functionCall.getModel().getBookmarkModel().getBookmark(functionCall);
		return b != null ? b.getNote() : null;
	}
	
	public void setNote(@Nullable String note) {
		// A null note removes the bookmark; any non-null note adds a bookmark carrying that text.
		if (null == note) {
			functionCall.getModel().getBookmarkModel().removeBookmark(functionCall);
		} else {
			functionCall.getModel().getBookmarkModel().addBookmark(functionCall, note);
		}
	}

}
