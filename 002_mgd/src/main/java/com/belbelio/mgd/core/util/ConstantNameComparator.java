/*
 * Serializable comparator that orders constant or alias specs by name.
 */
package com.belbelio.mgd.core.util;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders API constants by name.
 */
public class ConstantNameComparator implements Comparator<AbstractConstantOrAliasSpecExtended>, Serializable {

	/**
	 * Fixed so that serialized forms stay compatible with this class.
	 */
	private static final long serialVersionUID = -2131457690934475393L;

	@Override
	public int compare(final AbstractConstantOrAliasSpecExtended first, final AbstractConstantOrAliasSpecExtended second) {
		// String.compareTo is case-sensitive, so upper-case names sort before lower-case ones.
		return first.getName().compareTo(second.getName());
	}
}
