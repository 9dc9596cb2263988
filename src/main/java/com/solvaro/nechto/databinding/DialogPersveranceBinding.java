/*
 * Binds the dialog_persverance layout, whose LinearLayout root holds a MaterialButton and an inner
 * LinearLayout. bind looks up btnChoice and then llCards, and throws naming the first one missing.
 * inflate delegates to bind after inflating.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;

public final class DialogPersveranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChoice;

  @NonNull
  public final LinearLayout llCards;

  private DialogPersveranceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChoice, @NonNull LinearLayout llCards) {
    this.rootView = rootView;
    this.btnChoice = btnChoice;
    this.llCards = llCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersveranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersveranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. Attaching is
    // done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_persverance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersveranceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If btnChoice is present and llCards is missing, id holds R.id.llCards when the block is
    // left.
    missingId: {
      id = R.id.btnChoice;
      MaterialButton btnChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnChoice == null) {
        break missingId;
      }

      id = R.id.llCards;
      LinearLayout llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      return new DialogPersveranceBinding((LinearLayout) rootView, btnChoice, llCards);
    }
    // Only a break reaches here, and getResourceName resolves id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
