/*
 * Exercises the game model under Robolectric: Room, Player, Message and Post JSON through
 * JsonUtils, the targets and the drop, exchange and play rules each Card reports, the integer
 * lookups of the enums and the resources they point to, and the time and bitmap helpers. The
 * helpers player, affect and targets build bare players and sort target ids so each test can state
 * its expectations as short lists. Application.currentUser is static state; the JSON test sets it
 * and forgetUser clears it after every test.
 */
package com.solvaro.nechto;

import static com.solvaro.nechto.model.enums.Card.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.PlayerAffect;
import com.solvaro.nechto.model.di.Post;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.CardType;
import com.solvaro.nechto.model.enums.GameMode;
import com.solvaro.nechto.model.enums.MessageType;
import com.solvaro.nechto.model.enums.PlayerEffects;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.utils.BitmapUtils;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

/** Issue 3: the model's JSON, the card rules and the enums' lookups, and the utilities the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Runs after each test so that the signed-in user set by one test does not carry over into the
     * next through the static field.
     */
    @After
    public void forgetUser() {
        Application.currentUser = null;
    }

    /**
     * Only the user id is set; the affects go into a growable ArrayList, since the list from
     * Arrays.asList alone is fixed-size.
     */
    private static Player player(String id, PlayerAffect... affects) {
        User user = new User();
        user.setId(id);
        Player player = new Player();
        player.setUser(user);
        player.setAffects(new ArrayList<>(Arrays.asList(affects)));
        return player;
    }

    /**
     * PlayerAffect takes the user id first and the effect second, the reverse of this helper;
     * effects that name no other player pass null.
     */
    private static PlayerAffect affect(PlayerEffects effect, String userId) {
        return new PlayerAffect(userId, effect);
    }

    /**
     * Sorting the returned ids lets each assertion compare a fixed list whatever order
     * getAvailableTargets yields them in.
     */
    private static List<String> targets(Card card, Player me, List<Player> players) {
        return card.getAvailableTargets(me, players).stream().sorted().collect(Collectors.toList());
    }

    /** Rooms are copied through JSON (DashboardActivity "pl", "rrcs"): getter-only keys come back and are skipped. */
    @Test
    public void jsonCopiesRoomsAndReadsServerForms() {
        // Signed in as u1 with role 10; the same User object is then set on the Nechto player
        // below.
        User me = new User();
        me.setId("u1");
        me.setRole(10);
        Application.currentUser = me;
        Room room = new Room();
        room.setId(7L);
        room.setGameMode(GameMode.ROULETTE);
        room.setRoomStatus(RoomStatus.STARTED);
        room.setRoomEffects(List.of(QUARANTINE));
        room.setDeckFirstCardTypes(List.of(CardType.PANIC));
        // u1 holds the turn: IS_NECHTO, a hand of NECHTO and INFECTION, the EXCHANGE action and
        // isMove set, which is what makes it both the current and the moved player of the room.
        Player nechto = player("u1", affect(PlayerEffects.IS_NECHTO, null));
        nechto.setUser(me);
        nechto.setHand(List.of(NECHTO, INFECTION));
        nechto.setAction(ActionType.EXCHANGE);
        nechto.setIsMove(true);
        room.setPlayers(List.of(nechto, player("u2")));

        // valueToTree serialises through the getters, so derived values such as currentPlayer,
        // movedPlayer, nechto, infection and allow appear in the tree beside the stored fields.
        JsonNode tree = JsonUtils.mapper.valueToTree(room);
        assertTrue(tree.has("currentPlayer") && tree.has("movedPlayer"));
        JsonNode first = tree.get("players").get(0);
        assertTrue(first.has("nechto") && first.has("infection") && first.get("user").has("allow"));
        // Cards are written as their ids, NECHTO as 0 and INFECTION as 1; EXCHANGE is written as 5
        // and ROULETTE as 2 under the key game_mode.
        assertEquals("[0,1]", first.get("hand").toString());
        assertEquals(5, first.get("action").asInt());
        assertEquals(2, tree.get("game_mode").asInt());

        // Reading the tree back must skip those getter-only keys instead of failing on them.
        Room copy = JsonUtils.convertJsonNodeToObject(tree, Room.class);
        assertEquals(7L, (long) copy.getId());
        assertEquals(RoomStatus.STARTED, copy.getRoomStatus());
        assertEquals(GameMode.ROULETTE, copy.getGameMode());
        assertEquals(List.of(QUARANTINE), copy.getRoomEffects());
        assertEquals(List.of(CardType.PANIC), copy.getDeckFirstCardTypes());
        Player current = copy.getCurrentPlayer();
        assertEquals(List.of(NECHTO, INFECTION), current.getHand());
        assertEquals(ActionType.EXCHANGE, current.getAction());
        assertTrue(current.isNechto() && current.getUser().isAllow());
        // The current and the moved player must be the same object within the copy, not two equal
        // players.
        assertSame(current, copy.getMovedPlayer());
        // The string path, convertObjectToJsonString then convertJsonStringToObject, keeps both
        // players as well.
        assertEquals(2, JsonUtils.convertJsonStringToObject(JsonUtils.convertObjectToJsonString(room), Room.class).getPlayers().size());

        // The server's forms: ints for cards, actions, effects and message types, with keys the model lacks.
        Player sent = JsonUtils.convertJsonStringToObject("{\"user\":{\"user_id\":\"u3\",\"new\":1},\"hand\":[14,99],"
                + "\"affects\":[{\"user_id\":\"u1\",\"player_effect\":1}],\"action\":42,\"unknown\":[]}", Player.class);
        // Card id 14 reads as AWAY and the unknown 99 as a null slot, so the hand keeps its
        // length; effect 1 makes the player infected, the unknown action 42 falls back to WAIT,
        // and the keys new and unknown are ignored.
        assertEquals(Arrays.asList(AWAY, null), sent.getHand());
        assertTrue(sent.isInfection());
        assertEquals(ActionType.WAIT, sent.getAction());
        // convertJsonNodeToList maps each array element to a Message: type 26 is
        // LEFT_FROM_QUARANTINE and the unknown 99 becomes UNDEFINED.
        List<Message> messages = JsonUtils.convertJsonNodeToList(JsonUtils.convertJsonStringToObject(
                "[{\"type\":26,\"content\":\"u\"},{\"type\":99}]", JsonNode.class), Message.class);
        assertEquals(MessageType.LEFT_FROM_QUARANTINE, messages.get(0).getType());
        assertEquals(MessageType.UNDEFINED, messages.get(1).getType());
        // Malformed JSON yields null rather than an exception.
        assertNull(JsonUtils.convertJsonStringToObject("{broken", Room.class));
        // A post names its author's user "post_author", as a comment does.
        Post post = JsonUtils.convertJsonStringToObject("{\"post_id\":3,\"post_author\":{\"user_id\":\"u3\"}}", Post.class);
        // Writing a post and reading it back keeps its author's id, so both directions use the
        // post_author key.
        assertEquals("u3", JsonUtils.convertJsonStringToObject(JsonUtils.convertObjectToJsonString(post), Post.class).getUser().getId());
    }

    /** The seats a card may aim at: living players in the room's order, doors, quarantine, the third seat. */
    @Test
    public void cardTargets() {
        // u2 is dead and u4 only watches, so neither takes a seat in the circle.
        Player me = player("u0"), door = player("u1", affect(PlayerEffects.DOOR, "u0")), dead = player("u2"),
                u3 = player("u3"), watcher = player("u4"), u5 = player("u5"),
                quarantined = player("u6", affect(PlayerEffects.TO_QUARANTINE, null));
        dead.setAlive(false);
        watcher.setIsPlayer(false);
        // Seats: u0 u1 u3 u5 u6; u1 has boarded its door to me, u6 sits in quarantine.
        List<Player> room = List.of(me, door, dead, u3, watcher, u5, quarantined);
        // My neighbours in the circle are u1 and u6; the door u1 boarded against me rules u1 out,
        // leaving u6.
        assertEquals(List.of("u6"), targets(FLAMETHROWER, me, room));
        // Both neighbours are barred, one by the door and one by quarantine, so no place may be
        // changed.
        assertEquals(List.of(), targets(CHANGING_PLACES, me, room));
        assertEquals(List.of("u0"), targets(QUARANTINE, me, room));
        // The axe reaches only what it can break: u1's door and u6's quarantine.
        assertEquals(List.of("u1", "u6"), targets(AXE, me, room));
        assertEquals(List.of("u1", "u3", "u5", "u6"), targets(LOVECRAFT, me, room));
        assertEquals(List.of("u1", "u3", "u5"), targets(TEMPTATION, me, room));
        // Counting two seats each way from u0 reaches u3 on one side and u5 on the other.
        assertEquals(List.of("u3", "u5"), targets(ONE_TWO, me, room));
        assertEquals(List.of(), targets(WHISKEY, me, room));
        assertFalse(WHISKEY.getIsTargeted());
        assertTrue(FLAMETHROWER.getIsTargeted() && ONE_TWO.getIsTargeted());
        // A watcher is no player, so it is offered no targets even for a targeted card.
        assertEquals(List.of(), targets(ANALYSE, watcher, room));

        // My own door counts too; in quarantine I may take the axe to myself.
        me.setAffects(List.of(affect(PlayerEffects.DOOR, "u6"), affect(PlayerEffects.TO_QUARANTINE, null)));
        assertEquals(List.of(), targets(ANALYSE, me, room));
        assertEquals(List.of("u0", "u1", "u6"), targets(AXE, me, room));
        assertEquals(List.of(), targets(QUARANTINE, me, room));
        // Two seats: the one neighbour once; three seats: no third seat.
        assertEquals(List.of("u5"), targets(SUSPICION, u3, List.of(u3, u5)));
        assertEquals(List.of(), targets(ONE_TWO, u3, List.of(u3, u5, player("u7"))));
    }

    /** What a hand may drop, exchange and play: the Nechto, infection, defences and panics. */
    @Test
    public void cardDropExchangeAndPlayRules() {
        // h is a human, i was infected by n, and n is the Nechto.
        Player human = player("h"), infected = player("i", affect(PlayerEffects.INFECTION_FROM_NECHTO, "n")),
                nechto = player("n", affect(PlayerEffects.IS_NECHTO, null));
        human.setHand(List.of(INFECTION));
        infected.setHand(List.of(INFECTION));
        nechto.setHand(List.of(NECHTO, INFECTION));
        // The NECHTO card can never leave the Nechto's hand by either route.
        assertFalse(NECHTO.canDrop(nechto) || NECHTO.canExchange(nechto));
        assertTrue(INFECTION.canDrop(human));
        assertFalse(INFECTION.canExchange(human));
        // An infected player holding a single INFECTION may neither drop it nor pass it on.
        assertFalse(INFECTION.canDrop(infected) || INFECTION.canExchange(infected));
        // With a second INFECTION in the hand one of them may go either way.
        infected.setHand(List.of(INFECTION, FLAMETHROWER, INFECTION));
        assertTrue(INFECTION.canDrop(infected) && INFECTION.canExchange(infected));
        assertTrue(INFECTION.canDrop(nechto) && INFECTION.canExchange(nechto));
        assertTrue(FLAMETHROWER.canDrop(infected) && FLAMETHROWER.canExchange(infected));

        for (Card card : List.of(FEAR, NO_THANKS, AWAY)) assertEquals(ActionType.EXCHANGE, card.getPlayableDuring());
        assertEquals(ActionType.ATTACKED, NO_BARBECUE.getPlayableDuring());
        assertEquals(ActionType.PRE_PLACE_CHANGED, NOT_BAD_HERE.getPlayableDuring());
        assertEquals(ActionType.EVENT_CARD_ACTION, AXE.getPlayableDuring());
        assertFalse(NECHTO.getCanPlay() || INFECTION.getCanPlay());
        // Each card is checked: no panic is played from the hand, and exactly THREE_FOUR,
        // OLD_ROPES and OUPS are passive panics; the card's name is the failure message.
        for (Card card : Card.values()) {
            boolean panic = card.getCardType() == CardType.PANIC;
            if (panic) assertFalse(card.getCanPlay());
            assertEquals(card.name(), panic && List.of(THREE_FOUR, OLD_ROPES, OUPS).contains(card), card.isPassivePanic());
        }
    }

    /** Ids round trip through fromInteger, unknown ids fall back, and every resource an enum names exists. */
    @Test
    public void enumLookupsAndTheirResources() {
        // getString throws Resources.NotFoundException for a missing id, so the calls below check
        // existence without an assertion.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Card card : Card.values()) {
            assertSame(card, Card.fromInteger(card.getCardId()));
            res.getString(card.getTitleResId());
            res.getString(card.getDescriptionResId());
            assertNotNull(res.getDrawable(card.getIconResId(), null));
            if (card.getMessagePlayResId() != null) res.getString(card.getMessagePlayResId());
        }
        // An unknown card id gives null, whereas ActionType falls back to WAIT and MessageType to
        // UNDEFINED.
        assertNull(Card.fromInteger(99));
        for (ActionType action : ActionType.values()) {
            assertSame(action, ActionType.fromInteger(action.getType()));
            // WAIT's status titles are not looked up.
            if (action == ActionType.WAIT) continue;
            res.getString(action.getTitleStatusSelfResId());
            res.getString(action.getTitleStatusOtherResId());
        }
        assertSame(ActionType.WAIT, ActionType.fromInteger(-1));
        for (MessageType type : MessageType.values()) {
            assertSame(type, MessageType.fromInteger(type.getType()));
            if (type.getStringRes() != null) res.getString(type.getStringRes());
        }
        assertSame(MessageType.UNDEFINED, MessageType.fromInteger(99));
    }

    /** Chat times, and the avatar upload's square crop and one-line base64 JPEG. */
    @Test
    public void timesAndAvatarImages() {
        // GregorianCalendar counts months from 0 and uses the default time zone.
        long time = new GregorianCalendar(2024, 0, 5, 9, 7).getTimeInMillis();
        // The one-argument form gives hours and minutes in two digits each.
        assertEquals("09:07", TimeUtils.getTime(time));
        assertEquals("05.01.2024 09:07", TimeUtils.getTime(time, "dd.MM.yyyy HH:mm"));

        // A 40 by 30 bitmap, blue but for red bands five pixels wide at each side.
        Bitmap wide = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) wide.setPixel(x, y, x < 5 || x >= 35 ? Color.RED : Color.BLUE);
        }
        // A centred square of the height takes x from 5 to 34, all blue; a crop shifted one pixel
        // either way would put red in a corner.
        Bitmap square = BitmapUtils.cropToSquare(wide);
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());
        assertEquals(Color.BLUE, square.getPixel(0, 0));
        assertEquals(Color.BLUE, square.getPixel(29, 29));

        String base64 = BitmapUtils.bitmapToBase64(square);
        // A line break in the text would mean the encoder wrapped its output.
        assertFalse(base64.contains("\n"));
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        // Every JPEG starts with the bytes FF D8, so the second byte shows the encoding.
        assertEquals(0xD8, jpeg[1] & 0xFF);
        assertEquals(30, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }
}
