/*
 * Binds the dialog_inventory_full layout, whose CoordinatorLayout root holds an AppBarLayout, a
 * RealtimeBlurView, a RecyclerView, a SwipeRefreshLayout and a MaterialToolbar. Callers get an
 * instance only through inflate or bind. inflate delegates to bind after inflating, and bind
 * checks all five ids in turn before calling the private constructor. A failed lookup surfaces at
 * once as a NullPointerException naming the first absent id, not later as a null field.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solvaro.nechto.R;

public final class DialogInventoryFullBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RealtimeBlurView realtimeBlurView;

  @NonNull
  public final RecyclerView rvInventory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private DialogInventoryFullBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RealtimeBlurView realtimeBlurView,
      @NonNull RecyclerView rvInventory, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.realtimeBlurView = realtimeBlurView;
    this.rvInventory = rvInventory;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInventoryFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInventoryFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens afterwards, so bind
    // always receives the layout's root and its cast holds.
    View root = inflater.inflate(R.layout.dialog_inventory_full, parent, false);
    // A true flag with a null parent would fail on addView, so a parent must be given whenever
    // attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInventoryFullBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order appBarLayout, realtimeBlurView, rvInventory, swipeRefreshLayout,
    // toolbar. If rvInventory is missing, id keeps R.id.rvInventory and the last two views are
    // never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.realtimeBlurView;
      RealtimeBlurView realtimeBlurView = ViewBindings.findChildViewById(rootView, id);
      if (realtimeBlurView == null) {
        break missingId;
      }

      id = R.id.rvInventory;
      RecyclerView rvInventory = ViewBindings.findChildViewById(rootView, id);
      if (rvInventory == null) {
        break missingId;
      }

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

      // Casting throws ClassCastException if the root is of another type. The arguments follow the
      // constructor's parameter order.
      return new DialogInventoryFullBinding((CoordinatorLayout) rootView, appBarLayout,
          realtimeBlurView, rvInventory, swipeRefreshLayout, toolbar);
    }
    // Only reachable through a break, so id is the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
