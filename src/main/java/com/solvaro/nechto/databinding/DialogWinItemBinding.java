/*
 * Binds the dialog_win_item layout: a MaterialCardView root holding an ItemInventoryView, a
 * MaterialButton and two TextViews. Inflation and binding follow one path, since each inflate
 * method ends in bind, which looks up all four children in a fixed order. Any absent child aborts
 * construction with a NullPointerException that names it, so callers never receive a partly filled
 * instance.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.ItemInventoryView;

public final class DialogWinItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers add this card to a dialog rather than any inner view.
   */
  private final MaterialCardView rootView;

  @NonNull
  public final ItemInventoryView itemView;

  @NonNull
  public final MaterialButton tvOk;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogWinItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ItemInventoryView itemView, @NonNull MaterialButton tvOk,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.tvOk = tvOk;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; passing parent here only lets it compute layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.dialog_win_item, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWinItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.item_view;
      // The lookup is generic, so if a view with this id exists but is not an ItemInventoryView,
      // the assignment throws ClassCastException rather than breaking out.
      ItemInventoryView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.tvOk;
      MaterialButton tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires a MaterialCardView root.
      return new DialogWinItemBinding((MaterialCardView) rootView, itemView, tvOk, tvSubtitle,
          tvTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string, giving a readable
    // message instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
