/*
 * Declares the read-only queries shared by API function specs and their aliases, so callers can
 * read a name, its arguments, return type, version data, state effects and classification flags
 * without knowing which kind they hold. No setters are declared, and getAsFunctionSpec returns the
 * spec as a FunctionSpec.
 */
package com.belbelio.mgd.kapi;

import com.belbelio.mgd.kapi.extended.AffectsStateSpec;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.DrawCallInfoSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;
import com.belbelio.mgd.kapi.extended.ReadStateSpec;
import com.belbelio.mgd.kapi.extended.ReturnTypeSpec;
import com.belbelio.mgd.kapi.gen.ClEnqueueCallInfoSpec;
import com.belbelio.mgd.kapi.gen.InterceptorSettingsSpec;
import com.belbelio.mgd.kapi.gen.VersionsSpec;

import java.util.List;

import org.eclipse.jdt.annotation.Nullable;

public interface IFunctionOrAliasSpec {

	String getDocumentationRef();

	String getName();

	FunctionSpec getAsFunctionSpec();

	int getArgIndex(ArgumentSpec arg);

	ArgumentSpec getArgumentSpecByName(String argumentName);

	ReturnTypeSpec getReturnType();

	InterceptorSettingsSpec getInterceptor();

	VersionsSpec getVersionInfo();

	boolean isReplayable();

	boolean isGetError();

	boolean hasFunctionVariableErrorCode();

	boolean isPlatformSpecific();

	boolean isExtension();

	boolean isVulkanCommand();

	boolean isClEnqueueCall();

	boolean isVulkanDrawCommand();

	boolean isDrawCall();

	boolean isUnrecognisedFunction();

	boolean isFlush();

	boolean isAlwaysFrameEnd();

	boolean isInterestingCall();

	List<AffectsStateSpec> getAffectsState();

	List<ArgumentSpec> getArg();

	ReadStateSpec getReadState();

	public DrawCallInfoSpec getDrawCallInfo();

	/**
	 * Annotated nullable, unlike getDrawCallInfo above, so callers must test the result for null
	 * before reading from it.
	 */
	public @Nullable ClEnqueueCallInfoSpec getClEnqueueCallInfo();

	boolean isAlias();

	String getHighestApiVersionSupportedIn();

	/**
	 * Annotated nullable, so a caller has to handle null before using the returned code.
	 */
	@Nullable String getFunctionVariableErrorCode();

	boolean hasAliases();
	
}
