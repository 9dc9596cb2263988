/*
 * Binds the dialog_change_nickname layout, whose root is a MaterialCardView holding a submit
 * button, a TextInputLayout and two text views. bind checks the four IDs in field order. It either
 * returns a binding with all of them set or throws naming the first absent ID, and both inflate
 * overloads end in bind.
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
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;

public final class DialogChangeNicknameBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  /**
   * Typed as the TextInputLayout container, so the inner edit text is reached through it rather
   * than bound directly.
   */
  @NonNull
  public final TextInputLayout editNickname;

  @NonNull
  public final TextView titleBox;

  @NonNull
  public final TextView tvDesc;

  private DialogChangeNicknameBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull TextInputLayout editNickname,
      @NonNull TextView titleBox, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editNickname = editNickname;
    this.titleBox = titleBox;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ID is button_submit while the field is buttonSubmit; both refer to this one
      // view.
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.editNickname;
      TextInputLayout editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, and the root must be a
      // MaterialCardView or the cast fails.
      return new DialogChangeNicknameBinding((MaterialCardView) rootView, buttonSubmit,
          editNickname, titleBox, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
