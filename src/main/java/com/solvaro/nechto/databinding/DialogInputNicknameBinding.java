/*
 * Binds the dialog_input_nickname layout, a MaterialCardView root holding a submit button, a
 * TextInputLayout and a title TextView. The inflate overloads pass the inflated root to bind,
 * which looks up the three ids and throws if any is absent. A built instance therefore always
 * holds all three views.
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

public final class DialogInputNicknameBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final TextInputLayout tilNickname;

  @NonNull
  public final TextView titleBox;

  private DialogInputNicknameBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull TextInputLayout tilNickname,
      @NonNull TextView titleBox) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.tilNickname = tilNickname;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, not the parent. When
    // attaching, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_input_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputNicknameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order is button_submit, tilNickname, titleBox. If only titleBox is missing, the first
    // two are found and the message names titleBox.
    missingId: {
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.tilNickname;
      TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      return new DialogInputNicknameBinding((MaterialCardView) rootView, buttonSubmit, tilNickname,
          titleBox);
    }
    // Only a break reaches here, so id names the missing view and the NullPointerException carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
