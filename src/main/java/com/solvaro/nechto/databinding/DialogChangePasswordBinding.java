/*
 * Binds the dialog_change_password layout under a MaterialCardView root: a submit button, a title
 * and, for each of the old and new password, both the TextInputLayout and its TextInputEditText.
 * inflate creates the tree from R.layout.dialog_change_password and passes it to bind. bind
 * resolves the six children in field order and throws on the first missing one, so a returned
 * binding holds six non-null views plus the root.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  /**
   * Edit fields and their layouts are bound separately, each by its own ID, so the text field can
   * be reached directly instead of through its TextInputLayout.
   */
  @NonNull
  public final TextInputEditText editTextNewPassword;

  @NonNull
  public final TextInputEditText editTextOldPassword;

  @NonNull
  public final TextInputLayout layoutNewPassword;

  @NonNull
  public final TextInputLayout layoutOldPassword;

  @NonNull
  public final TextView titleBox;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private DialogChangePasswordBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull TextInputEditText editTextNewPassword,
      @NonNull TextInputEditText editTextOldPassword, @NonNull TextInputLayout layoutNewPassword,
      @NonNull TextInputLayout layoutOldPassword, @NonNull TextView titleBox) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextOldPassword = editTextOldPassword;
    this.layoutNewPassword = layoutNewPassword;
    this.layoutOldPassword = layoutOldPassword;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params while leaving attachment to the check below.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; after a break it is the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.editTextNewPassword;
      TextInputEditText editTextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewPassword == null) {
        break missingId;
      }

      // Lookups run in this order, so if both old-password views were missing the message would
      // name editTextOldPassword, not layoutOldPassword.
      id = R.id.editTextOldPassword;
      TextInputEditText editTextOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextOldPassword == null) {
        break missingId;
      }

      id = R.id.layoutNewPassword;
      TextInputLayout layoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPassword == null) {
        break missingId;
      }

      id = R.id.layoutOldPassword;
      TextInputLayout layoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldPassword == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView.
      return new DialogChangePasswordBinding((MaterialCardView) rootView, buttonSubmit,
          editTextNewPassword, editTextOldPassword, layoutNewPassword, layoutOldPassword, titleBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with titleBox absent and all else found, the message is the prefix joined to
    // the titleBox resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
