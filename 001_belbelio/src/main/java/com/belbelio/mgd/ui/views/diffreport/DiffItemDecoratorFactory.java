/*
 * Builds the SWT/JFace widgets for a diff report from a DiffItem tree. createView sends GROUP
 * containers to createGroupView, which stacks a heading and one tree per nested container or per
 * run of leaf items. Every other input goes straight to a single tree. Each tree comes from
 * createTreeViewActual and has four columns: the item description, the first value, the second
 * value and the related function-call indices. These are rendered by the nested label providers
 * and fed by TreeContentProvider. A context menu built by DiffItemMenuProvider jumps to those
 * function calls through JumpToFunctionAction. The static initializer registers the colours that
 * the shared Stylers look up.
 */
package com.belbelio.mgd.ui.views.diffreport;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.diff.ContainerDiffItem;
import com.belbelio.mgd.core.diff.DiffItem;
import com.belbelio.mgd.core.diff.MultiValueDiffItem;
import com.belbelio.mgd.core.diff.SingleValueDiffItem;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.state.StateValue;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ReverseComparator;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;
import com.belbelio.mgd.ui.views.TraceEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

public class DiffItemDecoratorFactory {

	/**
	 * Keys under which the static initializer puts colours into the JFace colour registry; the
	 * Stylers below find their colour by these keys.
	 */
	private static final String _STYLE_DIFFERENT_FG = "_STYLE_DIFFERENT_FG";
	private static final String _STYLE_LINK_MORE_FG = "_STYLE_LINK_MORE_FG";
	private static final String _STYLE_PREVIOUS_FG = "_STYLE_PREVIOUS_FG";
	private static final String _STYLE_NORMAL = "_STYLE_NORMAL_FG";

	/**
	 * Assigned once in the static initializer, after the matching colours have been registered.
	 */
	private static final Styler STYLE_DIFFERENT;
	private static final Styler STYLE_LINK_MORE;
	private static final Styler STYLE_PREVIOUSLY_CHANGED;
	private static final Styler STYLE_NORMAL;

	/**
	 * Fills the tree's context menu on each showing with one action per function call related to
	 * the first selected DiffItem.
	 */
	private static class DiffItemMenuProvider {

		/**
		 * Maximum number of actions in one menu level. With 60 functions, three submenus are made,
		 * holding 25, 25 and 10 actions.
		 */
		private static final int MENU_CASCADE_LIMIT = 25;

		public static void fill(IMenuManager manager, ISelection selection) {
			// A null, empty or unstructured selection adds no entries, so the menu shows nothing.
			if (manager == null || selection == null || (selection.isEmpty()) || !(selection instanceof IStructuredSelection))
				return;
			IStructuredSelection sSelection = (IStructuredSelection) selection;
			Object element = sSelection.getFirstElement();
			if (element instanceof DiffItem) {
				DiffItem diffItem = (DiffItem)element;
				// Copying into a TreeSet orders the calls by the ReverseComparator and drops any
				// that the comparator treats as equal, so the menu matches the order used in the
				// column text.
				SortedSet<@NonNull FunctionCall> functions = new TreeSet<FunctionCall>(new ReverseComparator<FunctionCall>());
				functions.addAll(diffItem.getRelatedFunctions());
				// The "Jump to related function" parent menu is only created when there is at
				// least one function, so no empty cascade appears.
				if (!functions.isEmpty())
					fill(manager, functions);
			}
		}

		private static void fill(IMenuManager manager, SortedSet<@NonNull FunctionCall> functions) {
			MenuManager parentItem = new MenuManager("Jump to related function");
			manager.add(parentItem);

			// Beyond the limit, the calls are split into consecutive chunks that all share one
			// iterator. Each pass of the loop takes up to MENU_CASCADE_LIMIT calls into its own
			// submenu.
			if (functions.size() > MENU_CASCADE_LIMIT) {
				Iterator<FunctionCall> iterator = functions.iterator();
				while (iterator.hasNext()) {
					MenuManager subItem = new MenuManager("");
					parentItem.add(subItem);
					fillSubMenu(subItem, iterator);
					// fillSubMenu always adds at least one action here because hasNext() was true,
					// so childItems[0] exists and every child is an ActionContributionItem
					// wrapping a JumpToFunctionAction.
					IContributionItem[] childItems = subItem.getItems();
					ActionContributionItem firstchild = (ActionContributionItem)childItems[0];
					ActionContributionItem lastchild = (ActionContributionItem)childItems[childItems.length - 1];

					// The submenu is labelled with the indices of its first and last call, giving
					// text of the form "first - last" that shows the chunk's range.
					subItem.setMenuText(new StringBuilder()
						.append(((JumpToFunctionAction)firstchild.getAction()).getFunctionCall().getIndex())
						.append(" - ")
						.append(((JumpToFunctionAction)lastchild.getAction()).getFunctionCall().getIndex())
						.toString());
				}
				return;
			}
			// At or below the limit, all actions go directly under the parent menu.
			fillSubMenu(parentItem, functions.iterator());
		}

		/**
		 * Stops at the limit or when the iterator runs out. It leaves the iterator positioned at
		 * the first call of the next chunk.
		 */
		private static void fillSubMenu(IMenuManager parentItem, Iterator<@NonNull FunctionCall> iterator) {
			for (int i = 0; iterator.hasNext() && i < MENU_CASCADE_LIMIT; i++)
				parentItem.add(new JumpToFunctionAction(iterator.next()));
		}
	}

	/**
	 * Renders one of the two compared values: first selects getValue1 for the "Original value"
	 * column, and false selects getValue2 for "Current value".
	 */
	private static class DiffLabelProvider extends TreeLabelProvider {

		private final boolean first;

		public DiffLabelProvider(boolean first) {
			this.first = first;
		}

		@Override
		public Image getImage(Object element) {
			return null;
		}

		@Override
		public StyledString getStyledText(Object element) {
			// Multi-value items are shown as "[a, b, c]", with each element styled by its own
			// classification. The cast requires every child to be a SingleValueDiffItem, or a
			// ClassCastException is thrown.
			if (element instanceof MultiValueDiffItem<?>) {
				MultiValueDiffItem<?> mvdi = (MultiValueDiffItem<?>) element;
				StyledString result = new StyledString("[");
				String comma = "";
				for (Iterator<?> iterator = mvdi.iterator(); iterator.hasNext(); ) {
					SingleValueDiffItem<?> child = (SingleValueDiffItem<?>) iterator.next();
					result.append(comma);
					comma = ", ";
					setSingleText(result, child);
				}
				result.append("]");
				return result;
			}
			if (element instanceof SingleValueDiffItem<?>) {
				SingleValueDiffItem<?> svdi = (SingleValueDiffItem<?>) element;
				StyledString result = new StyledString();
				setSingleText(result, svdi);
				return result;
			}
			// Any other element, including containers, gets an empty cell.
			return new StyledString();
		}

		/**
		 * Unwraps StateValue wrappers recursively, including nested ones, down to the wrapped
		 * object's toString. Null at any level gives an empty string.
		 */
		private String processValueObjectToString(Object object) {
			if (object == null)
				return "";
			if (object instanceof StateValue)
				return processValueObjectToString(((StateValue)object).value);
			return object.toString();
		}

		private void setSingleText(StyledString result, SingleValueDiffItem<?> child) {
			String value = processValueObjectToString(first ? child.getValue1() : child.getValue2());

			// The classification chooses the colour: DIFFERENT in the strong red style,
			// PREVIOUSLY_CHANGED in teal, NEVER_CHANGED in grey.
			switch (child.getClassification()) {
			case DIFFERENT:
				result.append(value, STYLE_DIFFERENT);
				break;
			case NEVER_CHANGED:
				result.append(value, STYLE_NORMAL);
				break;
			case PREVIOUSLY_CHANGED:
				result.append(value, STYLE_PREVIOUSLY_CHANGED);
				break;

			// Other classifications add no text
			default:
				break;
			}
		}
	}

	/**
	 * Fills the "Related functions" column with at most MAX_ITEMS_TO_SHOW indices plus a count of
	 * the rest. The tooltip lists every index.
	 */
	private static class FunctionLinkLabelProvider extends TreeLabelProvider {

		private static final int MAX_ITEMS_TO_SHOW = 5;
		private static final int TOOLTIP_NL_LIMIT = 25;

		private FunctionLinkLabelProvider() {
		}

		@Override
		public Image getImage(Object element) {
			return null;
		}

		@Override
		public StyledString getStyledText(Object element) {
			if (element instanceof DiffItem) {
				DiffItem diffItem = (DiffItem)element;
				StyledString result = new StyledString();
				SortedSet<FunctionCall> functions = new TreeSet<FunctionCall>(new ReverseComparator<FunctionCall>());
				functions.addAll(diffItem.getRelatedFunctions());
				// With 8 related calls, 5 indices are shown and itemsToSkip is 3. The appended
				// note reads "... and 3 more" followed by the word chosen by
				// StringUtils.formatQuantity. With 5 or fewer calls it is 0 and no note is added.
				int itemsToSkip = Math.max(0, functions.size() - MAX_ITEMS_TO_SHOW);
				int counter = 0;
				String spacer = "";
				for (FunctionCall fc : functions) {
					result.append(spacer);
					result.append(String.valueOf(fc.getIndex()));
					spacer = ", ";
					// Pre-increment makes the loop stop right after the fifth index is appended.
					if (++counter >= MAX_ITEMS_TO_SHOW)
						break;
				}

				if (itemsToSkip > 0) {
					result.append(
						new StringBuilder()
							.append("... and ")
							.append(itemsToSkip)
							.append(" more ")
							.append(StringUtils.formatQuantity(itemsToSkip, "function", "functions"))
							.toString(),
						STYLE_LINK_MORE);
				}

				return result;
			}
			return new StyledString();
		}

		@Override
		public String getToolTipText(Object element) {
			if (element instanceof DiffItem) {
				DiffItem diffItem = (DiffItem)element;
				// Uses the set exactly as getRelatedFunctions returns it, not re-sorted by
				// ReverseComparator, so the order can differ from the cell text.
				SortedSet<FunctionCall> functions = diffItem.getRelatedFunctions();
				StringBuilder result = new StringBuilder();
				int nlCounter = 0;
				String spacer = "";
				for (FunctionCall fc : functions) {
					// The first line holds 25 indices. When the 26th index arrives, the counter is
					// 25, so ",\n" is written and the counter resets to 0. Each later line then
					// holds 26 indices.
					if (nlCounter < TOOLTIP_NL_LIMIT) {
						result.append(spacer);
						spacer = ", ";
						nlCounter++;
					} else {
						result.append(",\n");
						nlCounter = 0;
					}
					result.append(String.valueOf(fc.getIndex()));
				}
				return result.toString();
			}
			return "";
		}

		@Override
		public boolean useNativeToolTip(Object object) {
			return true;
		}
	}

	/**
	 * Menu action for one function call, labelled "index: function name".
	 */
	private static class JumpToFunctionAction extends Action {

		private final @NonNull FunctionCall functionCall;

		public JumpToFunctionAction(@NonNull FunctionCall functionCall) {
			this.functionCall = functionCall;
			setText(String.format("%s: %s", functionCall.getIndex(), functionCall.getFunctionSpec().getName()));
			setEnabled(true);
		}

		/**
		 * Read by DiffItemMenuProvider to build the "first - last" chunk labels.
		 */
		public FunctionCall getFunctionCall() {
			return functionCall;
		}

		@Override
		public void run() {
			// The cast requires the FunctionCall instance to implement INavigationElement at run
			// time. Passing this gives the navigation manager the action as the source of the
			// change.
			CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri((INavigationElement) functionCall), this);
			// Open the editor for the model. This is somewhat game-able because we can 
			// have more than one editor or no editor for a particular model, but good enough.
			TraceEditor editor = TargetConnectionManager.findEditorForModel(functionCall.getModel());
			// The editor is only activated when one is found for the call's model. Otherwise only
			// the navigation URI changes.
			if (editor != null)
				editor.getEditorSite().getPage().activate(editor);
		}
	}

	/**
	 * Base provider for the first column, showing the DiffItem description. The subclasses
	 * override getStyledText for the other columns.
	 */
	private static class TreeLabelProvider
		extends ColumnLabelProvider
		implements IStyledLabelProvider {

		private TreeLabelProvider() {
		}

		@Override
		public Image getImage(Object element) {
			return null;
		}

		@Override
		public StyledString getStyledText(Object element) {
			if (element instanceof DiffItem) {
				return new StyledString(((DiffItem)element).getDescription());
			}
			return new StyledString();
		}

		/**
		 * Plain text derives from getStyledText, so subclass overrides also change what getText
		 * returns.
		 */
		@Override
		public String getText(Object element) {
			return getStyledText(element).toString();
		}

	}

	/**
	 * Feeds the viewer with either a ContainerDiffItem or a Collection of DiffItems as root input.
	 * Only containers have children.
	 */
	private static class TreeContentProvider implements ITreeContentProvider {

		@Override
		public void dispose() {
			// Nothing to dispose
		}

		@Override
		public Object[] getChildren(Object object) {
			if (object != null && object instanceof ContainerDiffItem) {
				return ((ContainerDiffItem)object).toArray();
			}
			return new Object[0];
		}

		@Override
		public Object[] getElements(Object object) {
			if (object != null) {
				if (object instanceof ContainerDiffItem) {
					return ((ContainerDiffItem)object).toArray();
				}
				if (object instanceof Collection) {
					@SuppressWarnings("rawtypes")
					Collection objectAsCol = (Collection) object;
					return objectAsCol.toArray();
				}
				// Any other non-null input fails here when assertions are enabled. Otherwise it
				// falls through to an empty array.
				assert false;
			}
			return new Object[0];
		}

		@Override
		public Object getParent(Object object) {
			// No parent links are kept, so the viewer cannot walk up from an element to its
			// ancestors.
			return null;
		}

		@Override
		public boolean hasChildren(Object object) {
			// Only non-empty containers report children, so empty containers and leaf items get no
			// expand arrow.
			if (object != null && object instanceof ContainerDiffItem) {
				if (((ContainerDiffItem)object).size() > 0)
					return true;
				return false;
			}
			return false;
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// Nothing to do
		}
	}

	static {
		// ColorRegistry.put replaces any colour already stored under the same key. It runs before
		// the Stylers are created, so their keys resolve.
		ColorRegistry cRegistry = JFaceResources.getColorRegistry();
		cRegistry.put(_STYLE_DIFFERENT_FG, new RGB(0xa0, 0x00, 0x20));
		cRegistry.put(_STYLE_PREVIOUS_FG, new RGB(0x60, 0xa0, 0xa0));
		cRegistry.put(_STYLE_LINK_MORE_FG, new RGB(0xc0, 0xc0, 0xc0));
		cRegistry.put(_STYLE_NORMAL, new RGB(0xa0, 0xa0, 0xa0));

		STYLE_DIFFERENT = StyledString.createColorRegistryStyler(_STYLE_DIFFERENT_FG, null);
		STYLE_PREVIOUSLY_CHANGED = StyledString.createColorRegistryStyler(_STYLE_PREVIOUS_FG, null);
		STYLE_LINK_MORE = StyledString.createColorRegistryStyler(_STYLE_LINK_MORE_FG, null);
		STYLE_NORMAL = StyledString.createColorRegistryStyler(_STYLE_NORMAL, null);
	}

	/**
	 * A GROUP container gets the grouped layout. Any other container becomes one tree headed by
	 * its description. A lone non-container item is wrapped in a one-element list, so it is the
	 * single root row of a tree with no heading.
	 */
	public static @NonNull Control createView(@NonNull Composite parent, @NonNull DiffItem diffItem) {

		if (diffItem instanceof ContainerDiffItem) {
			ContainerDiffItem container = (ContainerDiffItem)diffItem;
			if (container.getType() == ContainerDiffItem.Type.GROUP) {
				return createGroupView(parent, container);
			}
			return createTreeView(parent, container);
		}

		List<DiffItem> list = new ArrayList<DiffItem>();
		list.add(diffItem);
		return createTreeView(parent, list);
	}

	/**
	 * Builds a column: the group description in bold at +2 points, an italic "No differences
	 * found" note when the group is empty, then the child trees in order.
	 */
	private static @NonNull Control createGroupView(@NonNull Composite parent, @NonNull ContainerDiffItem diffItem) {

		GridLayout mainLayout = new GridLayout(1, false);
		Composite main = new Composite(parent, SWT.NONE);

		Label description = new Label(main, SWT.NONE);

		mainLayout.marginWidth = 0;
		mainLayout.marginHeight = 0;
		mainLayout.marginLeft = 0;
		mainLayout.marginRight = 0;
		mainLayout.marginTop = 10;
		mainLayout.marginBottom = 0;
		mainLayout.horizontalSpacing = 0;
		mainLayout.verticalSpacing = 10;

		main.setLayout(mainLayout);

		description.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		description.setText(diffItem.getDescription());
		setFontSizeIncrease(description, 2, true, false);

		if (diffItem.size() == 0) {
			Label noChildren = new Label(main, SWT.NONE);
			noChildren.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
			noChildren.setText("No differences found");
			setFontSizeIncrease(noChildren, 0, false, true);
		}

		// Group consecutive non-container items into a single tree

		List<DiffItem> unassociatedItems = null;

		// Consecutive non-container children share one tree. A container child first flushes the
		// pending list, which keeps the original order. For children [a, b, C, d], this makes
		// tree(a, b), then C's headed tree, then tree(d).
		for (DiffItem child : diffItem) {

			if (child instanceof ContainerDiffItem) {

				if (unassociatedItems != null) {
					createTreeView(main, unassociatedItems);
					unassociatedItems = null;
				}
				createTreeView(main, (ContainerDiffItem) child);

			} else {

				if (unassociatedItems == null) {
					unassociatedItems = new ArrayList<DiffItem>();
				}
				unassociatedItems.add(child);

			}
		}

		// Flushes any leaf items that come after the last container.
		if (unassociatedItems != null) {
			createTreeView(main, unassociatedItems);
			unassociatedItems = null;
		}

		return main;
	}

	@SuppressWarnings("null")
	private static @NonNull Control createTreeView(@NonNull Composite parent, @NonNull ContainerDiffItem parentNode) {
		return createTreeViewActual(parent, parentNode, parentNode.getDescription());
	}

	@SuppressWarnings("null")
	private static @NonNull Control createTreeView(@NonNull Composite parent, @NonNull List<DiffItem> parentNode) {
		return createTreeViewActual(parent, parentNode, null);
	}

	/**
	 * Adds an optional heading label at +1 point, then a four-column tree whose root is
	 * parentNode, and returns the Tree.
	 */
	private static @NonNull Control createTreeViewActual(@NonNull Composite parent,
		Object parentNode,
		String labelText) {

		assert parentNode instanceof ContainerDiffItem || parentNode instanceof List<?>;

		if (labelText != null) {
			Label description = new Label(parent, SWT.NONE);
			description.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
			description.setText(labelText);
			setFontSizeIncrease(description, 1, false, false);
		}

		GridLayout mainLayout = new GridLayout(1, false);

		Tree tree = new Tree(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		TreeViewer treeViewer = new TreeViewer(tree);
		TreeViewerColumn treeColumn = new TreeViewerColumn(treeViewer, SWT.LEFT, 0);
		TreeViewerColumn beforeColumn = new TreeViewerColumn(treeViewer, SWT.CENTER, 1);
		TreeViewerColumn afterColumn = new TreeViewerColumn(treeViewer, SWT.CENTER, 2);
		TreeViewerColumn functionsColumn = new TreeViewerColumn(treeViewer, SWT.RIGHT, 3);

		mainLayout.marginWidth = 0;
		mainLayout.marginHeight = 0;
		mainLayout.marginLeft = 0;
		mainLayout.marginRight = 0;
		mainLayout.marginTop = 10;
		mainLayout.marginBottom = 0;
		mainLayout.verticalSpacing = 10;
		mainLayout.horizontalSpacing = 0;

		// Every call replaces the parent's layout with a fresh one-column GridLayout, so the
		// heading and tree stack vertically under any earlier widgets.
		parent.setLayout(mainLayout);

		tree.setHeaderVisible(true);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		treeColumn.getColumn().setText("");
		treeColumn.getColumn().setResizable(true);
		treeColumn.getColumn().setMoveable(false);
		treeColumn.getColumn().setWidth(200);
		treeColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(new TreeLabelProvider()));

		beforeColumn.getColumn().setText("Original value");
		beforeColumn.getColumn().setResizable(true);
		beforeColumn.getColumn().setMoveable(false);
		beforeColumn.getColumn().setWidth(200);
		beforeColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(new DiffLabelProvider(true)));

		afterColumn.getColumn().setText("Current value");
		afterColumn.getColumn().setResizable(true);
		afterColumn.getColumn().setMoveable(false);
		afterColumn.getColumn().setWidth(200);
		afterColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(new DiffLabelProvider(false)));

		functionsColumn.getColumn().setText("Related functions");
		functionsColumn.getColumn().setResizable(true);
		functionsColumn.getColumn().setMoveable(false);
		functionsColumn.getColumn().setWidth(200);
		functionsColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(new FunctionLinkLabelProvider()));

		// Needed for the per-cell tooltips of FunctionLinkLabelProvider to appear.
		ColumnViewerToolTipSupport.enableFor(treeViewer);

		MenuManager menuMgr = new MenuManager();
		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		// The menu is emptied before each showing and refilled from the current selection by the
		// listener.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				DiffItemMenuProvider.fill(manager, treeViewer.getSelection());
			}
		});
		treeViewer.getControl().setMenu(menu);

		// The content provider has to be set before setInput, because the viewer asks it for the
		// root elements.
		treeViewer.setContentProvider(new TreeContentProvider());
		treeViewer.setInput(parentNode);

		// The first three columns are sized to their content. The functions column keeps its
		// 200-pixel width.
		treeColumn.getColumn().pack();
		beforeColumn.getColumn().pack();
		afterColumn.getColumn().pack();

		treeViewer.refresh();

		return tree;
	}

	/**
	 * Changes the label's font to its current font data plus inc points, with the given bold and
	 * italic flags replacing any existing style.
	 */
	private static void setFontSizeIncrease(Label label, int inc, boolean bold, boolean italic) {
		FontData fontData[] = label.getFont().getFontData();
		for (FontData element : fontData) {
			// The style depends only on bold and italic: both give BOLD|ITALIC, one gives that
			// flag alone, and neither gives 0 (normal).
			int style = (bold && italic) ? SWT.BOLD | SWT.ITALIC : (bold ? SWT.BOLD : (italic ? SWT.ITALIC : 0));
			element.setHeight(element.getHeight() + inc);
			element.setStyle(style);
		}
		// The new Font is an operating-system resource that the label does not own, so the dispose
		// listener frees it when the label is disposed.
		final Font newFont = new Font(label.getDisplay(), fontData);
		label.setFont(newFont);
		label.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				newFont.dispose();
			}
		});
	}
}
