package com.belbelio.mgd.core.kapi;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Something that turns a numeric value into the constant that names it (a whole API spec, an
 * enumeration, a state's usage).
 */
public interface IConstantOrAliasSpecContainer
{
	/**
	 * @return the constant for the value; an anonymous constant when no named one matches
	 */
	@NonNull AbstractConstantOrAliasSpecExtended getConstantSpecByValue(@NonNull Long value);
}
