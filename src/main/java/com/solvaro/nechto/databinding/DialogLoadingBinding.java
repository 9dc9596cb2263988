/*
 * Binds the dialog_loading layout, a MaterialCardView root with a view under button_submit, a
 * ProgressBar and a title TextView. Inflating hands the root to bind, which finds the three ids in
 * order and throws on the first one absent. A built instance therefore never holds a null view.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as plain View, so the lookup accepts any widget under button_submit, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View buttonSubmit;

  @NonNull
  public final ProgressBar dialogProgressSpinner;

  @NonNull
  public final TextView titleBox;

  private DialogLoadingBinding(@NonNull MaterialCardView rootView, @NonNull View buttonSubmit,
      @NonNull ProgressBar dialogProgressSpinner, @NonNull TextView titleBox) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.dialogProgressSpinner = dialogProgressSpinner;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If the spinner is missing, id stays R.id.dialog_progress_spinner at the break, titleBox is
    // never searched, and the message names the spinner.
    missingId: {
      id = R.id.button_submit;
      View buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_progress_spinner;
      ProgressBar dialogProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressSpinner == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout root is not a MaterialCardView.
      return new DialogLoadingBinding((MaterialCardView) rootView, buttonSubmit,
          dialogProgressSpinner, titleBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
