/*
 * Wraps the dialog_webview layout, whose root is a MaterialCardView, and holds typed references to
 * its submit button, title text and WebView. Both inflate methods build a fresh layout and then
 * call bind, and bind can also be given a view tree that already exists. bind resolves every child
 * once and throws on the first absent one, so a returned instance always has all of its fields
 * set.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;

public final class DialogWebviewBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * MaterialCardView.
   */
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final TextView titleBox;

  @NonNull
  public final WebView wvItem;

  private DialogWebviewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull TextView titleBox, @NonNull WebView wvItem) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.titleBox = titleBox;
    this.wvItem = wvItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root tag's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching happens by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      id = R.id.wvItem;
      WebView wvItem = ViewBindings.findChildViewById(rootView, id);
      if (wvItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // MaterialCardView.
      return new DialogWebviewBinding((MaterialCardView) rootView, buttonSubmit, titleBox, wvItem);
    }
    // id was set before each lookup, so it still names the view that failed; a missing titleBox
    // yields a message ending in its full resource name, such as one ending in id/titleBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
