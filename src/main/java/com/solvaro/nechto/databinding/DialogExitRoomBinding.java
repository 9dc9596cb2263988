/*
 * Wraps the R.layout.dialog_exit_room tree in typed references to a submit button and two text
 * views under a MaterialCardView root. inflate builds the tree and delegates to bind, which looks
 * up each child by id in turn, throws on the first missing one and otherwise calls the private
 * constructor.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogExitRoomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final TextView textBox;

  @NonNull
  public final TextView titleBox;

  private DialogExitRoomBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull TextView textBox, @NonNull TextView titleBox) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textBox = textBox;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the parent only supplies layout parameters; the addView below
    // attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exit_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitRoomBinding bind(@NonNull View rootView) {
    // Records the last lookup attempted so the error path can name the view that was missing.
    int id;
    missingId: {
      // The resource id is button_submit while the field is buttonSubmit, so an error for this
      // view names button_submit.
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textBox;
      TextView textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // Requires the layout's root element to be a MaterialCardView; otherwise the cast throws
      // ClassCastException.
      return new DialogExitRoomBinding((MaterialCardView) rootView, buttonSubmit, textBox,
          titleBox);
    }
    // Builds the message from the recorded id, so only the first absent view of the three is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
