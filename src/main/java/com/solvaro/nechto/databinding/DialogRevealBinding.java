/*
 * Binds the dialog_reveal layout, a MaterialCardView holding a title, a grid of cards and an okay
 * button. inflate builds the tree, and bind looks up the three children by id in the order
 * btnOkay, llCards, tvTitle. It then casts the root and calls the private constructor.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogRevealBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnOkay;

  /**
   * Declared as the androidx GridLayout, so the layout must use that class. The framework
   * android.widget.GridLayout is a different type and would fail the cast in bind.
   */
  @NonNull
  public final GridLayout llCards;

  @NonNull
  public final TextView tvTitle;

  private DialogRevealBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnOkay,
      @NonNull GridLayout llCards, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.llCards = llCards;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRevealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRevealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; any attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.dialog_reveal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRevealBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    missingId: {
      id = R.id.btnOkay;
      MaterialButton btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.llCards;
      GridLayout llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type only surfaces after all three children have
      // been found.
      return new DialogRevealBinding((MaterialCardView) rootView, btnOkay, llCards, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
