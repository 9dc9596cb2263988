/*
 * Holds typed references to the views of R.layout.dialog_edit_profile, so callers reach each
 * widget through a field instead of repeated lookups. Instances come only from inflate or bind:
 * inflate builds the view tree and hands it to bind, which finds twelve child views by id, fails
 * on the first one absent and otherwise passes them with the root to the private constructor. No
 * state exists beyond these final references, and getRoot returns the CoordinatorLayout at the top
 * of the tree.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

public final class DialogEditProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private and exposed only through getRoot, which callers use to
   * place the whole layout in a window or container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final UserAvatar avatarProfile;

  @NonNull
  public final MaterialButton btnBackground;

  @NonNull
  public final Button btnReferal;

  @NonNull
  public final Button btnRustoreReview;

  @NonNull
  public final Button btnWatchAdv;

  @NonNull
  public final LinearLayout llChangeNickname;

  @NonNull
  public final RealtimeBlurView realtimeBlurView;

  @NonNull
  public final TextInputLayout tilNickname;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknamePrice;

  private DialogEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull UserAvatar avatarProfile,
      @NonNull MaterialButton btnBackground, @NonNull Button btnReferal,
      @NonNull Button btnRustoreReview, @NonNull Button btnWatchAdv,
      @NonNull LinearLayout llChangeNickname, @NonNull RealtimeBlurView realtimeBlurView,
      @NonNull TextInputLayout tilNickname, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvNickname, @NonNull TextView tvNicknamePrice) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarProfile = avatarProfile;
    this.btnBackground = btnBackground;
    this.btnReferal = btnReferal;
    this.btnRustoreReview = btnRustoreReview;
    this.btnWatchAdv = btnWatchAdv;
    this.llChangeNickname = llChangeNickname;
    this.realtimeBlurView = realtimeBlurView;
    this.tilNickname = tilNickname;
    this.toolbar = toolbar;
    this.tvNickname = tvNickname;
    this.tvNicknamePrice = tvNicknamePrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true: the parent still supplies
    // layout parameters for the root, and attaching is done by hand below so the value given to
    // bind is the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    // A true attachToParent needs a non-null parent or addView throws; the one-argument inflate
    // passes null only together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which is what the error message reports.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, and reaching its end
    // means all twelve views were found. Lookups run in field order, so only the first absent view
    // is reported: if both tvNickname and tvNicknamePrice are missing, id is R.id.tvNickname at
    // the break.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatarProfile;
      UserAvatar avatarProfile = ViewBindings.findChildViewById(rootView, id);
      if (avatarProfile == null) {
        break missingId;
      }

      id = R.id.btnBackground;
      MaterialButton btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btnReferal;
      Button btnReferal = ViewBindings.findChildViewById(rootView, id);
      if (btnReferal == null) {
        break missingId;
      }

      id = R.id.btnRustoreReview;
      Button btnRustoreReview = ViewBindings.findChildViewById(rootView, id);
      if (btnRustoreReview == null) {
        break missingId;
      }

      id = R.id.btnWatchAdv;
      Button btnWatchAdv = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAdv == null) {
        break missingId;
      }

      id = R.id.llChangeNickname;
      LinearLayout llChangeNickname = ViewBindings.findChildViewById(rootView, id);
      if (llChangeNickname == null) {
        break missingId;
      }

      id = R.id.realtimeBlurView;
      RealtimeBlurView realtimeBlurView = ViewBindings.findChildViewById(rootView, id);
      if (realtimeBlurView == null) {
        break missingId;
      }

      id = R.id.tilNickname;
      TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvNicknamePrice;
      TextView tvNicknamePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknamePrice == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a CoordinatorLayout; any other root type
      // throws ClassCastException here, after every lookup has succeeded.
      return new DialogEditProfileBinding((CoordinatorLayout) rootView, appBarLayout, avatarProfile,
          btnBackground, btnReferal, btnRustoreReview, btnWatchAdv, llChangeNickname,
          realtimeBlurView, tilNickname, toolbar, tvNickname, tvNicknamePrice);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is signalled by NullPointerException rather than a dedicated type,
    // so code catching binding failures has to catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
