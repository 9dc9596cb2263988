/*
 * Binds the fragment_rules layout: a ConstraintLayout root with an AppBarLayout, a
 * MaterialToolbar, a NestedScrollView and a LinearLayout for the rules content. Inflation through
 * either inflate method ends in bind, which can also attach to a view tree a fragment already
 * holds. bind looks the four ids up below the root in a fixed order, and each lookup searches
 * every level under the root's children, so nested views such as the toolbar are still found. The
 * first absent id aborts with a NullPointerException naming it.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solvaro.nechto.R;

public final class FragmentRulesBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout, the type bind casts the root to.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llRulesContent;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout llRulesContent,
      @NonNull NestedScrollView svContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llRulesContent = llRulesContent;
    this.svContent = svContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, if present, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_rules, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The generic lookup assigns whatever view carries this id, so a view of another class
      // throws ClassCastException here instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llRulesContent;
      LinearLayout llRulesContent = ViewBindings.findChildViewById(rootView, id);
      if (llRulesContent == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentRulesBinding((ConstraintLayout) rootView, appBarLayout, llRulesContent,
          svContent, toolbar);
    }
    // id holds the step that failed: with appBarLayout found but llRulesContent missing, the
    // message names llRulesContent and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
