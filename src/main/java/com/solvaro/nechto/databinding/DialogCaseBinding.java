/*
 * Binds the dialog_case layout: a LinearLayout root with six typed children, namely a FrameLayout,
 * a GridLayout, an ItemInventoryView, a RecyclerView and two text views. inflate builds the tree
 * from R.layout.dialog_case, and bind resolves each child by ID. bind stops at the first missing
 * child with a NullPointerException that carries its resource name. Callers read the public fields
 * directly after either entry point returns.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.ItemInventoryView;

public final class DialogCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flScrolling;

  @NonNull
  public final GridLayout glContains;

  @NonNull
  public final ItemInventoryView iivKey;

  @NonNull
  public final RecyclerView rvScroller;

  @NonNull
  public final TextView tvBuyKey;

  @NonNull
  public final TextView tvCaseContainsThese;

  private DialogCaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flScrolling,
      @NonNull GridLayout glContains, @NonNull ItemInventoryView iivKey,
      @NonNull RecyclerView rvScroller, @NonNull TextView tvBuyKey,
      @NonNull TextView tvCaseContainsThese) {
    this.rootView = rootView;
    this.flScrolling = flScrolling;
    this.glContains = glContains;
    this.iivKey = iivKey;
    this.rvScroller = rvScroller;
    this.tvBuyKey = tvBuyKey;
    this.tvCaseContainsThese = tvCaseContainsThese;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_case, parent, false);
    // attachToParent must only be true with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the same error path below without
    // repeating the message code.
    missingId: {
      id = R.id.flScrolling;
      FrameLayout flScrolling = ViewBindings.findChildViewById(rootView, id);
      if (flScrolling == null) {
        break missingId;
      }

      id = R.id.glContains;
      GridLayout glContains = ViewBindings.findChildViewById(rootView, id);
      if (glContains == null) {
        break missingId;
      }

      id = R.id.iivKey;
      ItemInventoryView iivKey = ViewBindings.findChildViewById(rootView, id);
      if (iivKey == null) {
        break missingId;
      }

      id = R.id.rvScroller;
      RecyclerView rvScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvScroller == null) {
        break missingId;
      }

      id = R.id.tvBuyKey;
      TextView tvBuyKey = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyKey == null) {
        break missingId;
      }

      id = R.id.tvCaseContainsThese;
      TextView tvCaseContainsThese = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseContainsThese == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding any other root view would
      // throw ClassCastException here.
      return new DialogCaseBinding((LinearLayout) rootView, flScrolling, glContains, iivKey,
          rvScroller, tvBuyKey, tvCaseContainsThese);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception says which
    // view, e.g. the rvScroller entry if only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
