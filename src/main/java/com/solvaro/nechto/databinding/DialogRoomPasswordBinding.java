/*
 * Binds the dialog_room_password layout: a title, a text input layout with its edit text, and
 * cancel and submit buttons, all inside a MaterialCardView. A binding is built only through bind,
 * which the inflate overloads call after creating the tree. bind checks each child in turn and
 * throws on the first one missing.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solvaro.nechto.R;

public final class DialogRoomPasswordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonSubmit;

  /**
   * The TextInputLayout and the TextInputEditText are looked up under separate ids, so both are
   * required, and a layout holding only one of them fails bind.
   */
  @NonNull
  public final TextInputLayout editRoomPassword;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * Typed MaterialTextView here, whereas the report and text box dialogs bind their titleBox as a
   * plain TextView, so this layout's element must be a MaterialTextView.
   */
  @NonNull
  public final MaterialTextView titleBox;

  private DialogRoomPasswordBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonSubmit,
      @NonNull TextInputLayout editRoomPassword, @NonNull TextInputEditText etPassword,
      @NonNull MaterialTextView titleBox) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.editRoomPassword = editRoomPassword;
    this.etPassword = etPassword;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whatever attachToParent is, the inflater is told not to attach. The optional addView below
   * does that, and then bind checks the children.
   */
  @NonNull
  public static DialogRoomPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    missingId: {
      // Lookups run in the order button_cancel, button_submit, editRoomPassword, etPassword,
      // titleBox. If both buttons are missing, the message names only button_cancel.
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.editRoomPassword;
      TextInputLayout editRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRoomPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.titleBox;
      MaterialTextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a MaterialCardView.
      return new DialogRoomPasswordBinding((MaterialCardView) rootView, buttonCancel, buttonSubmit,
          editRoomPassword, etPassword, titleBox);
    }
    // The message gives the full resource name, such as com.solvaro.nechto:id/etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
