/*
 * Wraps the card popup layout: both inflate overloads build the view tree from
 * R.layout.layout_card_popup and pass its root to bind. bind finds the three buttons and two text
 * views by id and keeps them, with the LinearLayout root, in final fields. The constructor is
 * private and only bind calls it, after every lookup has succeeded, so each field of a returned
 * binding holds a view.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;

public final class LayoutCardPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPopupDiscard;

  @NonNull
  public final Button btnPopupExchange;

  @NonNull
  public final Button btnPopupPlay;

  @NonNull
  public final TextView popupCardDesc;

  @NonNull
  public final TextView popupCardName;

  private LayoutCardPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnPopupDiscard,
      @NonNull Button btnPopupExchange, @NonNull Button btnPopupPlay,
      @NonNull TextView popupCardDesc, @NonNull TextView popupCardName) {
    this.rootView = rootView;
    this.btnPopupDiscard = btnPopupDiscard;
    this.btnPopupExchange = btnPopupExchange;
    this.btnPopupPlay = btnPopupPlay;
    this.popupCardDesc = popupCardDesc;
    this.popupCardName = popupCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the result is the layout's own root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_card_popup, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first view that was not
    // found; lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.btnPopupDiscard;
      Button btnPopupDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupDiscard == null) {
        break missingId;
      }

      id = R.id.btnPopupExchange;
      Button btnPopupExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupExchange == null) {
        break missingId;
      }

      id = R.id.btnPopupPlay;
      Button btnPopupPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupPlay == null) {
        break missingId;
      }

      id = R.id.popupCardDesc;
      TextView popupCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (popupCardDesc == null) {
        break missingId;
      }

      id = R.id.popupCardName;
      TextView popupCardName = ViewBindings.findChildViewById(rootView, id);
      if (popupCardName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutCardPopupBinding((LinearLayout) rootView, btnPopupDiscard,
          btnPopupExchange, btnPopupPlay, popupCardDesc, popupCardName);
    }
    // Example: if btnPopupDiscard and btnPopupExchange are found but btnPopupPlay is not, id is
    // R.id.btnPopupPlay and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
