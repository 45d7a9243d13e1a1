/*
 * Builds alert dialogs as DialogFragments whose title and message travel in the argument Bundle,
 * so a dialog the system recreates after a configuration change rebuilds the same alert from its
 * arguments.
 */
package com.belbelio.mgd.androidapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Makes the dialogs the app shows.
 */
public final class DialogFragmentProvider {

  private static final String MESSAGE = "message";
  private static final String TITLE = "title";

  private DialogFragmentProvider() {
  }

  /**
   * An alert with a title, a message and an OK button; show it with {@code show}.
   *
   * @param context The screen the alert is for; the alert is built when it is shown.
   */
  @NonNull
  public static DialogFragment createSimpleAlertDialog(final Context context,
      @NonNull final String message, @NonNull final String title) {
    // These keys must match the ones onCreateDialog reads.
    final Bundle arguments = new Bundle();
    arguments.putString(MESSAGE, message);
    arguments.putString(TITLE, title);

    final DialogFragment dialog = new SimpleAlertDialogFragment();
    dialog.setArguments(arguments);
    return dialog;
  }

  /**
   * Public with a no-argument constructor, so the system can recreate it.
   */
  public static class SimpleAlertDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
      final Bundle arguments = getArguments();

      // getActivity is the activity the fragment is attached to when shown; the OK button has no
      // listener, so pressing it only dismisses the alert.
      return new AlertDialog.Builder(getActivity())
          .setTitle(arguments.getString(TITLE))
          .setMessage(arguments.getString(MESSAGE))
          .setPositiveButton(android.R.string.ok, null)
          .create();
    }
  }
}
