/*
 * Stand-in for the game server: the rooms, their registration and the live updates of the room
 * list (rn, rm, pl, rrcs) to every session. The game played in a started room is GameServer's
 * game hook.
 */
package standin;

import static standin.GameServer.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.GameMode;
import com.solvaro.nechto.model.enums.RoomStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Rooms {
    /** The least players a room starts with (as RoomsInListAdapter offers "run"), and the most it holds. */
    static final int MIN_PLAYERS = 4, MAX_PLAYERS = 12;
    private static final Set<String> GAME = Set.of("room_get_data", "room_get_hands", "rgm", "rsm", "rdm",
            "rpc", "rfc", "rec", "rsp", "rca");
    private final GameServer server;
    final Map<Long, Room> rooms = new LinkedHashMap<>();

    public static class Room {
        public final long id, created = GameServer.now();
        public Account host;
        public String title, password;
        public int size;
        public boolean nechtoInDeck, test;
        public GameMode mode;
        public RoomStatus status = RoomStatus.REGISTRATION;
        public final List<Account> players = new ArrayList<>();
        /** The game's own state, kept by the game. */
        public Object game;

        Room(long id) {
            this.id = id;
        }
    }

    Rooms(GameServer server) {
        this.server = server;
    }

    /** The room the account plays or registered in, null when none (finished rooms don't count). */
    Room roomOf(Account a) {
        return rooms.values().stream().filter(r -> r.status != RoomStatus.FINISHED && r.players.contains(a))
                .findFirst().orElse(null);
    }

    /** The latest room the account is in, finished or not: the room its game messages are about. */
    Room lastOf(Account a) {
        return rooms.values().stream().filter(r -> r.players.contains(a)).reduce((x, y) -> y).orElse(null);
    }

    /** The model/di/Room form; the game adds its deck and effects. */
    ObjectNode data(Room r) {
        return json("id", r.id, "host_id", r.host.id, "created", r.created, "room_title", r.title,
                "game_mode", r.mode, "players", players(r), "players_count_size", r.size,
                "nechto_in_deck", r.nechtoInDeck, "room_password", !r.password.isEmpty(),
                "room_status", r.status.getType(), "deck_first_card_types", List.of(), "deck_size", 0,
                "room_effects", List.of());
    }

    private List<ObjectNode> players(Room r) {
        return r.players.stream().map(a -> json("user", a.user(false))).toList();
    }

    void playersChanged(Room r) {
        server.broadcast("pl", json("room_id", r.id, "players", players(r)));
        if (r.status == RoomStatus.REGISTRATION) PlainGame.of(server, r).registered();
    }

    boolean handle(GameServer.Session s, String te, JsonNode p) {
        Account a = s.account;
        Room mine = a == null ? null : roomOf(a);
        switch (te) {
            case "rli" -> s.send("rli", json("rooms", rooms.values().stream()
                    .filter(r -> r.status != RoomStatus.FINISHED).map(this::data).toList()));
            case "rc" -> {
                int size = p.path("players_count").asInt();
                if (p.path("title").asText().trim().isEmpty()) s.error(Error.NAME_ROOM_EMPTY);
                else if (size < MIN_PLAYERS || size > MAX_PLAYERS) s.error(Error.INCORRECT_PLAYERS_VALUE);
                else if (mine != null) s.error(Error.YOU_ARE_ALREADY_IN_ANOTHER_ROOM);
                else {
                    Room r = new Room(server.nextId());
                    r.host = a;
                    r.title = p.path("title").asText().trim();
                    r.password = p.path("password").asText("");
                    r.size = size;
                    r.nechtoInDeck = p.path("nechto_in_deck").asBoolean();
                    r.test = p.path("is_test").asBoolean();
                    r.mode = GameMode.values()[p.path("game_mode").asInt()];
                    // The creator is in at once: the "rj" the app sends next is let in with any password.
                    r.players.add(a);
                    rooms.put(r.id, r);
                    s.send("rc", json("room", data(r)));
                    server.broadcast("rn", json("room", data(r)));
                }
            }
            case "rj" -> {
                Room r = rooms.get(p.path("room_id").asLong());
                if (r == null) s.error(Error.THAT_ROOM_NOT_EXISTS);
                else if (mine == r) s.send("rj", json("room_id", r.id));
                else if (mine != null) s.error(Error.YOU_ARE_ALREADY_IN_ANOTHER_ROOM);
                else if (r.status != RoomStatus.REGISTRATION) s.error(Error.GAME_ALREADY_STARTED);
                else if (r.players.size() >= r.size) s.error(Error.THAT_ROOM_IS_FULL);
                else if (!r.password.equals(p.path("password").asText(""))) s.error(Error.INCORRECT_ROOM_PASSWORD);
                else {
                    r.players.add(a);
                    // The members' screens first: the joiner's own room screen opens on "rj" and asks for itself.
                    playersChanged(r);
                    s.send("rj", json("room_id", r.id));
                }
            }
            case "rle" -> {
                if (mine == null) s.error(Error.YOU_ARE_NOT_IN_ROOM);
                else if (mine.status != RoomStatus.REGISTRATION) server.game(s, te, p);
                else leave(mine, a);
            }
            case "rkp" -> {
                Account b = server.accounts.get(p.path("userId").asText());
                if (mine == null) s.error(Error.YOU_ARE_NOT_IN_ROOM);
                else if (mine.host != a) s.error(Error.YOU_ARE_NOT_HOST);
                else if (mine.status != RoomStatus.REGISTRATION) s.error(Error.GAME_ALREADY_STARTED);
                else if (b == null || !mine.players.contains(b)) s.error(Error.USER_NOT_EXISTS);
                else leave(mine, b);
            }
            case "rsr" -> {
                if (mine == null) s.error(Error.YOU_ARE_NOT_IN_ROOM);
                else if (mine.host != a) s.error(Error.YOU_ARE_NOT_HOST);
                else if (mine.status != RoomStatus.REGISTRATION) s.error(Error.GAME_ALREADY_STARTED);
                else if (mine.players.size() < MIN_PLAYERS) s.error(Error.NOT_ENOUGH_PLAYERS);
                else {
                    mine.status = RoomStatus.STARTED;
                    server.broadcast("rrcs", json("id", mine.id, "status", mine.status.getType()));
                    server.started(mine);
                }
            }
            case "radr" -> {
                Room r = rooms.get(p.path("id").asLong());
                if (a.role < GameServer.ADMIN_ROLE) s.error(Error.PERMISSION_DECLINED);
                else if (r == null) s.error(Error.THAT_ROOM_NOT_EXISTS);
                else remove(r);
            }
            default -> {
                if (!GAME.contains(te)) return false;
                if (lastOf(a) == null) s.error(Error.YOU_ARE_NOT_IN_ROOM);
                else server.game(s, te, p);
            }
        }
        return true;
    }

    /** Takes the account out of the room in registration; a room its host leaves goes. */
    private void leave(Room r, Account a) {
        r.players.remove(a);
        if (r.host == a) remove(r);
        else playersChanged(r);
    }

    void remove(Room r) {
        rooms.remove(r.id);
        server.broadcast("rm", json("id", r.id));
    }
}
