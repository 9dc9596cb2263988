/*
 * Wraps a rating row layout whose root is a ShimmerFrameLayout: inflate builds
 * R.layout.shimmer_item_rating_user, and bind finds the ImageView ivGender, three TextViews and
 * the CircleImageView uaAvatar under that root. A binding is created only after all five are
 * found. The first absent one ends bind with a NullPointerException carrying its resource name.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvaro.nechto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShimmerItemRatingUserBinding implements ViewBinding {
  /**
   * Held privately; getRoot returns it typed as ShimmerFrameLayout, so its shimmer methods can be
   * called without a cast.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final CircleImageView uaAvatar;

  private ShimmerItemRatingUserBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView ivGender, @NonNull TextView tvNickname, @NonNull TextView tvPosition,
      @NonNull TextView tvValue, @NonNull CircleImageView uaAvatar) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.tvNickname = tvNickname;
    this.tvPosition = tvPosition;
    this.tvValue = tvValue;
    this.uaAvatar = uaAvatar;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerItemRatingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerItemRatingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the ShimmerFrameLayout root that bind
    // casts; attaching to parent, if asked, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_item_rating_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerItemRatingUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ivGender, tvNickname, tvPosition, tvValue, uaAvatar; id tracks the current
    // one, so an absent tvPosition is reported as R.id.tvPosition even though the two earlier
    // lookups succeeded.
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
      CircleImageView uaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uaAvatar == null) {
        break missingId;
      }

      // rootView must be a ShimmerFrameLayout for this cast to succeed.
      return new ShimmerItemRatingUserBinding((ShimmerFrameLayout) rootView, ivGender, tvNickname,
          tvPosition, tvValue, uaAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
