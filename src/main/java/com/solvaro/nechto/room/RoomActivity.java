/*
 * Runs one game room screen: it subscribes to the socket while started, asks for the room snapshot
 * and redraws the table from server events, handling each on the UI thread. A room_get_data
 * snapshot replaces currentRoom and requests the hands and, while none are shown, the messages.
 * room_get_hands then fills the players, the hand and the status, and replays the deltas queued in
 * pendingDeltas. Each room_delta change edits the players held in currentRoom and finds their
 * views by tags such as player_<id>, obs_<a>_<b>, card_<id>, activePanic and animatingCard. Card
 * popups and target selection send fold, exchange, play and select requests, and chat filters
 * allMessages by the selected tab.
 */
package com.solvaro.nechto.room;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.DialogExitRoom;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.chat.IConversation;
import com.solvaro.nechto.databinding.ActivityRoomBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Change;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.PlayerAffect;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.dto.DTORoomConfessionAnswer;
import com.solvaro.nechto.model.dto.DTORoomDeleteMessage;
import com.solvaro.nechto.model.dto.DTORoomExchangeCard;
import com.solvaro.nechto.model.dto.DTORoomFoldCard;
import com.solvaro.nechto.model.dto.DTORoomGetData;
import com.solvaro.nechto.model.dto.DTORoomGetHands;
import com.solvaro.nechto.model.dto.DTORoomGetMessages;
import com.solvaro.nechto.model.dto.DTORoomPlayCard;
import com.solvaro.nechto.model.dto.DTORoomSelectPlayer;
import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.CardType;
import com.solvaro.nechto.model.enums.KillMethod;
import com.solvaro.nechto.model.enums.MessageType;
import com.solvaro.nechto.model.enums.PlayerEffects;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.model.enums.WinType;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.room.adapters.MessagesAdapter;
import com.solvaro.nechto.room.dialogs.GameEndDialog;
import com.solvaro.nechto.room.dialogs.PersveranceDialog;
import com.solvaro.nechto.room.dialogs.PreChangePlacesDialog;
import com.solvaro.nechto.settings.data.SettingsLocalDataSource;
import com.solvaro.nechto.sound_player.domain.Sound;
import com.solvaro.nechto.sound_player.presentation.SoundPlayer;
import com.solvaro.nechto.utils.Config;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.Logs;
import com.solvaro.nechto.utils.SkinAssetManager;
import com.solvaro.nechto.widgets.CardView;
import com.solvaro.nechto.widgets.UserAvatar;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.shape.RoundedRectangle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Takes socket events as a SocketListener and serves the chat input and the message adapter as an
 * IConversation; playSound and getPlayerByUserId are marked as overrides and are also passed to
 * RevealManager through this.
 */
public class RoomActivity extends ABCActivity implements SocketHelper.SocketListener, IConversation, IRoomActivity {
    /**
     * Used as the duration of the glide in animateViewTo, not as a start delay.
     */
    private static final int ANIMATION_DELAY_MS = 400;
    private ActivityRoomBinding binding;
    private SoundPlayer soundPlayer;
    private RevealManager revealManager;
    private Spotlight spotlight;
    /**
     * Written by the frame callback and read once a second by the debug updater; it stays 0 unless
     * the debug switch started both of them.
     */
    private float currentFps = 0;
    /**
     * Each entry is one delta's remaining change list, kept in arrival order and drained only by
     * the room_get_hands handler.
     */
    private final List<List<Change>> pendingDeltas = new ArrayList<>();
    private MessagesAdapter messagesAdapter;
    /**
     * Null until the first room_get_data. The room_get_hands, rrd and rpdc handlers read it
     * without a check, so they expect a snapshot to have arrived first.
     */
    private Room currentRoom;
    /**
     * Read by shouldShowMessage: true lets every message through, false applies the system filter.
     */
    private boolean isGeneralChatSelected = true;
    /**
     * Holds every received message, unfiltered; nmr can append a null here, and shouldShowMessage
     * rejects null entries.
     */
    private List<Message> allMessages = new ArrayList<>();
    /**
     * Rebuilt by selectChatTab and appended to by addNewMessage; room_get_data asks for the
     * history only while this list is empty.
     */
    private List<Message> roomMessages = new ArrayList<>(); // Список для отображения
    /**
     * Set when a perseverance dialog opens and cleared by its dismiss listener, so repeated hands
     * or affects do not open a second one.
     */
    private boolean showedChoicePersverance = false;
    /**
     * Guards the place-change dialog in the same way; see processCurrentAction.
     */
    private boolean showedPreChangePlaces = false;
    /**
     * Non-null only while a card popup is open; the popup's dismiss listener nulls it, and a new
     * hands snapshot dismisses it because its buttons were computed from the old action.
     */
    private PopupWindow popupWindow = null;

    /**
     * Counts draw animations still flying; each new draw starts 400 ms later per card in flight,
     * so with two in flight the third waits 800 ms.
     */
    private int activeCardsInAir = 0;

    /**
     * Builds the view tree and the long-lived helpers only; no room data exists yet, and the first
     * request goes out in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        revealManager = new RevealManager(this);

        binding.inputLayoutSendMessage.setIConversation(this,  getSupportFragmentManager());
        // The same settings source feeds the debug switch check and the sound player.
        SettingsLocalDataSource settingsLocalDataSource = new SettingsLocalDataSource(this.getSharedPreferences("nechto", MODE_PRIVATE));
        // Отладочная панель показывается только при включённом режиме отладки
        if (settingsLocalDataSource.getIsDebugSwitchedOn()) {
            binding.debugPanel.setVisibility(View.VISIBLE);
            // Started only under the debug switch; onDestroy removes both, and its null check on
            // fpsCallback covers the case where tracking never started.
            startFpsTracking();
            startDebugUpdates();
        }
        // Created before any event can call playSound, and released in onDestroy.
        soundPlayer = new SoundPlayer(settingsLocalDataSource);
        soundPlayer.init(this);


        // Both tab buttons first rebuild roomMessages for the new filter in selectChatTab, then
        // submit a freshly filtered list through updateChatDisplay.
        binding.btnChatGeneral.setOnClickListener(v -> {
            selectChatTab(true);
            updateChatDisplay();
        });

        binding.btnChatSystem.setOnClickListener(v -> {
            selectChatTab(false);
            updateChatDisplay();
        });

        // --- EDGE-TO-EDGE И ОТСТУПЫ ---
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(binding.llMain, (v, insets) -> {
            // Получаем инсеты системных баров (статус бар, навбар)
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Получаем инсеты клавиатуры (IME)
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

            // The root is padded by the system bar insets, because the window draws edge to edge,
            // and at the bottom by the keyboard while it is open, so the chat input stays above it.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, Math.max(systemBars.bottom, imeInsets.bottom));

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });

        // Установка тулбара
        setSupportActionBar(binding.toolbar);
        // The toolbar arrow and the system back gesture both go through confirmExitRoom, so
        // neither leaves an active game without the dialog.
        binding.toolbar.setNavigationOnClickListener(view -> confirmExitRoom());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExitRoom();
            }
        });

        // A shrinking bottom edge is taken as the keyboard opening; the scroll is delayed 100 ms
        // so it runs after the list has been laid out at its new height.
        binding.roomChatLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) { // Клавиатура появилась
                binding.roomChatLayout.postDelayed(() -> {
                    if (messagesAdapter.getItemCount() > 0) {
                        binding.roomChatLayout.scrollToPosition(messagesAdapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });
        // currentRoom is still null here; room_get_data later hands the loaded room to the adapter
        // through setRoom.
        messagesAdapter = new MessagesAdapter(getSupportFragmentManager(), currentRoom, this);
        binding.roomChatLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        binding.roomChatLayout.setAdapter(messagesAdapter);
        // Увеличиваем кэш (по умолчанию там всего 2!)
        binding.roomChatLayout.setItemViewCacheSize(5);

// Включаем кэш отрисовки
        binding.roomChatLayout.setDrawingCacheEnabled(true);
        binding.roomChatLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // isAtBottom casts the layout manager to LinearLayoutManager, so this must stay one.
        binding.roomChatLayout.setLayoutManager(layoutManager);
    }
    private void confirmExitRoom() {
        // A finished room is left at once; otherwise, or before the room has arrived, the user must
        // confirm.
        if (currentRoom != null && currentRoom.getRoomStatus() == RoomStatus.FINISHED) {
            leftFromRoom();
        } else {
            new DialogExitRoom(this, this).show();
        }
    }
    /**
     * Subscribes before sending the request so the room_get_data reply is not missed; the snapshot
     * is asked for on every start, which refreshes the room after the screen returns to the
     * foreground.
     */
    @Override
    protected void onStart() {
        Application.socketHelper.subscribe(this);
        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomGetData()));
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        Application.socketHelper.unsubscribe(this);
        // Clears the room id that room_get_data stored, once the screen is gone.
        Application.socketHelper.setLastRoomId(null);
        soundPlayer.release();
        // Очищаем обработчики
        debugHandler.removeCallbacksAndMessages(null);
        if (fpsCallback != null) {
            Choreographer.getInstance().removeFrameCallback(fpsCallback);
        }
        super.onDestroy();
    }

    @Override
    public void playSound(Sound sound) {
        soundPlayer.playSound(sound);
    }

    /**
     * Returns the first player whose user id matches, or null when none does; expects currentRoom
     * to be loaded.
     */
    @Override
    public Player getPlayerByUserId(String userId ) {
        return currentRoom.getPlayers().stream().filter(player -> player.getUser().getId().equals(userId)).findAny().orElse(null);
    }

    @Override
    public void onConnected() {
        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomGetData()));
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceiveError(Exception e) {

    }

    /**
     * The whole switch runs inside runOnUiThread because it touches views and the shared room
     * state; event types not listed are ignored.
     */
    @Override
    public void onReceive(Response response) {
        super.onReceive(response);
        runOnUiThread(() -> {
            switch (response.getTypeEvent()) {
                case "room_delta" -> {
                    // The change list is taken from the payload's changes field, and
                    // applyDeltaChanges empties this same list as it applies it.
                    List<Change> changes = JsonUtils.convertJsonNodeToList(response.getPayload().get("changes"), Change.class);
                    if (currentRoom != null && !currentRoom.getPlayers().isEmpty()) {
                        try {
                            // A delta that throws NoSuchElementException is queued from the change
                            // that threw and replayed after the next hands snapshot; the changes
                            // that ran before the throw have left the list and do not run again.
                            // processCurrentAction can raise this through findAny().get() when
                            // the PLACE_CHANGED affect has not arrived yet.
                            applyDeltaChanges(changes);
                        } catch (NoSuchElementException exception) {
                            pendingDeltas.add(changes);
                        }
                    } else {
                        // Сохраняем дельту на потом, пока не придет полный стейт
                        Logs.debug("Delta arrived before ROOM_GET_DATA, queuing...");
                        pendingDeltas.add(changes);
                    }
                }
                // The server confirms a sent report; only a notice is shown.
                case "usr" -> {
                    new DialogTextBox(this,getString(R.string.report_success_send)).show();
                }
                // A full history replaces allMessages; changesMessages scrolls again once the
                // adapter has committed the new list.
                case "rgm" -> {
                    changesMessages(JsonUtils.convertJsonNodeToList(response.getPayload().get("messages"), Message.class));
                    binding.roomChatLayout.scrollToPosition(messagesAdapter.getItemCount() - 1);
                }
                // Hands arrive as a complete player list that replaces the players of the current
                // snapshot.
                case "room_get_hands" -> {
                    List<Player> players = JsonUtils.convertJsonNodeToList(response.getPayload().get("hands"), Player.class);
                    currentRoom.setPlayers(players);
                    // The revolver skin is taken once, before fillHand, so the first hand and
                    // every card added later use it in initData.
                    if (revolverSkin == null) {
                        Logs.debug("insertRevolver");
                        revolverSkin = currentRoom.getCurrentPlayer().getRevolver();
                    }
                    // fillHand returns at once when the card ids match the shown hand in order, so
                    // a repeated snapshot does not restart the card animations.
                    fillHand(currentRoom.getCurrentPlayer().getHand());
                    // Both steps are posted so they run after layout, when gameContainer has a
                    // size; they run in posting order, status first and then arrangement.
                    binding.gameContainer.post(() -> {
                        rebuildTextStatus();
                    });
                    binding.gameContainer.post(() -> arrangePlayers(players));
                    // Closes an open card popup, since its buttons were computed from the previous
                    // action.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // processCurrentAction posts its target highlighting after the arrangePlayers
                    // post above, so the highlight lands on views that arrangePlayers has just
                    // reset.
                    processPerseverance();
                    processCurrentAction(currentRoom.getCurrentPlayer().getAction());
                    // Queued deltas are replayed only here, after setPlayers, because every delta
                    // handler looks players up in currentRoom.getPlayers(). Replay runs in arrival
                    // order, and the queue is cleared once all of them have been replayed.
                    if (!pendingDeltas.isEmpty()) {
                        Logs.debug("Applying " + pendingDeltas.size() + " queued deltas");
                        for (List<Change> queuedChanges : pendingDeltas) {
                            try {
                                applyDeltaChanges(queuedChanges);
                            } catch (NoSuchElementException exception) {
                                // Its affect is still missing from this newer snapshot, so
                                // the rest of the delta is dropped.
                            }
                        }
                        pendingDeltas.clear();
                    }
                }
                case "room_get_data" -> {
                    // Players from the previous snapshot are kept aside and restored when the new
                    // room comes without players, so a refreshed snapshot does not blank the table
                    // between it and the next hands message.
                    List<Player> players = null;
                    if (currentRoom != null) players = currentRoom.getPlayers();
                    currentRoom = JsonUtils.convertJsonNodeToObject(response.getPayload().get("room"), Room.class);
                    // The background drawable is picked by the room's game mode.
                    binding.ivBackground.setImageDrawable(getDrawable(currentRoom.getGameMode().backgroundResId));
                    if (players != null && (currentRoom.getPlayers() == null || currentRoom.getPlayers().isEmpty()))
                        currentRoom.setPlayers(players);
                    // The room id is stored on the socket helper and given to the chat input,
                    // which uses it for its own messages.
                    Application.socketHelper.setLastRoomId(currentRoom.getId());
                    binding.inputLayoutSendMessage.setRoomId(currentRoom.getId());
                    messagesAdapter.setRoom(currentRoom);
                    binding.toolbar.setTitle(currentRoom.getTitle());
                    updateDeck(currentRoom.getDeckFirstCardTypes());
                    // The history is requested only while the displayed list is empty.
                    if (roomMessages.isEmpty())
                        Application.socketHelper.sendData(
                                new PayloadWrapper(new DTORoomGetMessages()));
                    // Hands are requested after every snapshot; their arrival is what replays
                    // queued deltas.
                    Application.socketHelper.sendData(new PayloadWrapper(new DTORoomGetHands()));
                    binding.tvDeckSize.setText(String.valueOf(currentRoom.getDeckSize()));
                    // Posted so that centerAnchor has its laid-out position before a panic card is
                    // placed on it.
                    binding.gameContainer.post(() -> {
                        // A panic among the effects is shown on the deck, wherever it is in the list.
                        Card panic = currentRoom.getRoomEffects().stream().filter(card -> card.getCardType() == CardType.PANIC).findFirst().orElse(null);
                        if (panic != null) {
                            showStaticPanicOnDeck(panic);
                        } else {
                            removeActivePanicCard();
                        }
                    });
                }
                // The numeric error code is mapped to an enum whose string resource is shown.
                case "e" -> {
                    com.solvaro.nechto.model.enums.Error error = com.solvaro.nechto.model.enums.Error.fromInt(response.getPayload().get("error").asInt());
                    new DialogTextBox(this, getString(error.getStringResId())).show();
                }
                // Another player's revealed hand goes to RevealManager's queue; reveals of the
                // current user or of an unknown user id are ignored.
                case "rrd" -> {
                    String targetId = response.getPayload().get("user_id").asText();
                    Player player = currentRoom.findPlayerByUserId(targetId);
                    if(player != null && !player.getUser().getId().equals(Application.currentUser.getId())) {
                        revealManager.enqueueReveal(player, JsonUtils.convertJsonNodeToList(response.getPayload().get("hand"), Card.class));
                    }
                }
                // Sounds depend on the message type and, for card plays, on the card id at the
                // start of the content.
                case "nmr" -> {
                    Message message = JsonUtils.convertJsonNodeToObject(response.getPayload().get("message"), Message.class);
                    if(message != null) {
                        if(message.getType() == MessageType.PLAY_EVENT_CARD_WITH_TARGET) {
                            // Targeted plays carry several fields joined by this separator; only
                            // the first, the card id, is parsed here.
                            Card card = Card.fromInteger(Integer.parseInt(message.getContent().split("=,:,=")[0]));
                            if (card == Card.FLAMETHROWER) {
                                playSound(Sound.FLAMETHROWER);
                            } else if(card == Card.ANALYSE) {
                                playSound(Sound.SYRINNGE);
                            } else if(card == Card.AXE) {
                                playSound(Sound.AXE);
                            }
                        } else if(message.getType() == MessageType.PLAYER_DID_USE_FEAR) {
                            playSound(Sound.FEAR);
                        } else if(message.getType() == MessageType.PLAY_EVENT_CARD) {
                            Card card = Card.fromInteger(Integer.parseInt(message.getContent()));
                            if(card == Card.WHISKEY) {
                               playSound(Sound.GLASS_ON_TABLE);
                            } else if(card == Card.AXE) {
                                playSound(Sound.AXE);
                            }
                        }
                    }
                    // Each message is stored whatever the tab, and the visible list is resubmitted
                    // only if it passes the current filter.
                    allMessages.add(message);
                    if (shouldShowMessage(message)) {
                        updateChatDisplay();
                    }
                }
                // The timers object is keyed by user id; ids with no player in the room are
                // skipped.
                case "room_timer" -> {
                    // Returning here leaves only this runnable, not onReceive.
                    if(currentRoom == null) return;
                    response.getPayload().get("timers").fieldNames().forEachRemaining(userId -> {
                        Player player = getPlayerByUserId(userId);
                        if(player == null) return;
                        updatePlayerTimer(userId, response.getPayload().get("timers").get(userId), player.getColor() );
                    });
                }
                // Shows the end-of-game dialog with pxp, pc, the win type and the dropped items
                // per key; if the items do not parse, a server error notice appears instead.
                case "rge" -> {
                    try {
                        new GameEndDialog(this,
                                response.getPayload().get("pxp").asInt(),
                                response.getPayload().get("pc").asInt(),
                                WinType.fromInteger(response.getPayload().get("win_type").asInt()),
                                JsonUtils.mapper.readValue(response.getPayload().get("all_dropeds").toString(),new TypeReference<HashMap<String, List<Item>>>() {}),
                                this).show();
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                        new DialogTextBox(this, getString(R.string.server_error)).show();
                    }
                }
                // Someone drew a card: the deck view is redrawn from the new top-card types, then
                // the draw is shown.
                case "rpdc" -> {
                    String userId = response.getPayload().get("user_id").asText();
                    ActionType act = ActionType.fromInteger(response.getPayload().get("action").asInt());

                    // Обновляем данные колоды в модели
                    List<CardType> types = JsonUtils.convertJsonNodeToList(response.getPayload().get("deck_first_card_types"), CardType.class);
                    currentRoom.setDeckFirstCardTypes(types);
                    // A card_id of -1 adds nothing to the hand. Own non-panic draws are both added
                    // to the hand and flown to the own avatar, except during PERSVERANCE; a panic
                    // draw never enters the hand and is left on the deck by animateCardDraw.
                    int newCardId = response.getPayload().get("card_id").asInt();

                    // 1. ВСЕГДА обновляем визуальную колоду (стопку и рубашку сверху)
                    updateDeck(types);

                    // 2. Если карта известна и это не паника — сразу создаю реальную карту в руке
                    if (newCardId != -1) {
                        Card card = Card.fromInteger(newCardId);
                        if (card.getCardType() != CardType.PANIC) {
                            animateAddCardToHand(card);
                            applyFanEffect();

                        }
                    }

                    // 3. ЛОГИКА АНИМАЦИИ:
                    // Если это моё PERSVERANCE, анимация полета визуальной карты не нужна
                    if (act == ActionType.PERSVERANCE && Application.currentUser.getId().equals(userId)) {
                        // Карта уже добавлена в руку выше, ничего больше не делаем
                    } else {
                        // Запускаем полет карты из центра к игроку
                        animateCardDraw(userId, newCardId);                    }
                }
                case "ryk" -> {
                    String killerNick = response.getPayload().get("killer_nickname").asText();
                    // Метод убийства
                    KillMethod method = KillMethod.fromInteger(response.getPayload().get("kill_method").asInt());
                    // The death dialog is shown only when the kill method code maps to a known
                    // method.
                    if(method != null) {
                        showDeathDialog(killerNick, getString(method.getTitleRes()));
                    }
                }
            }
        });
    }
    private void processPerseverance() {
        // For a PERSVERANCE affect the userId field carries card ids joined by commas, so "3,7"
        // offers two cards; it is called from the room_get_hands handler and after each new
        // affect.
        currentRoom.getCurrentPlayer().getAffects().forEach(playerAffect -> {
            if(playerAffect.getPlayerEffect() == PlayerEffects.PERSVERANCE && !showedChoicePersverance) {
                List<Card> cards = new ArrayList<>();
                 Arrays.asList(playerAffect.getUserId().split(",")).forEach(item -> cards.add(Card.fromInteger(Integer.parseInt(item))));
                 PersveranceDialog persveranceDialog = new PersveranceDialog(this, cards);
                 persveranceDialog.setOnDismissListener(dialog ->
                     showedChoicePersverance = false
                 );

                 persveranceDialog.show();
                // The flag is set after the first matching affect opens its dialog, so further
                // matches in the same pass do nothing.
                showedChoicePersverance = true;
            }
        });
    }

    // --- УНИВЕРСАЛЬНЫЙ ОБРАБОТЧИК ДЕЛЬТЫ ---
    private void applyDeltaChanges(List<Change> changes) {
        // Each change leaves the list once applied, so a delta that throws keeps only the changes
        // still to apply.
        while (!changes.isEmpty()) {
            // A change is removed only after its case has finished, so a change that throws stays
            // at the head of the list when the list is queued; the status text is rebuilt only
            // after a delta completes.
            Change change = changes.get(0);
            Logs.debug(JsonUtils.convertObjectToJsonString(change));
            switch (change.getType()) {
                // Sets the new action on the matching player and restarts its timer bar, then
                // re-runs the current player's action, which can open dialogs or highlight
                // targets.
                case PLAYER_ACTION -> {
                    String userId = change.getUser();
                    for (Player player : currentRoom.getPlayers())
                        if (player.getUser().getId().equals(userId)) {
                            player.setAction(change.getAction());
                            // The change's timer object is turned into a JsonNode, the shape
                            // updatePlayerTimer reads from room_timer events.
                            updatePlayerTimer(userId, JsonUtils.mapper.valueToTree(change.getTimer()), player.getColor() );
                        }
                    Player currentPlayer = currentRoom.getCurrentPlayer();
                    if(currentPlayer != null) {
                        processCurrentAction(currentPlayer.getAction());
                    }
                }
                // Only the move flag changes here; the deck is redrawn when a player gains the
                // move, because EVENT card backs show the moving player's skin.
                case PLAYER_MOVE -> {
                    String userId = change.getUser();
                    for (Player player : currentRoom.getPlayers())
                        if (player.getUser().getId().equals(userId)) {
                            player.setIsMove(change.getIsMove());
                        }
                    if(change.getIsMove())
                        updateDeck(currentRoom.getDeckFirstCardTypes());
                }
                // Panic cards are never put in the hand; they appear through the draw animation
                // and room effects.
                case ADD_CARD -> {
                    if(change.getCard().getCardType() != CardType.PANIC) {
                        animateAddCardToHand(change.getCard());
                        applyFanEffect();
                    }
                }
                // The affect is appended to the player and the icons are refreshed. A DOOR affect
                // re-arranges the table so the obstacle between the two players turns into a door.
                case PLAYER_NEW_AFFECT -> {
                    String userId = change.getUser();
                    for (Player player : currentRoom.getPlayers())
                        if (player.getUser().getId().equals(userId)) {
                            player.getAffects().add(change.getAffect());
                            updatePlayerViewState(binding.gameContainer.findViewWithTag("player_" + player.getUser().getId()), player);
                        }
                    if(change.getAffect().getPlayerEffect() == PlayerEffects.DOOR) {
                        arrangePlayers(currentRoom.getPlayers());
                    }
                    processPerseverance();
                }
                // Every affect of the same effect type is removed, not only one instance; removing
                // a DOOR rearranges the table to restore the arrows.
                case PLAYER_REMOVE_AFFECT -> {
                    String userId = change.getUser();
                    for (Player player : currentRoom.getPlayers())
                        if (player.getUser().getId().equals(userId)) {
                            player.getAffects().removeIf(a -> a.getPlayerEffect() == change.getAffect().getPlayerEffect());
                            updatePlayerViewState(binding.gameContainer.findViewWithTag("player_" + player.getUser().getId()), player);
                        }
                    if(change.getAffect().getPlayerEffect() == PlayerEffects.DOOR) {
                        arrangePlayers(currentRoom.getPlayers());
                    }
                }
                case ROOM_EFFECTS -> {
                    // hasChanged becomes true only when LOOK_AROUND appears or disappears: present
                    // before and absent after gives true, present in both gives false.
                    boolean hasChanged = currentRoom.getRoomEffects().contains(Card.LOOK_AROUND);
                    currentRoom.setRoomEffects(change.getRoomEffects());
                    hasChanged = (hasChanged && !change.getRoomEffects().contains(Card.LOOK_AROUND)) ||
                            (!hasChanged && change.getRoomEffects().contains(Card.LOOK_AROUND));
                    // Effects are checked in list order. A non-panic or passive-panic entry starts
                    // removal of the deck panic view only when no entry is an active panic, and an
                    // empty list removes it as well.
                    boolean hasActivePanic = currentRoom.getRoomEffects().stream().anyMatch(card -> card.getCardType() == CardType.PANIC && !card.isPassivePanic());
                    currentRoom.getRoomEffects().forEach(card -> {
                        if(card.getCardType() == CardType.PANIC && !card.isPassivePanic()){
                            showStaticPanicOnDeck(card);
                        } else if (!hasActivePanic) {
                            removeActivePanicCard();
                        }
                    });
                    if(currentRoom.getRoomEffects().isEmpty()) {
                        removeActivePanicCard();
                    }
                    // A flipped LOOK_AROUND re-arranges the table so that updateObstacleContent
                    // turns every arrow around.
                    if(hasChanged) {
                        arrangePlayers(currentRoom.getPlayers());
                    }
                }
                // Only the current player's own folds animate; other players' hands are not shown.
                case FOLD_CARD -> {
                    if(change.getUser().equals(currentRoom.getCurrentPlayer().getUser().getId())) {
                        animateRemoveCardFromHand(change.getCard());
                    }
                }
                // Copies the new userId field onto every affect of the same effect type; the
                // player's view is not redrawn for this change.
                case EDITED_AFFECT -> {
                    for (Player player : currentRoom.getPlayers())
                        if (player.getUser().getId().equals(change.getUser())) {
                            player.getAffects()
                                    .stream().filter(a -> a.getPlayerEffect() == change.getAffect().getPlayerEffect())
                                    .forEach(playerAffect -> {
                                        playerAffect.setUserId(change.getAffect().getUserId());
                                    });
                        }
                }
            }
            changes.remove(0);
        }
        // The subtitle is rebuilt once per delta rather than per change.
        rebuildTextStatus();
    }
    private void animateRemoveCardFromHand(Card card) {
        // Hand cards are found by their card_<id> tag; when none is shown, the hand is rebuilt
        // from the model instead of being animated.
        View cardView = binding.handContainer.findViewWithTag("card_" + card.getCardId());
        if (cardView == null) {
            fillHand(currentRoom.getCurrentPlayer().getHand());
            return;
        }

        // Позиция центра для полета
        float targetX = binding.centerAnchor.getX();
        float targetY = binding.centerAnchor.getY();

        // The card shrinks and fades while flying toward the centre anchor, and it is detached
        // only when the animation ends.
        cardView.animate()
                .alpha(0f)
                .scaleX(0.6f)
                .scaleY(0.6f)
                .x(targetX)
                .y(targetY)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    // Удаляем из контейнера и из списка данных
                    binding.handContainer.removeView(cardView);
                    // remove(Object) drops the first equal card, so only one copy leaves
                    // currentHand.
                    currentHand.remove(card);

                    // Пересчитываем веер для оставшихся карт
                    applyFanEffect();
                })
                .start();
    }
    private void processCurrentAction(ActionType currentAction) {
        // Each select action highlights targets by the rule of the card that triggers it; the
        // highlight is posted so it runs after any arrangement posted earlier.
        if(currentAction == ActionType.SELECT_PLAYER_NTH3) {
            binding.gameContainer.post(() -> highlightTargets(Card.ONE_TWO));
        }  else if(currentAction == ActionType.SELECT_PLAYER_ALL) {
            binding.gameContainer.post(() -> highlightTargets(Card.GET_OUT_OF_HERE));
        } else if(currentAction == ActionType.SELECT_PLAYER_NEAR) {
            binding.gameContainer.post(() -> highlightTargets(Card.JUST_BETWEEN_US));
        } else if(currentAction == ActionType.PRE_PLACE_CHANGED && !showedPreChangePlaces) {
            // The flag is set once the other player is found, before the dialog is built, and
            // cleared on dismiss, so repeated PRE_PLACE_CHANGED actions do not stack dialogs.
            List<Card> defCards = new ArrayList<>();
            for (Card card : currentRoom.getCurrentPlayer().getHand()) {
                if(card.getPlayableDuring() == ActionType.PRE_PLACE_CHANGED) {
                    defCards.add(card);
                }
            }
            // The other party of the place change comes from the userId field of the PLACE_CHANGED
            // affect, and the dialog offers only cards playable during PRE_PLACE_CHANGED.
            Player player = currentRoom.findPlayerByUserId(currentRoom.getCurrentPlayer().getAffects().stream().filter(playerAffect -> playerAffect.getPlayerEffect() == PlayerEffects.PLACE_CHANGED).findAny().get().getUserId());
            showedPreChangePlaces = true;
            PreChangePlacesDialog dialog = new PreChangePlacesDialog(this, player, defCards);
            dialog.setOnDismissListener(dialog1 -> showedPreChangePlaces = false);
            dialog.show();
        } else if(currentAction == ActionType.CONFESSIONS) {
            // The confession panel stays until one of its two buttons is pressed; each press hides
            // it and sends the answer.
            binding.llConfess.setVisibility(View.VISIBLE);
            // The show button's text changes only when the hand holds an INFECTION card.
            if(currentRoom.getCurrentPlayer().getHand().stream().anyMatch(card -> card == Card.INFECTION)) {
                binding.btnShowCards.setText(R.string.show_infectino);
            }
            // Listeners are replaced on each CONFESSIONS action, so one press sends exactly one
            // answer.
            binding.btnShowCards.setOnClickListener(view -> {
                binding.llConfess.setVisibility(View.GONE);
                Application.socketHelper.sendData(new PayloadWrapper(new DTORoomConfessionAnswer(true)));
            });
            binding.btnDontShowCards.setOnClickListener(view -> {
                binding.llConfess.setVisibility(View.GONE);
                Application.socketHelper.sendData(new PayloadWrapper(new DTORoomConfessionAnswer(false)));
            });
        }
    }

    public void startTutorial(int type) {
        // Only one spotlight runs at a time; the next button clears the field so a later tutorial
        // can start.
        if (spotlight != null) return; // Уже запущен

        Target target = null;
        // Type 1 marks the hand and leaves needTutorial set, while type 2 marks the exchange and
        // clears the flag on the current user.
        if(type == 1) {
            // The highlight shape is sized from handScroll's current height and width, so the hand
            // must already be laid out.
            target = new Target.Builder()
                    .setAnchor(binding.handScroll)
                    .setShape(new RoundedRectangle(binding.handScroll.getHeight(), binding.handScroll.getWidth(), 40f))
                    .setOverlay(getLayoutInflater().inflate(R.layout.layout_tutorial_hand, null))
                    .build();
        } else if (type == 2) {
            Application.currentUser.setNeedTutorial(false);
            target = new Target.Builder()
                    .setAnchor(binding.handScroll)
                    .setShape(new RoundedRectangle(binding.handScroll.getHeight(), binding.handScroll.getWidth(), 40f))
                    .setOverlay(getLayoutInflater().inflate(R.layout.layout_tutorial_exchange, null))
                    .build();
        }
        spotlight = new Spotlight.Builder(this)
                .setTargets(target)
                .setBackgroundColor(Color.parseColor("#CC000000")) // Тень 80%
                .setDuration(400L)
                .build();

        // Кнопка закрытия подсказки на разметке оверлея
        View overlay = target.getOverlay();
        // The overlay layout must contain a view with id next_button.
        overlay.findViewById(R.id.next_button).setOnClickListener(v -> {
            spotlight.finish();
            spotlight = null;
        });

        spotlight.start();
    }

    private void rebuildTextStatus() {
        // Nothing changes when the current user has no player in the room.
        Player me = currentRoom.getCurrentPlayer();
        if(me == null) return;
        // Picks one player who is not waiting: the current user first, then a player with the
        // move. With me waiting, A moving and B acting without the move, A is picked.
        Player activePlayer = currentRoom.getPlayers().stream()
                .filter(p -> p.getAction() != ActionType.WAIT)
                .sorted((p1, p2) -> {
                    // Сначала сам? Вверх. Потом по IsMove
                    boolean p1Me = p1.equals(me);
                    boolean p2Me = p2.equals(me);
                    // Arguments are swapped in Boolean.compare so that true sorts first.
                    if (p1Me != p2Me) return Boolean.compare(p2Me, p1Me);
                    return Boolean.compare(p2.getIsMove(), p1.getIsMove());
                })
                .findFirst()
                .orElse(null);

        // When everyone waits, the subtitle is cleared.
        if(activePlayer == null) {
            binding.toolbar.setSubtitle("");
            return;
        }

        String subtitle = "";
        boolean isMe = activePlayer.getUser().getId().equals(Application.currentUser.getId());
        ActionType action = activePlayer.getAction();
        if(isMe) {
            PlayerAffect forgetfulnessAffect = activePlayer.getAffects().stream().filter(playerAffect -> playerAffect.getPlayerEffect() == PlayerEffects.FORGETFULNESS).findFirst().orElse(null);
            // During FOLD_CARD under FORGETFULNESS the affect's userId field supplies the number
            // shown in the self status.
            subtitle = (action == ActionType.FOLD_CARD && forgetfulnessAffect != null) ? getString(R.string.fold_card_amount_self, forgetfulnessAffect.getUserId()) : getString(action.getTitleStatusSelfResId());
            // The tutorials are started from here, when the player's own status reaches a matching
            // action while needTutorial is set.
            if (Application.currentUser.getNeedTutorial() && action == ActionType.EVENT_CARD_ACTION) {
                startTutorial(1);
            } else if (Application.currentUser.getNeedTutorial() && (action == ActionType.EXCHANGE || action == ActionType.PREEXCHANGE)) {
                startTutorial(2);
            }
        } else {
            subtitle = getString(action.getTitleStatusOtherResId(),activePlayer.getUser().getNickname());
        }

        binding.toolbar.setSubtitle(subtitle);
    }

    private void selectChatTab(boolean isGeneral) {
        // The tab flag must be set before the loop below, which filters with it.
        isGeneralChatSelected = isGeneral;

        if (isGeneral) {
            // Стиляем кнопку Общего чата (выбрана)
            binding.btnChatGeneral.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_green)));
            binding.btnChatGeneral.setTextColor(Color.WHITE);

            // Стиляем кнопку Системного (не выбрана)
            binding.btnChatSystem.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            binding.btnChatSystem.setTextColor(Color.parseColor("#B3FFFFFF"));

            binding.inputLayoutSendMessage.setVisibility(View.VISIBLE);
        } else {
            // Все наоборот для Системного
            binding.btnChatSystem.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_green)));
            binding.btnChatSystem.setTextColor(Color.WHITE);

            binding.btnChatGeneral.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            binding.btnChatGeneral.setTextColor(Color.parseColor("#B3FFFFFF"));
            binding.inputLayoutSendMessage.setVisibility(View.GONE);
        }



        // roomMessages is rebuilt from the full history with the new filter and the adapter is
        // told that everything changed.
        roomMessages.clear();
        for (Message msg : allMessages) {
            if (shouldShowMessage(msg)) {
                roomMessages.add(msg);
            }
        }

        messagesAdapter.notifyDataSetChanged();
        if (!roomMessages.isEmpty()) {
            binding.roomChatLayout.scrollToPosition(roomMessages.size() - 1);
        }
    }
    private boolean shouldShowMessage(Message msg) {
        // Null messages and messages without a type are hidden in both tabs.
        if (msg == null || msg.getType() == null) return false;

        MessageType type = msg.getType();

        // ОБЩИЙ ЧАТ: показываем все сообщения
        if (isGeneralChatSelected) {
            return true;
        }

        // СИСТЕМНЫЙ ЧАТ: фильтруем
        // 1. Эти игровые события ПОКАЗЫВАЕМ
        if (type == MessageType.EXCHANGED_THE_CARD || type == MessageType.PLAYER_DID_USE_AWAY ||
                type == MessageType.PLAYER_DID_USE_AWAY_EXCHANGE_FAILED ||
                type == MessageType.DONT_WATCH_CARDS || type == MessageType.PLAYER_DID_USE_NO_THANKS) return true;

        // A plain event card is shown in the system tab only for WHISKEY; content that is not a
        // number hides the message.
        if (type == MessageType.PLAY_EVENT_CARD) {
            try {
                int cardId = Integer.parseInt(msg.getContent());
                Card card = Card.fromInteger(cardId);
                return card == Card.WHISKEY;
            } catch (Exception e) {
                return false;
            }
        } else if (type == MessageType.PLAY_EVENT_CARD_WITH_TARGET) {
            try {
                // For targeted plays the first separated field is the card id; only ANALYSE and
                // LOVECRAFT plays pass.
                String[] parts = msg.getContent().split("=,:,=");
                int cardId = Integer.parseInt(parts[0]);
                Card card = Card.fromInteger(cardId);
                return card == Card.ANALYSE || card == Card.LOVECRAFT;
            } catch (Exception e) {
                return false;
            }
        }

        return false; // Остальные типы в системный не пускаем
    }


    private void updateChatDisplay() {
        // A new list is built each time so the adapter's diff compares it with the previous
        // submission; the scroll follows only when the user was reading near the end.
        List<Message> filteredMessages = new ArrayList<>();
        for (Message msg : allMessages) {
            if (shouldShowMessage(msg)) {
                filteredMessages.add(msg);
            }
        }

        // Используем submitList и инфу передаем в колбэк
        messagesAdapter.submitList(filteredMessages, () -> {
            // Код внутри этого блока выполнится ТОЛЬКО когда DiffUtil закончит расчеты и обновит элементы
            if (isAtBottom()) {
                // Скроллим к последнему элементу списка
                binding.roomChatLayout.scrollToPosition(filteredMessages.size() - 1);
            }
        });
    }

    /**
     * True when the list is empty, nothing is visible yet, or the last visible row is among the
     * last four.
     */
    private boolean isAtBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.roomChatLayout.getLayoutManager();

        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // На первом открытии (или если список пуст) считаем, что мы "внизу"
        if (lastVisible == RecyclerView.NO_POSITION) return true;
        // With 20 items and the last visible row at 16, 16 >= 16 gives true; at 15 it gives false
        // and the view keeps its position.
        if (messagesAdapter.getItemCount() == 0) return true;

        // Проверяем не строго «ровно в конце», а хотя бы в пределах 3-4 сообщений от конца.
        return lastVisible >= messagesAdapter.getItemCount() - 4;
    }


    public void addNewMessage(Message msg) {
        // Null messages are dropped before storing.
        if (msg == null) {
            return;
        }
        allMessages.add(msg);
        if (shouldShowMessage(msg)) {
            // Appends to roomMessages and notifies one insertion at the end; the view is not
            // scrolled here.
            roomMessages.add(msg);
            messagesAdapter.notifyItemInserted(roomMessages.size() - 1);

        }
    }

    // --- ЛОГИКА РУКИ ---

    private List<Card> currentHand = new ArrayList<>();

    private void fillHand(List<Card> newHand) {
        LinearLayout container = binding.handContainer;
        // Compares card ids in order, so a reordered hand is redrawn.
        if (isHandSame(newHand)) return;

        // The list starts empty: animateAddCardToHand adds each card to it.
        currentHand = new ArrayList<>();
        // Old views are dropped without animation; animateAddCardToHand then slides in each card
        // and fills currentHand.
        container.removeAllViews();
        for (int i = 0; i < newHand.size(); i++) {
            animateAddCardToHand(newHand.get(i));
        }

        // The fan is posted so it is applied once the new children are in the container.
        binding.handContainer.post(this::applyFanEffect);
    }

    private boolean isHandSame(List<Card> newHand) {
        // Order matters: the same ids in a different order count as a different hand.
        if (currentHand.size() != newHand.size()) return false;
        for (int i = 0; i < newHand.size(); i++) {
            if (currentHand.get(i).getCardId() != newHand.get(i).getCardId()) return false;
        }
        return true;
    }

    private void updatePlayerTimer(String userId , JsonNode timer, String color) {
        // Player views are found by their player_<id> tag; timers for players not on the table are
        // ignored.
        View playerView = binding.gameContainer.findViewWithTag("player_" + userId);
        if(playerView != null) {
            // Each field name is the remaining value as a number and its value is the total, so
            // {"12": 30} shows 12 of 30, while a name of 0 hides the bar.
            timer.fieldNames().forEachRemaining(type -> {
                ProgressBar progressBar = playerView.findViewById(R.id.playerTimerBar);
                int value = Integer.parseInt(type);
                if(value > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);

                }
                // The bar takes the player's colour, parsed from the colour string.
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(color)));
                progressBar.setMax(timer.get(type).asInt());
                progressBar.setProgress(value);
                // The view is enlarged to 1.1 on each timer update.
                playerView.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .start();
            });
        }
    }
    // --- ЛОГИКА ИГРОКОВ (с анимацией) ---
    private void arrangePlayers(List<Player> originalPlayers) {
        // The player list is rotated so that the current user comes first; with no such player
        // nothing is arranged.
        int userIndex = -1;
        for (int i = 0; i < originalPlayers.size(); i++) {
            if (originalPlayers.get(i).getUser().getId().equals(Application.currentUser.getId())) {
                userIndex = i;
                break;
            }
        }
        if (userIndex == -1) return;

        // Собираем игроков по часовой стрелке, начиная с себя
        List<Player> rotatedPlayers = new ArrayList<>();
        for (int i = 0; i < originalPlayers.size(); i++) {
            rotatedPlayers.add(originalPlayers.get((userIndex + i) % originalPlayers.size()));
        }

        // Positions need the container's laid-out size, which is why callers post this.
        int W = binding.gameContainer.getWidth();
        int H = binding.gameContainer.getHeight();

        // Динамика колец
        float[] radiusPercent = Config.calculateDynamicRadius(rotatedPlayers.size(), W, H);
        // Config returns the ellipse radii as fractions of width and height.
        float rX = W * radiusPercent[0];
        float rY = H * radiusPercent[1];

        // The ellipse is centred on the middle of centralChatCard.
        float centerX = binding.centralChatCard.getX() + binding.centralChatCard.getWidth() / 2f;
        float centerY = binding.centralChatCard.getY() + binding.centralChatCard.getHeight() / 2f;

        // The ellipse holds twice as many slots as players: even slots for players and odd slots
        // for the obstacle between neighbours. With three players, six slots lie 60 degrees apart.
        int totalObjects = rotatedPlayers.size() * 2;
        Set<String> activeTags = new HashSet<>();
        // The flying and panic cards are marked active so the cleanup loop below keeps them.
        activeTags.add("animatingCard");
        activeTags.add("activePanic");
        for (int i = 0; i < totalObjects; i++) {
            // Starting at 90 degrees puts slot 0, the current user, directly below the centre,
            // because screen y grows downward.
            double angleDeg = (i * (360.0 / totalObjects)) + 90;
            double angleRad = Math.toRadians(angleDeg);

            float targetX = (float) (centerX + rX * Math.cos(angleRad));
            float targetY = (float) (centerY + rY * Math.sin(angleRad));

            if (i % 2 == 0) {
                // --- ЛОГИКА ИГРОКА ---
                int pIndex = i / 2;
                Player p = rotatedPlayers.get(pIndex);
                String tag = "player_" + p.getUser().getId();
                activeTags.add(tag);

                // Views are reused by tag so they glide to new positions rather than being
                // rebuilt.
                View pView = binding.gameContainer.findViewWithTag(tag);
                if (pView == null) {
                    pView = getLayoutInflater().inflate(R.layout.item_player_in_room_list, binding.gameContainer, false);
                    pView.setTag(tag);
                    binding.gameContainer.addView(pView);
                }

                // Slot 0 is the current user, drawn enlarged and labelled with the you string.
                updatePlayerView(pView, p, pIndex == 0);

                animateViewTo(pView, targetX - Config.dpToPx(30, getResources()), targetY - Config.dpToPx(30, getResources()));

            } else {
                // --- ЛОГИКА ПРЕПЯТСТВИЙ ---
                int pIndex = i / 2;
                // The last player's obstacle pairs them with the first, closing the ring; with one
                // player the tag pairs that player with itself.
                int nextIndex = (pIndex + 1) % rotatedPlayers.size();
                Player obs1 = rotatedPlayers.get(pIndex);
                Player obs2 = rotatedPlayers.get(nextIndex);

                // The tag names the ordered pair, so after a reorder new pairs get new containers
                // and old ones are swept away.
                String obsTag = "obs_" + obs1.getUser().getId() + "_" + obs2.getUser().getId();
                activeTags.add(obsTag);
                FrameLayout obsContainer = binding.gameContainer.findViewWithTag(obsTag);

                if (obsContainer == null) {
                    obsContainer = new FrameLayout(this);
                    obsContainer.setTag(obsTag);
                    obsContainer.setLayoutParams(new FrameLayout.LayoutParams(Config.dpToPx(40, getResources()), Config.dpToPx(40, getResources())));
                    binding.gameContainer.addView(obsContainer);
                }

                updateObstacleContent(obsContainer, obs1, obs2, (float) Math.toDegrees(angleRad));

                // The container is 40dp square, so shifting it by 20dp on each axis centres it on
                // its slot.
                animateViewTo(obsContainer, targetX - (Config.dpToPx(20, getResources())), targetY - (Config.dpToPx(20, getResources())));
            }
        }
        // Runs backwards so removing a child does not shift children not yet visited; only
        // children with an inactive String tag are removed.
        for (int i = binding.gameContainer.getChildCount() - 1; i >= 0; i--) {
            View v = binding.gameContainer.getChildAt(i);
            Object tag = v.getTag();

            // Список ID, которые мы никогда не удаляем разом
            if (v.getId() == R.id.tvDeckSize || v.getId() == R.id.handScroll ||
                    v.getId() == R.id.centerAnchor || v.getId() == R.id.deckAnchor) continue;

            // Удаляем, если тег не активен в этом цикле расчета
            if (tag instanceof String tagStr) {
                if (!activeTags.contains(tagStr)) {
                    binding.gameContainer.removeViewAt(i);
                }
            }
        }
    }
    private void updatePlayerView(View v, Player p, boolean isMe) {
        // Called for each player on every arrangement, so it resets what target highlighting
        // changed.
        UserAvatar avatar = v.findViewById(R.id.userAvatar);
        // Alpha is reset here because updatePlayerViewState only ever lowers it, for dead players,
        // and highlightTargets dims non-targets to 0.3. Its click listener goes too, so a finished
        // choice of target is not sent again.
        v.setAlpha(1f);
        v.setOnClickListener(null);
        TextView nick = v.findViewById(R.id.tvNickname);
        ProgressBar progressBar = v.findViewById(R.id.playerTimerBar);
        // The maximum is set only while it is 0, so later progress is measured against the first
        // timer seen.
        if(p.getTimer() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            if(progressBar.getMax() == 0) progressBar.setMax(p.getTimer());
            progressBar.setProgress(p.getTimer());
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        avatar.setUser(p.getUser());
        nick.setTextColor(Color.parseColor(p.getColor()));
        // The current user's view is enlarged to 1.3 and labelled with the you string.
        if (isMe) {
            v.setScaleX(1.3f);
            v.setScaleY(1.3f);
            nick.setText(getString(R.string.you));
        } else {
            nick.setText(p.getUser().getNickname());
        }
        updatePlayerViewState(v, p);
    }

    private void updatePlayerViewState(View v, Player p) {
        // Refreshes the quarantine, death and role icons from the player's affects and flags.
        ImageView rIcon = v.findViewById(R.id.ivRole);
        ImageView qIcon = v.findViewById(R.id.ivCarantine);
        // The quarantine icon is hidden first and shown again only if the affect is still present,
        // so a removed quarantine clears it.
        qIcon.setVisibility(View.GONE);
        ImageView deadIcon = v.findViewById(R.id.ivBurned);
        if(p.getAffects().stream()
                .anyMatch(playerAffect -> playerAffect.getPlayerEffect() == PlayerEffects.TO_QUARANTINE)) {
            qIcon.setVisibility(View.VISIBLE);
        }

        // Dead players are drawn at half alpha with the burned icon.
        if (!p.getAlive()) {
            v.setAlpha(0.5f);
            deadIcon.setVisibility(View.VISIBLE);
        }

        Drawable roleIcon = null;
        // When both flags are set, the Nechto icon wins over the infection icon.
        if (p.isNechto()) {
            roleIcon = getDrawable(R.drawable.nechto);
        } else if (p.isInfection()) {
            roleIcon = getDrawable(R.drawable.necronomiconed);
        }

        rIcon.setVisibility(View.GONE);
        if (roleIcon != null) {
            rIcon.setVisibility(View.VISIBLE);
            rIcon.setImageDrawable(roleIcon);
        }
    }

    private void animateViewTo(View view, float targetX, float targetY) {
        // A fully transparent view jumps to the target and becomes opaque; any other view glides
        // there.
        if (view.getAlpha() == 0f) {
            view.setX(targetX);
            view.setY(targetY);
            view.setAlpha(1f);
        } else {
            view.animate()
                    .x(targetX)
                    .y(targetY)
                    .setDuration(ANIMATION_DELAY_MS)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    private void updateObstacleContent(FrameLayout container, Player a, Player b, float rotationAngle) {
        // A door is shown only when the first player of the pair holds a DOOR affect whose userId
        // names the second.
        boolean hasClosedDoor = a.getAffects().stream().anyMatch(affect -> affect.getPlayerEffect() == PlayerEffects.DOOR && affect.getUserId().equals(b.getUser().getId()));

        // The icon is the container's first child, created on first use and reused afterward.
        ImageView icon = (ImageView) container.getChildAt(0);
        if (icon == null) {
            icon = new ImageView(this);
            container.addView(icon);
        }
        icon.setElevation(20f);
        if (hasClosedDoor) {
            // Дверь закрыта
            icon.setImageResource(R.drawable.boarded_up_door);
            icon.setColorFilter(null); // Убираем фильтр
            icon.setRotation(0f);
        } else {
            // Дверь открыта -> Стрелочки
            icon.setImageResource(R.drawable.arrows);

            // Если есть "Осмотреться" - инвертируем
            boolean hasLookAround = currentRoom.getRoomEffects().contains(Card.LOOK_AROUND);

            // Arrows point along the ring, rotated 90 degrees from the slot angle and flipped to
            // the other direction under LOOK_AROUND: a slot at 150 degrees gives 240, or 60 with
            // LOOK_AROUND.
            float finalRotation = hasLookAround ? (rotationAngle - 90f) : (rotationAngle + 90f);
            icon.setRotation(finalRotation);
        }
    }
    private void updateDeck(List<CardType> cardTypes) {
        // The deck is rebuilt from scratch on each call; an empty type list leaves the anchor
        // empty.
        binding.deckAnchor.removeAllViews();

        // РИСУЕМ ОТ ПОСЛЕДНЕЙ К ПЕРВОЙ.
        // Первая (index 0) должна быть в самом конце списка View,
        // чтобы оказаться ПОВЕРХ остальных и быть самой видимой.
        int limit = cardTypes.size() - 1;
        // With three types the limit is 2, so indices 2, 1 and 0 get offsets 0, 6 and 12,
        // elevations 0, 3 and 6, and rotations of -2, 0 and 2 degrees.
        for (int i = limit; i >= 0; i--) {
            CardType type = cardTypes.get(i);

            ImageView cardView = new ImageView(this);
            int w = Config.dpToPx(75, getResources());
            int h = Config.dpToPx(105, getResources());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);

            // offset: 0 для последней карты, +6 для каждой следующей ближе к первой
            int offset = (limit - i) * 6;
            params.leftMargin = offset;
            params.topMargin = offset;

            cardView.setLayoutParams(params);
            // An EVENT back shows the skin of the player who has the move when the skin bitmap is
            // cached; otherwise that image view stays empty.
            if(type == CardType.EVENT && currentRoom != null && !currentRoom.getPlayers().isEmpty()) {
                Player moved = currentRoom.getMovedPlayer();
                if(moved != null) {
                    Bitmap bmpSkin = SkinAssetManager.getInstance().getSkin(moved.getSkin());
                    if(bmpSkin != null) {
                        cardView.setImageBitmap(bmpSkin);
                    }
                }
            } else {
                cardView.setImageResource(type.getResId());
            }

            // Чтобы карты красиво ложились одна на другую, поднимаем Z-ось
            // Самая верхняя (i=0) получит самое высокое значение
            cardView.setElevation((limit - i) * 3f);

            // Добавляем небольшой поворот для эффекта "настоящей колоды"
            cardView.setRotation((limit - i - 1) * 2f);

            binding.deckAnchor.addView(cardView);
        }
    }

    private void applyFanEffect() {
        // Lays the hand out as a fan using rotation, vertical drop and translation, without
        // changing margins.
        LinearLayout container = binding.handContainer;
        int count = container.getChildCount();
        // An empty hand is left as it is.
        if (count == 0) return;

        container.setClipChildren(false);
        container.setClipToPadding(false);
        // Clipping is turned off and 20dp side padding is added so the rotated and shifted cards
        // are not cut off at the edges.
        container.setPadding(Config.dpToPx(20, getResources()), 0, Config.dpToPx(20, getResources()), 0);

        // mid runs from -1 for the first card to 1 for the last; with three cards it is -1, 0 and
        // 1, giving rotations of -15, 0 and 15 degrees and drops of 25, 0 and 25 pixels.
        for (int i = 0; i < count; i++) {
            View card = container.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) card.getLayoutParams();

            // Убираем старые отступы
            lp.setMarginStart(0);
            card.setLayoutParams(lp);

            // Вычисляем смещение от центра (-1.0 до 1.0)
            float mid = (count > 1) ? (float) i / (count - 1) * 2 - 1 : 0;

            // 1. Поворот (наклон)
            card.setRotation(mid * 15f);

            // 2. Вертикальное смещение (края немного опускаем)
            card.setTranslationY((float) Math.pow(mid, 2) * 25f);

            // 3. Сжимаем карты, чтобы они красиво веером читались
            // Эффект перекрытия (Overlap)
            if (count > 1) {
                // Each card moves 0.4 of 40dp (16dp) further left than the one before it, plus a
                // shift that centres the group: three cards get +16, 0 and -16dp.
                int offset = Config.dpToPx(40, getResources());
                float xIndex = i * (offset * 0.4f);
                // Центрируем веер относительно центра контейнера
                float centerAdjustment = (count - 1) * (offset * 0.4f) / 2f;
                card.setTranslationX(-xIndex + centerAdjustment);
            } else {
                card.setTranslationX(0f);
            }

            // Слои, чтобы левая карта перекрывалась правой
            card.setZ(i);
        }
    }

    private void showCardPopup(View anchor, Card card) {
        // Builds the popup with name and description; action buttons are set up only for EVENT
        // cards.
        Player player = currentRoom.getCurrentPlayer();
        View view = getLayoutInflater().inflate(R.layout.layout_card_popup, null);
        // The popup is focusable, so touches outside it dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> popupWindow = null);

        ((TextView)view.findViewById(R.id.popupCardName)).setText(card.getTitleResId());
        ((TextView)view.findViewById(R.id.popupCardDesc)).setText(card.getDescriptionResId());
        // Buttons are shown or hidden from the player's state each time the popup opens.
        if (card.getCardType() == CardType.EVENT) {
            Button btnPlay = view.findViewById(R.id.btnPopupPlay);
            Button btnDrop = view.findViewById(R.id.btnPopupDiscard);
            Button btnExchange = view.findViewById(R.id.btnPopupExchange);
            if(player == null) return;

            // Folding, exchanging and playing all require a living participant. Each also depends
            // on the current action: EVENT_CARD_ACTION or FOLD_CARD to fold, EXCHANGE or
            // PREEXCHANGE to exchange, and getPlayableDuring matching the action to play.
            boolean canDrop = player.getIsPlayer() && player.getAlive() && (player.getAction() == ActionType.EVENT_CARD_ACTION || player.getAction() == ActionType.FOLD_CARD) && card.canDrop(player);

            boolean canExchange = player.getIsPlayer() && player.getAlive() && (player.getAction() == ActionType.EXCHANGE || player.getAction() == ActionType.PREEXCHANGE) && card.canExchange(player);

            // Playing also requires the card to be playable during the current action, and under
            // quarantine only AXE is allowed.
            boolean canPlay = player.getIsPlayer() && player.getAlive() && player.getAction() == card.getPlayableDuring() && card.getCanPlay() && (!Card.hasEffect(player, PlayerEffects.TO_QUARANTINE) || card == Card.AXE);
            // PISTOLET_INJECTOR can be neither played nor exchanged by an infected player.
            if((canPlay || canExchange) && card == Card.PISTOLET_INJECTOR && player.isInfection()) {
                canPlay = false;
                canExchange = false;
            }
            final boolean playAllowed = canPlay;
            final boolean exchangeAllowed = canExchange;
            btnPlay.setVisibility(canPlay ? View.VISIBLE : View.GONE);
            btnDrop.setVisibility(canDrop ? View.VISIBLE : View.GONE);
            btnExchange.setVisibility(canExchange ? View.VISIBLE : View.GONE);

            // Each handler checks its flag again, sends one request and closes the popup.
            btnDrop.setOnClickListener(v -> {
                if (!canDrop) return;
                Application.socketHelper.sendData(new PayloadWrapper(new DTORoomFoldCard(card.getCardId())));
                popupWindow.dismiss();
            });
            btnExchange.setOnClickListener(v -> {
                if (!exchangeAllowed) return;
                Application.socketHelper.sendData(new PayloadWrapper(new DTORoomExchangeCard(card.getCardId())));
                popupWindow.dismiss();
            });
            btnPlay.setOnClickListener(v -> {
                if (!playAllowed) return;
                // A card with targets available starts target highlighting; a targeted card with
                // none shows a notice; any other card is played at once with an empty target.
                if (!card.getAvailableTargets(player, currentRoom.getPlayers()).isEmpty()) {
                    highlightTargets(card);
                } else if (card.getIsTargeted()) {
                    new DialogTextBox(this, getString(R.string.not_exists_available_target)).show();
                } else {
                    confirmPlayCard(card, "");
                }
                popupWindow.dismiss();
            });
        }

        // 1. Вычисляем размеры попапа
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        // 2. Получаем абсолютные координаты якоря на экране
        int[] location = new int[2];
        // Window coordinates match what showAtLocation expects.
        anchor.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];

        // 3. Вычисляем базовую позицию (строго над картой)
        // Центрируем по X и отступаем на 20px по Y
        int x = anchorX + (anchor.getWidth() / 2) - (w / 2);
        int y = anchorY - h - 20;

        // 4. Проверка границ экрана (чтобы не вылезти за экран при краях)
        int spare = 10;
        if (x < spare) {
            x = spare;
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With a screen 1080 wide and a popup 300 wide at x 900, x becomes 1080 - 300 - 10 = 770.
        if (x + w > screenWidth - spare) {
            x = screenWidth - w - spare;
        }

        popupWindow.setElevation(20f);

        // 5. Показываем попап в вычисленной точке окна
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        // 6. Анимация (просто красивое появление)
        view.setAlpha(0f);
        // The content fades in and grows vertically from 0.8 over 200 ms.
        view.setScaleY(0.8f);
        view.animate().alpha(1f).scaleY(1f).setDuration(200).start();
    }

    private void highlightTargets(Card card) {
        Logs.debug("highlightTargets");
        // Target user ids come from the card's rule for the current player against all players.
        List<String> availableTargets = card.getAvailableTargets(currentRoom.getCurrentPlayer(), currentRoom.getPlayers());

        for (int i = 0; i < binding.gameContainer.getChildCount(); i++) {
            View v = binding.gameContainer.getChildAt(i);
            Object tag = v.getTag();
            // The user id is recovered by stripping the player_ prefix from the view tag.
            if (tag instanceof String tagStr && tagStr.startsWith("player_")) {
                String userId = tagStr.replace("player_", "");

                // Targets get a click listener and a pulse: the cycle interpolator takes the scale
                // to 1.1 and back.
                if (availableTargets.contains(userId)) {
                    View avatar = v.findViewById(R.id.userAvatar);
                    // EVENT cards are played with the chosen target. Any other card type reports
                    // the chosen player to the server. The arrange that follows restores full
                    // alpha on all player views and drops their click listeners.
                    v.setOnClickListener(btn -> {
                        // ЛОГИКА ВЫБОРА ЦЕЛИ
                        if (card.getCardType() == CardType.EVENT) {
                            // Сразу бьем, потому что карта уже в игре
                            confirmPlayCard(card, userId);
                        } else {
                            // Отправляем серверу, что мы выбрали игрока
                            Application.socketHelper.sendData(new PayloadWrapper(new DTORoomSelectPlayer(userId)));
                        }
                        arrangePlayers(currentRoom.getPlayers());
                    });

                    // Визуальное выделение (например, прыжок)
                    avatar.animate().scaleX(1.1f).scaleY(1.1f).setDuration(500).setInterpolator(new CycleInterpolator(1.0f)).start();
                } else {
                    // Блокируем остальных
                    v.setAlpha(0.3f);
                    // Non-targets are dimmed and made unclickable until the next arrangement
                    // resets them.
                    v.setClickable(false);
                }
            }
        }
    }

    private void confirmPlayCard(Card card, String playerId) {
        // An empty playerId plays the card without a target.
        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomPlayCard(card.getCardId(), playerId)));
    }

    /**
     * Taken from the first hands snapshot and passed to every hand card's initData.
     */
    private Long revolverSkin = null;

    private void animateAddCardToHand(Card dataCard) {
        // The model list is appended before the view is added, keeping currentHand in the same
        // order as the container's children.
        currentHand.add(dataCard);

        CardView handCard = new CardView(this);
        // The card_<id> tag is how folds find the view; with two copies of one card, the lookup
        // finds the first.
        handCard.setTag("card_" + dataCard.getCardId());

        // The card is set up with its data and the revolver skin, if known.
        handCard.initData(dataCard, revolverSkin);

        handCard.setOnClickListener(v -> {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            showCardPopup(v, dataCard);
        });

        // Кладем в начальную позицию (внизу экрана)
        handCard.setTranslationY(200f);

        // Added at the end of the hand, 200 pixels below its place, then slid up over 300 ms after
        // a 100 ms delay.
        binding.handContainer.addView(handCard);

        // Анимируем появление (TranslationY)
        handCard.animate()
                .translationY(0f)
                .setDuration(300)
                .setStartDelay(100)
                .start();
    }

    public void showDeathDialog(String killerName, String killMethod) {
        // Fills the death layout with the killer's nickname and the kill method text.
        View view = getLayoutInflater().inflate(R.layout.dialog_you_killed, null);

        // Находим TextView для ника
        TextView tvKillerNick = view.findViewById(R.id.tvKillerNick);
        TextView tvKillMethod = view.findViewById(R.id.tvKillMethod);
        MaterialButton btnOk = view.findViewById(R.id.btnOk);

        // Подставляем данные (параметры метода)
        tvKillerNick.setText(killerName);
        tvKillMethod.setText(killMethod);

        // The dialog can be closed with back or by tapping outside, as well as with the button.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.CustomAlertDialog).setView(view).setCancelable(true);

        AlertDialog dialog = builder.create();
        // The window background is made transparent so only the layout's own background shows.
        if (dialog.getWindow() != null) {
            // Прозрачный фон окна
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
    public void removeActivePanicCard() {
        Logs.debug("removeActivePanicCard");
        // Only one activePanic view is looked up.
        View panic = binding.gameContainer.findViewWithTag("activePanic");
        if (panic != null) {
            Logs.debug("removeActivePanicCard2");
            // The view stays in place while it fades out over 300 ms, so showStaticPanicOnDeck
            // called during the fade still finds it and returns.
            panic.animate().alpha(0).setDuration(300).withEndAction(() -> binding.gameContainer.removeView(panic)).start();
        }
    }

    private void animateCardDraw(String userId, int newCardId) {
        View targetPlayer = binding.gameContainer.findViewWithTag("player_" + userId);
        // Draws for a player with no view on the table are not animated and do not touch the
        // counter.
        if (targetPlayer == null) return;

        // The delay is read before the counter is increased, so the first card in flight starts at
        // once.
        int delay = 400 * activeCardsInAir;
        activeCardsInAir++;

        Card card = Card.fromInteger(newCardId);

        CardView flyingCard = new CardView(this);
        flyingCard.setTag("animatingCard");

        // The back image is the drawing player's skin when cached; otherwise a default back is
        // used and the skin is requested, though this flying card keeps the default.
        Long skinId = getPlayerByUserId(userId).getSkin();
        Bitmap bmpSkin = SkinAssetManager.getInstance().getSkin(skinId);
        if (bmpSkin != null) {
            flyingCard.ivIcon.setImageBitmap(bmpSkin);
        } else {
            flyingCard.ivIcon.setImageResource(R.drawable.shirt_event);
            SkinAssetManager.getInstance().requestSkin(skinId, new SkinAssetManager.SkinLoadCallback() {
                @Override
                public void onSkinReady(Long skinId, Bitmap skinBitmap) {
                }

                @Override
                public void onSkinFailed(Long skinId, Exception e) {
                }
            });
        }

        // СТАРТОВАЯ ПОЗИЦИЯ (центр якоря со смещением)
        float centerX = binding.centerAnchor.getX() ;
        float centerY = binding.centerAnchor.getY() ;

        // The card starts 55dp left and 75dp above the centre anchor, the same place where a
        // static panic card sits.
        flyingCard.setX(centerX - Config.dpToPx(55, getResources()));
        flyingCard.setY(centerY - Config.dpToPx(75, getResources()));
        flyingCard.setAlpha(0f);

        binding.gameContainer.addView(flyingCard);

        // A panic draw becomes the activePanic view on the deck instead of flying to the player.
        if (card != null && card.getCardType() == CardType.PANIC) {
            // Это карта паники - по правилам она идет на колоду
            // Сначала плавно проявляем заглушку
            flyingCard.ivIcon.setImageResource(R.drawable.shirt_panic);
            flyingCard.setTag("activePanic");
            // A negative Z keeps it beneath the other table views.
            flyingCard.setZ(-1.0f);
            flyingCard.animate()
                    .alpha(1f)
                    .setStartDelay(delay)
                    .setDuration(600)
                    .withEndAction(() -> {
                        activeCardsInAir--;
                        // СРАЗУ после появления заглушки, меняем данные на реальные
                        flyingCard.initData(card);
                        flyingCard.setOnClickListener(v -> showCardPopup(flyingCard, card));
                        // A passive panic is removed after 3 seconds; an active one stays until a
                        // room-effects change or a new snapshot removes it.
                        if (card.isPassivePanic()) {
                            // Пассивную панику убираем через 3 сек
                            flyingCard.postDelayed(() -> removeActivePanicCard(), 3000);
                        }
                    })
                    .start();

            return;
        }

        // Проявляем карту и одной анимацией ведем её к игроку
        if(card != null) {
            flyingCard.initData(card);
        }
        // Other cards fade in while moving to the player view's top-left corner, then fade out
        // over 200 ms and are removed.
        flyingCard.animate()
                .alpha(1f)
                .setStartDelay(delay)
                .x(targetPlayer.getX())
                .y(targetPlayer.getY())
                .setDuration(600)
                .withEndAction(() -> {
                    // The counter drops on arrival, before the fade-out, so the next draw's delay
                    // does not wait for it.
                    activeCardsInAir--;
                    flyingCard.animate().alpha(0).setDuration(200).withEndAction(() -> binding.gameContainer.removeView(flyingCard)).start();
                })
                .start();
    }
    /**
     * Статическое отображение карты паники на колоде
     */
    private void showStaticPanicOnDeck(Card card) {
        // Keeps at most one panic card on the deck: if one exists, even one fading out, nothing is
        // added.
        if (binding.gameContainer.findViewWithTag("activePanic") != null) return;

        CardView panicCard = new CardView(this);
        panicCard.setTag("activePanic");
        panicCard.initData(card);

        float centerX = binding.centerAnchor.getX() - Config.dpToPx(55, getResources());
        float centerY = binding.centerAnchor.getY() - Config.dpToPx(75, getResources());

        panicCard.setX(centerX);
        panicCard.setY(centerY);
        // A negative Z keeps it beneath the other table views, and tapping it opens the card's
        // description popup.
        panicCard.setZ(-1f);

        binding.gameContainer.addView(panicCard);
        panicCard.setOnClickListener(v -> showCardPopup(panicCard, card));
    }

    private void changesMessages(List<Message> messages) {
        // The whole history is replaced, not merged.
        allMessages.clear();
        allMessages.addAll(messages);
        // After the adapter commits, the list jumps to the last message, whatever the previous
        // scroll position.
        List<Message> filteredMessages = new ArrayList<>();
        for (Message msg : allMessages) {
            if (shouldShowMessage(msg)) {
                filteredMessages.add(msg);
            }
        }
        // Используем submitList и инфу передаем в колбэк
        messagesAdapter.submitList(filteredMessages, () -> {
            // Код внутри этого блока выполнится ТОЛЬКО когда DiffUtil закончит расчеты и обновит элементы
            if (!filteredMessages.isEmpty()) {
                // Скроллим к последнему элементу списка
                binding.roomChatLayout.scrollToPosition(filteredMessages.size() - 1);
            }
        });
    }
    // --- Методы диалогов ---
    @Override
    public void setReply(Message message) {
        binding.inputLayoutSendMessage.setReply(message);
    }
    @Override
    public void deleteMessage(Message messageDelete) {
        // Only the message id is sent; the list changes when the server reports it.
        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomDeleteMessage(messageDelete.getId())));
    }

    @Override
    public void insertTag(User user) {
        // The mention is inserted into the chat input for the given user.
        binding.inputLayoutSendMessage.insertMention(user);
    }
    @Override
    public void leftFromRoom() {
        if(isSpectator() && currentRoom.getRoomStatus() == RoomStatus.FINISHED) {

        } else {

        }
        // Closing the screen runs onDestroy, which unsubscribes from the socket and clears the
        // last room id.
        finish();
    }

    private boolean isSpectator() {
        return false;
    }


    @Override
    public boolean availableVoice() {
        // Voice is unavailable in this room, while sending and typing signals are allowed.
        return false;
    }

    @Override
    public boolean canSend() {
        return true;
    }


    @Override
    public boolean canSendTyping() {
        return true;
    }


    /**
     * Bound to the main looper and cleared in onDestroy.
     */
    private final Handler debugHandler = new Handler(Looper.getMainLooper());
    private Runnable debugUpdater;

    // Переменные для расчета FPS
    private long lastFrameTime = 0;
    /**
     * lastFrameTime only marks that the first frame has been seen; timing uses the wall clock in
     * fpsStartTime.
     */
    private int frameCount = 0;
    private long fpsStartTime = 0;
    private Choreographer.FrameCallback fpsCallback;

    private void startDebugUpdates() {
        // Refreshes ping, FPS and memory once a second and stops rescheduling once the activity is
        // destroyed.
        debugUpdater = new Runnable() {
            @Override
            public void run() {
                // Проверка, чтобы не обновлять UI если активити уничтожено
                if (isDestroyed()) return;

                // 1. Память
                long usedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024);

                // Used memory is in whole megabytes: 262,144,000 bytes gives 250.
                runOnUiThread(() -> {
                    // 2. Пинг
                    int ping = Application.socketHelper.getPing();
                    // Ping below 100 and below 250 each get their own colour, with a third colour
                    // for anything higher.
                    binding.tvDebugPing.setText(String.format("Ping: %s", ping));

                    // Цвет пинга
                    binding.tvDebugPing.setTextColor(ping < 100 ? 0xFF00FF00 : (ping < 250 ? 0xFFFFFF00 : 0xFFFF0000));

                    // 3. FPS (текущее значение)
                    binding.tvDebugFps.setText("FPS: " + String.format("%.0f", currentFps));
                    // FPS uses the thresholds 55 and 40, and memory over 250 MB gets a separate
                    // colour.
                    binding.tvDebugFps.setTextColor(currentFps >= 55 ? 0xFF00FF00 : (currentFps >= 40 ? 0xFFFFFF00 : 0xFFFF0000));

                    // 4. Память
                    binding.tvDebugMem.setText("Mem: " + usedMemory + " MB");
                    binding.tvDebugMem.setTextColor(usedMemory > 250 ? 0xFFFF0000 : 0xFFFFFF00);
                });

                // Reschedules itself, so only one chain runs for each call to startDebugUpdates.
                debugHandler.postDelayed(this, 1000);
            }
        };
        debugHandler.post(debugUpdater);
    }

    private void startFpsTracking() {
        // Counts frames and turns them into a rate about once a second; currentFps holds the last
        // result.
        fpsCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // The first frame only starts the window; later frames are counted.
                if (lastFrameTime != 0) {
                    // With 58 frames counted when 1000 ms have passed, currentFps becomes 58 and
                    // the window starts over.
                    frameCount++;
                    // Считаем FPS каждые 1000 мс
                    if (System.currentTimeMillis() - fpsStartTime >= 1000) {
                        currentFps = (float) (frameCount * 1000.0 / (System.currentTimeMillis() - fpsStartTime));
                        frameCount = 0;
                        fpsStartTime = System.currentTimeMillis();
                    }
                } else {
                    lastFrameTime = frameTimeNanos;
                    frameCount = 0;
                    fpsStartTime = System.currentTimeMillis();
                }
                // Re-posts itself for the next frame until onDestroy removes it.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        Choreographer.getInstance().postFrameCallback(fpsCallback);
    }
}
