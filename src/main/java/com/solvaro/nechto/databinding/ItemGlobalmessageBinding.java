/*
 * Wraps one inflated item_globalmessage layout and exposes eleven of its views as final typed
 * fields, so callers can reach each one without repeated searches. One of those fields,
 * llMessageCloud, is the LinearLayout root itself, and the other ten are views found beneath it.
 * Both inflate overloads build the view tree and hand it to bind. bind checks each required view,
 * casts the root and throws if any search comes back null. bind can also be called directly on a
 * tree inflated elsewhere, and every field is fixed in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.UserAvatar;

public final class ItemGlobalmessageBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns; it is the same object as llMessageCloud.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHammer;

  @NonNull
  public final ImageView ivRobot;

  /**
   * Never searched for by id: bind fills it by casting the root, so it always refers to the same
   * instance as rootView.
   */
  @NonNull
  public final LinearLayout llMessageCloud;

  @NonNull
  public final TextView messageAuthor;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final LinearLayout replyContentMessage;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView replyTextMessage;

  @NonNull
  public final TextView replyUsernameMessage;

  @NonNull
  public final TextView sendTimeText;

  @NonNull
  public final UserAvatar userAvatar;

  /**
   * Reached only from bind, after every argument has been checked for null, so the NonNull
   * annotations hold for each field.
   */
  private ItemGlobalmessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHammer,
      @NonNull ImageView ivRobot, @NonNull LinearLayout llMessageCloud,
      @NonNull TextView messageAuthor, @NonNull TextView messageContent,
      @NonNull LinearLayout replyContentMessage, @NonNull LinearLayout replyLayout,
      @NonNull TextView replyTextMessage, @NonNull TextView replyUsernameMessage,
      @NonNull TextView sendTimeText, @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.ivHammer = ivHammer;
    this.ivRobot = ivRobot;
    this.llMessageCloud = llMessageCloud;
    this.messageAuthor = messageAuthor;
    this.messageContent = messageContent;
    this.replyContentMessage = replyContentMessage;
    this.replyLayout = replyLayout;
    this.replyTextMessage = replyTextMessage;
    this.replyUsernameMessage = replyUsernameMessage;
    this.sendTimeText = sendTimeText;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root receives no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemGlobalmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlobalmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, while a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_globalmessage, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if rootView is not a LinearLayout, or with a
   * NullPointerException naming the first required id not found beneath it.
   */
  @NonNull
  public static ItemGlobalmessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any break leaves this labelled block, skips the return and falls through to the throw below,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.ivHammer;
      ImageView ivHammer = ViewBindings.findChildViewById(rootView, id);
      if (ivHammer == null) {
        break missingId;
      }

      id = R.id.ivRobot;
      ImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      // findChildViewById does not match the view it starts from, so the root's own view comes
      // from a cast rather than a search; a wrong root type fails here, after ivHammer and ivRobot
      // are found.
      LinearLayout llMessageCloud = (LinearLayout) rootView;

      id = R.id.messageAuthor;
      TextView messageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (messageAuthor == null) {
        break missingId;
      }

      id = R.id.messageContent;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.replyContentMessage;
      LinearLayout replyContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (replyContentMessage == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.replyTextMessage;
      TextView replyTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (replyTextMessage == null) {
        break missingId;
      }

      id = R.id.replyUsernameMessage;
      TextView replyUsernameMessage = ViewBindings.findChildViewById(rootView, id);
      if (replyUsernameMessage == null) {
        break missingId;
      }

      id = R.id.sendTimeText;
      TextView sendTimeText = ViewBindings.findChildViewById(rootView, id);
      if (sendTimeText == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new ItemGlobalmessageBinding((LinearLayout) rootView, ivHammer, ivRobot,
          llMessageCloud, messageAuthor, messageContent, replyContentMessage, replyLayout,
          replyTextMessage, replyUsernameMessage, sendTimeText, userAvatar);
    }
    // Example: if ivHammer and ivRobot are found but messageAuthor is not, id is
    // R.id.messageAuthor here, the message names that resource, and the views after it are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
