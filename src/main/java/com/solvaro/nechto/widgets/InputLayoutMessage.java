/*
 * Provides a chat input bar that sends text messages, typing states and reply or edit context over
 * the shared socket helper, and shows who else is typing. A roomId of -1 together with an empty
 * friendId means the global chat, and a roomId other than -1 means a room. The choice of outgoing
 * DTO and of incoming event type depends on that. Reply and edit state live in replyId and editId,
 * where -1 means none, and the two modes exclude each other. Socket events are posted to the
 * main-thread handler, while incoming typing states are kept per user with a Timer that hides each
 * one after 3 seconds. setIConversation must run before typing, sending or keyboard changes,
 * because those paths call iConversation.
 */
package com.solvaro.nechto.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.chat.IConversation;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.dto.DTOGlobalConversationSendMessage;
import com.solvaro.nechto.model.dto.DTOGlobalConversationSendTyping;
import com.solvaro.nechto.model.dto.DTORoomSendMessage;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.Logs;
import com.solvaro.nechto.utils.SoftKeyboard;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InputLayoutMessage extends LinearLayout implements SocketHelper.SocketListener {
    EditText inputNewMessage;
    /**
     * Sent with each new message; -1 means the message replies to nothing.
     */
    Long replyId = -1L;
    Long editId = -1L;
    public Long roomId = -1L;
    public ImageButton btnMic;
    public String friendId = "";
    /**
     * Holds the unsent draft while an edit borrows the input field.
     */
    String oldText = "";
    private String stickerId = "";
    private ImageView ibSend;
    androidx.cardview.widget.CardView replyToLayout;
    ImageView ivIconReplyLayout;
    RecyclerView rvAttachments;
    private TextView tvCooldown;
    // Хранилище активных таймеров для каждого пользователя
    private final Map<String, Timer> typingTimers = new HashMap<>();
    // Карта для хранения никнеймов печатающих пользователей
    private final Map<String, String> typingUsers = new HashMap<>();

    IConversation iConversation;
    private static final long TYPING_INTERVAL = 3000;
    private boolean isTyping = false;
    /**
     * Bound to the main looper so that timer tasks and socket callbacks change views on the UI
     * thread.
     */
    private Handler typingHandler = new Handler(Looper.getMainLooper());
    /**
     * Clearing the flag after TYPING_INTERVAL lets the next keystroke send "typing" again. For
     * example, keystrokes at 0, 1, 2.5 and 3.2 seconds send at 0 and at 3.2 seconds only.
     */
    private Runnable typingRunnable =  new Runnable() {
        @Override
        public void run() {
            isTyping = false; // Сбрасываем флаг
        }
    };

    /**
     * Unlike the runnable, this also removes the pending reset and sends an explicit false.
     */
    private void stopTyping() {
        isTyping = false; // Сбрасываем флаг
        typingHandler.removeCallbacks(typingRunnable); // Убираем отложенные задачи
        sendTypingStatus(false);
    }

    public void setReply(Message m) {
        // Entering or leaving reply mode always clears edit mode, so only one of the two ids is
        // set at a time.
        editId = -1L;
        if(m == null) {
            replyToLayout.setVisibility(View.GONE);
            replyId = -1L;
            return;
        }

        ivIconReplyLayout.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_reply));
        replyToLayout.setVisibility(View.VISIBLE);
        TextView replyToUsername = replyToLayout.findViewById(R.id.replyTo_username);
        replyToUsername.setText(m.getUser().getNickname());
        TextView replyToMessage = replyToLayout.findViewById(R.id.replyTo_message);
        replyToMessage.setText(m.getContent());
        replyId = m.getId();

        ImageButton cancelReply = replyToLayout.findViewById(R.id.cancelReply);
        // The cancel button is rebound on each call, so it always cancels the current mode.
        cancelReply.setOnClickListener(view -> setReply(null));
    }


    /**
     * The current draft is saved in oldText before the edited message replaces it, and cancelling
     * puts the draft back. Switching from one edit to another keeps the draft saved first.
     */
    public void setEdit(Message m) {
        replyId = -1L;
        if(m == null) {
            replyToLayout.setVisibility(View.GONE);
            editId = -1L;
            inputNewMessage.setText(oldText);
            return;
        }
        if(editId == -1L) oldText = inputNewMessage.getText().toString();
        editId = m.getId();

        ivIconReplyLayout.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit));
        replyToLayout.setVisibility(View.VISIBLE);
        TextView replyToUsername = replyToLayout.findViewById(R.id.replyTo_username);
        replyToUsername.setText(getContext().getString(R.string.editing));

        TextView replyToMessage = replyToLayout.findViewById(R.id.replyTo_message);
        replyToMessage.setText(m.getContent());

        // The text change this causes goes through textWatcher like a keystroke and can send a
        // typing state.
        inputNewMessage.setText(m.getContent());

        ImageButton cancelReply = replyToLayout.findViewById(R.id.cancelReply);
        cancelReply.setOnClickListener(view -> setEdit(null));
    }

    /**
     * Inserts at the selection start without replacing a selected range. A user with id 42 and
     * nickname Bob becomes "[42|Bob] " with a trailing space.
     */
    public void insertMention(User user) {
        inputNewMessage.getText().insert(inputNewMessage.getSelectionStart(), "[" + user.getId() + "|" + user.getNickname() + "] ");
    }

    public void insertEmoji(String alias) {
        inputNewMessage.getText().insert(inputNewMessage.getSelectionStart(),  ":" + alias + ":");
    }

    public void onTypingReceived(User user, Boolean isTyping) {
        // Typing events about the current user are ignored, so nobody sees themselves typing.
        if(user == null || user.getId().equals(Application.currentUser.getId())) return;

        if(isTyping) {
            showTypingStatus(user);
            resetTypingTimer(user.getId()); // Сброс таймера
        } else {
            hideTypingStatus(user.getId());
        }
    }

    private void showTypingStatus(User user) {
        typingUsers.put(user.getId(), user.getNickname());
        updateTypingLabel();
    }

    /**
     * Each "typing" event restarts that user's 3-second window, so a user who keeps sending true
     * stays visible.
     */
    private void resetTypingTimer(String userId) {
        if (typingTimers.containsKey(userId)) {
            typingTimers.get(userId).cancel(); // Отменяем предыдущий таймер
        }
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's thread, so the hide is posted back to the main
                // handler.
                typingHandler.post(() -> hideTypingStatus(userId));
            }
        }, 3000); // Время ожидания скрытия уведомлений
        typingTimers.put(userId, timer);
    }

    private void hideTypingStatus(String userId) {
        typingUsers.remove(userId);
        Timer timer = typingTimers.remove(userId);
        if (timer != null) {
            // Останавливаем поток таймера
            timer.cancel();
        }
        updateTypingLabel();
    }

    private void updateTypingLabel() {
        if (typingUsers.isEmpty()) {
            // An empty label in a room stays INVISIBLE and keeps its space, while in the global
            // chat it collapses to GONE.
            tvTyping.setVisibility(INVISIBLE);
            if(roomId == -1L) tvTyping.setVisibility(GONE);
        } else {
            tvTyping.setVisibility(VISIBLE);
            tvTyping.setText(formatTypingText(typingUsers));
        }
    }

    private String formatTypingText(Map<String, String> users) {
        if (users.size() == 1) {
            // With exactly one user, that user's nickname goes into the single-user string; with
            // two or more, only the count is used, so three users give the count 3.
            return tvTyping.getContext().getString(R.string.typing_one, users.get(users.keySet().toArray()[0]));
        } else {
            return tvTyping.getContext().getString(R.string.typing_many, users.size());
        }
    }

    private void sendTypingStatus(Boolean status) {
        if(Application.currentUser == null) return;
        // Typing states are sent only in the global chat and only when the conversation allows it.
        if(roomId == -1L && friendId.isEmpty() && iConversation.canSendTyping()) Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalConversationSendTyping(status)));
    }

    public String formatMessage() {
        // Trimmed, so a message of only whitespace counts as empty at the send check.
        return inputNewMessage.getText().toString().trim();
    }

    TextView tvTyping;
    ABCActivity abcActivity;

    public void setAbcActivity(ABCActivity abcActivity) {
        this.abcActivity = abcActivity;
    }

    public void setIConversation(IConversation iConversation, FragmentManager fragmentManager) {
        this.iConversation = iConversation;

        // Инициализация RecyclerView для вложений
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Attachments scroll horizontally in one row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvAttachments.setLayoutManager(layoutManager);
    }

    /**
     * Only the text field is toggled; the layout's own enabled state and the buttons are left as
     * they are.
     */
    public void setEnabled(boolean enabled) {
        inputNewMessage.setEnabled(enabled);
    }

    public void setCooldown(Integer cooldown) {
        // A positive cooldown puts the remaining number in place of the send button, so a value of
        // 5 shows "5". Zero or less brings the button back.
        if(cooldown > 0) {
            ibSend.setVisibility(GONE);
            tvCooldown.setVisibility(VISIBLE);
            tvCooldown.setText(String.valueOf(cooldown));
        } else {
            ibSend.setVisibility(VISIBLE);
            tvCooldown.setVisibility(GONE);
        }
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
        // A room hides the typing label until someone in that room types.
        if(roomId != -1L) tvTyping.setVisibility(GONE);
    }

    public InputLayoutMessage(Context context) {
        this(context, null);
    }

    public InputLayoutMessage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayoutMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Without a socket helper this returns right after inflation, so no child views are bound,
        // no listeners are set and the bar is not subscribed.
        inflate(getContext(), R.layout.view_input_field_message, this);

        if(Application.socketHelper == null) {
            if(iConversation != null) {
                abcActivity.sendError(com.solvaro.nechto.model.enums.Error.SERVICE_UNAVAILABLE);
            }
            return;
        }

        Application.socketHelper.subscribe(this);

        replyToLayout = findViewById(R.id.replyTo);
        tvTyping = findViewById(R.id.tvTyping);
        tvCooldown = findViewById(R.id.tvCooldown);
        btnMic = findViewById(R.id.btnMic);
        inputNewMessage = findViewById(R.id.editTextText);
        SoftKeyboard.observeKeyboard(inputNewMessage, keyboardShown -> {
            Logs.debug(keyboardShown);
            if(keyboardShown == false) {
                // When the keyboard hides, the mic returns only in a room where sending and voice
                // are both allowed, and a "not typing" state is sent.
                btnMic.setVisibility(iConversation.canSend() && roomId != -1L && iConversation.availableVoice() ? VISIBLE : GONE);
                sendTypingStatus(false);
            } else {
                btnMic.setVisibility(GONE);
            }
        });
        inputNewMessage.addTextChangedListener(textWatcher);
        rvAttachments = findViewById(R.id.rvAttachments);
        ImageButton ibAttach = findViewById(R.id.btnAttach);
        ivIconReplyLayout = findViewById(R.id.ivIconReplyLayout);
        ibSend = findViewById(R.id.btnSend);

        ImageButton ibSticker = findViewById(R.id.btnSticker);

        ibSticker.setOnClickListener(view -> {

        });

        ibAttach.setOnClickListener(v -> {
            // Attachments are blocked while a message is being edited.
            if(editId != -1L) return;
            PopupMenu popupMenu = new PopupMenu(getContext(), ibAttach);
            // setForceShowIcon exists only from API 29 (Q), so older devices show the menu without
            // icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true);
            }
            popupMenu.show();
        });

        inputNewMessage.setOnEditorActionListener((v, actionId, event) -> {
            // IME Done and Send actions and a hardware Enter key press all go through the send
            // button's click, so every way of sending uses the same path.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                ibSend.performClick();
                return true;
            }
            return false;
        });

        ibSend.setOnClickListener(view -> {
            String message = formatMessage();

            // Nothing happens when there is neither text nor a sticker.
            if(message.isEmpty() && stickerId.isEmpty()) return;
            // The global chat can always send, while in a room iConversation.canSend decides.
            if(roomId == -1L || iConversation.canSend()) {
                if(editId == -1L) {
                    // The field is cleared before the payload is built; the message was already
                    // read into a local variable.
                    inputNewMessage.getText().clear();
                    // A friend chat without a room matches neither branch, so no payload is built
                    // for it here.
                    if(roomId == -1L && friendId.isEmpty()) {
                        Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalConversationSendMessage(message, replyId)));
                    } else if(roomId != -1L) {
                        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomSendMessage(message, replyId)));
                    }

                    iConversation.setReply(null);
                } else {
                    // In edit mode this branch restores the draft and leaves edit mode without
                    // building a payload.
                    inputNewMessage.setText(oldText);
                    setEdit(null);
                }
                stickerId = "";
            }
        });
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A typing state of true is sent at most once per TYPING_INTERVAL window, whatever the
            // number of keystrokes in between.
            if (!isTyping) {
                isTyping = true;
                sendTypingStatus(true); // Отправляем только первый раз
                typingHandler.postDelayed(typingRunnable, TYPING_INTERVAL); // Заставляет ждать время TYPING_INTERVAL
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    public boolean onExit() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed again when the view comes back; a view built without a socket helper has no
        // fields bound and stays unsubscribed.
        if(Application.socketHelper != null && tvTyping != null) Application.socketHelper.subscribe(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A closed screen's bar stops receiving socket events.
        if(Application.socketHelper != null) Application.socketHelper.unsubscribe(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onReceive(Response response) {
        // The payload is handled on the main looper no matter which thread delivers it. "gcst" is
        // acted on only in the global chat and "rst" only in a room, both using the payload's
        // "user" and "status" fields; other event types are ignored.
        typingHandler.post(() -> {
            switch(response.getTypeEvent()) {
                case "gcst":
                    if(roomId == -1L) onTypingReceived(JsonUtils.convertJsonNodeToObject(response.getPayload().get("user"), User.class), response.getPayload().get("status").asBoolean());
                    break;
                case "rst":
                {
                    if(roomId != -1L) onTypingReceived(JsonUtils.convertJsonNodeToObject(response.getPayload().get("user"), User.class), response.getPayload().get("status").asBoolean());
                }
            }
        });
    }

    @Override
    public void onReceiveError(Exception e) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    public interface IMention {
        void onClickMention(String nickname);
    }
}
