/*
 * Binds the dialog_delete_account layout: a MaterialCardView root with a cancel button and a
 * confirm button. Both inflate overloads end in bind, which requires both buttons by ID and throws
 * a NullPointerException naming the first missing one.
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
import com.solvaro.nechto.R;

public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancelDelete;

  @NonNull
  public final MaterialButton btnConfirmDelete;

  /**
   * Called only from bind once both buttons are found, so neither field is ever null.
   */
  private DialogDeleteAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancelDelete, @NonNull MaterialButton btnConfirmDelete) {
    this.rootView = rootView;
    this.btnCancelDelete = btnCancelDelete;
    this.btnConfirmDelete = btnConfirmDelete;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout parameters only; attachment is decided by the flag below.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cancel button is checked first, so if both are absent the message names
      // btnCancelDelete.
      id = R.id.btnCancelDelete;
      MaterialButton btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDelete == null) {
        break missingId;
      }

      id = R.id.btnConfirmDelete;
      MaterialButton btnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDelete == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a MaterialCardView.
      return new DialogDeleteAccountBinding((MaterialCardView) rootView, btnCancelDelete,
          btnConfirmDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the resource name rather than the raw integer, so the message is readable in a stack
    // trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
