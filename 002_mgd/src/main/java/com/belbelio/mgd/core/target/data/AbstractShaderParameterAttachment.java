/*
 * Holds a shader parameter's program id, index, size, constant-or-alias type and name as public
 * final fields on a free attachment, with their ranges checked by assertions at construction.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

@SuppressWarnings("null")
public abstract class AbstractShaderParameterAttachment extends AbstractFreeAttachment {
	private static final long serialVersionUID = -625737312868308145L;

	public final int index;
	public final int size;
	public final @NonNull AbstractConstantOrAliasSpecExtended type;
	public final @NonNull String name;
	public final @NonNull Long programId;

	public AbstractShaderParameterAttachment(long programId, int index, int size,
			AbstractConstantOrAliasSpecExtended type, String name) {
		// Assertions run only when enabled; otherwise a negative id or index, a zero size or an
		// empty name is stored without complaint.
		assert programId >= 0;
		assert index >= 0;
		assert size > 0;
		assert type != null;
		assert name != null && !name.isEmpty();
		this.programId = NullUtils.neverNull(programId);
		this.index = index;
		this.size = size;
		this.type = type;
		this.name = name;
	}
}
