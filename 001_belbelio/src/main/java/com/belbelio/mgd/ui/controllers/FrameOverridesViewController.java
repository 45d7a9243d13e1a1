/*
 * Keeps an observable list of replay overrides in step with the frame that navigation currently
 * resolves to, and keeps the add and remove button states up to date. Each navigation event sets
 * currentFrame on the FX thread. The currentFrame and currentModel listeners then move
 * overridesChangedListener from the old frame and model to the new ones, and the list is rebuilt.
 * Any later override change rebuilds the list again through Platform.runLater. Commands run
 * against the current model and the list items at the bound selected indices. close() detaches
 * from navigation and clears the frame, which also unhooks the override listeners.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.OverridesChangedListener;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FrameOverridesViewController implements ICommandDispatcher<FrameOverridesViewListItem>, INavigationChangedListener {
	private final @NonNull BooleanProperty addButtonDisabled = new SimpleBooleanProperty(true);
	private final @NonNull BooleanProperty removeButtonDisabled = new SimpleBooleanProperty(true);
	private final @NonNull SimpleObjectProperty<@Nullable Frame> currentFrame = new SimpleObjectProperty<>();
	private final @NonNull SimpleObjectProperty<@Nullable TraceDataModel> currentModel = new SimpleObjectProperty<>();
	private final @NonNull ObservableList<FrameOverridesViewListItem> frameOverridesList = FXCollections.observableArrayList();
	private final @NonNull List<Integer> selectedIndices = new ArrayList<>();
	/**
	 * Wrapping the rebuild in runLater makes it run on the FX application thread, which
	 * refreshListItems asserts.
	 */
	private final @NonNull OverridesChangedListener overridesChangedListener = new OverridesChangedListener() {
		@Override
		public void onOverridesChanged() {
			Platform.runLater(() -> refreshListItems());
		}
	};

	
	public FrameOverridesViewController() {
		// The shared listener is moved from the old frame to the new one, so only the displayed
		// frame's override changes trigger a refresh. Setting currentModel here fires the model
		// listener below.
		currentFrame.addListener((observable, oldValue, newValue) -> {
			assert (Platform.isFxApplicationThread());
			if (oldValue != null)
				oldValue.getFrameOverrides().removeOverridesChangedListener(overridesChangedListener);
			if (newValue != null)
				newValue.getFrameOverrides().addOverridesChangedListener(overridesChangedListener);
			currentModel.set(newValue != null ? newValue.getParentModel() : null);
		});
		currentModel.addListener((observable, oldValue, newValue) -> {
			assert (Platform.isFxApplicationThread());
			if (oldValue != null)
				oldValue.getCurrentActiveOverrides().removeOverridesChangedListener(overridesChangedListener);
			if (newValue != null)
				newValue.getCurrentActiveOverrides().addOverridesChangedListener(overridesChangedListener);
		});
		// This listener is added after the first one, and JavaFX calls listeners in the order they
		// were added. So currentModel is already updated when canDispatchCommand runs inside
		// refreshListItems.
		currentFrame.addListener((observable, oldValue, newValue) -> refreshListItems());
		
		// Registering here means every instance stays subscribed until close() removes it.
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
	}

	public @NonNull ReadOnlyBooleanProperty addButtonDisabledProperty() {
		return addButtonDisabled;
	}

	public void bindItems(@NonNull List<FrameOverridesViewListItem> viewItems) {
		// After this call, viewItems holds a copy of frameOverridesList's contents and follows
		// every change to it.
		Bindings.bindContent(viewItems, frameOverridesList);
	}

	/**
	 * selectedIndices mirrors the view's selection. Only the remove button is re-evaluated when
	 * the selection changes, because the add button is refreshed only by refreshListItems.
	 */
	public void bindSelectedIndices(@NonNull ObservableList<Integer> sourceList) {
		Bindings.bindContent(selectedIndices, sourceList);
		sourceList.addListener(new ListChangeListener<Integer>() {
			@Override
			public void onChanged(ListChangeListener.Change<? extends Integer> c) {
				removeButtonDisabled.set(!canDispatchCommand(Commands.REMOVE_OVERRIDE_COMMAND));
			}
			
		});
	}

	@Override
	public boolean canDispatchCommand(@NonNull ICommand<? super FrameOverridesViewListItem> command) {
		assert (Platform.isFxApplicationThread());
		return command.isEnabled(currentModel.get(), Commands.makeSelectionList(selectedIndices, frameOverridesList));
	}

	public void close() {
		assert (Platform.isFxApplicationThread());
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
		// Setting null fires the currentFrame listeners, which detach overridesChangedListener
		// from the frame and model and leave the list empty.
		Platform.runLater(() -> currentFrame.set(null));
	}

	@Override
	public void dispatchCommand(@NonNull ICommand<? super FrameOverridesViewListItem> command) {
		assert (Platform.isFxApplicationThread());
		command.execute(currentModel.get(), Commands.makeSelectionList(selectedIndices, frameOverridesList));
	}

	public void onAddNewOverrideClicked() {
		dispatchCommand(Commands.ADD_OVERRIDE_COMMAND);
	}

	public void onRemoveSelectedOverridesClicked() {
		dispatchCommand(Commands.REMOVE_OVERRIDE_COMMAND);
	}

	public @NonNull ReadOnlyBooleanProperty removeButtonDisabledProperty() {
		return removeButtonDisabled;
	}

	/**
	 * Items are keyed by override, so each override appears once. The model's active overrides go
	 * in first with activeInFrame false and deleted false, and a frame override then replaces any
	 * entry for the same key. Example: model {A,B} and frame {B,C} give A(false,false),
	 * B(true,false) and C(true,true), where C is flagged deleted because the model no longer has
	 * it active. The result is sorted by compareTo.
	 */
	private static @NonNull List<@NonNull FrameOverridesViewListItem> getAllFrameOverrides(@NonNull Frame frame) {
		Map<@NonNull AbstractFrameOverride, @NonNull FrameOverridesViewListItem> map = new HashMap<>();
		
		for (AbstractFrameOverride override : frame.getParentModel().getCurrentActiveOverrides())
			map.put(override, new FrameOverridesViewListItem(override, false, false));
		for (AbstractFrameOverride override : frame.getFrameOverrides())
			map.put(override, new FrameOverridesViewListItem(override, true, !map.containsKey(override)));
		
		List<@NonNull FrameOverridesViewListItem> result = new ArrayList<>(map.values());
		Collections.sort(result);
		return result;
	}
	private void refreshListItems() {
		assert (Platform.isFxApplicationThread());
		Frame frame = currentFrame.get();
		// With no frame, no override can be added, and the list is emptied.
		if (frame == null) {
			addButtonDisabled.set(true);
			frameOverridesList.clear();
		} else {
			addButtonDisabled.set(!canDispatchCommand(Commands.ADD_OVERRIDE_COMMAND));
			
			frameOverridesList.clear();
			frameOverridesList.addAll(getAllFrameOverrides(frame));
		}
	}

	@Override
	public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {				
		// The new URI's function call is resolved to its parent frame, giving null when there is
		// no call.
		Platform.runLater(() -> currentFrame.set(navigationUriChangeEvent.getNewResolvedFunctionCall(fc -> fc != null ? fc.getParentFrame() : null)));
	}
}
