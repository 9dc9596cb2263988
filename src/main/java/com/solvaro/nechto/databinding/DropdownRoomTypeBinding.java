/*
 * Binds the dropdown_room_type layout, whose root is itself the only bound view, a TextView. No
 * child search happens: bind checks for null, casts the root, and stores it twice, as rootView and
 * as tvTitle, so both refer to the same object.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvaro.nechto.R;

public final class DropdownRoomTypeBinding implements ViewBinding {
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private DropdownRoomTypeBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownRoomTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownRoomTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_room_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownRoomTypeBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a null root would produce a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a TextView; tvTitle and rootView are then the
    // same object.
    TextView tvTitle = (TextView) rootView;

    return new DropdownRoomTypeBinding((TextView) rootView, tvTitle);
  }
}
