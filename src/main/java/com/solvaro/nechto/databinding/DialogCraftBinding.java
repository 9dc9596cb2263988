/*
 * Binds the dialog_craft layout, rooted at a CoordinatorLayout, to an app bar with toolbar, a
 * craft button, a description text view and two FlexboxLayout containers. The inflate overloads
 * build the tree and defer to bind. bind finds the six children by ID in field order and fails
 * fast with the resource name of the first missing ID.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;

public final class DialogCraftBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnCraft;

  @NonNull
  public final TextView craftDialogDescription;

  /**
   * Two distinct FlexboxLayouts, each matched by its own ID, so swapping the IDs in the layout
   * would silently swap these fields.
   */
  @NonNull
  public final FlexboxLayout flCraftingItems;

  @NonNull
  public final FlexboxLayout flInventoryItems;

  @NonNull
  public final MaterialToolbar toolbar;

  private DialogCraftBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnCraft,
      @NonNull TextView craftDialogDescription, @NonNull FlexboxLayout flCraftingItems,
      @NonNull FlexboxLayout flInventoryItems, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnCraft = btnCraft;
    this.craftDialogDescription = craftDialogDescription;
    this.flCraftingItems = flCraftingItems;
    this.flInventoryItems = flInventoryItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_craft, parent, false);
    // With attachToParent true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCraftBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the return and lands on the exception code below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnCraft;
      MaterialButton btnCraft = ViewBindings.findChildViewById(rootView, id);
      if (btnCraft == null) {
        break missingId;
      }

      // The layout ID uses underscores (craft_dialog_description) while the field is
      // craftDialogDescription.
      id = R.id.craft_dialog_description;
      TextView craftDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (craftDialogDescription == null) {
        break missingId;
      }

      id = R.id.flCraftingItems;
      FlexboxLayout flCraftingItems = ViewBindings.findChildViewById(rootView, id);
      if (flCraftingItems == null) {
        break missingId;
      }

      id = R.id.flInventoryItems;
      FlexboxLayout flInventoryItems = ViewBindings.findChildViewById(rootView, id);
      if (flInventoryItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another root type makes this cast throw
      // ClassCastException.
      return new DialogCraftBinding((CoordinatorLayout) rootView, appBarLayout, btnCraft,
          craftDialogDescription, flCraftingItems, flInventoryItems, toolbar);
    }
    // If only the toolbar, checked last, were missing, id would still hold R.id.toolbar and this
    // resolves its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
