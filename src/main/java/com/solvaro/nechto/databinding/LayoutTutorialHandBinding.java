/*
 * Wraps the tutorial hand layout: inflate builds R.layout.layout_tutorial_hand without attaching
 * it, optionally adds the root to parent, and bind finds the next_button button under that root.
 * The result holds the FrameLayout root and that button. When the button is absent, no binding is
 * made and a NullPointerException with the id's resource name is thrown.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;

public final class LayoutTutorialHandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button nextButton;

  private LayoutTutorialHandBinding(@NonNull FrameLayout rootView, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tutorial_hand, parent, false);
    // When attachToParent is true, parent must not be null; the one-argument inflate always passes
    // null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialHandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws.
      return new LayoutTutorialHandBinding((FrameLayout) rootView, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
