/*
 * Binds the end_round_drop layout, a LinearLayout row with an ItemInventoryView and a nickname
 * TextView. Each inflate method creates the layout and hands the root to bind, which resolves both
 * children and throws if either is absent. A returned instance therefore always carries non-null
 * references to the two children and their root.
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

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.ItemInventoryView;

public final class EndRoundDropBinding implements ViewBinding {
  /**
   * Handed out by getRoot as a LinearLayout, matching the cast done in bind.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ItemInventoryView iivView;

  @NonNull
  public final TextView tvNickname;

  private EndRoundDropBinding(@NonNull LinearLayout rootView, @NonNull ItemInventoryView iivView,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.iivView = iivView;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndRoundDropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndRoundDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; attaching is done separately below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.end_round_drop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndRoundDropBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iivView;
      // A view with this id that is not an ItemInventoryView makes the generic lookup's assignment
      // throw ClassCastException instead of breaking out.
      ItemInventoryView iivView = ViewBindings.findChildViewById(rootView, id);
      if (iivView == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException is thrown.
      return new EndRoundDropBinding((LinearLayout) rootView, iivView, tvNickname);
    }
    // Because id is overwritten just before each lookup, a missing tvNickname after a found
    // iivView reports tvNickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
