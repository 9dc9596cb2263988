/*
 * Binds the item_card layout, a FrameLayout containing an icon ImageView, a CardTitleTextView and
 * a plain View. Each inflate method inflates the layout and hands the root to bind, which looks up
 * the three children in order and throws on the first one it cannot find. The finished binding
 * keeps only these references and the root.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.CardTitleTextView;

public final class ItemCardBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, the type bind casts the root to.
   */
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final CardTitleTextView cardTitle;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vDefenderGlow;

  private ItemCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cardIcon,
      @NonNull CardTitleTextView cardTitle, @NonNull View vDefenderGlow) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
    this.vDefenderGlow = vDefenderGlow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root with no parent and unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      // The generic lookup throws ClassCastException on assignment if the view with this id is not
      // a CardTitleTextView.
      CardTitleTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.vDefenderGlow;
      View vDefenderGlow = ViewBindings.findChildViewById(rootView, id);
      if (vDefenderGlow == null) {
        break missingId;
      }

      // Reached only when all three children are found; a root that is not a FrameLayout throws
      // ClassCastException.
      return new ItemCardBinding((FrameLayout) rootView, cardIcon, cardTitle, vDefenderGlow);
    }
    // With cardIcon found but cardTitle missing, id still holds the cardTitle id, so the message
    // names it and vDefenderGlow is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
