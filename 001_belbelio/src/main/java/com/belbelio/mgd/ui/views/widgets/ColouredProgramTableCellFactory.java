/*
 * Builds table cells that show one coloured label for each program asset whose weak reference
 * still resolves. Each cell owns a single HBox as its graphic, and updateItem rebuilds that box's
 * labels from the row's collection. Each label takes the program's colour as its background and
 * its id as its text, and gets the "active-asset" style class when the controller reports the
 * program active. When no label results, the box is hidden and emptied.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.util.ComparableWeakReference;
import com.belbelio.mgd.ui.controllers.ShadersViewController;
import com.belbelio.mgd.ui.controllers.ShadersViewListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.layout.HBox;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.Nullable;

public class ColouredProgramTableCellFactory implements Callback<TableColumn<@Nullable ShadersViewListItem,
																				 @Nullable Collection<ComparableWeakReference<GlProgramAsset>>>,
																 TableCell<@Nullable ShadersViewListItem,
																		   @Nullable Collection<ComparableWeakReference<GlProgramAsset>>>> {

	/**
	 * Queried on every updateItem, so the highlighting reflects the active state at the cell's
	 * last refresh.
	 */
	private final ShadersViewController controller;

	/**
	 * Creates a factory whose cells query the given controller for active programs.
	 *
	 */
	public ColouredProgramTableCellFactory(final ShadersViewController controller)
	{
		this.controller = controller;
	}

	@Override
	public TableCell<@Nullable ShadersViewListItem,
					 @Nullable Collection<ComparableWeakReference<GlProgramAsset>>>
		   call(final TableColumn<@Nullable ShadersViewListItem,
				   				  @Nullable Collection<ComparableWeakReference<GlProgramAsset>>> param)
	{
		// A new anonymous cell is made per call, each with its own HBox, so cells never share a
		// graphic.
		return new TableCell<@Nullable ShadersViewListItem,
							 @Nullable Collection<ComparableWeakReference<GlProgramAsset>>>() {

			private final HBox graphic = new HBox();

			// the graphic stays hidden until there is something to show
			{
				setGraphic(graphic);

				graphic.setVisible(false);
			}

			@Override
			protected void updateItem(final @Nullable Collection<ComparableWeakReference<GlProgramAsset>> items,
					 				  final boolean            empty)
			{
				super.updateItem(items, empty);

				// default list
				List<Node> graphicList = null;

				if (!empty && items != null)
				{
					graphicList = new ArrayList<>(items.size());

					for (final WeakReference<GlProgramAsset> item: items) {

						final GlProgramAsset glProgramAsset = item.get();
						// A program that has already been garbage collected yields null and gets
						// no label.
						if (glProgramAsset == null) {
							continue;
						}

						final Label label = new Label();

						// get the colour of the program
						final int[] colourArray = glProgramAsset.getColor().getColorAsInt();

						final StringBuilder styleStringBuilder = new StringBuilder();
						// For example, colour {255, 128, 0} gives "-fx-background-color:#ff8000".
						styleStringBuilder.append(String.format("-fx-background-color:#%02x%02x%02x",
													            colourArray[0],
													            colourArray[1],
													            colourArray[2]));
						styleStringBuilder.append(";");

						label.setStyle(styleStringBuilder.toString());
						label.setText(glProgramAsset.getId().toString());

						// highlight Active Programs
						final String ACTIVE_ASSET_CSS_NAME = "active-asset";
						if (controller.isProgramActive(glProgramAsset)) {
							label.getStyleClass().add(ACTIVE_ASSET_CSS_NAME);
						}

						graphicList.add(label);
					}
				}

				// An empty cell, a null collection or a collection whose references have all been
				// cleared all end here, so a reused cell drops its earlier labels.
				if (graphicList == null || graphicList.size() == 0) {
					graphic.setVisible(false);
					graphic.getChildren().clear();
				} else {
					graphic.setVisible(true);
					// setAll replaces the previous labels in one step rather than appending to
					// them.
					graphic.getChildren().setAll(graphicList);
				}
			}
		};
	}
}
