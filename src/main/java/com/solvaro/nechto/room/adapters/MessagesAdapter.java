/*
 * Renders a chat message list with ListAdapter diffing, using one layout for user text messages
 * and another for every other message type. The view type is the message type's integer code: TEXT
 * gets TextMessageViewHolder, everything else SystemMessageViewHolder. Text rows show author,
 * avatar, role badges, mention-formatted content, time and an optional quoted reply; taps tag the
 * author, open a profile, or open a popup menu whose reply, copy and delete actions go to
 * IConversation or the clipboard. System rows build a localized sentence from the type, author and
 * content, writing users and cards as bracketed mention tokens that
 * Config.getFormattedMentionsFromServer turns into styled text.
 */
package com.solvaro.nechto.room.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.chat.IConversation;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.MessageType;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.utils.Config;
import com.solvaro.nechto.utils.CustomLinkMovementMethod;
import com.solvaro.nechto.utils.TimeUtils;
import com.solvaro.nechto.widgets.UserAvatar;

import java.util.List;
import java.util.Objects;

public class MessagesAdapter extends ListAdapter<Message, RecyclerView.ViewHolder> {
    /**
     * Null when the list is not shown inside a room; read when a popup menu opens, so a setRoom
     * call takes effect on the next menu without rebinding.
     */
    private Room room;
    private final IConversation iConversation;
    private final FragmentManager fragmentManager;

    /**
     * Messages count as the same item only when both ids are non-null and equal, so two messages
     * without an id are always treated as a removal plus an insertion. Contents are compared by
     * content (null-safe) and time; the old item's time is dereferenced, so it must not be null.
     * Changes only to author, type or reply do not trigger a rebind.
     */
    private static final DiffUtil.ItemCallback<Message> DIFF_CALLBACK = new DiffUtil.ItemCallback<Message>() {
        @Override
        public boolean areItemsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return oldItem.getId() != null && newItem.getId() != null && oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return Objects.equals(oldItem.getContent(), newItem.getContent()) &&
                    oldItem.getTime().equals(newItem.getTime());
        }
    };

    public void setRoom(Room room) {
        this.room = room;
    }

    public MessagesAdapter(FragmentManager fragmentManager, Room room, IConversation iConversation) {
        // Lists given to submitList are diffed with DIFF_CALLBACK and only changed rows are
        // rebound.
        super(DIFF_CALLBACK);
        this.fragmentManager = fragmentManager;
        this.room = room;
        this.iConversation = iConversation;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any type code other than TEXT's falls through to the system-message layout.
        if (viewType == MessageType.TEXT.getType()) {
            view = inflater.inflate(R.layout.item_globalmessage, parent, false);
            return new TextMessageViewHolder(view);
        }
        view = inflater.inflate(R.layout.item_system_message, parent, false);
        return new SystemMessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is the integer code of the message's MessageType, so it matches the
        // comparison in onCreateViewHolder.
        return getItem(position).getType().getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = getItem(position);
        // Dispatch is by holder class, which onCreateViewHolder chose from this same message's
        // type.
        if (holder instanceof TextMessageViewHolder) {
            ((TextMessageViewHolder) holder).bind(message);
        } else if (holder instanceof SystemMessageViewHolder) {
           ((SystemMessageViewHolder) holder).bind(message);
        }
    }

    /**
     * Inner class so it can use room, fragmentManager, iConversation and the adapter's getItem.
     */
    private class TextMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView username;
        private TextView time;
        private TextView content;
        private ImageView ivRobot;
        private ImageView ivHammer;
        private UserAvatar avatar;
        private LinearLayout llMessageCloud;
        private LinearLayout llReplyLayout;
        private TextView replyUsernameMessage;
        private TextView replyTextMessage;

        public TextMessageViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.messageAuthor);
            content = itemView.findViewById(R.id.messageContent);
            time = itemView.findViewById(R.id.sendTimeText);
            ivRobot = itemView.findViewById(R.id.ivRobot);
            ivHammer = itemView.findViewById(R.id.ivHammer);
            avatar = itemView.findViewById(R.id.userAvatar);
            llMessageCloud = itemView.findViewById(R.id.llMessageCloud);

            llReplyLayout = itemView.findViewById(R.id.replyLayout);
            replyUsernameMessage = itemView.findViewById(R.id.replyUsernameMessage);
            replyTextMessage = itemView.findViewById(R.id.replyTextMessage);

            // Listeners are set once per holder and look the message up by adapter position at
            // click time, so a recycled holder acts on the message it now shows; NO_POSITION
            // appears while the row is being removed or laid out.
            username.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Message message = getItem(position);
                    // No tag is inserted for messages without an author or with an empty author
                    // id.
                    if (message != null && message.getUser() != null && !message.getUser().getId().isEmpty())
                        iConversation.insertTag(message.getUser());
                }
            });

            // A tap on the message bubble opens the popup menu only for TEXT messages.
            llMessageCloud.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Message message = getItem(position);
                    if (message.getType() == MessageType.TEXT)
                        displayMenu(message, v);
                }
            });

            avatar.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Message message = getItem(position);
                    if (message.getType() == MessageType.TEXT) {
                        new ProfileDialogFragment(message.getUser().getId()).show(fragmentManager, "ProfileDialogFragment");
                    }
                }
            });
        }

        public void bind(Message message) {
            avatar.setUser(null);
            avatar.setUser(message.getUser());
            username.setText(message.getUser().getNickname());
            // Robot authors show only the robot badge; others show the hammer when their role is
            // at least 10, for example role 10 shows it and role 9 hides it.
            if (message.getUser().getRobot()) {
                ivRobot.setVisibility(View.VISIBLE);
                ivHammer.setVisibility(View.GONE);
            } else {
                ivRobot.setVisibility(View.GONE);
                ivHammer.setVisibility(message.getUser() != null && message.getUser().getRole() >= 10 ? View.VISIBLE : View.GONE);
            }
            content.setText(Config.getFormattedMentionsFromServer(content.getContext(), fragmentManager, message.getContent()));
            // A new movement method per bind carries this message, and taps on plain, non-link
            // text call back with it, opening the same menu as a bubble tap.
            CustomLinkMovementMethod customLinkMovementMethod = new CustomLinkMovementMethod(message);
            content.setMovementMethod(customLinkMovementMethod);
            customLinkMovementMethod.setOnRegularTextClickListener((view, object) -> {
                displayMenu((Message) object, view);
            });
            time.setText(TimeUtils.getTime(message.getTime()));

            // Each time a reply is present its width is reset to WRAP_CONTENT before the quote is
            // filled in.
            if (message.getReply() != null) {
                ViewGroup.LayoutParams layoutParams = llReplyLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                llReplyLayout.setLayoutParams(layoutParams);
                // The quoted author is the reply user's nickname, or, when that user's id is
                // empty, the label string of the reply's message type.
                replyUsernameMessage.setText(!message.getReply().getUser().getId().isEmpty() ? message.getReply().getUser().getNickname() : content.getContext().getString(message.getReply().getType().getStringRes()));
                // Reply content is parsed as HTML first, then mention tokens in the result are
                // formatted.
                replyTextMessage.setText(Config.getFormattedMentionsFromServer(content.getContext(), fragmentManager, HtmlCompat.fromHtml(message.getReply().getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY)));
                llReplyLayout.setVisibility(View.VISIBLE);
            } else {
                llReplyLayout.setVisibility(View.GONE);
            }
        }

        private void displayMenu(Message message, View view) {
            // Messages without an author id get no menu at all, so none of reply, copy or delete
            // is reachable for them.
            if (message.getUser() == null || message.getUser().getId().isEmpty()) return;

            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.getMenuInflater().inflate(R.menu.pm_message, popupMenu.getMenu());
            // Forced icon display is only enabled on Q and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true);
            }
            MenuItem pmReply = popupMenu.getMenu().findItem(R.id.pm_reply);
            MenuItem pmCopy = popupMenu.getMenu().findItem(R.id.pm_copy);
            MenuItem pmDelete = popupMenu.getMenu().findItem(R.id.pm_delete);
            // Deleting is offered only outside a room, to the author or to a user above the reports role
            pmDelete.setVisible(room == null && (Application.currentUser.getId().equals(message.getUser().getId()) || Application.currentUser.getRole() > Application.nechtoServerConfig.allowed.reports));
            pmReply.setOnMenuItemClickListener(menuItem -> {
                iConversation.setReply(message);
                return false;
            });
            pmDelete.setOnMenuItemClickListener(menuItem -> {
                iConversation.deleteMessage(message);
                return false;
            });
            pmCopy.setOnMenuItemClickListener(menuItem -> {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The raw message content is copied, not the formatted text shown on screen.
                clipboard.setPrimaryClip(ClipData.newPlainText("Copied message", message.getContent()));
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.message_success_copied), Toast.LENGTH_SHORT).show();
                return false;
            });
            popupMenu.show();
        }
    }

    /**
     * Turns game-event messages into one formatted, clickable line of text.
     */
    private class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView content;

        SystemMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tvContent);
        }

        /**
         * The message type selects which arguments fill its localized template, and content holds
         * the extra data some types need.
         */
        public void bind(Message message) {
            MessageType messageType = message.getType();
            User user = message.getUser();
            String mention;
            String contentExtra = message.getContent();

            // For these types content is an integer card id, for example "12" gives
            // Card.fromInteger(12); non-numeric content throws NumberFormatException.
            if (
                    List.of(
                            MessageType.OPEN_CARD_PANIC,
                            MessageType.PLAY_EVENT_CARD,
                            MessageType.KILLING_FROM
                    ).contains(messageType)
            ) {
                Card card = Card.fromInteger(Integer.parseInt(contentExtra));
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(card, content.getContext()));
                // The card's own play text is appended for opened and played cards but never for
                // KILLING_FROM, and only when the card defines one.
                if (messageType != MessageType.KILLING_FROM && card.getMessagePlayResId() != null)
                    mention += content.getContext().getString(card.getMessagePlayResId());
            } else if (
                    List.of(MessageType.DONT_WATCH_CARDS, MessageType.BURNED_BY_AFK, MessageType.EXCHANGED_THE_CARD, MessageType.LEFT_FROM_QUARANTINE, MessageType.LEFT, MessageType.JOIN, MessageType.GET_CARD_FROM_DECK, MessageType.FOLD_CARD, MessageType.GET_EVENT_CARD_FROM_DECK)
                            .contains(messageType)
            ) {
                // Templates for these types take only the author mention.
                mention = content.getContext().getString(messageType.getStringRes(), formatUserMention(user));
            } else if (
                    List.of(MessageType.SELECT_CHANGE_PLACE_PLAYER, MessageType.NOT_BE_EXCHANGE_BECAUSE_NOT_CARDS, MessageType.NOT_BE_EXCHANGE_BECAUSE_QUARANTINE,
                            MessageType.NOT_BE_EXCHANGE_BECAUSE_DOOR, MessageType.BE_EXCHANGINGS, MessageType.USER_SELECT_BETWEEN, MessageType.CHANGING_PLACES,
                            MessageType.SELECT_EXCHANGED_PLAYER).contains(messageType)
            ) {
                // These templates take the author mention plus the content string as given.
                mention = content.getContext().getString(messageType.getStringRes(), formatUserMention(user), contentExtra);
            } else if (
                    messageType == MessageType.PLAY_EVENT_CARD_WITH_TARGET
            ) {
                // Content holds the card id and the target, joined by a fixed separator
                String[] extras = contentExtra.split("=,:,=");
                // For example content "7=,:,=Bob" splits into card id "7" and target "Bob";
                // without the separator there is no second element and reading extras[1] throws.
                Card card = Card.fromInteger(Integer.parseInt(extras[0]));
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(card, content.getContext()),
                        extras[1]);
                if (card.getMessagePlayResId() != null)
                    mention += content.getContext().getString(card.getMessagePlayResId());
            } else if (
                    messageType == MessageType.DEFEND_OUT_FLAMETHROWER
            ) {
                // The template always names FLAMETHROWER and NO_BARBECUE, so content is not read.
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(Card.FLAMETHROWER, content.getContext()),
                        formatCardMention(Card.NO_BARBECUE, content.getContext()));
            } else if (
                    messageType == MessageType.PLAYER_DID_USE_FEAR
            ) {
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(Card.FEAR, content.getContext()));
                // Empty content means no card was cancelled; otherwise it is a card id whose
                // cancellation is appended after a space.
                if (!TextUtils.isEmpty(contentExtra)) {
                    mention += " " + content.getContext().getString(R.string.you_did_canceled_exchanged_card_a,
                            formatCardMention(Card.fromInteger(Integer.parseInt(contentExtra)), content.getContext())
                    );
                }
            } else if (
                    messageType == MessageType.PLAYER_DID_USE_NO_THANKS
            ) {
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(Card.NO_THANKS, content.getContext()));
            } else if (
                    messageType == MessageType.PLAYER_DID_USE_AWAY_EXCHANGE_FAILED
            ) {
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(Card.AWAY, content.getContext()));
            } else if (
                    messageType == MessageType.PLAYER_DID_USE_AWAY
            ) {
                // The content string fills the third template slot as given.
                mention = content.getContext().getString(messageType.getStringRes(),
                        formatUserMention(user),
                        formatCardMention(Card.AWAY, content.getContext()),
                        contentExtra);
            } else {
                // Types not listed above render as empty text.
                mention = "";
            }

            content.setText(
                    Config.getFormattedMentionsFromServer(content.getContext(), fragmentManager, mention)
            );
            // Makes the links produced by mention formatting clickable.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private String formatUserMention(User user) {
            // Produces "[id|nickname]", for example id "u1" with nickname "Ann" gives "[u1|Ann]";
            // the user must be non-null.
            return String.format("[%s|%s]", user.getId(), user.getNickname());
        }

        private String formatCardMention(Card card, Context context) {
            // Produces "[oc:cardId|\"title\"]", with the title resolved from the card's string
            // resource and wrapped in double quotes.
            return String.format("[oc:%s|\"%s\"]", card.getCardId(), context.getString(card.getTitleResId()));
        }
    }
}
