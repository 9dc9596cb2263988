/*
 * Wraps the item details popup, whose root is a MaterialCardView: inflate builds
 * R.layout.popup_item_details and hands the root to bind. bind looks up five MaterialButtons, one
 * LinearLayout and five TextViews by id, in field declaration order, before building the binding.
 * The private constructor is reached only after all eleven lookups return a view, so every public
 * field of a binding is filled. If any view is absent, bind stops at the first one and throws a
 * NullPointerException naming its resource id, and later ids are not checked.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class PopupItemDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a MaterialCardView rather than a
   * plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnChangeSetType;

  @NonNull
  public final MaterialButton btnQuiklySell;

  @NonNull
  public final MaterialButton btnSellOnMarket;

  @NonNull
  public final MaterialButton btnSendToCraft;

  @NonNull
  public final MaterialButton btnUse;

  @NonNull
  public final LinearLayout llMoneybox;

  @NonNull
  public final TextView tvFalseTeamsCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPopupDescription;

  @NonNull
  public final TextView tvPopupRarity;

  @NonNull
  public final TextView tvTrueTeamsCount;

  private PopupItemDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnChangeSetType, @NonNull MaterialButton btnQuiklySell,
      @NonNull MaterialButton btnSellOnMarket, @NonNull MaterialButton btnSendToCraft,
      @NonNull MaterialButton btnUse, @NonNull LinearLayout llMoneybox,
      @NonNull TextView tvFalseTeamsCount, @NonNull TextView tvName,
      @NonNull TextView tvPopupDescription, @NonNull TextView tvPopupRarity,
      @NonNull TextView tvTrueTeamsCount) {
    this.rootView = rootView;
    this.btnChangeSetType = btnChangeSetType;
    this.btnQuiklySell = btnQuiklySell;
    this.btnSellOnMarket = btnSellOnMarket;
    this.btnSendToCraft = btnSendToCraft;
    this.btnUse = btnUse;
    this.llMoneybox = llMoneybox;
    this.tvFalseTeamsCount = tvFalseTeamsCount;
    this.tvName = tvName;
    this.tvPopupDescription = tvPopupDescription;
    this.tvPopupRarity = tvPopupRarity;
    this.tvTrueTeamsCount = tvTrueTeamsCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, because inflating with attach true
    // would return parent instead of the card, and bind must receive the card itself.
    View root = inflater.inflate(R.layout.popup_item_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks up one view and breaks out on null, so id always holds the view
    // whose lookup failed.
    missingId: {
      id = R.id.btnChangeSetType;
      MaterialButton btnChangeSetType = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSetType == null) {
        break missingId;
      }

      id = R.id.btnQuiklySell;
      MaterialButton btnQuiklySell = ViewBindings.findChildViewById(rootView, id);
      if (btnQuiklySell == null) {
        break missingId;
      }

      id = R.id.btnSellOnMarket;
      MaterialButton btnSellOnMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnSellOnMarket == null) {
        break missingId;
      }

      id = R.id.btnSendToCraft;
      MaterialButton btnSendToCraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToCraft == null) {
        break missingId;
      }

      id = R.id.btnUse;
      MaterialButton btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.llMoneybox;
      LinearLayout llMoneybox = ViewBindings.findChildViewById(rootView, id);
      if (llMoneybox == null) {
        break missingId;
      }

      id = R.id.tvFalseTeamsCount;
      TextView tvFalseTeamsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFalseTeamsCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPopupDescription;
      TextView tvPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupDescription == null) {
        break missingId;
      }

      id = R.id.tvPopupRarity;
      TextView tvPopupRarity = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupRarity == null) {
        break missingId;
      }

      id = R.id.tvTrueTeamsCount;
      TextView tvTrueTeamsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrueTeamsCount == null) {
        break missingId;
      }

      // With all eleven views present, this cast still needs rootView to be a MaterialCardView,
      // otherwise a ClassCastException is thrown instead of the NullPointerException.
      return new PopupItemDetailsBinding((MaterialCardView) rootView, btnChangeSetType,
          btnQuiklySell, btnSellOnMarket, btnSendToCraft, btnUse, llMoneybox, tvFalseTeamsCount,
          tvName, tvPopupDescription, tvPopupRarity, tvTrueTeamsCount);
    }
    // Example: if llMoneybox is absent, the five button lookups succeed, id is R.id.llMoneybox,
    // and the message names that resource; the TextView lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
