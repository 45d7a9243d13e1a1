/*
 * Extends the base function-or-alias spec with hooks that take a trace state snapshot and a
 * recorded function call to process counters and assets, flags for texture, compressed-texture and
 * buffer calls, and the owning API spec.
 */
package com.belbelio.mgd.core.kapi;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.IFunctionOrAliasSpec;

import org.eclipse.jdt.annotation.NonNull;

public interface IFunctionOrAliasSpecExtended extends IFunctionOrAliasSpec
{
	void processCounters(@NonNull TraceStateSnapshot traceStateSnapshot, @NonNull FunctionCall frec);

	void processAssets(@NonNull TraceStateSnapshot traceStateSnapshot, @NonNull FunctionCall frec);

	boolean hasAssetProcessorMethod();

	boolean isTextureCall();

	boolean isCompressedTextureCall();

	boolean isBufferCall();

	KapiSpec getKapiSpec();
};
