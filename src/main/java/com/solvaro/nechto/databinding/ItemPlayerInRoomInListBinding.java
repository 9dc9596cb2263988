/*
 * Binds an inflated item_player_in_room_in_list layout, rooted at a ConstraintLayout, to three
 * final typed view fields. inflate creates the tree and delegates to bind. bind searches for
 * ivKickPlayer, tvNickname and userAvatar under the root in that order and stops at the first one
 * that is missing.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

public final class ItemPlayerInRoomInListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivKickPlayer;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final UserAvatar userAvatar;

  /**
   * Private, so instances come only from bind, and all fields are views found in the same tree as
   * the root.
   */
  private ItemPlayerInRoomInListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivKickPlayer, @NonNull TextView tvNickname,
      @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.ivKickPlayer = ivKickPlayer;
    this.tvNickname = tvNickname;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerInRoomInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerInRoomInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the result is always the layout root; a given
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_player_in_room_in_list, parent, false);
    // Needs a non-null parent whenever the flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerInRoomInListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed search breaks out of this block to the throw, leaving id set to that search's id.
    missingId: {
      id = R.id.ivKickPlayer;
      ImageView ivKickPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivKickPlayer == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all three searches succeed.
      return new ItemPlayerInRoomInListBinding((ConstraintLayout) rootView, ivKickPlayer, tvNickname,
          userAvatar);
    }
    // Example: if tvNickname is absent, id still holds R.id.tvNickname, userAvatar is never
    // searched, and the message names tvNickname's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
