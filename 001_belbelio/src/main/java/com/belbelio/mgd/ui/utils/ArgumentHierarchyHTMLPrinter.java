/*
 * Renders an argument hierarchy as indented, HTML-tagged text by being driven as a visitor over
 * the hierarchy's nodes. The visitor calls visitBranch on entering a branch, visit for each leaf,
 * betweenBranchChildren between siblings and leaveBranch on exit; all four append to one shared
 * builder. The indent level and a stack of enclosing branch types are kept in step across these
 * calls, and the enclosing type picks the CSS class of each name. Call reset before printing
 * another hierarchy, and getHTML to read the accumulated text.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch.BranchType;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf.LeafType;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode.IArgumentHierarchyVisitor;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ArgumentHierarchyHTMLPrinter implements IArgumentHierarchyVisitor {
	private @NonNull StringBuilder stringBuilder = new StringBuilder();
	/**
	 * Count of non-empty branches currently open; each level is indented by four spaces.
	 */
	private int nestedLevel = 0;
	/** Branch types of the enclosing branches, innermost last. */
	private final @NonNull List<@Nullable BranchType> parentBranchTypes = new ArrayList<>();
	/**
	 * Type of the innermost open non-empty branch, or null at top level; it selects the name class
	 * for its children.
	 */
	private @Nullable BranchType currentBranchType;
	
	/**
	 * Clears all accumulated output and nesting state, so one printer can be reused for several
	 * hierarchies.
	 */
	public void reset() {
		nestedLevel = 0;
		stringBuilder.setLength(0);
		currentBranchType = null;
		parentBranchTypes.clear();
	}

	private static void appendIndent(@NonNull StringBuilder stringBuilder, int nestedLevel) {
		for (int i = 0; i < nestedLevel; i++) {
			stringBuilder.append("    ");
		}
	}

	/**
	 * Writes the lines with the separator between them but not after the last one. The first line
	 * is not indented because it continues the current output line. For ["a", "b"] at level 2 the
	 * output is "a", the separator, eight spaces, then "b".
	 */
	private static void appendLines(@NonNull StringBuilder stringBuilder, String @NonNull [] valueLines,
			@NonNull String separator, int nestedLevel) {
		for (int lineIndex = 0; lineIndex < valueLines.length; lineIndex++) {
			if (lineIndex != 0) {
				appendIndent(stringBuilder, nestedLevel);
			}
			stringBuilder.append(valueLines[lineIndex]);
			if (lineIndex != valueLines.length - 1) { // Don't add to the last line.
				stringBuilder.append(separator);
			}
		}
	}

	/** Stores HTML information that is printed in a hierarchy. */
	private enum HierarchyPrintInformation {
		FUNCTION("function", "arg"),
		STRUCT(null, "member"),
		ARRAY(null, null),
		BITFIELD(null, null);

		/** Name of the CSS class for arguments of this type */
		private final @Nullable String nameClass;
		/** Name of the CSS class for children of this type (e.g. arguments/variables of function,
		 * members of struct) */
		private final @Nullable String childNameClass;

		private HierarchyPrintInformation(@Nullable String nameClass, @Nullable String childNameClass) {
			this.nameClass = nameClass;
			this.childNameClass = childNameClass;
		}
	}
		
	/**
	 * Maps each branch type to its HTML class names; all four branch types are entered.
	 */
	private static final Map<BranchType, HierarchyPrintInformation> NodeToHTMLMap = new EnumMap<BranchType, HierarchyPrintInformation>(BranchType.class) {
		private static final long serialVersionUID = -1195910448418065532L;

		{
			put(BranchType.FUNCTION, HierarchyPrintInformation.FUNCTION);
			put(BranchType.ARRAY, HierarchyPrintInformation.ARRAY);
			put(BranchType.STRUCT, HierarchyPrintInformation.STRUCT);
			put(BranchType.BITFIELD, HierarchyPrintInformation.BITFIELD);
		}
	};
	/**
	 * An enclosing branch decides the class: "arg" inside a function, "member" inside a struct,
	 * and none inside an array or bitfield. Only a top-level branch uses its own class, so a
	 * top-level function gets "function".
	 */
	private static @Nullable String getNameClass(@Nullable BranchType branchType, @Nullable BranchType parentBranchType) {
		if (parentBranchType != null) {
			HierarchyPrintInformation hierarchyPrintInformation = NodeToHTMLMap.get(parentBranchType);
			return hierarchyPrintInformation.childNameClass;
		}
		if (branchType != null) {
			HierarchyPrintInformation hierarchyPrintInformation = NodeToHTMLMap.get(branchType);
			return hierarchyPrintInformation.nameClass;
		}
		return null;
	}

	/**
	 * A null name prints nothing, not even the " = ", so unnamed nodes show only their value.
	 */
	private static void printName(@NonNull StringBuilder sb, @Nullable String name, @Nullable String nameClass,
			boolean printAssignment) {
		if (name == null) {
			return;
		}
		
		if (nameClass != null) {
			sb.append("<name class=\"").append(nameClass).append("\">");
		}
		sb.append(name);
		if (nameClass != null) {
			sb.append("</name>");
		}
		if (printAssignment)
			sb.append(" = ");
	}

	@Override
	public void visitBranch(@NonNull ArgumentHierarchyBranch branch) {
		@NonNull List<@NonNull ArgumentHierarchyNode> arguments = branch.getChildren();
		BranchType type = branch.getType();
		printName(stringBuilder, branch.getName(), getNameClass(type, currentBranchType), type.childrenAreAssigned());
		
		// An empty branch prints its open marker inline and pushes no state; leaveBranch then
		// appends the close marker straight after, giving output such as "()" on one line.
		if (arguments.size() == 0) {
			stringBuilder.append(type.getOpenHierarchy());
			return;
		}

		stringBuilder.append("\n");
		appendIndent(stringBuilder, nestedLevel);
		stringBuilder.append(type.getOpenHierarchy());
		nestedLevel++;
		stringBuilder.append("\n");
		appendIndent(stringBuilder, nestedLevel);
		
		// Pushes the enclosing type before replacing it so leaveBranch can restore it. Only the
		// non-empty path pushes, which keeps the stack matched with the pops in leaveBranch.
		parentBranchTypes.add(currentBranchType);
		currentBranchType = type;
	}

	@Override
	public void leaveBranch(@NonNull ArgumentHierarchyBranch branch) {
		@NonNull List<@NonNull ArgumentHierarchyNode> arguments = branch.getChildren();
		BranchType type = branch.getType();
		// Mirrors visitBranch: empty branches never changed the nesting level or the stack, so
		// they must not pop here.
		if (arguments.size() == 0) {
			stringBuilder.append(type.getCloseHierarchy());
			return;
		}

		nestedLevel--;
		// The level is lowered before indenting, so the close marker lines up with the open
		// marker.
		currentBranchType = parentBranchTypes.isEmpty() ? null : parentBranchTypes.remove(parentBranchTypes.size() - 1);
		stringBuilder.append("\n");
		appendIndent(stringBuilder, nestedLevel);
		stringBuilder.append(type.getCloseHierarchy());
	}

	@Override
	public void visit(@NonNull ArgumentHierarchyLeaf leaf) {
		// Leaves always get " = " after a name, and their class comes only from the enclosing
		// branch.
		printName(stringBuilder, leaf.getName(), getNameClass(null, currentBranchType), true);

		// Values are XML-escaped before tagging, so characters such as '<' in a value cannot break
		// the markup.
		String value = StringEscapeUtils.escapeXml(leaf.getValue());
		
		LeafType type = leaf.getType();
		String tag = "";

		switch (type) {
			case STRING:
				tag = "string";
				// A limit of -1 keeps trailing empty strings, so a value ending in a line break
				// keeps its last, empty line.
				String valueLines[] = value.split("\n", -1);
				StringBuilder stringSb = new StringBuilder();
				stringSb.append("\"");
				// Continuation lines are indented to the current level, so multi-line strings stay
				// aligned with the hierarchy.
				appendLines(stringSb, valueLines, "\n", nestedLevel);
				stringSb.append("\"");
				value = stringSb.toString();
				break;
			case INTEGER:
				tag = "integer";
				break;
			case FLOAT:
				tag = "float";
				break;
			case ENUM:
				tag = "enum";
				break;
			case POINTER:
				tag = "pointer";
				break;
			default:
				assert false : "Impossible code path";
		}

		stringBuilder.append("<").append(tag).append(">");
		stringBuilder.append(value);
		stringBuilder.append("</").append(tag).append(">");
	}

	@Override
	public void betweenBranchChildren(@NonNull ArgumentHierarchyBranch branch) {
		// The separator comes from the parent branch's type, and the next sibling starts on a new
		// line at the current indent.
		stringBuilder.append(branch.getType().getChildrenSeparator());
		stringBuilder.append("\n");
		appendIndent(stringBuilder, nestedLevel);
	}

	public @NonNull String getHTML() {
		return NullUtils.neverNull(stringBuilder.toString());
	}
}
