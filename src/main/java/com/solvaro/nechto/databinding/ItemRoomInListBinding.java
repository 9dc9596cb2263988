/*
 * Binds an inflated item_room_in_list layout, whose root is a MaterialCardView, to eleven final
 * typed view fields, including three MaterialButton fields and a nested RecyclerView. inflate
 * builds the tree and passes it to bind. bind searches under the root for each view in
 * alphabetical order of field name and throws at the first one it cannot find. The RecyclerView is
 * only located here, and no adapter or layout manager is set on it in this code. Once constructed,
 * the fields never change, so a binding refers only to the tree it was made from.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class ItemRoomInListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnComeBack;

  @NonNull
  public final MaterialButton btnObserver;

  @NonNull
  public final MaterialButton btnRun;

  /**
   * Found by id like any other child; contentLayout and rightIcons are both expected to be
   * LinearLayout instances.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivAdminka;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivNechtoIndeck;

  @NonNull
  public final ImageView ivRoomBackground;

  @NonNull
  public final LinearLayout rightIcons;

  @NonNull
  public final RecyclerView rvPlayersInRoom;

  @NonNull
  public final TextView tvRoomTitle;

  /**
   * Private, so instances come only from bind, after each of the eleven views has been found.
   */
  private ItemRoomInListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnComeBack, @NonNull MaterialButton btnObserver,
      @NonNull MaterialButton btnRun, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivAdminka, @NonNull ImageView ivLock, @NonNull ImageView ivNechtoIndeck,
      @NonNull ImageView ivRoomBackground, @NonNull LinearLayout rightIcons,
      @NonNull RecyclerView rvPlayersInRoom, @NonNull TextView tvRoomTitle) {
    this.rootView = rootView;
    this.btnComeBack = btnComeBack;
    this.btnObserver = btnObserver;
    this.btnRun = btnRun;
    this.contentLayout = contentLayout;
    this.ivAdminka = ivAdminka;
    this.ivLock = ivLock;
    this.ivNechtoIndeck = ivNechtoIndeck;
    this.ivRoomBackground = ivRoomBackground;
    this.rightIcons = rightIcons;
    this.rvPlayersInRoom = rvPlayersInRoom;
    this.tvRoomTitle = tvRoomTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is the layout root; a non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.item_room_in_list, parent, false);
    // Throws a NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomInListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed search breaks out of this block, skipping the return, and reaches the throw with id
    // unchanged since that search.
    missingId: {
      // Searches run in alphabetical order of field name, so the reported id is the first absent
      // view in this sequence, not necessarily the first in the layout.
      id = R.id.btnComeBack;
      MaterialButton btnComeBack = ViewBindings.findChildViewById(rootView, id);
      if (btnComeBack == null) {
        break missingId;
      }

      id = R.id.btnObserver;
      MaterialButton btnObserver = ViewBindings.findChildViewById(rootView, id);
      if (btnObserver == null) {
        break missingId;
      }

      id = R.id.btnRun;
      MaterialButton btnRun = ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivAdminka;
      ImageView ivAdminka = ViewBindings.findChildViewById(rootView, id);
      if (ivAdminka == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivNechtoIndeck;
      ImageView ivNechtoIndeck = ViewBindings.findChildViewById(rootView, id);
      if (ivNechtoIndeck == null) {
        break missingId;
      }

      id = R.id.ivRoomBackground;
      ImageView ivRoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBackground == null) {
        break missingId;
      }

      id = R.id.rightIcons;
      LinearLayout rightIcons = ViewBindings.findChildViewById(rootView, id);
      if (rightIcons == null) {
        break missingId;
      }

      id = R.id.rvPlayersInRoom;
      // If a view with this id exists but is not a RecyclerView, the assignment's cast makes bind
      // throw ClassCastException instead of the missing-view error.
      RecyclerView rvPlayersInRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayersInRoom == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only here, after all eleven searches have passed.
      return new ItemRoomInListBinding((MaterialCardView) rootView, btnComeBack, btnObserver, btnRun,
          contentLayout, ivAdminka, ivLock, ivNechtoIndeck, ivRoomBackground, rightIcons,
          rvPlayersInRoom, tvRoomTitle);
    }
    // Example: if every view through ivLock is found but ivNechtoIndeck is not, the message names
    // ivNechtoIndeck's resource, and the last four views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
