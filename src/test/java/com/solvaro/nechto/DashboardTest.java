/*
 * Drives DashboardActivity in Robolectric against the test game server, with Client sockets acting
 * as other players who create, join, start and leave rooms and post to the global chat before or
 * while the dashboard is open. Helpers read the activity's lists through their adapters and lay
 * out RecyclerView rows to reach individual views. Because server events arrive on the main
 * looper, each check of live state runs inside await. The order of calls in each test matters:
 * other players act, then dashboard() signs in and waits for the room list, then the test taps
 * views and checks what the server or the list receives.
 */
package com.solvaro.nechto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.dashboard.adapters.RoomsInListAdapter;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.ratings.RatingDialogFragment;
import com.solvaro.nechto.room.RoomActivity;
import com.solvaro.nechto.room.adapters.MessagesAdapter;
import com.solvaro.nechto.room.dialogs.CardInfoDialog;
import com.solvaro.nechto.rules.RulesDialogFragment;
import com.solvaro.nechto.settings.SettingsDialogFragment;
import com.solvaro.nechto.widgets.UserAvatar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.Account;

/** Issue 6: the dashboard, its room list and global chat, creating and joining rooms. */
public class DashboardTest extends AppTestBase {
    /**
     * Set by dashboard() and replaced after recreation. text, rooms, chat and the row helpers all
     * read it, so none of them work before dashboard() has run.
     */
    private DashboardActivity d;

    /** An account with a verified e-mail, so the dashboard asks for no link. */
    private Account user(String nickname, int role) {
        // The role is passed through as given. Tests pass 0 for a plain player and 10 where
        // moderator or admin rights are expected: the hammer icon and deleting other players'
        // messages and rooms.
        Account a = server.addAccount(nickname, "secret1", role, 0);
        a.email = nickname + "@mail.test";
        // Without a verified address the dashboard opens the link-email dialog.
        // loadsDashboardAndLinksEmail relies on that by using a bare server.addAccount instead.
        a.emailVerif = true;
        return a;
    }

    private Client client(String nickname) {
        return new Client(user(nickname, 0));
    }

    /** Another player in the global chat. */
    private Client chatter(String nickname) {
        Client c = client(nickname);
        // Waiting for the gcj reply ensures the join has been handled before the test continues,
        // so later global chat events land in this client's queue.
        c.send("gcj");
        c.receive("gcj");
        return c;
    }

    /** The account's dashboard, once its room list has come. */
    private DashboardActivity dashboard(Account a) {
        d = signedIn(a);
        // The room count in parentheses, e.g. " (3)", appears only once the list has arrived, so
        // waiting for the closing ")" waits for the first room list even when it is empty, as "
        // (0)".
        await(() -> text(R.id.rooms_title).endsWith(")"));
        return d;
    }

    /** The host creates a room of the size, the others join it; its id. */
    private static long room(Client host, String title, String password, int size, Client... players) {
        // Every room made here has game mode 0, no Nechto in the deck and is not a test room. An
        // empty password makes it open; any other value locks it.
        host.send("rc", "title", title, "password", password, "players_count", size, "nechto_in_deck", false,
                "is_test", false, "game_mode", 0);
        // The host's own rc reply carries the new id. Each joiner then waits for its rj reply, so
        // every player has joined before the id is returned.
        long id = host.receive("rc").get("room").get("id").asLong();
        for (Client c : players) {
            c.send("rj", "room_id", id, "password", password);
            c.receive("rj");
        }
        return id;
    }

    private String text(int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private List<Room> rooms() {
        // getCurrentList is the list last applied to the adapter, so live updates appear here only
        // after the main looper has run. That is why tests read it inside await.
        return ((RoomsInListAdapter) ((RecyclerView) d.findViewById(R.id.rvRoomsInList)).getAdapter()).getCurrentList();
    }

    private List<String> titles() {
        return rooms().stream().map(Room::getTitle).collect(Collectors.toList());
    }

    private List<String> chat() {
        return ((MessagesAdapter) ((RecyclerView) d.findViewById(R.id.chatRecyclerView)).getAdapter()).getCurrentList()
                .stream().map(Message::getContent).collect(Collectors.toList());
    }

    /** A view of the room row at the position. */
    private View inRoom(int room, int id) {
        // holder() measures and lays out the list at 1080x1920 before looking up the row. A row
        // that does not fit in that area yields null and fails notNull.
        return holder(d.findViewById(R.id.rvRoomsInList), room).itemView.findViewById(id);
    }

    /** The slot (a player or an empty place) of the room row. */
    private View slot(int room, int position) {
        // Goes two layers deep: the room row first, then the player list inside it. Positions
        // count every place, filled or empty, e.g. slot(0, 3) is the fourth place of a four-player
        // room.
        return holder(inRoom(room, R.id.rvPlayersInRoom), position).itemView;
    }

    /** A view of the global chat's message at the position. */
    private View inMessage(int position, int id) {
        return holder(d.findViewById(R.id.chatRecyclerView), position).itemView.findViewById(id);
    }

    /** The menu of the message, opened by a tap on it. */
    private Menu messageMenu(int position) {
        // The tap on the cloud opens the PopupMenu. popupMenu() reads the latest popup window, so
        // the menu has to be used before another popup opens.
        inMessage(position, R.id.llMessageCloud).performClick();
        return popupMenu();
    }

    /** The showing dialog that holds the view, null when none. */
    private static Dialog shown(int id) {
        // Several dialogs can be open or left over, so this keeps only showing ones that hold the
        // view. reduce then keeps the last of those in ShadowDialog's list.
        return ShadowDialog.getShownDialogs().stream().filter(x -> x.isShowing() && x.findViewById(id) != null)
                .reduce((a, b) -> b).orElse(null);
    }

    /** Waits for the dashboard's error box with the error's text, and closes it. */
    private void awaitError(Error error) {
        // The wait compares the text, not just whether a box exists, so a box left from an earlier
        // step with another message does not end it.
        String expected = d.getString(error.getStringResId());
        await(() -> shown(R.id.textBox) != null
                && expected.equals(((TextView) shown(R.id.textBox).findViewById(R.id.textBox)).getText().toString()));
        // Dismissing the box means a later awaitError or shown(R.id.textBox) can only match a new
        // box.
        shown(R.id.textBox).dismiss();
    }

    /** Waits for the app to open the room screen for the room. */
    private static void awaitRoomOpened(long roomId) {
        // started() blocks until the app starts a RoomActivity and returns its intent. -1 is the
        // fallback used when the room_id extra is missing, which then fails the comparison.
        assertEquals(roomId, started(RoomActivity.class).getLongExtra("room_id", -1));
    }

    /**
     * Sets the text directly, which fires any text watcher on the field.
     * showsWhoIsTypingAndSendsOwnTyping relies on this to trigger the typing status.
     */
    private void type(String message) {
        ((EditText) d.findViewById(R.id.editTextText)).setText(message);
    }

    @Test
    public void loadsDashboardAndLinksEmail() throws Exception {
        Client other = client("other");
        room(other, "Open", "", 4);
        // Both the room and the message exist before the dashboard connects, so they must come
        // from the initial load, not from live events.
        other.send("gcsm", "content", "hello", "reply_message_id", -1);
        // Unlike user(), this account has no verified e-mail, so the dashboard opens the link
        // dialog found below by its Google button.
        Account me = server.addAccount("me", "secret1", 0, 0);
        dashboard(me);
        assertEquals(me.id, Application.currentUser.getId());
        assertEquals(List.of("Open"), titles());
        await(() -> chat().equals(List.of("hello")));

        // No e-mail: the link-email dialog; Google's account links it and closes it.
        Dialog link = notNull(shown(R.id.sibButton));
        // googleSignIn taps the button and hands the activity a successful Google result for this
        // address. The server then stores the address on the account, and the app updates its
        // current user.
        googleSignIn(d, link.findViewById(R.id.sibButton), "me@mail.test");
        await(() -> !link.isShowing());
        assertEquals("me@mail.test", me.email);
        assertEquals("me@mail.test", Application.currentUser.getEmail());
    }

    @Test
    public void telegramOpensConfigLink() {
        dashboard(user("me", 0));
        assertNull(shown(R.id.sibButton));
        // Launching started other activities. Clearing them makes the next read return the
        // activity the Telegram tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        d.findViewById(R.id.ivTelegram).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is built from the server config, which points at the test server, so the
        // expected URL is server.url() plus the page path.
        assertEquals(server.url() + "pages/telegram.html", intent.getDataString());
    }

    @Test
    public void chatShowsAndHidesKeptInPrefs() {
        dashboard(user("me", 0));
        View chat = d.findViewById(R.id.chatRecyclerView), input = d.findViewById(R.id.inputLayoutSendMessage);
        // The chat starts hidden with fresh preferences. Each read of "showed" defaults to the
        // opposite of the expected value, so a key that was never written fails the check: false
        // after opening the chat, true after hiding it again.
        assertEquals(View.GONE, chat.getVisibility());
        d.findViewById(R.id.hideChatButton).performClick();
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals(View.VISIBLE, input.getVisibility());
        assertFalse(d.getSharedPreferences("chat_cfg", Context.MODE_PRIVATE).getBoolean("showed", true));
        d.findViewById(R.id.hideChatHelper).performClick();
        assertEquals(View.GONE, chat.getVisibility());
        assertEquals(View.GONE, input.getVisibility());
        assertTrue(d.getSharedPreferences("chat_cfg", Context.MODE_PRIVATE).getBoolean("showed", false));
    }

    @Test
    public void readsChatWithNewAndDeletedMessages() {
        Client other = chatter("other");
        // The role is changed on the server account before sending, so both messages carry the
        // moderator role that makes the hammer show.
        other.account.role = 10;
        other.send("gcsm", "content", "first", "reply_message_id", -1);
        other.send("gcsm", "content", "second", "reply_message_id", -1);
        // Only the first nmgc is taken from the queue. Its id is used later to delete that message
        // through gcdm.
        long first = other.receive("nmgc").get("message").get("id").asLong();
        dashboard(user("me", 0));
        await(() -> chat().equals(List.of("first", "second")));
        other.send("gcsm", "content", "third", "reply_message_id", -1);
        await(() -> chat().equals(List.of("first", "second", "third")));
        // A moderator's messages show the hammer.
        assertEquals(View.VISIBLE, inMessage(0, R.id.ivHammer).getVisibility());
        // gcdm deletes by id, and the dashboard must drop that row live, leaving the second and
        // third messages.
        other.send("gcdm", "id", first);
        await(() -> chat().equals(List.of("second", "third")));

        // A robot's message, in the row the deleted one left, shows the robot and no hammer.
        assertEquals(View.VISIBLE, inMessage(0, R.id.ivHammer).getVisibility());
        // Moves the main looper clock on by a second before the robot account joins and posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Client robot = chatter("robot");
        // The robot flag is set on the server account after the chat join but before sending, so
        // the beep message carries it.
        robot.account.robot = true;
        robot.send("gcsm", "content", "beep", "reply_message_id", -1);
        await(() -> chat().equals(List.of("second", "third", "beep")));
        assertEquals(View.VISIBLE, inMessage(2, R.id.ivRobot).getVisibility());
        assertEquals(View.GONE, inMessage(2, R.id.ivHammer).getVisibility());
    }

    @Test
    public void sendsMessageByButtonAndImeButNotEmpty() {
        Client other = chatter("other");
        dashboard(user("me", 0));
        d.findViewById(R.id.hideChatButton).performClick();
        // A message of blank spaces must not be sent. The next line's nmgc read proves this: the
        // first message that arrives is the one sent by the button.
        type("   ");
        d.findViewById(R.id.btnSend).performClick();
        type("by button");
        d.findViewById(R.id.btnSend).performClick();
        // A successful send clears the input field.
        assertEquals("", text(R.id.editTextText));
        type("by ime");
        ((EditText) d.findViewById(R.id.editTextText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("by button", other.receive("nmgc").get("message").get("content").asText());
        assertEquals("by ime", other.receive("nmgc").get("message").get("content").asText());
        await(() -> chat().equals(List.of("by button", "by ime")));
        // Neither the blank message nor the sends raised an error box.
        assertNull(shown(R.id.textBox));
    }

    @Test
    public void repliesToMessage() {
        Client other = chatter("other");
        other.send("gcsm", "content", "question", "reply_message_id", -1);
        long question = other.receive("nmgc").get("message").get("id").asLong();
        dashboard(user("me", 0));
        await(() -> chat().size() == 1);
        View bar = d.findViewById(R.id.replyTo);
        // The first reply is cancelled to check that the bar closes. The second pass actually
        // sends an answer.
        messageMenu(0).performIdentifierAction(R.id.pm_reply, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("other", text(R.id.replyTo_username));
        d.findViewById(R.id.cancelReply).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        messageMenu(0).performIdentifierAction(R.id.pm_reply, 0);
        type("answer");
        d.findViewById(R.id.btnSend).performClick();
        // Sending closes the reply bar. The server's nmgc carries the replied message's id under
        // reply.id, which the next lines check against the question.
        assertEquals(View.GONE, bar.getVisibility());
        JsonNode answer = other.receive("nmgc").get("message");
        assertEquals(question, answer.get("reply").get("id").asLong());
        await(() -> chat().size() == 2);
        // The answer row, at position 1, shows the quoted text of the question it replies to.
        assertEquals("question", ((TextView) inMessage(1, R.id.replyTextMessage)).getText().toString());
    }

    @Test
    public void copiesMessage() {
        Client other = chatter("other");
        other.send("gcsm", "content", "copy me", "reply_message_id", -1);
        dashboard(user("me", 0));
        await(() -> chat().size() == 1);
        messageMenu(0).performIdentifierAction(R.id.pm_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying puts the message content on the clipboard and shows a confirmation toast.
        assertEquals(d.getString(R.string.message_success_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesOwnMessageOnly() {
        Client other = chatter("other");
        other.send("gcsm", "content", "theirs", "reply_message_id", -1);
        other.receive("nmgc");
        Account me = user("me", 0);
        // Sent through a second socket of the same account, so the message belongs to the user
        // while the dashboard holds its own connection.
        new Client(me).send("gcsm", "content", "mine", "reply_message_id", -1);
        dashboard(me);
        await(() -> chat().size() == 2);
        // A plain player sees delete only on their own message. Row 0 is the other player's, row 1
        // is the user's.
        assertFalse(messageMenu(0).findItem(R.id.pm_delete).isVisible());
        Menu menu = messageMenu(1);
        assertTrue(menu.findItem(R.id.pm_delete).isVisible());
        menu.performIdentifierAction(R.id.pm_delete, 0);
        await(() -> chat().equals(List.of("theirs")));
    }

    @Test
    public void mentionsUserAndOpensMentions() {
        Client other = chatter("other");
        // User mentions use the markup [id|name], and a card reference uses [oc:cardId|label]. The
        // second message holds one of each.
        other.send("gcsm", "content", "see [" + other.account.id + "|other]", "reply_message_id", -1);
        other.send("gcsm", "content", "card [oc:" + Card.FLAMETHROWER.getCardId() + "|fire] from [" + other.account.id + "|other]", "reply_message_id", -1);
        dashboard(user("me", 0));
        await(() -> chat().size() == 2);
        inMessage(0, R.id.messageAuthor).performClick();
        // Tapping a message's author puts that author's mention markup, plus a trailing space,
        // into the input.
        assertEquals("[" + other.account.id + "|other] ", text(R.id.editTextText));

        for (int i = 0; i < 2; i++) {
            TextView content = (TextView) inMessage(i, R.id.messageContent);
            Spanned spanned = (Spanned) content.getText();
            ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            // Message i has i + 1 links: the first only the user mention, the second the card and
            // the user. Tapping links[0] of each must between them open a CardInfoDialog and the
            // profile dialog, which the asserts after the loop check.
            assertEquals(i + 1, links.length);
            links[0].onClick(content);
        }
        Spanned two = (Spanned) ((TextView) inMessage(1, R.id.messageContent)).getText();
        // The displayed text replaces the markup with its labels. The sorted span texts confirm
        // that each label is the clickable part.
        assertEquals("card fire from other", two.toString());
        assertEquals(List.of("fire", "other"), Stream.of(two.getSpans(0, two.length(), ClickableSpan.class))
                .map(l -> two.subSequence(two.getSpanStart(l), two.getSpanEnd(l)).toString()).sorted().collect(Collectors.toList()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CardInfoDialog);
        await(() -> d.getSupportFragmentManager().findFragmentByTag("ProfileDialog") != null);
    }

    @Test
    public void showsWhoIsTypingAndSendsOwnTyping() {
        Client other = chatter("other");
        Account me = user("me", 0);
        dashboard(me);
        d.findViewById(R.id.hideChatButton).performClick();
        type("h");
        // A single typed letter sends gcst with status true. The user id is compared as text
        // because the account id is a string.
        JsonNode typing = other.receive("gcst");
        assertEquals(me.id, typing.get("user").get("user_id").asText());
        assertTrue(typing.get("status").asBoolean());

        TextView line = d.findViewById(R.id.tvTyping);
        other.send("gcst", "status", true);
        await(() -> line.getVisibility() == View.VISIBLE);
        assertEquals(d.getString(R.string.typing_one, "other"), line.getText().toString());
        other.send("gcst", "status", false);
        await(() -> line.getVisibility() == View.GONE);

        // Turned, the dashboard is built anew: the closed one no longer hears who is typing.
        d = recreatedBy(DashboardActivity.class, d::recreate);
        other.send("gcsm", "content", "back", "reply_message_id", -1);
        await(() -> chat().equals(List.of("back")));
        other.send("gcst", "status", true);
        await(() -> d.findViewById(R.id.tvTyping).getVisibility() == View.VISIBLE);
        // line still refers to the old activity's view. It staying hidden shows that the closed
        // dashboard no longer reacts to typing events.
        assertEquals(View.GONE, line.getVisibility());
    }

    @Test
    public void browsesRoomsWithLiveUpdates() {
        // a, b, c and e fill and start Started; f hosts Open; g later hosts New, which h and i
        // join in turn.
        Client a = client("a"), b = client("b"), c = client("c"), e = client("e"), f = client("f"), g = client("g");
        long started = room(a, "Started", "", 4, b, c, e);
        // rsr starts the room, and waiting for rrcs ensures it is already started when the
        // dashboard loads the list.
        a.send("rsr");
        a.receive("rrcs");
        room(f, "Open", "", 4);
        Account me = user("me", 0);
        room(new Client(me), "Mine", "", 4);
        dashboard(me);
        // The user's own room comes first and the started one last, with Open between them.
        assertEquals(List.of("Mine", "Open", "Started"), titles());
        assertEquals(d.getString(R.string.rooms_title) + " (3)", text(R.id.rooms_title));
        assertEquals(View.GONE, d.findViewById(R.id.tvDontExistsRooms).getVisibility());
        // A plain player sees no admin icon on room rows.
        assertEquals(View.GONE, inRoom(0, R.id.ivAdminka).getVisibility());

        // rn: a new room comes ahead of the other rooms in registration; pl: its players; rm: it goes.
        long fresh = room(g, "New", "", 5);
        await(() -> titles().equals(List.of("Mine", "New", "Open", "Started")));
        assertEquals(d.getString(R.string.rooms_title) + " (4)", text(R.id.rooms_title));
        Client h = client("h");
        // h's join reaches the dashboard as a player update: the New row, now at position 1, holds
        // two players.
        h.send("rj", "room_id", fresh, "password", "");
        await(() -> rooms().get(1).getPlayers().size() == 2);
        assertEquals("h", ((TextView) slot(1, 1).findViewById(R.id.tvNickname)).getText().toString());
        // One player leaves as another joins, both waiting on the main thread: the row shows the newcomer.
        Client i = client("i");
        // Clearing the queue makes the pl awaited next the one caused by this leave, not an event
        // left over from the join.
        h.received.clear();
        h.send("rle");
        h.receive("pl");
        i.send("rj", "room_id", fresh, "password", "");
        i.receive("rj");
        await(() -> "i".equals(((TextView) slot(1, 1).findViewById(R.id.tvNickname)).getText().toString()));
        // The host leaving removes the room, so the list returns to the three rooms from before
        // New.
        g.send("rle");
        await(() -> titles().equals(List.of("Mine", "Open", "Started")));
        assertEquals(RoomStatus.STARTED, rooms().get(2).getRoomStatus());
        // The started room keeps its id and status through the updates to other rows.
        assertEquals(started, (long) rooms().get(2).getId());
    }

    @Test
    public void createsRoomAndOpensIt() {
        Client watcher = client("watcher");
        dashboard(user("me", 0));
        // With no rooms, the empty-list notice shows and the title count reads (0).
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvDontExistsRooms).getVisibility());
        assertEquals(d.getString(R.string.rooms_title) + " (0)", text(R.id.rooms_title));
        // Frames come only as the clock runs on while the cards shimmer: picking a mode ends it.
        ShadowChoreographer.setPaused(true);
        d.findViewById(R.id.btnCreateRoom).performClick();
        ViewGroup modes = notNull(shown(R.id.llModesContainer)).findViewById(R.id.llModesContainer);
        View shimmer = modes.getChildAt(0).findViewById(R.id.vShimmer);
        // Picks the second mode card, which the rn event below reports as game_mode 1.
        modes.getChildAt(1).findViewById(R.id.cardMode).performClick();
        float x = shimmer.getTranslationX();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(x, shimmer.getTranslationX(), 0);
        }
        ShadowChoreographer.setPaused(false);
        await(() -> d.getSupportFragmentManager().findFragmentByTag("DialogCreateRoom") != null);
        Dialog form = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("DialogCreateRoom")).getDialog();
        form.findViewById(R.id.button_submit).performClick();
        // Submitting with an empty title must raise NAME_ROOM_EMPTY and keep the form open for the
        // next attempt.
        awaitError(Error.NAME_ROOM_EMPTY);

        ((TextInputLayout) form.findViewById(R.id.editRoomTitle)).getEditText().setText("My room");
        ((TextInputLayout) form.findViewById(R.id.editRoomPassword)).getEditText().setText("pw");
        // Ticks the Nechto-in-deck box, which the rn event reports as nechto_in_deck true.
        form.findViewById(R.id.cbEnableNechtoInDeck).performClick();
        // The players: the pin dragged to the least of the range.
        View players = form.findViewById(R.id.rbPlayers);
        // The range bar needs a measured width before a touch can be mapped to a value.
        await(() -> players.getWidth() > 0);
        // A down touch at x 0 puts the pin at the lower end of the range, which the label shows as
        // 4 players.
        players.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("4", ((TextView) form.findViewById(R.id.tvPlayersSize)).getText().toString());
        form.findViewById(R.id.button_submit).performClick();
        JsonNode room = watcher.receive("rn").get("room");
        assertEquals("My room", room.get("room_title").asText());
        // room_password is reported as a boolean meaning a password is set, not as the password
        // itself.
        assertTrue(room.get("room_password").asBoolean());
        assertTrue(room.get("nechto_in_deck").asBoolean());
        assertEquals(4, room.get("players_count_size").asInt());
        assertEquals(1, room.get("game_mode").asInt());
        // Creating the room also opens the room screen for the new id.
        awaitRoomOpened(room.get("id").asLong());
    }

    @Test
    public void joinsRoomByFreeSlotWithPassword() {
        Client a = client("a"), b = client("b"), c = client("c"), e = client("e");
        long full = room(a, "Full", "", 4, b);
        long locked = room(e, "Locked", "pw", 4);
        dashboard(user("me", 0));
        assertEquals(List.of("Full", "Locked"), titles());

        // The room fills before the app hears of it: the tap is refused.
        View freeSlot = slot(0, 3);
        Client f = client("f");
        c.send("rj", "room_id", full, "password", "");
        c.receive("rj");
        f.send("rj", "room_id", full, "password", "");
        f.receive("rj");
        freeSlot.performClick();
        awaitError(Error.THAT_ROOM_IS_FULL);

        // A room with a password shows the lock icon on its row.
        assertEquals(View.VISIBLE, inRoom(1, R.id.ivLock).getVisibility());
        slot(1, 2).performClick();
        // Tapping a free place of a locked room opens a password form instead of joining at once.
        Dialog password = notNull(shown(R.id.editRoomPassword));
        ((TextInputLayout) password.findViewById(R.id.editRoomPassword)).getEditText().setText("wrong");
        password.findViewById(R.id.button_submit).performClick();
        awaitError(Error.INCORRECT_ROOM_PASSWORD);
        // The form is looked up again after this tap, because the new tap opens a fresh one.
        slot(1, 2).performClick();
        password = notNull(shown(R.id.editRoomPassword));
        ((TextInputLayout) password.findViewById(R.id.editRoomPassword)).getEditText().setText("pw");
        password.findViewById(R.id.button_submit).performClick();
        awaitRoomOpened(locked);
    }

    @Test
    public void comesBackIntoRunningGame() {
        Client a = client("a"), b = client("b"), c = client("c");
        Account me = user("me", 0);
        long id = room(a, "Game", "", 4, b, c, new Client(me));
        dashboard(me);
        // The come-back button stays hidden while the room is waiting, even for a member.
        assertEquals(View.GONE, inRoom(0, R.id.btnComeBack).getVisibility());
        a.send("rsr");
        await(() -> rooms().get(0).getRoomStatus() == RoomStatus.STARTED);
        View comeBack = inRoom(0, R.id.btnComeBack);
        // Once the room has started, a member sees the come-back button, and tapping it opens the
        // running room.
        assertEquals(View.VISIBLE, comeBack.getVisibility());
        comeBack.performClick();
        awaitRoomOpened(id);
    }

    @Test
    public void leavesOwnSlotWhichEmptiesAndKicksAsHost() {
        Client a = client("a"), b = client("b");
        Account me = user("me", 0);
        Client mine = new Client(me);
        room(a, "Theirs", "", 4, mine);
        dashboard(me);
        // The user is not the host here, so no kick icon shows on the host's slot.
        assertEquals(View.GONE, slot(0, 0).findViewById(R.id.ivKickPlayer).getVisibility());
        View own = slot(0, 1);
        assertEquals("me", ((TextView) own.findViewById(R.id.tvNickname)).getText().toString());
        // The kick icon on the user's own slot leaves the room rather than kicking anyone.
        own.findViewById(R.id.ivKickPlayer).performClick();
        await(() -> rooms().get(0).getPlayers().size() == 1);
        // The emptied place, also in a holder reused from a player's slot, shows and opens nobody.
        RecyclerView slots = (RecyclerView) inRoom(0, R.id.rvPlayersInRoom);
        RecyclerView.ViewHolder reused = holder(slots, 0);
        assertEquals("a", ((TextView) reused.itemView.findViewById(R.id.tvNickname)).getText().toString());
        // Rebinding the holder of position 0, which showed "a", to the emptied position 1 checks
        // that binding an empty place clears the nickname, avatar URL, click listener and kick
        // icon left from the player.
        slots.getAdapter().bindViewHolder(reused, 1);
        for (View emptied : List.of(slot(0, 1), reused.itemView)) {
            assertEquals("", ((TextView) emptied.findViewById(R.id.tvNickname)).getText().toString());
            assertEquals("", ((UserAvatar) emptied.findViewById(R.id.userAvatar)).getUrl());
            assertFalse(emptied.findViewById(R.id.userAvatar).hasOnClickListeners());
            assertEquals(View.GONE, emptied.findViewById(R.id.ivKickPlayer).getVisibility());
        }

        // Now the user hosts a room that b joins. It sorts first as the user's own room.
        long own2 = room(mine, "Hosted", "", 4, b);
        await(() -> titles().equals(List.of("Hosted", "Theirs")) && rooms().get(0).getPlayers().size() == 2);
        // As host, the kick icon on b's slot removes b. The pl event b receives names this room.
        slot(0, 1).findViewById(R.id.ivKickPlayer).performClick();
        assertEquals(own2, b.receive("pl").get("room_id").asLong());
        await(() -> rooms().get(0).getPlayers().size() == 1);
    }

    @Test
    public void hostStartsRoomWithEnoughPlayers() {
        Client b = client("b"), c = client("c"), e = client("e");
        Account me = user("me", 0);
        long id = room(new Client(me), "Mine", "", 4, b, c);
        dashboard(me);
        // The run button is hidden with three of four places filled and appears only once the room
        // is full.
        assertEquals(View.GONE, inRoom(0, R.id.btnRun).getVisibility());
        e.send("rj", "room_id", id, "password", "");
        await(() -> rooms().get(0).getPlayers().size() == 4);
        View run = inRoom(0, R.id.btnRun);
        assertEquals(View.VISIBLE, run.getVisibility());
        run.performClick();
        // Tapping run sends the start; every player, e included, receives rrcs with the room id.
        assertEquals(id, e.receive("rrcs").get("id").asLong());
        await(() -> rooms().get(0).getRoomStatus() == RoomStatus.STARTED);
        assertEquals(View.GONE, inRoom(0, R.id.btnRun).getVisibility());
        // A started room's title turns red.
        assertEquals(d.getColor(R.color.red), ((TextView) inRoom(0, R.id.tvRoomTitle)).getCurrentTextColor());
    }

    @Test
    public void adminDeletesRoomAndOthersMessages() {
        Client other = chatter("other");
        room(other, "Doomed", "", 4);
        other.send("gcsm", "content", "spam", "reply_message_id", -1);
        // Role 10 gives the rights checked below.
        dashboard(user("admin", 10));
        await(() -> chat().size() == 1);
        Menu menu = messageMenu(0);
        // An admin sees delete on another player's message, which removes it for everyone.
        assertTrue(menu.findItem(R.id.pm_delete).isVisible());
        menu.performIdentifierAction(R.id.pm_delete, 0);
        await(() -> chat().isEmpty());

        // Only an admin sees this icon on a room row. Its popup's delete item removes the room,
        // after which the empty-list notice returns.
        View adminka = inRoom(0, R.id.ivAdminka);
        assertEquals(View.VISIBLE, adminka.getVisibility());
        adminka.performClick();
        popupMenu().performIdentifierAction(R.id.pm_delete, 0);
        await(() -> rooms().isEmpty());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvDontExistsRooms).getVisibility());
    }

    @Test
    public void opensProfileFromSlotAndBottomNavigation() {
        Client other = client("other");
        room(other, "Room", "", 4);
        dashboard(user("me", 0));
        // Tapping a player's avatar opens the profile under the tag "ProfileDialog". The dialog is
        // dismissed and awaited gone, so the next open is a new one.
        slot(0, 0).findViewById(R.id.userAvatar).performClick();
        await(() -> d.getSupportFragmentManager().findFragmentByTag("ProfileDialog") instanceof ProfileDialogFragment);
        ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("ProfileDialog")).dismiss();
        await(() -> d.getSupportFragmentManager().findFragmentByTag("ProfileDialog") == null);

        BottomNavigationView nav = d.findViewById(R.id.bottomNav);
        int[] items = {R.id.nav_profile, R.id.nav_rules, R.id.nav_ratings, R.id.nav_settings};
        Class<?>[] screens = {ProfileDialogFragment.class, RulesDialogFragment.class, RatingDialogFragment.class,
                SettingsDialogFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Each bottom navigation item opens its own screen. The check accepts any fragment of
            // that class in the manager, not only the newest.
            nav.setSelectedItemId(items[i]);
            Class<?> screen = screens[i];
            await(() -> d.getSupportFragmentManager().getFragments().stream().anyMatch(screen::isInstance));
        }
    }
}
