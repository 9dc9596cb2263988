/*
 * Runs the game room screen through whole game situations under Robolectric. Each test calls
 * enter, which has a Client on the app's own account create a four-seat room, joins three more
 * clients, starts the game, and then sets hands, deck top and turn through PlainGame before the
 * app reopens the room from the dashboard. Tests then act through the UI (hand cards, their
 * popups, seats, dialogs) and through the other clients' sends, and wait with await or settle for
 * the room's views to catch up. The helpers read state back from tagged views, from the latest
 * popup or dialog, and from private fields by reflection. players() runs first and enter() second;
 * the view helpers need both.
 */
package com.solvaro.nechto;

import static com.solvaro.nechto.model.enums.Card.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.CardType;
import com.solvaro.nechto.model.enums.MessageType;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.room.RoomActivity;
import com.solvaro.nechto.room.adapters.MessagesAdapter;
import com.solvaro.nechto.room.dialogs.CardInfoDialog;
import com.solvaro.nechto.room.dialogs.GameEndDialog;
import com.solvaro.nechto.room.dialogs.PersveranceDialog;
import com.solvaro.nechto.room.dialogs.PreChangePlacesDialog;
import com.solvaro.nechto.room.dialogs.RevealDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import standin.Account;
import standin.PlainGame;

/** Issue 7: the game room and its dialogs against the stand-in's plain game. */
public class RoomTest extends AppTestBase {
    /**
     * Created fresh before each test; enter makes it the creator of the room, so it holds seat 0.
     */
    private Account me;
    /** The other players, seated after the app's account in this order: me's neighbours are the first and the last. */
    private final List<Client> others = new ArrayList<>();
    /**
     * Set only after the start request is answered, because PlainGame.of looks up the game the
     * account is in.
     */
    private PlainGame game;
    /**
     * Every view helper below reads from this activity, so none of them may run before enter has
     * assigned it.
     */
    private RoomActivity room;

    @Before
    public void players() {
        me = server.addAccount("me", "secret1", 0, 0);
        // A linked e-mail: the dashboard asks for none.
        me.email = "me@example.com";
        me.emailVerif = true;
    }

    /**
     * A started game of four: the app's account created it (seat 0), three clients joined. Every
     * hand is set: the app's as given, the others' neutral, the last client holds NECHTO; the app
     * has the move and drew the given card. Then the app comes back to the room from the dashboard.
     */
    private void enter(Card drawn, Card... mine) {
        // The host connects on the app's own account, so the room belongs to that account although
        // the app is not yet on the room screen.
        Client host = new Client(me);
        // players_count 4 is the host plus the three clients joined below; c(i) and other(i) index
        // those clients 0..2 in join order, so player1 sits next after the app's account and
        // player3 last.
        host.send("rc", "title", "Table", "password", "", "players_count", 4, "nechto_in_deck", false,
                "is_test", false, "game_mode", 0);
        // The "rc" reply carries the new room's id, which every join below needs.
        long id = host.receive("rc").path("room").path("id").asLong();
        for (int i = 1; i <= 3; i++) {
            Client c = new Client(server.addAccount("player" + i, "secret1", 0, 0));
            c.send("rj", "room_id", id, "password", "");
            // Each client waits for its own "rj" reply before the next one joins, so the seating
            // follows the loop's order.
            c.receive("rj");
            others.add(c);
        }
        // The start is sent only after all three joins are answered; the host's connection is then
        // closed, leaving the app as the only connection on that account.
        host.send("rsr");
        host.receive("rrcs");
        host.close();
        game = PlainGame.of(server, me);
        game.hand(me, mine);
        // Client index 2 (player3) gets NECHTO as its first card and the other two get four
        // LOOK_AROUND each; the game-end test burns player3 for exactly this reason.
        for (int i = 0; i < 3; i++) game.hand(other(i), i == 2 ? NECHTO : LOOK_AROUND, LOOK_AROUND, LOOK_AROUND, LOOK_AROUND);
        // The top card is set before the turn, so the app's account draws this card when its move
        // begins.
        game.top(drawn);
        game.turn(me);

        DashboardActivity dashboard = signedIn(me);
        RecyclerView rooms = dashboard.findViewById(R.id.rvRoomsInList);
        // The dashboard lists rooms only after its data arrives; a row must exist before its
        // come-back button can be read.
        await(() -> rooms.getAdapter().getItemCount() > 0);
        View back = holder(rooms, 0).itemView.findViewById(R.id.btnComeBack);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        room = next(RoomActivity.class);
        // A drawn EVENT card joins the hand and any other drawn card does not. For example,
        // WHISKEY with four given cards gives 5, while TIME_OF_CONFESSIONS leaves 4 and appears on
        // the table instead.
        int cards = mine.length + (drawn.getCardType() == CardType.EVENT ? 1 : 0);
        // Waiting for the last client's seat as well makes sure every seat is on the table before
        // a test taps or reads one.
        await(() -> hand().getChildCount() == cards && seat(other(2)) != null);
    }

    private Client c(int i) {
        return others.get(i);
    }

    /**
     * Formats against the room activity's resources, so it works only after enter.
     */
    private String str(int id, Object... args) {
        return room.getString(id, args);
    }

    private Account other(int i) {
        return others.get(i).account;
    }

    /** Waits, letting time pass for the animations, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 100 ms, so posted and delayed work such as
        // card animations runs between the checks.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private ViewGroup hand() {
        return room.findViewById(R.id.handContainer);
    }

    private List<Card> cards() {
        // Walks the hand left to right, so the list keeps the on-screen order.
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < hand().getChildCount(); i++)
            cards.add(Card.fromInteger(Integer.parseInt(((String) hand().getChildAt(i).getTag()).substring(5))));
        return cards;
    }

    /** The seat view of the account on the table, null while it is not there. */
    private View seat(Account a) {
        // Seats are looked up inside the game container by the tag "player_" plus the account id.
        return ((View) room.findViewById(R.id.gameContainer)).findViewWithTag("player_" + a.id);
    }

    private String status() {
        CharSequence s = ((Toolbar) room.findViewById(R.id.toolbar)).getSubtitle();
        // An unset subtitle reads as "" so comparisons with status strings simply fail instead of
        // throwing.
        return s == null ? "" : s.toString();
    }

    private void awaitStatus(int self) {
        await(() -> status().equals(str(self)));
    }

    /** Taps the card in the hand; returns its popup's view. */
    private View tap(Card card) {
        // If the card is not in the hand, findViewWithTag gives null and the click throws, which
        // fails the test at the tap.
        hand().findViewWithTag("card_" + card.getCardId()).performClick();
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        // The latest popup opened anywhere in the application, which is the one the preceding
        // click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean shown(View popup, int button) {
        // INVISIBLE and GONE both count as not shown.
        return popup.findViewById(button).getVisibility() == View.VISIBLE;
    }

    private void play(Card card) {
        tap(card).findViewById(R.id.btnPopupPlay).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> type) {
        // The wait requires both the type and isShowing, so a dialog of the right class that was
        // already dismissed does not satisfy it.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        // The unchecked cast matches the isInstance check in the wait.
        return (T) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits until the client is asked for this action (a room_delta setting it). */
    private static void asked(Client c, ActionType action) {
        // Reads this client's "room_delta" messages one after another and loops until one contains
        // a change of type 1 naming this client's own user with the wanted action code. Every
        // other delta read along the way is passed over.
        while (true) for (JsonNode ch : c.receive("room_delta").path("changes"))
            if (ch.path("type").asInt() == 1 && ch.path("user").asText().equals(c.account.id)
                    && ch.path("action").asInt() == action.getType()) return;
    }

    private List<Message> messages() {
        // Shows the adapter's current list, so it reflects whichever chat tab is selected.
        return ((MessagesAdapter) ((RecyclerView) room.findViewById(R.id.room_chat_layout)).getAdapter()).getCurrentList();
    }

    /** The shown chat message with this content, null if none. */
    private Message chat(String content) {
        // Messages with null content never match, because the comparison calls equals on the given
        // content.
        return messages().stream().filter(m -> content.equals(m.getContent())).findFirst().orElse(null);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access fails the test at once instead of being returned
            // as null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void enterStartedRoomShowsTableSeatsHandDeckAndStatus() {
        // WHISKEY is an event card, so it is appended after the four given cards.
        enter(WHISKEY, FLAMETHROWER, ANALYSE, AXE, FEAR);
        assertEquals(List.of(FLAMETHROWER, ANALYSE, AXE, FEAR, WHISKEY), cards());
        assertEquals("Table", ((Toolbar) room.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(str(R.string.you), ((TextView) seat(me).findViewById(R.id.tvNickname)).getText().toString());
        for (Client c : others)
            assertEquals(c.account.nickname, ((TextView) seat(c.account).findViewById(R.id.tvNickname)).getText().toString());
        assertEquals(str(R.string.event_card_action_self), status());
        // The deck: its size and the backs of its top cards.
        assertEquals("15", ((TextView) room.findViewById(R.id.tvDeckSize)).getText().toString());
        assertEquals(3, ((ViewGroup) room.findViewById(R.id.deckAnchor)).getChildCount());

        // The move passes on: the deltas update the seats and the status line.
        View first = hand().getChildAt(0);
        game.top(LOOK_AROUND);
        // The move goes to player1 with a known top card; the status line must then name that
        // player.
        game.turn(other(0));
        await(() -> status().equals(str(R.string.event_card_action_other, "player1")));
        // The hands that follow keep the unchanged hand as it is (a message after them marks their arrival).
        c(0).send("rsm", "message", "hi", "reply_message_id", -1);
        await(() -> chat("hi") != null);
        // assertSame checks identity: the unchanged hand's first view is reused rather than drawn
        // again.
        assertSame(first, hand().getChildAt(0));
    }

    @Test
    public void inspectCardInHandOrPanicOnDeck() {
        // TIME_OF_CONFESSIONS is drawn, so the hand keeps only the four given cards.
        enter(TIME_OF_CONFESSIONS, FLAMETHROWER, ANALYSE, AXE, FEAR);
        View popup = tap(FLAMETHROWER);
        assertEquals(str(R.string.flamethrower), ((TextView) popup.findViewById(R.id.popupCardName)).getText().toString());
        assertEquals(str(R.string.description_flamethrower), ((TextView) popup.findViewById(R.id.popupCardDesc)).getText().toString());
        // Asked to confess, the player may do nothing else with the card.
        assertFalse(shown(popup, R.id.btnPopupPlay) || shown(popup, R.id.btnPopupDiscard) || shown(popup, R.id.btnPopupExchange));
        popup().dismiss();

        // A one-element array lets the lambda store the found view, because locals captured by a
        // lambda must be effectively final.
        View[] panic = new View[1];
        // The card drawn onto the table is tagged "activePanic" and appears only after its
        // animation, hence settle rather than await.
        settle(() -> (panic[0] = ((View) room.findViewById(R.id.gameContainer)).findViewWithTag("activePanic")) != null);
        panic[0].performClick();
        assertEquals(str(R.string.time_of_confessions),
                ((TextView) popup().getContentView().findViewById(R.id.popupCardName)).getText().toString());
    }

    @Test
    public void playCardWithoutTargetWithTargetOrWithNoValidTarget() {
        enter(WHISKEY, ANALYSE, AXE, FEAR, LOOK_AROUND);
        // Nobody is in quarantine or behind a door: the axe has no target.
        play(AXE);
        // The refusal is a message box shown before anything is sent; it is dismissed so later
        // dialog() calls see new dialogs.
        assertEquals(str(R.string.not_exists_available_target), text(dialog(DialogTextBox.class), R.id.textBox));
        ShadowDialog.getLatestDialog().dismiss();

        play(WHISKEY);
        // Player2, the seat across the table, is still shown the app's hand: the five cards minus
        // the played WHISKEY leave 4.
        JsonNode shown = c(1).receive("rrd");
        assertEquals(me.id, shown.path("user_id").asText());
        assertEquals(4, shown.path("hand").size());
        // After playing its card, the app moves on to the exchange step.
        awaitStatus(R.string.preexchange_self);

        game.top(LOOK_AROUND);
        // A fresh move for the app with a known top card, so ANALYSE can be played from the hand.
        game.turn(me);
        awaitStatus(R.string.event_card_action_self);
        play(ANALYSE);
        // The neighbours may be chosen, the player across the table not.
        assertEquals(0.3f, seat(other(1)).getAlpha(), 0);
        assertEquals(1f, seat(other(0)).getAlpha(), 0);
        seat(other(0)).performClick();
        RevealDialog reveal = dialog(RevealDialog.class);
        assertEquals(str(R.string.player_revealed, "player1"), text(reveal, R.id.tvTitle));
        // The four cards player1 holds: four LOOK_AROUND from enter.
        assertEquals(4, ((ViewGroup) reveal.findViewById(R.id.llCards)).getChildCount());

        // The target is chosen: tapping him again sends nothing (a replay's error would come before the app's message).
        seat(other(0)).performClick();
        ((EditText) room.findViewById(R.id.editTextText)).setText("done");
        room.findViewById(R.id.btnSend).performClick();
        await(() -> chat("done") != null);
        // The reveal dialog opened by the first tap is still the latest dialog after the second
        // tap.
        assertSame(reveal, ShadowDialog.getLatestDialog());
    }

    @Test
    public void underQuarantineOnlyTheAxeIsPlayedAndLiftsIt() {
        enter(LOOK_AROUND, AXE, FLAMETHROWER, FEAR, ANALYSE);
        // Player1 is handed QUARANTINE and then plays it on the app's account from its own
        // connection.
        game.hand(other(0), QUARANTINE, LOOK_AROUND, LOOK_AROUND, LOOK_AROUND);
        game.top(LOOK_AROUND, LOOK_AROUND);
        game.turn(other(0));
        c(0).send("rpc", "card_id", QUARANTINE.getCardId(), "selected_user_id", me.id);
        // The quarantine mark sits on the app's own seat.
        View quarantine = seat(me).findViewById(R.id.ivCarantine);
        await(() -> quarantine.getVisibility() == View.VISIBLE);

        game.turn(me);
        awaitStatus(R.string.event_card_action_self);
        // While quarantined, the popup hides Play for FLAMETHROWER but shows it for AXE.
        assertFalse(shown(tap(FLAMETHROWER), R.id.btnPopupPlay));
        assertTrue(shown(tap(AXE), R.id.btnPopupPlay));
        play(AXE);
        // The axe's target here is the app's own seat, and playing it on that seat lifts the mark.
        seat(me).performClick();
        await(() -> quarantine.getVisibility() == View.GONE);
    }

    @Test
    public void foldCardThenExchangeWithNextPlayer() {
        enter(LOOK_AROUND, FLAMETHROWER, ANALYSE, AXE, FEAR);
        // In the move step, the drawn card's popup offers discarding but not exchanging.
        View popup = tap(LOOK_AROUND);
        assertFalse(shown(popup, R.id.btnPopupExchange));
        popup.findViewById(R.id.btnPopupDiscard).performClick();
        // After the discard, only the four given cards remain, in their order.
        settle(() -> cards().equals(List.of(FLAMETHROWER, ANALYSE, AXE, FEAR)));
        awaitStatus(R.string.preexchange_self);

        popup = tap(FEAR);
        // In the exchange step, the popup offers exchanging but not discarding.
        assertFalse(shown(popup, R.id.btnPopupDiscard));
        game.top(LOOK_AROUND);
        popup.findViewById(R.id.btnPopupExchange).performClick();
        // Player1 is the next seat, so it is asked to answer the exchange; its LOOK_AROUND then
        // takes FEAR's place at the end of the hand.
        asked(c(0), ActionType.EXCHANGE);
        c(0).send("rec", "card_id", LOOK_AROUND.getCardId());
        settle(() -> cards().equals(List.of(FLAMETHROWER, ANALYSE, AXE, LOOK_AROUND)));
        await(() -> status().equals(str(R.string.event_card_action_other, "player1")));
    }

    @Test
    public void choosePlayerWhenActionAsksForOne() {
        // Drawing JUST_BETWEEN_US puts the app straight into choosing a neighbour, without a play.
        enter(JUST_BETWEEN_US, FLAMETHROWER, ANALYSE, AXE, FEAR);
        awaitStatus(R.string.select_player_near_self);
        // The seat across the table is dimmed; player3, the last seat, is a neighbour and can be
        // chosen.
        settle(() -> seat(other(1)).getAlpha() == 0.3f);
        seat(other(2)).performClick();
        assertEquals(str(R.string.player_revealed, "player3"), text(dialog(RevealDialog.class), R.id.tvTitle));
        // The chosen player receives the app's hand, marked with the app's user id.
        assertEquals(me.id, c(2).receive("rrd").path("user_id").asText());
    }

    @Test
    public void answerSwapOfPlacesByAgreeingOrDefending() {
        enter(LOOK_AROUND, ANALYSE, FLAMETHROWER, AXE, FEAR);
        Client asking = c(0);
        // The asker holds two CHANGING_PLACES, one for each swap request in this test, and
        // NOT_BAD_HERE to hand over in the exchange.
        game.hand(asking.account, CHANGING_PLACES, CHANGING_PLACES, NOT_BAD_HERE, LOOK_AROUND);
        game.top(LOOK_AROUND, LOOK_AROUND, LOOK_AROUND, LOOK_AROUND);
        game.turn(asking.account);
        // The stand-in asks the app before the affect naming the asker comes.
        asking.send("rpc", "card_id", CHANGING_PLACES.getCardId(), "selected_user_id", me.id);
        PreChangePlacesDialog agree = dialog(PreChangePlacesDialog.class);
        assertEquals(str(R.string.someplayer_want_to_changes_places_with_you, "player1"), text(agree, R.id.tvTitle));
        // The app's hand holds no defence card yet, so the dialog offers no defence buttons.
        assertEquals(0, ((ViewGroup) agree.findViewById(R.id.llDefButtons)).getChildCount());
        agree.findViewById(R.id.btnOkay).performClick();
        // The seats swapped: the app's account now sits between player1 and player2.
        settle(() -> ((View) room.findViewById(R.id.gameContainer)).findViewWithTag("obs_" + me.id + "_" + other(1).id) != null);

        // A defence card received in an exchange is offered against the next swap.
        asked(asking, ActionType.PREEXCHANGE);
        // The asker hands over NOT_BAD_HERE, and the app answers the exchange with its AXE.
        asking.send("rec", "card_id", NOT_BAD_HERE.getCardId());
        awaitStatus(R.string.exchange_self);
        tap(AXE).findViewById(R.id.btnPopupExchange).performClick();
        settle(() -> cards().contains(NOT_BAD_HERE) && !cards().contains(AXE));

        // Clearing what the asker has already received makes the later asked() wait for a delta
        // that arrives after the defence.
        asking.received.clear();
        game.turn(asking.account);
        asking.send("rpc", "card_id", CHANGING_PLACES.getCardId(), "selected_user_id", me.id);
        // A new PreChangePlacesDialog instance is required, because the first one may still be the
        // latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != agree && ShadowDialog.getLatestDialog() instanceof PreChangePlacesDialog);
        // The first child of the defence row is the button for the defence card now in hand,
        // labelled with its card name.
        TextView defence = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llDefButtons)).getChildAt(0);
        assertEquals(str(R.string.use_card, str(R.string.not_bad_here)), defence.getText().toString());
        defence.performClick();
        asked(asking, ActionType.PREEXCHANGE);
        // The defence card leaves the hand once used, and the asker moves on to its exchange step.
        settle(() -> !cards().contains(NOT_BAD_HERE) && cards().size() == 6);
    }

    @Test
    public void chooseCardUnderPerseverance() {
        enter(LOOK_AROUND, PERSEVERANCE, FLAMETHROWER, AXE, FEAR);
        // Three known cards on the deck top are what PERSEVERANCE offers, in this order.
        game.top(ANALYSE, SUSPICION, WHISKEY);
        play(PERSEVERANCE);
        PersveranceDialog choice = dialog(PersveranceDialog.class);
        ViewGroup offered = choice.findViewById(R.id.llCards);
        assertEquals(3, offered.getChildCount());
        // A long click opens the card's description instead of choosing it; this one is ANALYSE,
        // the first offered.
        offered.getChildAt(0).performLongClick();
        assertEquals(str(R.string.description_analyse), text(dialog(CardInfoDialog.class), R.id.tvCardDescription));
        ShadowDialog.getLatestDialog().dismiss();

        View choose = choice.findViewById(R.id.btnChoice);
        // The choose button stays hidden until a card is picked.
        assertTrue(choose.getVisibility() != View.VISIBLE);
        offered.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, choose.getVisibility());
        choose.performClick();
        // PERSEVERANCE leaves the hand and the picked SUSPICION is appended at the end.
        settle(() -> cards().equals(List.of(FLAMETHROWER, AXE, FEAR, LOOK_AROUND, SUSPICION)));
        awaitStatus(R.string.event_card_action_self);
    }

    @Test
    public void confessionShowsOrHidesOwnCards() {
        enter(TIME_OF_CONFESSIONS, FLAMETHROWER, INFECTION, AXE, FEAR);
        View panel = room.findViewById(R.id.llConfess);
        await(() -> panel.getVisibility() == View.VISIBLE);
        // Because the hand holds INFECTION, the show button uses the infection wording.
        assertEquals(str(R.string.show_infectino), ((TextView) room.findViewById(R.id.btnShowCards)).getText().toString());
        room.findViewById(R.id.btnShowCards).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        JsonNode seen = c(0).receive("rrd");
        assertEquals(me.id, seen.path("user_id").asText());
        // The shown hand keeps the hand's order, so INFECTION, the second given card, is at index
        // 1.
        assertEquals(INFECTION.getCardId(), seen.path("hand").get(1).asInt());

        // A second confession on a fresh move of the app's account, this time answered by not
        // showing.
        game.top(TIME_OF_CONFESSIONS);
        game.turn(me);
        await(() -> panel.getVisibility() == View.VISIBLE);
        room.findViewById(R.id.btnDontShowCards).performClick();
        // Declining sends the other players an empty hand.
        assertEquals(0, c(0).receive("rrd").path("hand").size());
    }

    @Test
    public void revealedHandsShowOneAfterAnother() {
        enter(TIME_OF_CONFESSIONS, FLAMETHROWER, ANALYSE, AXE, FEAR);
        // Clears what player2 has received so far, so asked() below sees only deltas that follow
        // its answer.
        c(1).received.clear();
        c(0).send("rca", "reveal", true);
        RevealDialog first = dialog(RevealDialog.class);
        assertEquals(str(R.string.player_revealed, "player1"), text(first, R.id.tvTitle));
        c(1).send("rca", "reveal", false);
        asked(c(1), ActionType.WAIT);
        // The condition is true at once, so this only idles the looper for one 100 ms step.
        settle(() -> true);
        // The second answer has arrived, yet its dialog waits: the first reveal stays the latest
        // dialog until dismissed.
        assertSame(first, ShadowDialog.getLatestDialog());

        first.findViewById(R.id.btnOkay).performClick();
        RevealDialog second = dialog(RevealDialog.class);
        assertNotSame(first, second);
        assertEquals(str(R.string.player_didnt_reveal, "player2"), text(second, R.id.tvTitle));
    }

    @Test
    public void roomChatSendsReceivesAndFiltersSystemTab() {
        enter(WHISKEY, FLAMETHROWER, ANALYSE, AXE, FEAR);
        // The open keyboard lifts the screen, with its input, above it.
        View main = room.findViewById(R.id.llMain);
        ViewCompat.dispatchApplyWindowInsets(main, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 800)).build());
        // The screen's bottom padding takes the keyboard inset: a bottom inset of 800 gives
        // padding 800.
        assertEquals(800, main.getPaddingBottom());
        ((EditText) room.findViewById(R.id.editTextText)).setText("hello all");
        room.findViewById(R.id.btnSend).performClick();
        await(() -> chat("hello all") != null);
        assertEquals("me", chat("hello all").getUser().getNickname());
        c(0).send("rsm", "message", "hi there", "reply_message_id", -1);
        await(() -> chat("hi there") != null);
        assertEquals("player1", chat("hi there").getUser().getNickname());
        play(WHISKEY);
        // The chat line for a played WHISKEY carries the card's id as its content.
        String whiskey = String.valueOf(WHISKEY.getCardId());
        await(() -> chat(whiskey) != null);

        // The system tab keeps only some game events (a whiskey played), no text; it has no input.
        room.findViewById(R.id.btnChatSystem).performClick();
        await(() -> chat("hello all") == null);
        // Only the whiskey line remains, and the typed messages are filtered out.
        assertEquals(List.of(whiskey), messages().stream().map(Message::getContent).toList());
        assertEquals(View.GONE, room.findViewById(R.id.inputLayoutSendMessage).getVisibility());
        room.findViewById(R.id.btnChatGeneral).performClick();
        // Switching back to the general tab shows both kinds of message again.
        await(() -> chat("hello all") != null && chat(whiskey) != null);

        // A Fear answers the exchange: its line comes without content, and the chat goes on after it.
        game.hand(other(0), FEAR, LOOK_AROUND, LOOK_AROUND, LOOK_AROUND);
        // After the whiskey, the app is already in its exchange step.
        awaitStatus(R.string.preexchange_self);
        tap(ANALYSE).findViewById(R.id.btnPopupExchange).performClick();
        asked(c(0), ActionType.EXCHANGE);
        // Player1 answers the exchange with an "rpc" playing FEAR, not with an "rec" offering a
        // card.
        c(0).send("rpc", "card_id", FEAR.getCardId());
        await(() -> messages().stream().anyMatch(m -> m.getType() == MessageType.PLAYER_DID_USE_FEAR));
        c(0).send("rsm", "message", "after fear", "reply_message_id", -1);
        await(() -> chat("after fear") != null);
    }

    @Test
    public void killedShowsDeathDialogWithMethodAndKiller() {
        enter(LOOK_AROUND, FLAMETHROWER, ANALYSE, AXE, FEAR);
        // Player1 is handed a FLAMETHROWER and aims it at the app's account.
        game.hand(other(0), FLAMETHROWER, LOOK_AROUND, LOOK_AROUND, LOOK_AROUND);
        game.top(LOOK_AROUND);
        game.turn(other(0));
        c(0).send("rpc", "card_id", FLAMETHROWER.getCardId(), "selected_user_id", me.id);
        // The death notice is an AppCompat AlertDialog naming the killer and the card used.
        Dialog death = dialog(androidx.appcompat.app.AlertDialog.class);
        assertEquals("player1", text(death, R.id.tvKillerNick));
        assertEquals(str(R.string.flamethrower), text(death, R.id.tvKillMethod));
        await(() -> seat(me).findViewById(R.id.ivBurned).getVisibility() == View.VISIBLE);
        // The dead play no more.
        View popup = tap(ANALYSE);
        // On a dead player's cards, the popup hides both Play and Discard.
        assertFalse(shown(popup, R.id.btnPopupPlay) || shown(popup, R.id.btnPopupDiscard));
    }

    @Test
    public void flamethrowerIsStoppedByNoBarbecue() {
        enter(LOOK_AROUND, NO_BARBECUE, ANALYSE, AXE, FEAR);
        // Player3 keeps NECHTO and gets a FLAMETHROWER to aim at the app's account.
        game.hand(other(2), NECHTO, FLAMETHROWER, LOOK_AROUND, LOOK_AROUND);
        game.top(LOOK_AROUND, LOOK_AROUND);
        game.turn(other(2));
        c(2).send("rpc", "card_id", FLAMETHROWER.getCardId(), "selected_user_id", me.id);
        awaitStatus(R.string.attacked_self);
        // Under attack, an ordinary card cannot be played; only the defence can.
        assertFalse(shown(tap(ANALYSE), R.id.btnPopupPlay));
        play(NO_BARBECUE);
        // The attacker reaching its exchange step shows the attack is over.
        asked(c(2), ActionType.PREEXCHANGE);
        settle(() -> !cards().contains(NO_BARBECUE) && cards().size() == 5);
        // No death dialog appears, since the defence stopped the burn.
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void gameEndShowsWinnerExperienceAndCoinsThenTheRoomClosesAtOnce() {
        // FLAMETHROWER is drawn as an event card, so the hand holds five cards.
        enter(FLAMETHROWER, ANALYSE, AXE, FEAR, LOOK_AROUND);
        play(FLAMETHROWER);
        // Player3 holds NECHTO, so burning that seat ends the game with the humans' win.
        seat(other(2)).performClick();
        GameEndDialog end = dialog(GameEndDialog.class);
        assertEquals(str(R.string.game_end_win_humans), text(end, R.id.tvWhoWin));
        // The gains count up into the totals.
        settle(() -> text(end, R.id.tvPlusXp).equals("+0") && text(end, R.id.tvPlusCoins).equals("+0"));
        assertEquals("100/100", text(end, R.id.tvExp));
        assertEquals(String.valueOf(Application.currentUser.getBalance() + 30), text(end, R.id.tvCurrCoins));
        // The server side records the gains as well: these are the totals on the accounts.
        assertEquals(100, me.xp);
        assertEquals(20, other(2).xp);
        // Each winner's drop under its nickname; the app's account now owns its drop.
        ViewGroup drops = end.findViewById(R.id.flDropeds);
        assertEquals(3, drops.getChildCount());
        // The newest inventory entry is the drop the app's account received at the game's end.
        String dropped = me.inventory.get(me.inventory.size() - 1).item.name();
        assertTrue(IntStream.range(0, drops.getChildCount()).mapToObj(drops::getChildAt).anyMatch(d ->
                text(d, R.id.tvNickname).equals("me") && text(d, R.id.tvName).equals(dropped)));

        end.dismiss();
        // Waits through reflection until the activity's own room object reads FINISHED, before
        // pressing back.
        await(() -> ((Room) field(room, "currentRoom")).getRoomStatus() == RoomStatus.FINISHED);
        room.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(room.isFinishing());
        // The finished room closes on back without asking: no exit dialog replaces the end dialog.
        assertSame(end, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leaveRunningRoomAsksThenLeavesAndCloses() {
        enter(LOOK_AROUND, FLAMETHROWER, ANALYSE, AXE, FEAR);
        game.top(LOOK_AROUND);
        // Clears player1's received messages, so the "pl" and the delta read below come after the
        // leave.
        c(0).received.clear();
        room.getOnBackPressedDispatcher().onBackPressed();
        // Back on a running room only opens the exit dialog; the screen stays open.
        assertFalse(room.isFinishing());
        dialog(DialogExitRoom.class).findViewById(R.id.button_submit).performClick();
        assertTrue(room.isFinishing());
        // After the leave, the player list sent to the others holds three entries.
        assertEquals(3, c(0).receive("pl").path("players").size());
        // The leaver's seat is dead and the move he had passes on.
        asked(c(0), ActionType.EVENT_CARD_ACTION);

        // A room screen whose room has not arrived (here it never will) asks too.
        RoomActivity again = Robolectric.buildActivity(RoomActivity.class).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(again.isFinishing());
        dialog(DialogExitRoom.class);
    }

    @Test
    public void soundOfPlayedCardWhenSoundsAreOn() {
        enter(FLAMETHROWER, ANALYSE, AXE, FEAR, LOOK_AROUND);
        // Two reflective reads: the activity's sound player, then its SoundPool.
        SoundPool sounds = (SoundPool) field(field(room, "soundPlayer"), "soundPool");
        play(FLAMETHROWER);
        seat(other(0)).performClick();
        // The shadow SoundPool records which resources were played.
        await(() -> shadowOf(sounds).wasResourcePlayed(R.raw.sound_flamethrower_shot));
    }

    @Test
    public void noSoundsWhenSwitchedOff() {
        // commit() writes at once, so the room created later reads the switched-off value.
        RuntimeEnvironment.getApplication().getSharedPreferences("nechto", Context.MODE_PRIVATE).edit()
                .putBoolean("sounds_on", false).commit();
        enter(FLAMETHROWER, ANALYSE, AXE, FEAR, LOOK_AROUND);
        // With sounds off, the player never creates its SoundPool.
        assertEquals(null, field(field(room, "soundPlayer"), "soundPool"));
    }

    @Test
    public void tutorialOnFirstMoveThenOnFirstExchange() {
        // Set on the server's account before sign-in, so the app receives it with the user data.
        me.needTutorial = true;
        enter(LOOK_AROUND, FLAMETHROWER, ANALYSE, AXE, FEAR);
        View decor = room.getWindow().getDecorView();
        // The tutorial hint is added to the window's decor view and appears after a delay, hence
        // settle.
        settle(() -> decor.findViewById(R.id.next_button) != null);
        TextView hint = decor.findViewById(R.id.next_button);
        assertEquals(str(R.string.tutorial_hand), hint.getText().toString());
        hint.performClick();
        // Tapping the hint removes it, and the next hint appears only at the exchange step.
        settle(() -> decor.findViewById(R.id.next_button) == null);

        tap(LOOK_AROUND).findViewById(R.id.btnPopupDiscard).performClick();
        settle(() -> decor.findViewById(R.id.next_button) != null);
        assertEquals(str(R.string.tutorial_exchange), ((TextView) decor.findViewById(R.id.next_button)).getText().toString());
        // After the exchange hint, the app's own user no longer asks for the tutorial.
        assertFalse(Application.currentUser.getNeedTutorial());
    }
}
