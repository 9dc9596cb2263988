/*
 * Holds the views of an inflated item_rating_user layout, rooted at a ConstraintLayout, as final
 * typed fields. The inflate overloads build the tree and delegate to bind. bind searches for five
 * views under the root in a fixed order, throws at the first one that is absent, and otherwise
 * constructs the binding.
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

public final class ItemRatingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvValue;

  /**
   * The field is named uaAvatar, so bind searches for R.id.uaAvatar rather than R.id.userAvatar.
   */
  @NonNull
  public final UserAvatar uaAvatar;

  private ItemRatingUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGender,
      @NonNull TextView tvNickname, @NonNull TextView tvPosition, @NonNull TextView tvValue,
      @NonNull UserAvatar uaAvatar) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.tvNickname = tvNickname;
    this.tvPosition = tvPosition;
    this.tvValue = tvValue;
    this.uaAvatar = uaAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so this returns the layout root itself; a parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_rating_user, parent, false);
    // A true flag with a null parent fails with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing id, or ClassCastException if the root
   * is not a ConstraintLayout.
   */
  @NonNull
  public static ItemRatingUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw below with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.uaAvatar;
      UserAvatar uaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uaAvatar == null) {
        break missingId;
      }

      // The root is cast only after all five searches succeed, so a wrong root type is not
      // detected before that.
      return new ItemRatingUserBinding((ConstraintLayout) rootView, ivGender, tvNickname,
          tvPosition, tvValue, uaAvatar);
    }
    // Example: with tvPosition absent, id is R.id.tvPosition here, and tvValue and uaAvatar are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
