/*
 * Gives typed access to seven views of an inflated item_player_in_room_list layout, whose root is
 * a LinearLayout. inflate builds the tree and passes it to bind. bind searches under the root for
 * each view in the order the fields are declared. The first view it cannot find stops the search
 * and is named in a NullPointerException. On success the private constructor stores the root and
 * each found view, and getRoot returns that same root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

public final class ItemPlayerInRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBurned;

  @NonNull
  public final ImageView ivCarantine;

  @NonNull
  public final ImageView ivKickPlayer;

  @NonNull
  public final ImageView ivRole;

  /**
   * The search result is cast to ProgressBar on assignment, so a different widget under this id
   * makes bind throw ClassCastException instead of getting null.
   */
  @NonNull
  public final ProgressBar playerTimerBar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final UserAvatar userAvatar;

  /**
   * Called only by bind, once all seven searches have returned non-null views.
   */
  private ItemPlayerInRoomListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBurned,
      @NonNull ImageView ivCarantine, @NonNull ImageView ivKickPlayer, @NonNull ImageView ivRole,
      @NonNull ProgressBar playerTimerBar, @NonNull TextView tvNickname,
      @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.ivBurned = ivBurned;
    this.ivCarantine = ivCarantine;
    this.ivKickPlayer = ivKickPlayer;
    this.ivRole = ivRole;
    this.playerTimerBar = playerTimerBar;
    this.tvNickname = tvNickname;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerInRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerInRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so it returns the layout root; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_player_in_room_list, parent, false);
    // When the flag is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerInRoomListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each failed search breaks out of this block to the throw after it, with id holding the
    // failed id.
    missingId: {
      id = R.id.ivBurned;
      ImageView ivBurned = ViewBindings.findChildViewById(rootView, id);
      if (ivBurned == null) {
        break missingId;
      }

      id = R.id.ivCarantine;
      ImageView ivCarantine = ViewBindings.findChildViewById(rootView, id);
      if (ivCarantine == null) {
        break missingId;
      }

      id = R.id.ivKickPlayer;
      ImageView ivKickPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivKickPlayer == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.playerTimerBar;
      ProgressBar playerTimerBar = ViewBindings.findChildViewById(rootView, id);
      if (playerTimerBar == null) {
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

      // The LinearLayout cast happens only after every search succeeds, so a wrong root type is
      // reported as a ClassCastException at this point.
      return new ItemPlayerInRoomListBinding((LinearLayout) rootView, ivBurned, ivCarantine,
          ivKickPlayer, ivRole, playerTimerBar, tvNickname, userAvatar);
    }
    // Example: if ivBurned, ivCarantine and ivKickPlayer are found but ivRole is not, the message
    // names ivRole's resource, and playerTimerBar, tvNickname and userAvatar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
