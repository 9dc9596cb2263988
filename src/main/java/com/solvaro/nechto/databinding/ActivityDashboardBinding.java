/*
 * Binds R.layout.activity_dashboard to typed fields. inflate creates the view tree and passes it
 * to bind. bind looks up each required child by id and either builds the binding or throws, naming
 * the first absent id. The fields are set once in the private constructor and never change, and
 * getRoot returns the same CoordinatorLayout that the main field also holds.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.InputLayoutMessage;

/**
 * Typed references for R.layout.activity_dashboard: a CoordinatorLayout root (id main) with the
 * app bar, the global chat, the room list and the bottom navigation, all required.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final MaterialButton btnCreateRoom;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final ImageView hideChatButton;

  /**
   * Typed as a plain View, so any widget kind satisfies the lookup.
   */
  @NonNull
  public final View hideChatHelper;

  @NonNull
  public final InputLayoutMessage inputLayoutSendMessage;

  @NonNull
  public final ImageView ivTelegram;

  /**
   * Same object as rootView, since the root itself carries the id main.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TextView roomsTitle;

  @NonNull
  public final RecyclerView rvRoomsInList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDontExistsRooms;

  /**
   * Private: only bind creates it, and only after every lookup has succeeded, so no field is ever
   * null.
   */
  private ActivityDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavigationView bottomNav,
      @NonNull MaterialButton btnCreateRoom, @NonNull RecyclerView chatRecyclerView,
      @NonNull ImageView hideChatButton, @NonNull View hideChatHelper,
      @NonNull InputLayoutMessage inputLayoutSendMessage, @NonNull ImageView ivTelegram,
      @NonNull CoordinatorLayout main, @NonNull TextView roomsTitle,
      @NonNull RecyclerView rvRoomsInList, @NonNull Toolbar toolbar,
      @NonNull TextView tvDontExistsRooms) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNav = bottomNav;
    this.btnCreateRoom = btnCreateRoom;
    this.chatRecyclerView = chatRecyclerView;
    this.hideChatButton = hideChatButton;
    this.hideChatHelper = hideChatHelper;
    this.inputLayoutSendMessage = inputLayoutSendMessage;
    this.ivTelegram = ivTelegram;
    this.main = main;
    this.roomsTitle = roomsTitle;
    this.rvRoomsInList = rvRoomsInList;
    this.toolbar = toolbar;
    this.tvDontExistsRooms = tvDontExistsRooms;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller attaches the root later, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // Inflating against parent without attaching still builds the root's layout params from that
      // parent; only this line actually attaches it.
      parent.addView(root);
    }
    // Both inflate paths end here, so the id checks apply to every binding.
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    // Labelled block: each lookup sets id before searching, so when a break leaves the block, id
    // still holds exactly the id that was missed.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches rootView's descendants and gives null when no view has that id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnCreateRoom;
      MaterialButton btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.hideChatButton;
      ImageView hideChatButton = ViewBindings.findChildViewById(rootView, id);
      if (hideChatButton == null) {
        break missingId;
      }

      id = R.id.hideChatHelper;
      View hideChatHelper = ViewBindings.findChildViewById(rootView, id);
      if (hideChatHelper == null) {
        break missingId;
      }

      id = R.id.inputLayoutSendMessage;
      InputLayoutMessage inputLayoutSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSendMessage == null) {
        break missingId;
      }

      id = R.id.ivTelegram;
      ImageView ivTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivTelegram == null) {
        break missingId;
      }

      // main is the root itself, so it is cast rather than looked up.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      // The layout id is rooms_title, and the field name is its camelCase form.
      id = R.id.rooms_title;
      TextView roomsTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomsTitle == null) {
        break missingId;
      }

      id = R.id.rvRoomsInList;
      RecyclerView rvRoomsInList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomsInList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDontExistsRooms;
      TextView tvDontExistsRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvDontExistsRooms == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is cast again for the private root
      // field.
      return new ActivityDashboardBinding((CoordinatorLayout) rootView, appBarLayout, bottomNav,
          btnCreateRoom, chatRecyclerView, hideChatButton, hideChatHelper, inputLayoutSendMessage,
          ivTelegram, main, roomsTitle, rvRoomsInList, toolbar, tvDontExistsRooms);
    }
    // getResourceName turns the int id into its full name, such as <package>:id/toolbar, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id fails here at bind time instead of producing a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
