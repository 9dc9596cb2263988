/*
 * Wraps the side view layout: inflate builds R.layout.side_view, optionally attaches its
 * LinearLayout root to a parent, and bind pulls out the sidebtn button and the sidetext text view.
 * Both must be present. Otherwise no binding is returned and a NullPointerException names the
 * first id that was not found.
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

public final class SideViewBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sidebtn;

  @NonNull
  public final TextView sidetext;

  private SideViewBinding(@NonNull LinearLayout rootView, @NonNull Button sidebtn,
      @NonNull TextView sidetext) {
    this.rootView = rootView;
    this.sidebtn = sidebtn;
    this.sidetext = sidetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root; with attachToParent true the root is added
    // to parent just below, and parent then must not be null.
    View root = inflater.inflate(R.layout.side_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sidebtn;
      Button sidebtn = ViewBindings.findChildViewById(rootView, id);
      if (sidebtn == null) {
        break missingId;
      }

      id = R.id.sidetext;
      TextView sidetext = ViewBindings.findChildViewById(rootView, id);
      if (sidetext == null) {
        break missingId;
      }

      return new SideViewBinding((LinearLayout) rootView, sidebtn, sidetext);
    }
    // Example: if sidebtn exists but sidetext does not, id was last set to R.id.sidetext and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
