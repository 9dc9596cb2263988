/*
 * Binds the dialog_text_box layout, a MaterialCardView with a title, a body text and a submit
 * button. Either inflate overload builds the tree and calls bind, which finds each child under the
 * root. bind throws a NullPointerException naming the first missing id, so a returned binding
 * always has all three views.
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

public final class DialogTextBoxBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  /**
   * Declared as TextView, so any subclass in the layout, such as a MaterialTextView, passes the
   * cast in bind.
   */
  @NonNull
  public final TextView textBox;

  @NonNull
  public final TextView titleBox;

  private DialogTextBoxBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull TextView textBox,
      @NonNull TextView titleBox) {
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
  public static DialogTextBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attach false; the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    missingId: {
      // Checked in the order button_submit, textBox, titleBox. A layout missing both textBox and
      // titleBox reports only textBox.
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

      // Every child was found, so the constructor stores them as they are, with the root cast to
      // MaterialCardView.
      return new DialogTextBoxBinding((MaterialCardView) rootView, buttonSubmit, textBox,
          titleBox);
    }
    // Resolves to the full name, such as com.solvaro.nechto:id/textBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
