/*
 * Holds direct references to the eleven named views of the dialog_game_end layout under a
 * MaterialCardView root, so callers reach them without lookups of their own. Both inflate
 * overloads inflate the layout and pass the result to bind, which checks every id and builds the
 * instance. bind can also be called on a view that was inflated elsewhere. All fields are final,
 * so an instance only ever returns the views it was built with, and a new inflation needs a new
 * binding.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogGameEndBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final FlexboxLayout flDropeds;

  @NonNull
  public final ProgressBar levelProgressBar;

  @NonNull
  public final LinearLayout llCoins;

  @NonNull
  public final LinearLayout llExp;

  @NonNull
  public final TextView titleBox;

  @NonNull
  public final TextView tvCurrCoins;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvPlusCoins;

  @NonNull
  public final TextView tvPlusXp;

  @NonNull
  public final TextView tvWhoWin;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   */
  private DialogGameEndBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull FlexboxLayout flDropeds,
      @NonNull ProgressBar levelProgressBar, @NonNull LinearLayout llCoins,
      @NonNull LinearLayout llExp, @NonNull TextView titleBox, @NonNull TextView tvCurrCoins,
      @NonNull TextView tvExp, @NonNull TextView tvPlusCoins, @NonNull TextView tvPlusXp,
      @NonNull TextView tvWhoWin) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.flDropeds = flDropeds;
    this.levelProgressBar = levelProgressBar;
    this.llCoins = llCoins;
    this.llExp = llExp;
    this.titleBox = titleBox;
    this.tvCurrCoins = tvCurrCoins;
    this.tvExp = tvExp;
    this.tvPlusCoins = tvPlusCoins;
    this.tvPlusXp = tvPlusXp;
    this.tvWhoWin = tvWhoWin;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the view comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params.
    // Attaching is done by hand afterwards so that bind receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_game_end, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameEndBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Ids are checked in field order, and the first missing one ends the search. For example, if
    // llCoins is absent but button_submit, flDropeds and levelProgressBar are present, id still
    // holds R.id.llCoins at the break, so the message names llCoins and the seven later views are
    // never looked up.
    missingId: {
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.flDropeds;
      FlexboxLayout flDropeds = ViewBindings.findChildViewById(rootView, id);
      if (flDropeds == null) {
        break missingId;
      }

      id = R.id.levelProgressBar;
      ProgressBar levelProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBar == null) {
        break missingId;
      }

      id = R.id.llCoins;
      LinearLayout llCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCoins == null) {
        break missingId;
      }

      id = R.id.llExp;
      LinearLayout llExp = ViewBindings.findChildViewById(rootView, id);
      if (llExp == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      id = R.id.tvCurrCoins;
      TextView tvCurrCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrCoins == null) {
        break missingId;
      }

      id = R.id.tvExp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tvPlusCoins;
      TextView tvPlusCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusCoins == null) {
        break missingId;
      }

      id = R.id.tvPlusXp;
      TextView tvPlusXp = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusXp == null) {
        break missingId;
      }

      id = R.id.tvWhoWin;
      TextView tvWhoWin = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoWin == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups returned views. The cast throws
      // ClassCastException if the layout root is not a MaterialCardView.
      return new DialogGameEndBinding((MaterialCardView) rootView, buttonSubmit, flDropeds,
          levelProgressBar, llCoins, llExp, titleBox, tvCurrCoins, tvExp, tvPlusCoins, tvPlusXp,
          tvWhoWin);
    }
    // Reached only through a break, so id is the first missing view's id. getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
