/*
 * Binds the dialog_you_killed layout, a MaterialCardView holding an OK button, an icon, a
 * LinearLayout and four TextViews. Each inflate method inflates the layout and passes its root to
 * bind, the single place where child views are resolved. bind checks seven ids in a fixed order
 * and stops at the first one it cannot find, so a broken layout reports exactly one missing view
 * per attempt. Once built, the instance only hands out the references it was given.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogYouKilledBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a MaterialCardView, the type bind casts the root to.
   */
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView ivDeathIcon;

  @NonNull
  public final LinearLayout llDeathInfo;

  @NonNull
  public final TextView tvKillMethod;

  @NonNull
  public final TextView tvKillerNick;

  @NonNull
  public final TextView tvSpectateHint;

  @NonNull
  public final TextView tvYouDied;

  /**
   * Private so instances come only from bind, which guarantees that every argument is non-null.
   */
  private DialogYouKilledBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnOk,
      @NonNull ImageView ivDeathIcon, @NonNull LinearLayout llDeathInfo,
      @NonNull TextView tvKillMethod, @NonNull TextView tvKillerNick,
      @NonNull TextView tvSpectateHint, @NonNull TextView tvYouDied) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivDeathIcon = ivDeathIcon;
    this.llDeathInfo = llDeathInfo;
    this.tvKillMethod = tvKillMethod;
    this.tvKillerNick = tvKillerNick;
    this.tvSpectateHint = tvSpectateHint;
    this.tvYouDied = tvYouDied;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYouKilledBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYouKilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; parent, when given, only supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.dialog_you_killed, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYouKilledBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.btnOk;
      // The search covers views below rootView, so a match on the root's own id does not count.
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivDeathIcon;
      ImageView ivDeathIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeathIcon == null) {
        break missingId;
      }

      id = R.id.llDeathInfo;
      // Order matters only for reporting: if llDeathInfo and tvSpectateHint are both absent, the
      // message names llDeathInfo, because checking stops there and tvSpectateHint is never looked
      // up.
      LinearLayout llDeathInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeathInfo == null) {
        break missingId;
      }

      id = R.id.tvKillMethod;
      TextView tvKillMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvKillMethod == null) {
        break missingId;
      }

      id = R.id.tvKillerNick;
      TextView tvKillerNick = ViewBindings.findChildViewById(rootView, id);
      if (tvKillerNick == null) {
        break missingId;
      }

      id = R.id.tvSpectateHint;
      TextView tvSpectateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectateHint == null) {
        break missingId;
      }

      id = R.id.tvYouDied;
      TextView tvYouDied = ViewBindings.findChildViewById(rootView, id);
      if (tvYouDied == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a MaterialCardView.
      return new DialogYouKilledBinding((MaterialCardView) rootView, btnOk, ivDeathIcon,
          llDeathInfo, tvKillMethod, tvKillerNick, tvSpectateHint, tvYouDied);
    }
    // id still holds the value from the failed step, so the message names the view that broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
