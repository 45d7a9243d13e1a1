/*
 * Builds a compact one-line text form of an argument hierarchy, shortening nested branches that
 * would go past a character budget. Each branch is first rendered in full; when that text is
 * longer than the remaining budget, it is replaced by a summary giving the child count. The budget
 * is a target, not a hard cap, because some branches are never summarised and a summary is used
 * only when it is not longer. String values are cut at their first line break.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch.BranchType;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf.LeafType;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class ArgumentHierarchyTruncationPrinter {
	
	public static @NonNull String printTruncatedArgumentHierarchy(@NonNull ArgumentHierarchyNode hierarchy,
			int targetMaxCharacters) {
		StringBuilder sb = new StringBuilder();
		printUpToLimit(hierarchy, sb, targetMaxCharacters);
		return NullUtils.neverNull(sb.toString());
	}
	
	/**
	 * Nodes that are neither a branch nor a leaf add nothing.
	 */
	private static void printUpToLimit(@NonNull ArgumentHierarchyNode node, StringBuilder sb,
			int targetMaxCharacters) {
		if (node instanceof ArgumentHierarchyBranch) {
			printUpToLimit((ArgumentHierarchyBranch) node, sb, targetMaxCharacters);
		} else if (node instanceof ArgumentHierarchyLeaf) {
			printValue((ArgumentHierarchyLeaf) node, sb);
		}
	}

	/**
	 * Produces the summary form: the open marker, the child count with the type's singular or
	 * plural child name, "...", then the close marker.
	 */
	private static String printChildrenTrucated(BranchType type, 
			@NonNull List<@NonNull ArgumentHierarchyNode> children) {
		StringBuilder sb = new StringBuilder(); 

		sb.append(type.getOpenHierarchy());
		sb.append(children.size()).append(" ").append(children.size() == 1 ? 
				type.getSingularChildName() : type.getPluralChildName()).append("...");
		sb.append(type.getCloseHierarchy());
		
		return sb.toString();
	}

	/**
	 * Each child is written into this fresh builder, so nested branches measure their remaining
	 * budget against this builder's length rather than the whole output. The budget passed to each
	 * child is one smaller.
	 */
	private static String printChildrenUpToLimit(BranchType type, 
			@NonNull List<@NonNull ArgumentHierarchyNode> children,
			int targetMaxCharacters) {
		StringBuilder sb = new StringBuilder(); 

		sb.append(type.getOpenHierarchy());
		for (int i = 0; i < children.size(); i++) {
			if (i > 0) {
				sb.append(type.getChildrenSeparator());
			}
			ArgumentHierarchyNode argument = children.get(i);
			String argumentName = argument.getName();
			if (argumentName != null) {
				sb.append(argumentName).append('=');
			}
			
			printUpToLimit(argument, sb, targetMaxCharacters - 1);
		}
		sb.append(type.getCloseHierarchy());
		
		return sb.toString();
	}
	
	/**
	 * Functions, empty branches and branches whose only child has a value are always printed in
	 * full, whatever their length.
	 */
	private static void printUpToLimit(@NonNull ArgumentHierarchyBranch hierarchy, StringBuilder sb,
			int stringLengthLimit) {
		@NonNull List<@NonNull ArgumentHierarchyNode> children = hierarchy.getChildren();
		BranchType type = hierarchy.getType();
		
		boolean hasNoArgs = children.size() == 0;
		boolean hasSingleArgumentWithValue = children.size() == 1 && children.get(0).hasValue();
		boolean avoidTruncationAtThisLevel = 
			type == BranchType.FUNCTION
			|| hasNoArgs
			|| hasSingleArgumentWithValue;
		
		if (type == BranchType.FUNCTION) {
			sb.append(hierarchy.getName());
		}

		// The budget left is the limit minus what the builder already holds, including any
		// function name just appended; it can go negative.
		int remainingCharacters = stringLengthLimit - sb.length();
		
		String full = printChildrenUpToLimit(type, children, remainingCharacters);
		
		if (!avoidTruncationAtThisLevel && full.length() > remainingCharacters) {
			String truncated = printChildrenTrucated(type, children);
			// The summary is skipped only when it is strictly longer. For example, a full text of
			// 30 characters against 20 remaining is replaced by a summary of 30 characters or
			// fewer.
			if (truncated.length() > full.length()) {
				sb.append(full);
			} else {
				sb.append(truncated);
			}
		} else {
			sb.append(full);
		}
	}

	/**
	 * Only strings are quoted and cut. The cut falls at whichever of '\r' and '\n' comes first, so
	 * "ab\r\ncd" prints as "ab..." in quotes; other value types are appended unchanged.
	 */
	private static void printValue(@NonNull ArgumentHierarchyLeaf hierarchy, StringBuilder sb) {
		String value = hierarchy.getValue();
		if (hierarchy.getType() == LeafType.STRING) {
			sb.append("\"");

			int firstCR = value.indexOf('\r');
			int firstLF = value.indexOf('\n');
			boolean bothEndOfLineCharsFound = firstCR > -1 && firstLF > -1; 
			if (bothEndOfLineCharsFound) {
				sb.append(value.substring(0, firstCR < firstLF ? firstCR : firstLF)).append("...");
			} else if (firstCR > -1) {
				sb.append(value.substring(0, firstCR)).append("...");
			} else if (firstLF > -1) {
				sb.append(value.substring(0, firstLF)).append("...");
			} else {
				sb.append(value);
			}
			
			sb.append("\"");
		} else {
			sb.append(value);
		}
	}
}
