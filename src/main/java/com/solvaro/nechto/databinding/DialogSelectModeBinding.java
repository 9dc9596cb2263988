/*
 * Binds the dialog_select_mode layout, whose LinearLayout root holds a toolbar, a container for
 * modes, a selected-mode text and a bottom card. inflate creates the tree, and bind resolves the
 * four children by id and passes them to the private constructor. After that, the binding only
 * hands out the references it was given.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogSelectModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView bottomBar;

  /**
   * Also a LinearLayout like the root, yet a separate descendant, since lookups in bind never
   * return the root itself.
   */
  @NonNull
  public final LinearLayout llModesContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSelectedMode;

  private DialogSelectModeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView bottomBar, @NonNull LinearLayout llModesContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvSelectedMode) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.llModesContainer = llModesContainer;
    this.toolbar = toolbar;
    this.tvSelectedMode = tvSelectedMode;
  }

  /**
   * Returns the LinearLayout root rather than a plain View, so callers can use its layout methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is passed. The parent gets the view only
    // through the addView below, which needs it to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      MaterialCardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.llModesContainer;
      LinearLayout llModesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llModesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSelectedMode;
      TextView tvSelectedMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedMode == null) {
        break missingId;
      }

      // All four lookups have succeeded by this point; only the cast of the root can still fail,
      // with a ClassCastException.
      return new DialogSelectModeBinding((LinearLayout) rootView, bottomBar, llModesContainer, toolbar, tvSelectedMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
