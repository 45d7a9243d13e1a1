/*
 * Builds a FunctionCallDescriptor from a function name and raw argument and return values. The
 * constructor resolves the function spec once and converts each raw value into a typed descriptor
 * guided by that spec. Before build(), callers may swap pointer arguments for attachments, add
 * free attachments and record frame features, all by changing the builder's own state. build()
 * reads that state, using the API's success constant when no error code was given, and works out
 * the final argument and return values again on each call.
 */
package com.belbelio.mgd.core.target.marshaller.ascii;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FrameFeaturesFlagsEnum;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IArgumentAttachment;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.gen.ElementTypeSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * FunctionCallDescriptorBuilder aims at providing a convenient way to create a {@link FunctionCallDescriptor}
 * either:
 * <ul>
 * <li>From a %function(args) ASCII trace entries</li>
 * <li>From a live manufactured trace entry being converted to a FunctionCall</li>
 * </ul>
 */
public class FunctionCallDescriptorBuilder {
	private final @NonNull IFunctionOrAliasSpecExtended functionSpec;
	/**
	 * Positional: index i matches argument spec i, and addArgAttachment replaces entries in place.
	 */
	private final @NonNull List<@NonNull FunctionCallArgumentDescriptor> arguments;
	private final @Nullable FunctionCallArgumentDescriptor returnValue;
	private final boolean frameEnd;
	/**
	 * Null means no code was given, and build() then uses the API's success constant.
	 */
	private final @Nullable Integer errorCode;
	private final long timestampStart;
	private final long timestampStop;
	private final int pid;
	private final long tid;
	/**
	 * Filled only by setCurrentFrameCommand and passed to the descriptor as is, so features only
	 * build up.
	 */
	private final @NonNull Set<@NonNull FrameFeaturesFlagsEnum> featuresEnabled;
	private final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachments;

	private static @NonNull IFunctionOrAliasSpecExtended findFunctionSpec(@NonNull String name) {
		final IFunctionOrAliasSpecExtended functionSpec = KapiSpec.getFunctionSpecByName(name);
		// A name with no matching spec still yields a spec from KapiSpec.getDefaultFunction.
		return (functionSpec != null) ? functionSpec : KapiSpec.getDefaultFunction(name);
	}

	private static @NonNull List<@NonNull FunctionCallArgumentDescriptor> parseArguments(
			@NonNull IFunctionOrAliasSpecExtended functionSpec, Serializable @Nullable [] args) {
		if (args == null)
			return NullUtils.EMPTY_LIST;
		// For unrecognised functions, each value is converted with no type or usage hint.
		if (functionSpec.isUnrecognisedFunction()) {
			final List<@NonNull FunctionCallArgumentDescriptor> result = new ArrayList<>(args.length);
			for (final Serializable arg : args) {
				result.add(FunctionCallArgumentDescriptor
						.fromValue(NullUtils.neverNull(FunctionCall.convertArgStringToJavaType(arg, null, null))));
			}
			return result;
		} else {
			final List<@NonNull FunctionCallArgumentDescriptor> result = new ArrayList<>(args.length);
			for (int i = 0; i < args.length; i++) {
				// Argument specs are read by position, so args must not be longer than the spec's
				// argument list; three raw values for a two-argument spec would make get(2) throw.
				final ArgumentSpec argSpec = (ArgumentSpec) functionSpec.getArg().get(i);
				result.add(FunctionCallArgumentDescriptor.fromValue(NullUtils.neverNull(FunctionCall
						.convertArgStringToJavaType(args[i], argSpec.getBasicType().getJtype(), argSpec.getUsage()))));
			}
			return result;
		}
	}

	private static @Nullable FunctionCallArgumentDescriptor parseReturnValue(
			@NonNull IFunctionOrAliasSpecExtended functionSpec, @Nullable Serializable returnValue) {
		if (returnValue == null)
			return null;
		ElementTypeSpec elementType;
		try {
			// Resolving the return type can fail; fall back to no element type.
			elementType = functionSpec.getReturnType().getBasicType().getJtype();
		} catch (final Throwable t) {
			elementType = null;
		}
		// The usage is looked up on its own with a null check, so a missing return type gives a
		// null usage here instead of the exception caught above.
		final UsageSpec usage = functionSpec
				.getReturnType() != null ? functionSpec.getReturnType().getUsage() : null;
		return FunctionCallArgumentDescriptor
				.fromValue(NullUtils.neverNull(FunctionCall.convertArgStringToJavaType(returnValue, elementType, usage)));
	}

	public FunctionCallDescriptorBuilder(@NonNull String name, Serializable @Nullable [] args, int pid, long tid,
			long timestampStart, long timestampStop, @Nullable Serializable returnValue) {
		this(name, args, pid, tid, timestampStart, timestampStop, returnValue, null);
	}

	public FunctionCallDescriptorBuilder(@NonNull String name, Serializable @Nullable [] args, int pid, long tid,
			long timestampStart, long timestampStop, @Nullable Serializable returnValue,
			@Nullable Integer errorCode) {
		this(name, args, pid, tid, timestampStart, timestampStop, returnValue, errorCode, false);
	}

	public FunctionCallDescriptorBuilder(@NonNull String name, Serializable @Nullable [] args, int pid, long tid,
			long timestampStart, long timestampStop, @Nullable Serializable returnValue, @Nullable Integer errorCode,
			boolean frameEnd) {
		this.functionSpec = findFunctionSpec(name);
		this.arguments = parseArguments(this.functionSpec, args);
		this.pid = pid;
		this.tid = tid;
		this.timestampStart = timestampStart;
		this.timestampStop = timestampStop;
		this.returnValue = parseReturnValue(this.functionSpec, returnValue);
		// Unrecognised functions always get error code 0, whatever the caller passed, so build()
		// never looks up their API's success constant.
		this.errorCode = functionSpec.isUnrecognisedFunction() ? Integer.valueOf(0) : errorCode;
		this.featuresEnabled = new HashSet<>();
		this.freeAttachments = new ArrayList<>();
		this.frameEnd = frameEnd;
	}

	/**
	 * Precondition: the argument at argIndex must hold a Pointer; the attachment records that
	 * pointer as its original value and then takes over the argument's slot.
	 */
	public void addArgAttachment(int argIndex, @NonNull IArgumentAttachment argAttachment) {
		final Object object = this.arguments.get(argIndex).getRawObjectValue();
		final Pointer ptrValue = (object instanceof Pointer) ? (Pointer) object : null;
		assert(ptrValue != null);
		argAttachment.setOriginalPointerValue(ptrValue);
		this.arguments.set(argIndex,
				FunctionCallArgumentDescriptor.fromValue(argAttachment));
	}

	public void addFreeAttachment(@NonNull AbstractFreeAttachment freeAttachment) {
		this.freeAttachments.add(freeAttachment);
	}

	public @NonNull FunctionCallDescriptor build() {
		// A null errorCode is read as success, so the descriptor carries the resolved success
		// constant as an int.
		final int errorValue = (errorCode != null) ? errorCode
				: this.functionSpec.getKapiSpec().getApi().getApiInfo().getSuccessConstant().getResolvedValue().intValue();

		// The frame ends when either the spec says the function always ends a frame or the
		// constructor's frameEnd flag is set.
		return new FunctionCallDescriptor(this.pid, this.tid, new Timestamp(timestampStart),
				new Timestamp(timestampStop), this.functionSpec, errorValue, getReturnValue(), getArguments(),
				functionSpec.isAlwaysFrameEnd() || this.frameEnd, NullUtils.EMPTY_LIST, null, this.freeAttachments,
				this.featuresEnabled, NullUtils.EMPTY_LIST, null);
	}

	public @NonNull List<@NonNull Serializable> getArguments() {
		// First pass turns each descriptor into its value, using the spec and the argument's
		// index.
		final List<@NonNull Serializable> listOfArgValues = IntStream.range(0, this.arguments.size())
				.mapToObj(i -> this.arguments.get(i).getObjectValue(functionSpec, i)).collect(Collectors.toList());
		// Second pass gives rewriteArgumentAttachment the whole value list, so rewriting one
		// argument can read the others; the first list must be complete before this pass runs.
		final @NonNull List<@NonNull Serializable> rewrittenArgValues = IntStream.range(0, this.arguments.size())
				.mapToObj(i -> AbstractFunctionCallMarshaller.rewriteArgumentAttachment(functionSpec, i, listOfArgValues))
				.collect(Collectors.toList());
		return rewrittenArgValues;
	}

	public @NonNull IFunctionOrAliasSpecExtended getFunctionSpec() {
		return functionSpec;
	}

	public @Nullable Serializable getReturnValue() {
		// The descriptor turns itself into a value through the spec's return type, or the result
		// is null when no return value was given.
		return (returnValue != null) ? returnValue.getReturnObjectValue(functionSpec) : null;
	}

	/**
	 * Records the frame features enabled by the given interceptor command.
	 */
	public void setCurrentFrameCommand(ModifyStateInterceptorCommand currentFrameCommand) {
		// ALL_DISABLED leaves the set untouched; features already recorded are never removed.
		if (currentFrameCommand == ModifyStateInterceptorCommand.ALL_DISABLED)
			return;

		switch (currentFrameCommand) {
		// Every enabling mode also adds FRAME_CAPTURE_ENABLED; for example OVERDRAW_ENABLED leaves
		// the set as OVERDRAW_ENABLED plus FRAME_CAPTURE_ENABLED.
		case ALLATTACHMENTSMODE_ENABLED:
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.FRAME_CAPTURE_ENABLED);
			break;
		case FRAGMENTCOUNT_ENABLED:
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.FRAGMENT_COUNT_ENABLED);
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.FRAME_CAPTURE_ENABLED);
			break;
		case OVERDRAW_ENABLED:
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.OVERDRAW_ENABLED);
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.FRAME_CAPTURE_ENABLED);
			break;
		case SHADERMAP_ENABLED:
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.SHADER_MAP_ENABLED);
			this.featuresEnabled.add(FrameFeaturesFlagsEnum.FRAME_CAPTURE_ENABLED);
			break;
		default:
			// Other commands fail only when assertions are enabled; otherwise they are ignored and
			// the set stays unchanged.
			assert(false): "Unexpected modify state : " + currentFrameCommand;
			break;
		}

	}

}
