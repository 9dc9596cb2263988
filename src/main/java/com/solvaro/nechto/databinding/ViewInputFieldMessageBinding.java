/*
 * Wraps the message input layout: inflate builds R.layout.view_input_field_message, and bind finds
 * fourteen required views under the LinearLayout root. These are five ImageButtons, an EditText,
 * an ImageView, a nested LinearLayout, a CardView, four TextViews and a RecyclerView. Each is
 * stored in a public final field, while the root is private and reached through getRoot. The
 * private constructor runs only once every lookup has returned a view, so a binding never carries
 * a null field, and the first absent view aborts bind with a NullPointerException naming its id.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvaro.nechto.R;

public final class ViewInputFieldMessageBinding implements ViewBinding {

  /**
   * This is the layout root passed to bind, distinct from messageInputBar, which is a LinearLayout
   * found below it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final ImageButton btnMic;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final ImageButton btnSticker;

  @NonNull
  public final ImageButton cancelReply;

  @NonNull
  public final EditText editTextText;

  @NonNull
  public final ImageView ivIconReplyLayout;

  @NonNull
  public final LinearLayout messageInputBar;

  @NonNull
  public final CardView replyTo;

  @NonNull
  public final TextView replyToMessage;

  @NonNull
  public final TextView replyToUsername;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final TextView tvCooldown;

  @NonNull
  public final TextView tvTyping;

  private ViewInputFieldMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAttach, @NonNull ImageButton btnMic, @NonNull ImageButton btnSend,
      @NonNull ImageButton btnSticker, @NonNull ImageButton cancelReply,
      @NonNull EditText editTextText, @NonNull ImageView ivIconReplyLayout,
      @NonNull LinearLayout messageInputBar, @NonNull CardView replyTo,
      @NonNull TextView replyToMessage, @NonNull TextView replyToUsername,
      @NonNull RecyclerView rvAttachments, @NonNull TextView tvCooldown,
      @NonNull TextView tvTyping) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnMic = btnMic;
    this.btnSend = btnSend;
    this.btnSticker = btnSticker;
    this.cancelReply = cancelReply;
    this.editTextText = editTextText;
    this.ivIconReplyLayout = ivIconReplyLayout;
    this.messageInputBar = messageInputBar;
    this.replyTo = replyTo;
    this.replyToMessage = replyToMessage;
    this.replyToUsername = replyToUsername;
    this.rvAttachments = rvAttachments;
    this.tvCooldown = tvCooldown;
    this.tvTyping = tvTyping;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFieldMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputFieldMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's LinearLayout root, which bind then
    // casts; asking inflate to attach would return parent instead.
    View root = inflater.inflate(R.layout.view_input_field_message, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputFieldMessageBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in field order and stop at the first null; id is set just before
    // each, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.btnAttach;
      ImageButton btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnMic;
      ImageButton btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSticker;
      ImageButton btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.cancelReply;
      ImageButton cancelReply = ViewBindings.findChildViewById(rootView, id);
      if (cancelReply == null) {
        break missingId;
      }

      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      id = R.id.ivIconReplyLayout;
      ImageView ivIconReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivIconReplyLayout == null) {
        break missingId;
      }

      id = R.id.messageInputBar;
      LinearLayout messageInputBar = ViewBindings.findChildViewById(rootView, id);
      if (messageInputBar == null) {
        break missingId;
      }

      id = R.id.replyTo;
      CardView replyTo = ViewBindings.findChildViewById(rootView, id);
      if (replyTo == null) {
        break missingId;
      }

      // The resource ids replyTo_message and replyTo_username contain an underscore while the
      // fields drop it, so an absent view is reported under its resource name, not the field name.
      id = R.id.replyTo_message;
      TextView replyToMessage = ViewBindings.findChildViewById(rootView, id);
      if (replyToMessage == null) {
        break missingId;
      }

      id = R.id.replyTo_username;
      TextView replyToUsername = ViewBindings.findChildViewById(rootView, id);
      if (replyToUsername == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.tvCooldown;
      TextView tvCooldown = ViewBindings.findChildViewById(rootView, id);
      if (tvCooldown == null) {
        break missingId;
      }

      id = R.id.tvTyping;
      TextView tvTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvTyping == null) {
        break missingId;
      }

      // Throws ClassCastException rather than returning if rootView is not a LinearLayout, even
      // when all fourteen views were found.
      return new ViewInputFieldMessageBinding((LinearLayout) rootView, btnAttach, btnMic, btnSend,
          btnSticker, cancelReply, editTextText, ivIconReplyLayout, messageInputBar, replyTo,
          replyToMessage, replyToUsername, rvAttachments, tvCooldown, tvTyping);
    }
    // Example: if only tvTyping is absent, the first thirteen lookups succeed, id is
    // R.id.tvTyping, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
