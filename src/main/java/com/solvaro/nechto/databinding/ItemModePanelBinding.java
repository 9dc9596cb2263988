/*
 * Holds the views of an inflated item_mode_panel layout, whose root is a MaterialCardView, as
 * final typed fields. The inflate overloads create the tree and pass it to bind. bind casts the
 * root, searches for four views beneath it in a fixed order and throws at the first one that is
 * absent.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class ItemModePanelBinding implements ViewBinding {
  /**
   * Root card returned by getRoot; cardMode holds this same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardMode;

  @NonNull
  public final ImageView ivModeBg;

  @NonNull
  public final TextView tvModeDesc;

  @NonNull
  public final TextView tvModeTitle;

  /**
   * Declared only as View, so callers must cast it before using any widget-specific methods.
   */
  @NonNull
  public final View vShimmer;

  private ItemModePanelBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardMode, @NonNull ImageView ivModeBg,
      @NonNull TextView tvModeDesc, @NonNull TextView tvModeTitle, @NonNull View vShimmer) {
    this.rootView = rootView;
    this.cardMode = cardMode;
    this.ivModeBg = ivModeBg;
    this.tvModeDesc = tvModeDesc;
    this.tvModeTitle = tvModeTitle;
    this.vShimmer = vShimmer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so this always returns the layout root; attaching happens
    // below only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_mode_panel, parent, false);
    // If parent is null while attachToParent is true, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModePanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The card is the root itself and findChildViewById skips its starting view, so the card
      // comes from a cast; a root of any other type throws ClassCastException before any search
      // runs.
      MaterialCardView cardMode = (MaterialCardView) rootView;

      id = R.id.ivModeBg;
      ImageView ivModeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivModeBg == null) {
        break missingId;
      }

      id = R.id.tvModeDesc;
      TextView tvModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesc == null) {
        break missingId;
      }

      id = R.id.tvModeTitle;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      id = R.id.vShimmer;
      View vShimmer = ViewBindings.findChildViewById(rootView, id);
      if (vShimmer == null) {
        break missingId;
      }

      return new ItemModePanelBinding((MaterialCardView) rootView, cardMode, ivModeBg, tvModeDesc,
          tvModeTitle, vShimmer);
    }
    // Example: a tree without vShimmer gets through the three earlier searches and then throws
    // with a message naming vShimmer's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
