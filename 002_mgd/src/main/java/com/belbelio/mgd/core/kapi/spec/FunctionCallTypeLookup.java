package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Two-way mapping between the function specs of one API model and their wire enum values. A
 * function is mapped when the enum holds "FCT_" followed by its name in upper case; functions
 * without such a value stay unmapped.
 */
final class FunctionCallTypeLookup
{
	private final Map<IFunctionOrAliasSpecExtended, FunctionCallTypeEnumProto> protoBySpec = new HashMap<>();
	private final Map<FunctionCallTypeEnumProto, IFunctionOrAliasSpecExtended> specByProto = new EnumMap<>(FunctionCallTypeEnumProto.class);

	FunctionCallTypeLookup(final @NonNull Map<String, IFunctionOrAliasSpecExtended> functionMap)
	{
		final Map<String, FunctionCallTypeEnumProto> protoByName = new HashMap<>();
		for (final FunctionCallTypeEnumProto proto : FunctionCallTypeEnumProto.values())
		{
			protoByName.put(proto.name(), proto);
		}
		for (final Map.Entry<String, IFunctionOrAliasSpecExtended> entry : functionMap.entrySet())
		{
			final FunctionCallTypeEnumProto proto = protoByName.get("FCT_" + entry.getKey().toUpperCase(Locale.ROOT));
			if (proto != null)
			{
				this.protoBySpec.put(entry.getValue(), proto);
				this.specByProto.put(proto, entry.getValue());
			}
		}
	}

	@Nullable FunctionCallTypeEnumProto lookupProto(final @NonNull IFunctionOrAliasSpecExtended functionSpec)
	{
		return this.protoBySpec.get(functionSpec);
	}

	@Nullable IFunctionOrAliasSpecExtended lookupSpec(final @NonNull FunctionCallTypeEnumProto functionCallType)
	{
		return this.specByProto.get(functionCallType);
	}
}
