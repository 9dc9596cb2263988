/*
 * Holds typed references to the views of the view_rating_user_price layout, whose root
 * LinearLayout also serves as llOne. inflate builds the layout with a LayoutInflater and passes
 * the root to bind. bind looks up each child by id and either returns a binding with every
 * reference filled or throws an error that names the first id it could not find. The fields are
 * final and set once in the private constructor, so a binding is created only through inflate or
 * bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

public final class ViewRatingUserPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPrise;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final UserAvatar uaPos;

  private ViewRatingUserPriceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGender,
      @NonNull LinearLayout llOne, @NonNull TextView tvNickname, @NonNull TextView tvPosition,
      @NonNull TextView tvPrise, @NonNull TextView tvValue, @NonNull UserAvatar uaPos) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.llOne = llOne;
    this.tvNickname = tvNickname;
    this.tvPosition = tvPosition;
    this.tvPrise = tvPrise;
    this.tvValue = tvValue;
    this.uaPos = uaPos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingUserPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to supply layout params during inflation. When attachToParent is true the
   * view is added afterwards with addView, so parent must be non-null in that case.
   */
  @NonNull
  public static ViewRatingUserPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rating_user_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingUserPriceBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so leaving the labeled block leaves it on the id that failed.
    // The message after the block therefore names that exact view. Views are checked in the listed
    // order and only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      // llOne is the root view itself rather than a child, so no lookup can fail here. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llOne = (LinearLayout) rootView;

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

      id = R.id.tvPrise;
      TextView tvPrise = ViewBindings.findChildViewById(rootView, id);
      if (tvPrise == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.uaPos;
      UserAvatar uaPos = ViewBindings.findChildViewById(rootView, id);
      if (uaPos == null) {
        break missingId;
      }

      return new ViewRatingUserPriceBinding((LinearLayout) rootView, ivGender, llOne, tvNickname,
          tvPosition, tvPrise, tvValue, uaPos);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
