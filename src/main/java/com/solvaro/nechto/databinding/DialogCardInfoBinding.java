/*
 * Wraps the dialog_card_info layout so callers get its root LinearLayout, a close button, a
 * CardView and a description TextView as typed fields. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up each child by ID in a fixed order and throws on the
 * first one absent, so a returned binding never holds a null view.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.CardView;

public final class DialogCardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCloseDialog;

  @NonNull
  public final CardView cvView;

  @NonNull
  public final TextView tvCardDescription;

  /**
   * Private so bind is the sole way in, and it only runs after all three lookups succeed.
   */
  private DialogCardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCloseDialog, @NonNull CardView cvView,
      @NonNull TextView tvCardDescription) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.cvView = cvView;
    this.tvCardDescription = tvCardDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.dialog_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being sought, so after a break it names the first one that was
    // missing, e.g. cvView when the button is found but the card is not.
    int id;
    missingId: {
      id = R.id.btnCloseDialog;
      MaterialButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.cvView;
      CardView cvView = ViewBindings.findChildViewById(rootView, id);
      if (cvView == null) {
        break missingId;
      }

      id = R.id.tvCardDescription;
      TextView tvCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDescription == null) {
        break missingId;
      }

      return new DialogCardInfoBinding((LinearLayout) rootView, btnCloseDialog, cvView,
          tvCardDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
