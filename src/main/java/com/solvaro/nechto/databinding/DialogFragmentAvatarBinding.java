/*
 * Gives typed access to the R.layout.dialog_fragment_avatar tree: an app bar with its toolbar, a
 * PhotoView for the avatar image and a FlipperLayout, under a ConstraintLayout root. The two
 * inflate overloads build the tree and pass it to bind, which resolves the four children by id in
 * order, throws on the first one absent and otherwise builds the instance through the private
 * constructor. No reference changes after construction.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solvaro.nechto.R;

import technolifestyle.com.imageslider.FlipperLayout;

public final class DialogFragmentAvatarBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout so getRoot hands callers that type without a cast of their own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PhotoView avatarImage;

  @NonNull
  public final FlipperLayout flipperLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private DialogFragmentAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull PhotoView avatarImage,
      @NonNull FlipperLayout flipperLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.flipperLayout = flipperLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters on the root without attaching it;
    // attaching happens only through addView below, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAvatarBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup control leaves this block with id still set to that lookup, which the
    // error path turns into a name.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      PhotoView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The resource id is flipper_layout although the field is flipperLayout, so a missing-view
      // error for it names flipper_layout.
      id = R.id.flipper_layout;
      FlipperLayout flipperLayout = ViewBindings.findChildViewById(rootView, id);
      if (flipperLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four children were found; the cast requires a ConstraintLayout root and throws
      // ClassCastException for any other type.
      return new DialogFragmentAvatarBinding((ConstraintLayout) rootView, appBarLayout,
          avatarImage, flipperLayout, toolbar);
    }
    // Reports only the first missing view in lookup order; e.g. with both avatarImage and toolbar
    // absent, the message names avatarImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
