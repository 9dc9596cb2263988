/*
 * Binds the item_admin_report layout, a CardView containing fourteen typed child views. These form
 * two matching groups for the from and to sides (a LinearLayout, a nickname TextView and a
 * UserAvatar each), plus status, time, title, content, screenshot and close views. Both inflate
 * methods inflate the layout and then call bind, the only place the children are resolved. bind
 * checks the ids one after another in the order the fields are declared and stops at the first
 * absent one. A returned instance therefore always holds all fourteen references, and the root is
 * reached through getRoot.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

public final class ItemAdminReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; note that cvStatus is a separate CardView found below this root, never
   * the root itself.
   */
  private final CardView rootView;

  /**
   * Located by searching under the root's children, so even though it shares the CardView type
   * with the root, it is always a nested card.
   */
  @NonNull
  public final CardView cvStatus;

  @NonNull
  public final ImageView ivCloseReport;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final LinearLayout llFrom;

  @NonNull
  public final LinearLayout llTo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNicknameFrom;

  @NonNull
  public final TextView tvNicknameTo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeClose;

  @NonNull
  public final TextView tvTimeCreate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Paired with uaTo; the from and to sides each have a matching LinearLayout, nickname TextView
   * and UserAvatar.
   */
  @NonNull
  public final UserAvatar uaFrom;

  @NonNull
  public final UserAvatar uaTo;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private ItemAdminReportBinding(@NonNull CardView rootView, @NonNull CardView cvStatus,
      @NonNull ImageView ivCloseReport, @NonNull ImageView ivScreenshot,
      @NonNull LinearLayout llFrom, @NonNull LinearLayout llTo, @NonNull TextView tvContent,
      @NonNull TextView tvNicknameFrom, @NonNull TextView tvNicknameTo, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeClose, @NonNull TextView tvTimeCreate, @NonNull TextView tvTitle,
      @NonNull UserAvatar uaFrom, @NonNull UserAvatar uaTo) {
    this.rootView = rootView;
    this.cvStatus = cvStatus;
    this.ivCloseReport = ivCloseReport;
    this.ivScreenshot = ivScreenshot;
    this.llFrom = llFrom;
    this.llTo = llTo;
    this.tvContent = tvContent;
    this.tvNicknameFrom = tvNicknameFrom;
    this.tvNicknameTo = tvNicknameTo;
    this.tvStatus = tvStatus;
    this.tvTimeClose = tvTimeClose;
    this.tvTimeCreate = tvTimeCreate;
    this.tvTitle = tvTitle;
    this.uaFrom = uaFrom;
    this.uaTo = uaTo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, leaving the root's layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if given, only supplies layout parameters, which
    // matters for list rows sized by their container.
    View root = inflater.inflate(R.layout.item_admin_report, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.cvStatus;
      // The lookup is generic, so a view with this id that is not a CardView throws
      // ClassCastException on assignment instead of breaking out.
      CardView cvStatus = ViewBindings.findChildViewById(rootView, id);
      if (cvStatus == null) {
        break missingId;
      }

      id = R.id.ivCloseReport;
      ImageView ivCloseReport = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseReport == null) {
        break missingId;
      }

      id = R.id.ivScreenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.llFrom;
      LinearLayout llFrom = ViewBindings.findChildViewById(rootView, id);
      if (llFrom == null) {
        break missingId;
      }

      id = R.id.llTo;
      LinearLayout llTo = ViewBindings.findChildViewById(rootView, id);
      if (llTo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNicknameFrom;
      TextView tvNicknameFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameFrom == null) {
        break missingId;
      }

      id = R.id.tvNicknameTo;
      TextView tvNicknameTo = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeClose;
      TextView tvTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClose == null) {
        break missingId;
      }

      id = R.id.tvTimeCreate;
      TextView tvTimeCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCreate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.uaFrom;
      // The custom UserAvatar widget gets the same check; a plain view with this id would fail the
      // assignment cast.
      UserAvatar uaFrom = ViewBindings.findChildViewById(rootView, id);
      if (uaFrom == null) {
        break missingId;
      }

      // As the last of fourteen checks, a missing uaTo is reported only after the thirteen lookups
      // before it have all succeeded.
      id = R.id.uaTo;
      UserAvatar uaTo = ViewBindings.findChildViewById(rootView, id);
      if (uaTo == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root is a CardView.
      return new ItemAdminReportBinding((CardView) rootView, cvStatus, ivCloseReport, ivScreenshot,
          llFrom, llTo, tvContent, tvNicknameFrom, tvNicknameTo, tvStatus, tvTimeClose, tvTimeCreate,
          tvTitle, uaFrom, uaTo);
    }
    // id still holds the step that failed; if ivScreenshot is absent, the message names it and the
    // eleven later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
