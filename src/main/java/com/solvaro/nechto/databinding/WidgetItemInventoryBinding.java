/*
 * Holds typed references to the four child views of the widget_item_inventory layout, whose root
 * is a MaterialCardView. inflate builds the layout and hands the root to bind. bind finds
 * itemImage, ivSetted, tvAmount and tvName by id in that order and either returns a fully filled
 * binding or throws a NullPointerException naming the first id that was missing.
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

import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class WidgetItemInventoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView ivSetted;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  private WidgetItemInventoryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemImage, @NonNull ImageView ivSetted, @NonNull TextView tvAmount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.ivSetted = ivSetted;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with parent only for layout params and is attached afterwards when
   * attachToParent is true. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static WidgetItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_item_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemInventoryBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so breaking out of the labeled block leaves it on the
    // missing view's id. The code after the block turns that id into a resource name for the error
    // message.
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.ivSetted;
      ImageView ivSetted = ViewBindings.findChildViewById(rootView, id);
      if (ivSetted == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView; a layout whose root is another view type fails here
      // with ClassCastException.
      return new WidgetItemInventoryBinding((MaterialCardView) rootView, itemImage, ivSetted,
          tvAmount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
