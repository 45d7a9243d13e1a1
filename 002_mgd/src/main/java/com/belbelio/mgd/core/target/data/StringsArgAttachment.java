package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.gen.FormatSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Argument attachment for an array of strings.
 *
 */
public class StringsArgAttachment extends ArrayArgumentAttachment<String> implements SourceAsset.ISourceProvider {
	
	/**
	 * Creates a new caching allowed {@code StringsArgAttachment} instance.
	 *
	 * @param strings a {@code List} of {@code String} instances
	 * @return attachment a new {@code StringsArgAttachment} instance
	 *
	 */
	public static @NonNull StringsArgAttachment create(final List<String> strings) {
		// Both checks are assertions only, so with assertions disabled a null list or null element
		// passes through to the constructor.
		assert (strings != null);
		assert (NullUtils.isCollectionNonNull(strings));
		return new StringsArgAttachment(strings);
	}

	private static final long serialVersionUID = 154326588749127408L;

	/** Cache of the data lists. */
	private static final @NonNull WeakHashMap<@NonNull List<@NonNull String>, @Nullable WeakReference<@NonNull List<@NonNull String>>>
			stringListCache = new WeakHashMap<>();

	/**
	 * Instantiates a new strings argument attachment.
	 *
	 * @param values list of string values
	 */
	public StringsArgAttachment(@NonNull final List<@NonNull String> values) {
		// The shared weak cache is handed to the superclass; because it is static, it is used by
		// every instance of this class.
		super(values, stringListCache);
	}

	/**
	 * Instantiates a new strings argument attachment for a single value.
	 *
	 * @param value the string value
	 */
	public StringsArgAttachment(@NonNull final String value) {
		// Wraps the single value as a fixed-size one-element list, so it takes the same path as
		// the list constructor.
		this(NullUtils.neverNull(Arrays.asList(value)));
	}

	/**
	 * Gets the concatenation of all string values.
	 * 
	 * @return the concatenated string values
	 */
	@Override
	public @NonNull String getConcatenatedString() {

		final StringBuilder stringToReturn = new StringBuilder();

		// Strings are joined with no separator, e.g. "ab" and "cd" give "abcd".
		for (final String string : getValues()) {
			stringToReturn.append( string);
		}

		return NullUtils.neverNull(stringToReturn.toString());
	}

	@Override
	public @NonNull String getDescriptiveText() {
		if (isNull()) {
			return "NULL";
		}
		
		return NullUtils.neverNull(String.format("\"%s\"", getConcatenatedString()));
	}

	@Override
	public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {

		if (isNull()) {
			return ArgumentHierarchyLeaf.nullPointer(getArgumentName());
		}

		final List<String> values = getValues();
		
		final FormatSpec format = getArgumentSpec().getFormat();
		
		// A format without a scalar part is shown as an array of leaves; a scalar format must hold
		// exactly one string and is shown as one leaf.
		if ((format == null) || (format.getScalar() == null)) {

			// array of strings
			final ArrayList<@NonNull ArgumentHierarchyNode> elements = new ArrayList<>(values.size());
	
			for (final String value : getValues()) {
	
				elements.add(
						new ArgumentHierarchyLeaf(
								value,
								ArgumentHierarchyLeaf.LeafType.STRING));
			}
			
			return
					ArgumentHierarchyBranch.arrayHierarchy(
							NullUtils.neverNull(getArgumentName()),
							elements);
		}
		else {
			// single string
			assert (format.getScalar().getString() != null);
			assert (values.size() == 1);
			
			return
					new ArgumentHierarchyLeaf(
							getArgumentName(),
							NullUtils.neverNull(values.get(0)),
							ArgumentHierarchyLeaf.LeafType.STRING);
		}
	}
}
