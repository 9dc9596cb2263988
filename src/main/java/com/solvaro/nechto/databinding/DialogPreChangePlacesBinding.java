/*
 * Binds the dialog_pre_change_places layout, a LinearLayout root with an AppCompatButton, an inner
 * LinearLayout and a title TextView. inflate inflates the layout and calls bind. bind finds
 * btnOkay, llDefButtons and tvTitle in that order and throws naming the first absent id.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;

public final class DialogPreChangePlacesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnOkay;

  @NonNull
  public final LinearLayout llDefButtons;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind once all three views have been found.
   */
  private DialogPreChangePlacesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnOkay, @NonNull LinearLayout llDefButtons,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.llDefButtons = llDefButtons;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreChangePlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the result is a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreChangePlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pre_change_places, parent, false);
    // addView is called on parent, so a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreChangePlacesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If btnOkay is missing, the break comes on the first lookup and neither llDefButtons nor
    // tvTitle is searched.
    missingId: {
      id = R.id.btnOkay;
      AppCompatButton btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.llDefButtons;
      LinearLayout llDefButtons = ViewBindings.findChildViewById(rootView, id);
      if (llDefButtons == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogPreChangePlacesBinding((LinearLayout) rootView, btnOkay, llDefButtons,
          tvTitle);
    }
    // Reached only through a break, so id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
