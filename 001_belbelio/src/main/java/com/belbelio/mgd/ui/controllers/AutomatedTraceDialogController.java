/*
 * Validates a comma-separated list of frame numbers typed into a dialog and exposes the result as
 * read-only validity and reason properties. Every change to the frame-number text runs
 * ValidationChangeListener, which first resets the state to valid. It then parses the text and
 * checks each number against the model of the active navigation URI. Any failure comes back as a
 * FrameNumbersInvalidException whose message becomes the displayed reason.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.AutomatedTraceCommandManager;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class AutomatedTraceDialogController {

	private final @NonNull ReadOnlyBooleanWrapper isTextValid = new ReadOnlyBooleanWrapper();
	private final @NonNull ReadOnlyStringWrapper textIsNotValidReason = new ReadOnlyStringWrapper();
	private final @NonNull StringProperty frameNumberText = new SimpleStringProperty();

	public AutomatedTraceDialogController() {
		ValidationChangeListener validationChangeListener = new ValidationChangeListener();
		this.frameNumberText.addListener(validationChangeListener);
		// A change listener only fires on later changes, so this call runs validation once for an
		// initially empty field. With an active model, empty text yields no frames and so starts
		// invalid.
		validationChangeListener.changed(frameNumberText, null, "");
	}

	private final class ValidationChangeListener implements ChangeListener<String> {
		@Override
		public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
			// Each run starts from valid with the prompt text, so a null value leaves the field
			// marked valid.
			isTextValid.set(true);
			textIsNotValidReason.set("Enter a comma separated list of frame numbers.");

			if(newValue == null)
				return;

			try {
				validateFrameNumbers(newValue);
			} catch(FrameNumbersInvalidException e) {
				isTextValid.set(false);
				textIsNotValidReason.set(e.getMessage());
			}
		}
	}

	private class FrameNumbersInvalidException extends Exception {
		private static final long serialVersionUID = -787799177908062867L;

		private FrameNumbersInvalidException(String string) {
			super(string);
		}
	}

	public ReadOnlyBooleanProperty isTextValidProperty() {
		return isTextValid.getReadOnlyProperty();
	}

	public ReadOnlyStringProperty textIsNotValidReasonProperty() {
		return textIsNotValidReason.getReadOnlyProperty();
	}

	public StringProperty frameNumbersTextProperty() {
		return frameNumberText;
	}

	/**
	 * Splits on commas, trims each entry, skips empty entries and keeps only the first occurrence
	 * of each number, in input order. For example, "5, 7,,5" gives [5, 7]. An entry such as "3.5"
	 * fails Integer.valueOf and aborts the whole parse.
	 */
	public @NonNull List<@NonNull Integer> getFrameNumberFromString(@NonNull String frameNumbersString) throws FrameNumbersInvalidException {
		String[] frameNumbersStrings = frameNumbersString.split(",");
		List<@NonNull Integer> frameNumbers = new ArrayList<>();
		for(String frameNumberString : frameNumbersStrings) {
			frameNumberString = frameNumberString.trim();
			if(frameNumberString.isEmpty())
				continue;

			try {
				@NonNull Integer integerToAdd = NullUtils.neverNull(Integer.valueOf(frameNumberString));
				if(!frameNumbers.contains(integerToAdd))
					frameNumbers.add(integerToAdd);
			} catch(NumberFormatException numberFormatException) {
				throw new FrameNumbersInvalidException("Entry '" + frameNumberString + "' is not an integer.");
			}
		}
		return frameNumbers;
	}

	private void validateFrameNumbers(@NonNull String frameNumbersString) throws FrameNumbersInvalidException {
		@Nullable
		NavigationUri uri = CoreInstance.getNavigationManager().getActiveNavigationUri();
		if(uri == null)
			throw new FrameNumbersInvalidException("No current uri.");

		// The callback reports failure by returning the exception instead of throwing it, and
		// returns null on success. The returned exception is rethrown after getModel returns.
		FrameNumbersInvalidException e = uri.getModel(model -> {
			try {
				if(model == null)
					throw new FrameNumbersInvalidException("No current uri.");

				List<@NonNull Integer> frameNumbers = getFrameNumberFromString(frameNumbersString);
				if(frameNumbers.isEmpty())
					throw new FrameNumbersInvalidException("You must specify at least one frame.");

				@NonNull AutomatedTraceCommandManager automatedTraceCommandManager = model.getAutomatedTraceCommandManager();
				for(Integer frameNumber : frameNumbers) {
					// A number must be greater than the current frame count. With 10 frames, 10 is
					// rejected and 11 passes, unless a command already exists for frame 11. The
					// first bad entry stops the checks.
					if(frameNumber.intValue() <= model.getFrames().count())
						throw new FrameNumbersInvalidException("Entry '" + frameNumber + "' is invalid. You can only add commands starting at the next frame ("
							+ (model.getFrames().count() + 1) + ").");
					else if(automatedTraceCommandManager.containsCommandForFrame(frameNumber))
						throw new FrameNumbersInvalidException("Entry '" + frameNumber + "' is invalid. There is already a command for this frame.");
				}
				return null;
			} catch(FrameNumbersInvalidException exception) {
				return exception;
			}
		});
		if(e != null)
			throw e;
	}
}
