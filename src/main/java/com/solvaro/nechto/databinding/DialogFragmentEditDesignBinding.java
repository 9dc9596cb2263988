/*
 * Binds the R.layout.dialog_fragment_edit_design tree to typed fields under a LinearLayout root:
 * back, save and reset buttons, five preview views and five row containers that pair with them.
 * inflate builds the tree and calls bind, which looks up all thirteen children in field order,
 * stops with an exception at the first one absent and otherwise hands them to the private
 * constructor. The fields are final, so an instance stays tied to one view tree.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;

public final class DialogFragmentEditDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a Button, so callers attach click handling to the image itself.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnResetDefault;

  @NonNull
  public final ImageView btnSave;

  /**
   * Typed as plain View, so callers get only View methods, such as setting a background, with no
   * cast.
   */
  @NonNull
  public final View previewAccent;

  @NonNull
  public final View previewCardBg;

  @NonNull
  public final View previewMainBg;

  @NonNull
  public final View previewMainPanel;

  @NonNull
  public final View previewText;

  /**
   * Row containers are LinearLayouts; the layout's element with this id has to be a LinearLayout
   * or a subclass for the lookup to succeed.
   */
  @NonNull
  public final LinearLayout rowAccentColor;

  @NonNull
  public final LinearLayout rowCardBg;

  @NonNull
  public final LinearLayout rowMainBg;

  @NonNull
  public final LinearLayout rowMainPanel;

  @NonNull
  public final LinearLayout rowTextColor;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private DialogFragmentEditDesignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnResetDefault,
      @NonNull ImageView btnSave, @NonNull View previewAccent, @NonNull View previewCardBg,
      @NonNull View previewMainBg, @NonNull View previewMainPanel, @NonNull View previewText,
      @NonNull LinearLayout rowAccentColor, @NonNull LinearLayout rowCardBg,
      @NonNull LinearLayout rowMainBg, @NonNull LinearLayout rowMainPanel,
      @NonNull LinearLayout rowTextColor) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnResetDefault = btnResetDefault;
    this.btnSave = btnSave;
    this.previewAccent = previewAccent;
    this.previewCardBg = previewCardBg;
    this.previewMainBg = previewMainBg;
    this.previewMainPanel = previewMainPanel;
    this.previewText = previewText;
    this.rowAccentColor = rowAccentColor;
    this.rowCardBg = rowCardBg;
    this.rowMainBg = rowMainBg;
    this.rowMainPanel = rowMainPanel;
    this.rowTextColor = rowTextColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEditDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand below, so the view passed to bind is the
    // layout's root even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditDesignBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment; a
      // view with this id of another type throws ClassCastException instead of reaching the null
      // check.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnResetDefault;
      MaterialButton btnResetDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnResetDefault == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.previewAccent;
      // Declared as plain View, so a widget of any type with this id matches; only its absence
      // fails.
      View previewAccent = ViewBindings.findChildViewById(rootView, id);
      if (previewAccent == null) {
        break missingId;
      }

      id = R.id.previewCardBg;
      View previewCardBg = ViewBindings.findChildViewById(rootView, id);
      if (previewCardBg == null) {
        break missingId;
      }

      id = R.id.previewMainBg;
      View previewMainBg = ViewBindings.findChildViewById(rootView, id);
      if (previewMainBg == null) {
        break missingId;
      }

      id = R.id.previewMainPanel;
      View previewMainPanel = ViewBindings.findChildViewById(rootView, id);
      if (previewMainPanel == null) {
        break missingId;
      }

      id = R.id.previewText;
      View previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      // Rows are looked up after the previews, so when a preview and a row are both missing the
      // preview is the one reported.
      id = R.id.rowAccentColor;
      LinearLayout rowAccentColor = ViewBindings.findChildViewById(rootView, id);
      if (rowAccentColor == null) {
        break missingId;
      }

      id = R.id.rowCardBg;
      LinearLayout rowCardBg = ViewBindings.findChildViewById(rootView, id);
      if (rowCardBg == null) {
        break missingId;
      }

      id = R.id.rowMainBg;
      LinearLayout rowMainBg = ViewBindings.findChildViewById(rootView, id);
      if (rowMainBg == null) {
        break missingId;
      }

      id = R.id.rowMainPanel;
      LinearLayout rowMainPanel = ViewBindings.findChildViewById(rootView, id);
      if (rowMainPanel == null) {
        break missingId;
      }

      id = R.id.rowTextColor;
      LinearLayout rowTextColor = ViewBindings.findChildViewById(rootView, id);
      if (rowTextColor == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; another root type throws
      // ClassCastException.
      return new DialogFragmentEditDesignBinding((LinearLayout) rootView, btnBack, btnResetDefault,
          btnSave, previewAccent, previewCardBg, previewMainBg, previewMainPanel, previewText,
          rowAccentColor, rowCardBg, rowMainBg, rowMainPanel, rowTextColor);
    }
    // Turns the numeric id into its resource name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
