/*
 * Binds the dialog_link_email layout, a MaterialCardView root with one SignInButton found by id.
 * inflate inflates the layout and then calls bind, which throws if the button is absent.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogLinkEmailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SignInButton sibButton;

  private DialogLinkEmailBinding(@NonNull MaterialCardView rootView,
      @NonNull SignInButton sibButton) {
    this.rootView = rootView;
    this.sibButton = sibButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_link_email, parent, false);
    // The view is never attached during inflation itself. With attachToParent true, the parent
    // must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkEmailBinding bind(@NonNull View rootView) {
    int id;
    // With a single view there is one lookup. A missing sibButton breaks out with id left as
    // R.id.sibButton for the message.
    missingId: {
      id = R.id.sibButton;
      SignInButton sibButton = ViewBindings.findChildViewById(rootView, id);
      if (sibButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView, otherwise it throws
      // ClassCastException.
      return new DialogLinkEmailBinding((MaterialCardView) rootView, sibButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
