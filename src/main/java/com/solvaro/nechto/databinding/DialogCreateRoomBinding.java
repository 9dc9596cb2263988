/*
 * Binds the dialog_create_room layout, a CoordinatorLayout holding an app bar with collapsing
 * toolbar, toolbar and image view, two TextInputLayouts, two checkboxes, a RangeBar, a TextView
 * and a submit button. inflate builds the tree from R.layout.dialog_create_room and hands it to
 * bind, which resolves eleven child views one by one in field order. The first lookup that returns
 * null stops the process and raises a NullPointerException naming that ID, so a returned binding
 * has every field set.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appyvet.rangebar.RangeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;

/**
 * Instances only come from bind, directly or through inflate, because the constructor is private.
 */
public final class DialogCreateRoomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final MaterialCheckBox cbEnableNechtoInDeck;

  @NonNull
  public final MaterialCheckBox cbEnableTestRoom;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The two TextInputLayout fields are wrappers; their inner edit fields are not bound and must be
   * reached through them.
   */
  @NonNull
  public final TextInputLayout editRoomPassword;

  @NonNull
  public final TextInputLayout editRoomTitle;

  @NonNull
  public final ImageView ivSelectedModeBg;

  /**
   * RangeBar comes from an external library; a view of another type under this ID would throw
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final RangeBar rbPlayers;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPlayersSize;

  private DialogCreateRoomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonSubmit,
      @NonNull MaterialCheckBox cbEnableNechtoInDeck, @NonNull MaterialCheckBox cbEnableTestRoom,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextInputLayout editRoomPassword, @NonNull TextInputLayout editRoomTitle,
      @NonNull ImageView ivSelectedModeBg, @NonNull RangeBar rbPlayers,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvPlayersSize) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonSubmit = buttonSubmit;
    this.cbEnableNechtoInDeck = cbEnableNechtoInDeck;
    this.cbEnableTestRoom = cbEnableTestRoom;
    this.collapsingToolbar = collapsingToolbar;
    this.editRoomPassword = editRoomPassword;
    this.editRoomTitle = editRoomTitle;
    this.ivSelectedModeBg = ivSelectedModeBg;
    this.rbPlayers = rbPlayers;
    this.toolbar = toolbar;
    this.tvPlayersSize = tvPlayersSize;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from XML are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_room, parent, false);
    if (attachToParent) {
      // Runs only when asked; the inflate call above never attaches, so the view is added at most
      // once here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateRoomBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the ID just tried, which the error path turns into a
    // name.
    int id;
    missingId: {
      // Checks follow field order, so when several views are missing only the earliest in this
      // sequence is reported.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.cbEnableNechtoInDeck;
      MaterialCheckBox cbEnableNechtoInDeck = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableNechtoInDeck == null) {
        break missingId;
      }

      id = R.id.cbEnableTestRoom;
      MaterialCheckBox cbEnableTestRoom = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableTestRoom == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.editRoomPassword;
      TextInputLayout editRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRoomPassword == null) {
        break missingId;
      }

      id = R.id.editRoomTitle;
      TextInputLayout editRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (editRoomTitle == null) {
        break missingId;
      }

      id = R.id.ivSelectedModeBg;
      ImageView ivSelectedModeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedModeBg == null) {
        break missingId;
      }

      // For example, if only rbPlayers is absent, the first eight lookups pass, id becomes
      // R.id.rbPlayers, and the break skips toolbar and tvPlayersSize.
      id = R.id.rbPlayers;
      RangeBar rbPlayers = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPlayersSize;
      TextView tvPlayersSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayersSize == null) {
        break missingId;
      }

      // Reached after all eleven lookups succeed; the cast requires a CoordinatorLayout root.
      return new DialogCreateRoomBinding((CoordinatorLayout) rootView, appBar, buttonSubmit,
          cbEnableNechtoInDeck, cbEnableTestRoom, collapsingToolbar, editRoomPassword, editRoomTitle,
          ivSelectedModeBg, rbPlayers, toolbar, tvPlayersSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, such as the rbPlayers entry
    // from the example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
