/*
 * Binds the R.layout.dialog_fragment_reports tree, a ConstraintLayout root holding a single
 * RecyclerView. inflate builds the tree and passes it to bind, which checks for that one child and
 * throws if it is absent before calling the private constructor.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;

public final class DialogFragmentReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvReports;

  private DialogFragmentReportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvReports) {
    this.rootView = rootView;
    this.rvReports = rvReports;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout parameters; the addView below attaches by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReportsBinding bind(@NonNull View rootView) {
    // With one required view no labeled block is needed; the lookup, check and error stay inline.
    int id = R.id.rvReports;
    RecyclerView rvReports = ViewBindings.findChildViewById(rootView, id);
    if (rvReports == null) {
      // Names the missing view by resource name in the message; an unknown id throws
      // Resources.NotFoundException here instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects a ConstraintLayout at the layout's top and throws ClassCastException for
    // any other type.
    return new DialogFragmentReportsBinding((ConstraintLayout) rootView, rvReports);
  }
}
