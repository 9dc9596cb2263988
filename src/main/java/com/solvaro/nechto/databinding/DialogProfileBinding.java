/*
 * Holds direct references to the views of the dialog_profile layout, so callers can reach the
 * toolbar, avatar, progress bar, inventory list and statistic texts without repeating id lookups.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each required
 * child by id, casts the root to ConstraintLayout and passes everything to the private
 * constructor. Callers then reach the top view through getRoot and the children through the public
 * final fields, which are set once and never reassigned.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

/**
 * Every instance comes from bind, so each public field points at a view found under the same root.
 * The fields are final, and the object holds no other state.
 */
public final class DialogProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnEditProfile;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivEditNickname;

  @NonNull
  public final ProgressBar levelProgressBar;

  @NonNull
  public final LinearLayout llInventory;

  @NonNull
  public final NestedScrollView profileScrollContent;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments. This
   * is a public alias for the top of the tree, not a separately looked-up child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout topAppBar;

  @NonNull
  public final TextView tvAvgLifeTime;

  @NonNull
  public final TextView tvBalanceHeader;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvDectedNechto;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvInventoryTitle;

  @NonNull
  public final TextView tvLastSeen;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPlayedGames;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvWinRate;

  @NonNull
  public final TextView tvWinsByHuman;

  @NonNull
  public final TextView tvWinsByInfections;

  @NonNull
  public final TextView tvWinsByNechto;

  /**
   * Typed as the app's own UserAvatar widget, so the layout element with this id must be that
   * class or a subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final UserAvatar uaAvatar;

  /**
   * Private, so the only path to an instance runs through bind, which has already checked every
   * argument for null.
   */
  private DialogProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnEditProfile,
      @NonNull ImageView ivBackground, @NonNull ImageView ivEditNickname,
      @NonNull ProgressBar levelProgressBar, @NonNull LinearLayout llInventory,
      @NonNull NestedScrollView profileScrollContent, @NonNull ConstraintLayout root,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout topAppBar, @NonNull TextView tvAvgLifeTime,
      @NonNull TextView tvBalanceHeader, @NonNull TextView tvCreated,
      @NonNull TextView tvDectedNechto, @NonNull TextView tvExp,
      @NonNull TextView tvInventoryTitle, @NonNull TextView tvLastSeen, @NonNull TextView tvLevel,
      @NonNull TextView tvPlayedGames, @NonNull TextView tvProfile, @NonNull TextView tvWinRate,
      @NonNull TextView tvWinsByHuman, @NonNull TextView tvWinsByInfections,
      @NonNull TextView tvWinsByNechto, @NonNull UserAvatar uaAvatar) {
    this.rootView = rootView;
    this.btnEditProfile = btnEditProfile;
    this.ivBackground = ivBackground;
    this.ivEditNickname = ivEditNickname;
    this.levelProgressBar = levelProgressBar;
    this.llInventory = llInventory;
    this.profileScrollContent = profileScrollContent;
    this.root = root;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.topAppBar = topAppBar;
    this.tvAvgLifeTime = tvAvgLifeTime;
    this.tvBalanceHeader = tvBalanceHeader;
    this.tvCreated = tvCreated;
    this.tvDectedNechto = tvDectedNechto;
    this.tvExp = tvExp;
    this.tvInventoryTitle = tvInventoryTitle;
    this.tvLastSeen = tvLastSeen;
    this.tvLevel = tvLevel;
    this.tvPlayedGames = tvPlayedGames;
    this.tvProfile = tvProfile;
    this.tvWinRate = tvWinRate;
    this.tvWinsByHuman = tvWinsByHuman;
    this.tvWinsByInfections = tvWinsByInfections;
    this.tvWinsByNechto = tvWinsByNechto;
    this.uaAvatar = uaAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params are derived from a container and the returned
   * root is left unattached.
   */
  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself afterwards; passing the
    // parent still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    // Each check stores its id in the shared id variable before the lookup, so when a lookup
    // returns null the break leaves id naming exactly that view. For instance, if the first six
    // views exist but swipeRefreshLayout is absent, id holds R.id.swipeRefreshLayout and the views
    // after it are never searched.
    missingId: {
      id = R.id.btnEditProfile;
      // findChildViewById is generic, so this assignment casts the result to LinearLayout. A view
      // with this id but of another type throws ClassCastException here instead of breaking out.
      LinearLayout btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivEditNickname;
      ImageView ivEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (ivEditNickname == null) {
        break missingId;
      }

      id = R.id.levelProgressBar;
      ProgressBar levelProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBar == null) {
        break missingId;
      }

      id = R.id.llInventory;
      LinearLayout llInventory = ViewBindings.findChildViewById(rootView, id);
      if (llInventory == null) {
        break missingId;
      }

      id = R.id.profileScrollContent;
      NestedScrollView profileScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollContent == null) {
        break missingId;
      }

      // root needs no lookup, since it is the view passed in. The cast throws ClassCastException
      // if that view is not a ConstraintLayout, and it runs only after the first six lookups have
      // succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      AppBarLayout topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvAvgLifeTime;
      TextView tvAvgLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgLifeTime == null) {
        break missingId;
      }

      id = R.id.tvBalanceHeader;
      TextView tvBalanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceHeader == null) {
        break missingId;
      }

      id = R.id.tvCreated;
      TextView tvCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreated == null) {
        break missingId;
      }

      id = R.id.tvDectedNechto;
      TextView tvDectedNechto = ViewBindings.findChildViewById(rootView, id);
      if (tvDectedNechto == null) {
        break missingId;
      }

      id = R.id.tvExp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tvInventoryTitle;
      TextView tvInventoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInventoryTitle == null) {
        break missingId;
      }

      id = R.id.tvLastSeen;
      TextView tvLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvPlayedGames;
      TextView tvPlayedGames = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayedGames == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvWinRate;
      TextView tvWinRate = ViewBindings.findChildViewById(rootView, id);
      if (tvWinRate == null) {
        break missingId;
      }

      id = R.id.tvWinsByHuman;
      TextView tvWinsByHuman = ViewBindings.findChildViewById(rootView, id);
      if (tvWinsByHuman == null) {
        break missingId;
      }

      id = R.id.tvWinsByInfections;
      TextView tvWinsByInfections = ViewBindings.findChildViewById(rootView, id);
      if (tvWinsByInfections == null) {
        break missingId;
      }

      id = R.id.tvWinsByNechto;
      TextView tvWinsByNechto = ViewBindings.findChildViewById(rootView, id);
      if (tvWinsByNechto == null) {
        break missingId;
      }

      id = R.id.uaAvatar;
      UserAvatar uaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uaAvatar == null) {
        break missingId;
      }

      // Reached only when all twenty-four child lookups returned views, so every @NonNull
      // parameter receives a real view.
      return new DialogProfileBinding((ConstraintLayout) rootView, btnEditProfile, ivBackground,
          ivEditNickname, levelProgressBar, llInventory, profileScrollContent, root,
          swipeRefreshLayout, toolbar, topAppBar, tvAvgLifeTime, tvBalanceHeader, tvCreated,
          tvDectedNechto, tvExp, tvInventoryTitle, tvLastSeen, tvLevel, tvPlayedGames, tvProfile,
          tvWinRate, tvWinsByHuman, tvWinsByInfections, tvWinsByNechto, uaAvatar);
    }
    // getResourceName gives the full name, such as "com.solvaro.nechto:id/tvLevel", so the message
    // points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing child, so bind either returns a fully populated binding or none at
    // all; there is no partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
