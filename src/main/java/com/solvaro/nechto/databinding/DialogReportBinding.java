/*
 * Binds the views of the dialog_report layout: two buttons, a screenshot card with its image, a
 * reason input layout and two text views. The inflate overloads create the tree from the layout
 * and pass it to bind. bind finds each child under the root, casts the root to CardView and builds
 * the object, after which getRoot and the final public fields give callers those views.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The element with id bAttachScreenshot must be a MaterialButton or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton bAttachScreenshot;

  @NonNull
  public final MaterialButton buttonSubmit;

  /**
   * The same class as the root, but the lookup in bind searches only the root's descendants, so
   * this always refers to a nested card and never to the root itself.
   */
  @NonNull
  public final CardView cvScreenshot;

  @NonNull
  public final TextView dialogReportMainText;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final TextInputLayout tilReasonReport;

  @NonNull
  public final TextView titleBox;

  private DialogReportBinding(@NonNull CardView rootView,
      @NonNull MaterialButton bAttachScreenshot, @NonNull MaterialButton buttonSubmit,
      @NonNull CardView cvScreenshot, @NonNull TextView dialogReportMainText,
      @NonNull ImageView ivScreenshot, @NonNull TextInputLayout tilReasonReport,
      @NonNull TextView titleBox) {
    this.rootView = rootView;
    this.bAttachScreenshot = bAttachScreenshot;
    this.buttonSubmit = buttonSubmit;
    this.cvScreenshot = cvScreenshot;
    this.dialogReportMainText = dialogReportMainText;
    this.ivScreenshot = ivScreenshot;
    this.tilReasonReport = tilReasonReport;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is invoked on it; a
   * null parent with false is accepted.
   */
  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    missingId: {
      id = R.id.bAttachScreenshot;
      MaterialButton bAttachScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (bAttachScreenshot == null) {
        break missingId;
      }

      // The id is button_submit while the field is buttonSubmit. The same id name appears in other
      // dialog layouts, and each search here only covers the views under this root.
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.cvScreenshot;
      CardView cvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (cvScreenshot == null) {
        break missingId;
      }

      id = R.id.dialogReportMainText;
      TextView dialogReportMainText = ViewBindings.findChildViewById(rootView, id);
      if (dialogReportMainText == null) {
        break missingId;
      }

      id = R.id.ivScreenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.tilReasonReport;
      TextInputLayout tilReasonReport = ViewBindings.findChildViewById(rootView, id);
      if (tilReasonReport == null) {
        break missingId;
      }

      id = R.id.titleBox;
      TextView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root cast is the one step left that
      // can still fail.
      return new DialogReportBinding((CardView) rootView, bAttachScreenshot, buttonSubmit,
          cvScreenshot, dialogReportMainText, ivScreenshot, tilReasonReport, titleBox);
    }
    // The message carries the full resource name, such as com.solvaro.nechto:id/titleBox.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends here, with the prefix and the resource name joined by concat
    // into the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
