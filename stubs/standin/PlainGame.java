/*
 * Stand-in for the game server's game: the plain card game a started room plays. The real rules
 * live on the server, which is not part of this project; this plain game only reaches each thing
 * the client shows, computed from what the players send.
 *
 * Seats follow the room's join order; each player is dealt 4 event cards and one of them gets
 * NECHTO. A turn: the mover draws the top card (a panic card acts at once instead of a play),
 * plays ("rpc") or folds ("rfc") a card, then offers a card ("rec") to the next living player, who
 * gives one back ("rec") or defends; then that player moves. The game ends ("rge") when the Nechto
 * dies (the humans win), when every living player is the Nechto or infected (the Nechto wins) or
 * when the deck runs out (no winner); each winner gets a drop (Items.drop) and the room leaves
 * the list. After each step every player gets its hand again ("room_get_hands"), with the card
 * back and revolver it has equipped. Every non-waiting player's timer counts the config's
 * seconds_timer down once a second ("room_timer"); nothing happens when it runs out.
 *
 * | Card                             | What it does in this plain game                                |
 * |----------------------------------|----------------------------------------------------------------|
 * | NECHTO                           | Its holder is the Nechto; it never leaves the hand.            |
 * | INFECTION                        | Given by the Nechto in an exchange, it infects the receiver.   |
 * | FLAMETHROWER                     | Kills the targeted neighbour, unless he answers NO_BARBECUE.   |
 * | ANALYSE, SUSPICION               | The player sees the targeted neighbour's hand.                 |
 * | WHISKEY                          | Everyone else sees the player's hand.                          |
 * | PERSEVERANCE                     | Offers the deck's next 3 event cards: one is kept, the others  |
 * |                                  | go under the deck; then the player plays or folds again.       |
 * | CHANGING_PLACES                  | The targeted neighbour agrees to swap places or answers        |
 * |                                  | NOT_BAD_HERE.                                                  |
 * | QUARANTINE / AXE                 | Puts the target in quarantine (only AXE is played there) /     |
 * |                                  | lifts it.                                                      |
 * | NO_BARBECUE, NOT_BAD_HERE, FEAR, | Defences: against a flamethrower, a change of places, an       |
 * | NO_THANKS, AWAY                  | exchange (the last three); the defender draws a new card.      |
 * | TIME_OF_CONFESSIONS (panic)      | Every living player shows his hand to the others or not.       |
 * | JUST_BETWEEN_US (panic)          | The mover picks a neighbour: they see each other's hands.      |
 * | GET_OUT_OF_HERE, ONE_TWO (panic) | The mover picks anyone / a player three seats away: they swap  |
 * |                                  | places.                                                        |
 * | any other card                   | No effect: it is discarded (a panic card is only shown).       |
 */
package standin;

import static standin.GameServer.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.PlayerAffect;
import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.CardType;
import com.solvaro.nechto.model.enums.ChangeType;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.ItemType;
import com.solvaro.nechto.model.enums.KillMethod;
import com.solvaro.nechto.model.enums.MessageType;
import com.solvaro.nechto.model.enums.PlayerEffects;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.model.enums.WinType;
import com.solvaro.nechto.utils.JsonUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class PlainGame {
    private static final int HAND = 4;
    /** The cards a deck is made of, repeated up to 8 cards a player. */
    private static final Card[] DECK = {Card.FLAMETHROWER, Card.ANALYSE, Card.SUSPICION, Card.WHISKEY,
            Card.PERSEVERANCE, Card.CHANGING_PLACES, Card.QUARANTINE, Card.AXE, Card.NO_BARBECUE, Card.NOT_BAD_HERE,
            Card.FEAR, Card.NO_THANKS, Card.AWAY, Card.LOOK_AROUND, Card.INFECTION, Card.INFECTION, Card.INFECTION,
            Card.TIME_OF_CONFESSIONS, Card.JUST_BETWEEN_US, Card.GET_OUT_OF_HERE, Card.ONE_TWO, Card.THREE_FOUR};
    private static final Map<Card, ActionType> SELECT = Map.of(Card.JUST_BETWEEN_US, ActionType.SELECT_PLAYER_NEAR,
            Card.GET_OUT_OF_HERE, ActionType.SELECT_PLAYER_ALL, Card.ONE_TWO, ActionType.SELECT_PLAYER_NTH3);
    private static final String[] COLORS = {"#E53935", "#1E88E5", "#43A047", "#FDD835", "#8E24AA", "#FB8C00",
            "#00ACC1", "#6D4C41", "#D81B60", "#3949AB", "#7CB342", "#546E7A"};
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "plain-game-clock");
        t.setDaemon(true);
        return t;
    });

    private final GameServer server;
    private final Rooms.Room room;
    private final int seconds;
    private final List<Seat> seats = new ArrayList<>();
    private final Deque<Card> deck = new ArrayDeque<>();
    private final List<ObjectNode> chat = new ArrayList<>();
    /** The cards PERSEVERANCE offers, the panic card being resolved, the player with the move. */
    private final List<Card> offered = new ArrayList<>();
    private Card panic;
    private Seat mover;
    private ScheduledFuture<?> clock;
    /** The changes made while handling one message, sent as one room_delta before anything else is sent. */
    private final List<ObjectNode> pending = new ArrayList<>();

    private static class Seat {
        final Account a;
        final String color;
        final List<Card> hand = new ArrayList<>();
        final List<PlayerAffect> affects = new ArrayList<>();
        ActionType action = ActionType.WAIT;
        boolean alive = true;
        int timer;
        /** The card offered in the exchange under way. */
        Card offer;

        Seat(Account a, String color) {
            this.a = a;
            this.color = color;
        }
    }

    private PlainGame(GameServer server, Rooms.Room room) {
        this.server = server;
        this.room = room;
        seconds = server.config().path("seconds_timer").asInt();
    }

    /** The room's game, made on first use. */
    static PlainGame of(GameServer server, Rooms.Room room) {
        if (room.game == null) room.game = new PlainGame(server, room);
        return (PlainGame) room.game;
    }

    /** Test hook: the game of the room the account is in. */
    public static PlainGame of(GameServer server, Account a) {
        synchronized (server) {
            return of(server, server.rooms.lastOf(a));
        }
    }

    /** Test hook: the player holds these cards instead of his hand. */
    public void hand(Account a, Card... cards) {
        synchronized (server) {
            seat(a).hand.clear();
            seat(a).hand.addAll(Arrays.asList(cards));
        }
    }

    /** Test hook: these cards are drawn next, in this order. */
    public void top(Card... cards) {
        synchronized (server) {
            for (int i = cards.length - 1; i >= 0; i--) deck.addFirst(cards[i]);
        }
    }

    /** Test hook: the player takes the move now; whatever the others were doing is dropped. */
    public void turn(Account a) {
        synchronized (server) {
            reset();
            startTurn(seat(a));
            pushHands();
        }
    }

    /** Deals, seats the players in join order and gives the first of them the move. */
    void start() {
        Random random = new Random(room.id);
        List<Card> cards = new ArrayList<>();
        for (int i = 0; cards.size() < 8 * room.players.size(); i++) cards.add(DECK[i % DECK.length]);
        Collections.shuffle(cards, random);
        Map<Boolean, List<Card>> dealable = cards.stream()
                .collect(Collectors.partitioningBy(c -> c.getCardType() == CardType.EVENT && c != Card.INFECTION));
        seat();
        for (Seat s : seats) for (int i = 0; i < HAND; i++) s.hand.add(dealable.get(true).remove(0));
        seats.get(random.nextInt(seats.size())).hand.set(0, Card.NECHTO);
        List<Card> rest = new ArrayList<>(dealable.get(true));
        rest.addAll(dealable.get(false));
        Collections.shuffle(rest, random);
        deck.addAll(rest);
        sendAll("room_get_data", json("room", data()));
        startTurn(seats.get(0));
        pushHands();
        clock = CLOCK.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    private void seat() {
        seats.clear();
        room.players.forEach(a -> seats.add(new Seat(a, COLORS[seats.size()])));
    }

    /** The players of the room in registration changed: each member's room screen shows them. */
    void registered() {
        seat();
        pushHands();
    }

    /** The messages of a player in the room (GameServer's game hook). */
    void handle(GameServer.Session s, String te, JsonNode p) {
        Account a = s.account;
        if (room.status == RoomStatus.REGISTRATION) seat();
        Seat me = seat(a);
        Error error = null;
        switch (te) {
            case "room_get_data" -> s.send(te, json("room", data()));
            case "room_get_hands" -> s.send(te, hands(a));
            case "rgm" -> s.send(te, json("messages", chat));
            case "rsm" -> {
                String content = p.path("message").asText().trim();
                if (content.isEmpty()) error = Error.THAT_MESSAGE_IS_EMPTY;
                else message(MessageType.TEXT, a, content, chat.stream()
                        .filter(m -> m.path("id").asLong() == p.path("reply_message_id").asLong()).findFirst());
            }
            case "rdm" -> {
                // One's own messages only; everyone gets the chat again.
                if (chat.removeIf(m -> m.path("id").asLong() == p.path("id").asLong()
                        && m.path("user").path("user_id").asText().equals(a.id)))
                    sendAll("rgm", json("messages", chat));
                else error = Error.MESSAGE_DOESNT_EXISTS;
            }
            case "rle" -> {
                leave(me);
                pushHands();
            }
            default -> {
                Card card = Card.fromInteger(p.path("card_id").asInt(-1));
                Seat target = seat(server.accounts.get(p.path(te.equals("rsp") ? "user_id" : "selected_user_id").asText()));
                if (room.status != RoomStatus.STARTED || me == null || !me.alive) error = Error.NOT_YOU_QUEUE;
                else error = switch (te) {
                    case "rpc" -> play(me, card, target);
                    case "rfc" -> fold(me, card);
                    case "rec" -> exchange(me, card);
                    case "rsp" -> select(me, target);
                    default -> confess(me, p.path("reveal").asBoolean());
                };
                // Each player's stored hand, seat and action follow every step.
                if (error == null) pushHands();
            }
        }
        flush();
        if (error != null) s.error(error);
    }

    private Error play(Seat me, Card card, Seat target) {
        if (me.action == ActionType.PERSVERANCE) {
            if (!offered.remove(card)) return Error.YOU_HAVENT_THAT_CARD;
            deck.addAll(offered);
            offered.clear();
            drawn(me, card, ActionType.PERSVERANCE);
            deltaAll(affect(me, PlayerEffects.PERSVERANCE, null, false), action(me, ActionType.EVENT_CARD_ACTION));
            return null;
        }
        if (!me.hand.contains(card)) return Error.YOU_HAVENT_THAT_CARD;
        if (me.action != ActionType.EVENT_CARD_ACTION) return defend(me, card);
        if (!card.getCanPlay() || card.getPlayableDuring() != ActionType.EVENT_CARD_ACTION
                || has(me, PlayerEffects.TO_QUARANTINE) && card != Card.AXE) return Error.YOU_CANT_PLAY_THAT_CARD;
        if (card.getIsTargeted() && !targets(card, me).contains(target)) return Error.INCORRECT_TARGET_FOR_PLAY;
        String id = String.valueOf(card.getCardId());
        if (card.getIsTargeted())
            message(MessageType.PLAY_EVENT_CARD_WITH_TARGET, me.a, id + "=,:,=" + mention(target));
        else message(MessageType.PLAY_EVENT_CARD, me.a, id);
        discard(me, card);
        switch (card) {
            case FLAMETHROWER -> {
                if (target.hand.contains(Card.NO_BARBECUE)) {
                    deltaAll(action(me, ActionType.WAIT), action(target, ActionType.ATTACKED));
                    return null;
                }
                kill(target, me);
            }
            case ANALYSE, SUSPICION -> reveal(target, me.a, true);
            case WHISKEY -> others(me).forEach(x -> reveal(me, x.a, true));
            case PERSEVERANCE -> {
                for (Card c; offered.size() < 3 && (c = nextEvent()) != null; ) offered.add(c);
                if (!offered.isEmpty()) {
                    String ids = offered.stream().map(c -> "" + c.getCardId()).collect(Collectors.joining(","));
                    deltaAll(affect(me, PlayerEffects.PERSVERANCE, ids, true), action(me, ActionType.PERSVERANCE));
                    return null;
                }
            }
            case CHANGING_PLACES -> {
                // The target is asked before his affect names the asker, as a server may tell them.
                deltaAll(action(me, ActionType.WAIT), action(target, ActionType.PRE_PLACE_CHANGED),
                        affect(target, PlayerEffects.PLACE_CHANGED, me.a.id, true));
                return null;
            }
            case QUARANTINE -> deltaAll(affect(target, PlayerEffects.TO_QUARANTINE, target.a.id, true));
            case AXE -> deltaAll(affect(target, PlayerEffects.TO_QUARANTINE, target.a.id, false));
            default -> {
            }
        }
        if (room.status == RoomStatus.STARTED) deltaAll(action(me, ActionType.PREEXCHANGE));
        return null;
    }

    /** A defence card against what the player is asked: the defender draws a new card. */
    private Error defend(Seat me, Card card) {
        if (card.getPlayableDuring() != me.action) return Error.YOU_CANT_PLAY_THAT_CARD;
        ActionType was = me.action;
        discard(me, card);
        deltaAll(action(me, ActionType.WAIT));
        Card c = nextEvent();
        if (c != null) drawn(me, c, ActionType.GET_CARD_FROM_DECK);
        switch (was) {
            case ATTACKED -> message(MessageType.DEFEND_OUT_FLAMETHROWER, me.a, "");
            case PRE_PLACE_CHANGED -> {
                message(MessageType.PLAY_EVENT_CARD, me.a, String.valueOf(card.getCardId()));
                deltaAll(affect(me, PlayerEffects.PLACE_CHANGED, null, false));
            }
            default -> {
                message(card == Card.FEAR ? MessageType.PLAYER_DID_USE_FEAR : card == Card.NO_THANKS
                        ? MessageType.PLAYER_DID_USE_NO_THANKS : MessageType.PLAYER_DID_USE_AWAY_EXCHANGE_FAILED,
                        me.a, null);
                mover.offer = null;
                startTurn(me);
                return null;
            }
        }
        deltaAll(action(mover, ActionType.PREEXCHANGE));
        return null;
    }

    private Error fold(Seat me, Card card) {
        if (me.action != ActionType.EVENT_CARD_ACTION) return Error.NOT_YOU_QUEUE;
        if (!me.hand.contains(card)) return Error.YOU_HAVENT_THAT_CARD;
        if (!card.canDrop(model(me))) return Error.YOU_CANT_DROP_THAT_CARD;
        message(MessageType.FOLD_CARD, me.a, "");
        discard(me, card);
        deltaAll(action(me, ActionType.PREEXCHANGE));
        return null;
    }

    /** The mover offers a card to the next player, who gives one back. */
    private Error exchange(Seat me, Card card) {
        if (me.action != ActionType.PREEXCHANGE && me.action != ActionType.EXCHANGE) return Error.NOT_YOU_QUEUE;
        if (!me.hand.contains(card)) return Error.YOU_HAVENT_THAT_CARD;
        if (!card.canExchange(model(me))) return Error.YOU_CANT_EXCHANGE_THAT_CARD;
        if (me.action == ActionType.PREEXCHANGE) {
            me.offer = card;
            deltaAll(action(me, ActionType.WAIT), action(next(me), ActionType.EXCHANGE));
            return null;
        }
        Card offer = mover.offer;
        mover.offer = null;
        give(mover, offer, card);
        give(me, card, offer);
        infects(mover, offer, me);
        infects(me, card, mover);
        message(MessageType.EXCHANGED_THE_CARD, mover.a, "");
        deltaAll(action(me, ActionType.WAIT));
        if (!ended()) startTurn(me);
        return null;
    }

    /** A player chosen: agreeing to swap places, or the choice a panic card asks for. */
    private Error select(Seat me, Seat target) {
        if (me.action == ActionType.PRE_PLACE_CHANGED) {
            Seat asking = seat(server.accounts.get(me.affects.stream()
                    .filter(x -> x.getPlayerEffect() == PlayerEffects.PLACE_CHANGED).findFirst().get().getUserId()));
            if (target != asking) return Error.INCORRECT_TARGET_FOR_PLAY;
            deltaAll(affect(me, PlayerEffects.PLACE_CHANGED, null, false), action(me, ActionType.WAIT));
            message(MessageType.CHANGING_PLACES, asking.a, mention(me));
            swap(me, asking);
            deltaAll(action(asking, ActionType.PREEXCHANGE));
            return null;
        }
        if (!SELECT.containsValue(me.action)) return Error.NOT_YOU_QUEUE;
        if (!targets(panic, me).contains(target)) return Error.INCORRECT_TARGET_FOR_PLAY;
        message(MessageType.USER_SELECT_BETWEEN, me.a, mention(target));
        if (panic == Card.JUST_BETWEEN_US) {
            reveal(target, me.a, true);
            reveal(me, target.a, true);
        } else swap(me, target);
        endPanic();
        return null;
    }

    private Error confess(Seat me, boolean reveal) {
        if (me.action != ActionType.CONFESSIONS) return Error.NOT_YOU_QUEUE;
        others(me).forEach(x -> reveal(me, x.a, reveal));
        deltaAll(action(me, ActionType.WAIT));
        if (seats.stream().noneMatch(x -> x.action == ActionType.CONFESSIONS)) endPanic();
        return null;
    }

    /** Leaving a started room: the player is out of it and his seat is dead; a turn that waits on him passes. */
    private void leave(Seat me) {
        room.players.remove(me.a);
        server.rooms.playersChanged(room);
        if (room.status != RoomStatus.STARTED || !me.alive) return;
        boolean waited = me == mover || me.action != ActionType.WAIT;
        me.alive = false;
        message(MessageType.LEFT, me.a, "");
        if (ended() || !waited) return;
        reset();
        startTurn(next(mover));
    }

    private void startTurn(Seat s) {
        if (mover != null) deltaAll(move(mover, false));
        mover = s;
        deltaAll(move(s, true));
        Card card = deck.poll();
        if (card == null) {
            end(WinType.UNDEFINED);
            return;
        }
        drawn(s, card, ActionType.GET_CARD_FROM_DECK);
        if (card.getCardType() == CardType.EVENT) {
            deltaAll(action(s, ActionType.EVENT_CARD_ACTION));
            return;
        }
        message(MessageType.OPEN_CARD_PANIC, s.a, String.valueOf(card.getCardId()));
        deltaAll(panic(card));
        if (card == Card.TIME_OF_CONFESSIONS)
            seats.stream().filter(x -> x.alive).forEach(x -> deltaAll(action(x, ActionType.CONFESSIONS)));
        else if (SELECT.containsKey(card)) deltaAll(action(s, SELECT.get(card)));
        else endPanic();
    }

    private void endPanic() {
        deltaAll(panic(null), action(mover, ActionType.PREEXCHANGE));
    }

    /** The panic card shown on the deck while it acts, or none. */
    private ObjectNode panic(Card card) {
        panic = card;
        return change(ChangeType.ROOM_EFFECTS, null, "room_effects", card == null ? List.of() : List.of(card));
    }

    /** Everyone waits again, the panic and the perseverance offer are dropped. */
    private void reset() {
        seats.stream().filter(x -> x.action != ActionType.WAIT).forEach(x -> deltaAll(action(x, ActionType.WAIT)));
        if (panic != null) deltaAll(panic(null));
        deck.addAll(offered);
        offered.clear();
    }

    private void kill(Seat victim, Seat killer) {
        victim.alive = false;
        deltaAll(action(victim, ActionType.WAIT));
        send(victim.a, "ryk", json("killer_nickname", killer.a.nickname, "kill_method", KillMethod.FLAMETHROWER));
        message(MessageType.KILLING_FROM, victim.a, String.valueOf(Card.FLAMETHROWER.getCardId()));
        ended();
    }

    /** Ends the game if the Nechto is dead or every living player is on its side. */
    private boolean ended() {
        List<Seat> living = seats.stream().filter(x -> x.alive).toList();
        WinType w = living.stream().noneMatch(this::nechto) ? WinType.HUMANS
                : living.stream().allMatch(this::nechtoSide) ? WinType.NECHTO : null;
        if (w != null) end(w);
        return w != null;
    }

    /**
     * The winners get 100 experience, 30 coins and a drop (Items.drop), the others 20 and 5. The
     * room then leaves the list ("rm"); its players are free again (Rooms.roomOf skips it).
     */
    private void end(WinType w) {
        room.status = RoomStatus.FINISHED;
        if (clock != null) clock.cancel(false);
        flush();
        server.broadcast("rrcs", json("id", room.id, "status", room.status.getType()));
        List<Account> winners = room.players.stream().filter(a -> w == WinType.HUMANS ? !nechtoSide(seat(a))
                : w == WinType.NECHTO && nechtoSide(seat(a))).toList();
        ObjectNode drops = json();
        winners.forEach(a -> drops.putArray(a.id).add(server.items.drop(a).json()));
        for (Account a : room.players) {
            Seat s = seat(a);
            boolean won = winners.contains(a);
            int xp = won ? 100 : 20, coins = won ? 30 : 5;
            a.xp += xp;
            a.balance += coins;
            a.stats.merge("games", 1L, Long::sum);
            if (won) a.stats.merge(w == WinType.HUMANS ? "wbh" : nechto(s) ? "wbn" : "wbi", 1L, Long::sum);
            send(a, "rge", json("pxp", xp, "pc", coins, "win_type", w, "all_dropeds", drops));
            send(a, "room_get_data", json("room", data()));
        }
        server.broadcast("rm", json("id", room.id));
    }

    /** One second passes on every running timer. */
    private void tick() {
        synchronized (server) {
            if (room.status != RoomStatus.STARTED || room.players.stream().noneMatch(server::online)) {
                clock.cancel(false);
                return;
            }
            ObjectNode timers = json();
            seats.stream().filter(s -> s.timer > 0)
                    .forEach(s -> timers.set(s.a.id, json(String.valueOf(--s.timer), seconds)));
            if (!timers.isEmpty()) sendAll("room_timer", json("timers", timers));
        }
    }

    // ---- The state as the clients read it. ----

    private ObjectNode data() {
        ObjectNode d = server.rooms.data(room);
        d.setAll(json("players", List.of(), "deck_first_card_types", top(),
                "deck_size", deck.size(), "room_effects", panic == null ? List.of() : List.of(panic)));
        return d;
    }

    private ObjectNode hands(Account viewer) {
        return json("hands", seats.stream().map(s -> player(s, viewer)).toList());
    }

    private void pushHands() {
        room.players.forEach(x -> send(x, "room_get_hands", hands(x)));
    }

    /** The model/di/Player form as the viewer sees it: only his own hand and role. */
    private ObjectNode player(Seat s, Account viewer) {
        boolean own = s.a == viewer;
        List<PlayerAffect> affects = new ArrayList<>(s.affects);
        if (!own) affects.removeIf(x -> x.getPlayerEffect() == PlayerEffects.INFECTION_FROM_NECHTO);
        if (own && nechto(s)) affects.add(new PlayerAffect(s.a.id, PlayerEffects.IS_NECHTO));
        return json("user", s.a.user(false), "hand", own ? s.hand : List.of(), "affects", affects, "action", s.action,
                "alive", s.alive, "timer", s.timer, "is_move", s == mover, "isPlayer", true, "color", s.color,
                "skin", s.a.equipped(ItemType.SHIRT), "revolver", s.a.equipped(ItemType.REVOLVER));
    }

    /** Whom the player may aim the card at, by the card rules of model/enums/Card. */
    private List<Seat> targets(Card card, Seat me) {
        List<String> ids = card.getAvailableTargets(model(me), seats.stream().map(this::model).toList());
        return seats.stream().filter(s -> ids.contains(s.a.id)).toList();
    }

    /** The client's own model of a seat. */
    private Player model(Seat s) {
        return JsonUtils.mapper.convertValue(player(s, s.a), Player.class);
    }

    private static ObjectNode change(ChangeType type, Seat s, Object... kv) {
        ObjectNode c = json("type", type, "user", s == null ? null : s.a.id);
        c.setAll(json(kv));
        return c;
    }

    private ObjectNode action(Seat s, ActionType action) {
        s.action = action;
        s.timer = action == ActionType.WAIT ? 0 : seconds;
        return change(ChangeType.PLAYER_ACTION, s, "action", action, "timer", Map.of(String.valueOf(s.timer), seconds));
    }

    private static ObjectNode move(Seat s, boolean on) {
        return change(ChangeType.PLAYER_MOVE, s, "is_move", on);
    }

    private static ObjectNode affect(Seat s, PlayerEffects effect, String userId, boolean add) {
        if (!add) s.affects.removeIf(x -> x.getPlayerEffect() == effect);
        else s.affects.add(new PlayerAffect(userId, effect));
        return change(add ? ChangeType.PLAYER_NEW_AFFECT : ChangeType.PLAYER_REMOVE_AFFECT, s, "affect",
                new PlayerAffect(userId, effect));
    }

    private void deltaAll(ObjectNode... changes) {
        pending.addAll(Arrays.asList(changes));
    }

    private void flush() {
        if (pending.isEmpty()) return;
        ObjectNode delta = json("changes", pending);
        pending.clear();
        room.players.forEach(x -> server.sendTo(x, "room_delta", delta));
    }

    /** INFECTION given by the Nechto infects the receiver; only he is told. */
    private void infects(Seat from, Card card, Seat to) {
        if (nechto(from) && card == Card.INFECTION)
            deltaTo(to.a, affect(to, PlayerEffects.INFECTION_FROM_NECHTO, to.a.id, true));
    }

    /** Changes only this player is told of. */
    private void deltaTo(Account a, ObjectNode... changes) {
        send(a, "room_delta", json("changes", changes));
    }

    /** Sends after the changes made so far. */
    private void send(Account to, String te, ObjectNode payload) {
        flush();
        server.sendTo(to, te, payload);
    }

    private void sendAll(String te, ObjectNode payload) {
        room.players.forEach(x -> send(x, te, payload));
    }

    private void message(MessageType type, Account a, String content) {
        message(type, a, content, Optional.empty());
    }

    /** A message of the room chat, kept and sent to everyone in the room. */
    private void message(MessageType type, Account a, String content, Optional<ObjectNode> reply) {
        ObjectNode m = json("id", server.nextId(), "content", content, "type", type, "time", GameServer.now(), "read", false,
                "reply", reply.orElse(null), "user", a.user(false));
        chat.add(m);
        sendAll("nmr", json("message", m));
    }

    // ---- Moves of cards and seats. ----

    /** A card taken from the deck: to the taker his card, to the others its back (a panic card to all). */
    private void drawn(Seat s, Card card, ActionType action) {
        if (card.getCardType() == CardType.EVENT) s.hand.add(card);
        room.players.forEach(x -> send(x, "rpdc", json("user_id", s.a.id, "action", action, "deck_first_card_types",
                top(), "card_id", x == s.a || card.getCardType() == CardType.PANIC ? card.getCardId() : -1)));
    }

    /** The kinds of the deck's top cards, whose backs the table shows. */
    private List<CardType> top() {
        return deck.stream().limit(3).map(Card::getCardType).toList();
    }

    /** The next event card of the deck, taken out of it; null when there is none. */
    private Card nextEvent() {
        Card c = deck.stream().filter(x -> x.getCardType() == CardType.EVENT).findFirst().orElse(null);
        if (c != null) deck.removeFirstOccurrence(c);
        return c;
    }

    private void discard(Seat s, Card card) {
        s.hand.remove(card);
        deltaAll(change(ChangeType.FOLD_CARD, s, "card", card));
    }

    /** The exchange seen by one of its two players: his card goes, the other's comes. */
    private void give(Seat s, Card gone, Card got) {
        s.hand.remove(gone);
        s.hand.add(got);
        deltaTo(s.a, change(ChangeType.FOLD_CARD, s, "card", gone), change(ChangeType.ADD_CARD, null, "card", got));
    }

    private void reveal(Seat who, Account to, boolean shown) {
        send(to, "rrd", json("user_id", who.a.id, "hand", shown ? who.hand : List.of()));
    }

    private void swap(Seat a, Seat b) {
        Collections.swap(seats, seats.indexOf(a), seats.indexOf(b));
    }

    private Seat seat(Account a) {
        return seats.stream().filter(s -> s.a == a).findFirst().orElse(null);
    }

    /** The next living seat after s. */
    private Seat next(Seat s) {
        int i = seats.indexOf(s);
        return IntStream.range(1, seats.size()).mapToObj(k -> seats.get((i + k) % seats.size())).filter(x -> x.alive)
                .findFirst().orElse(s);
    }

    private List<Seat> others(Seat me) {
        return seats.stream().filter(s -> s != me && room.players.contains(s.a)).toList();
    }

    private boolean nechto(Seat s) {
        return s.hand.contains(Card.NECHTO);
    }

    private boolean nechtoSide(Seat s) {
        return nechto(s) || has(s, PlayerEffects.INFECTION_FROM_NECHTO);
    }

    private static boolean has(Seat s, PlayerEffects effect) {
        return s.affects.stream().anyMatch(x -> x.getPlayerEffect() == effect);
    }

    private static String mention(Seat s) {
        return "[" + s.a.id + "|" + s.a.nickname + "]";
    }
}
