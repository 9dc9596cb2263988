/*
 * Stand-in for the game server. The real server is not part of this project: this plain
 * stand-in runs in-process on 127.0.0.1 and a free port (okhttp's mockwebserver), serves the
 * config, the pages and the images over HTTP, and answers the WebSocket messages of the protocol
 * from what it keeps in memory (accounts, sessions, rooms, chats, inventories, reports).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.MessageType;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The stand-in: {@code new GameServer().start()}, then {@link #url()} is the http base for
 * {@code Config.pathCloud}; every WebSocket connection to {@link #wsUrl()} is one session.
 */
public class GameServer extends Dispatcher {
    static final ObjectMapper MAPPER = new ObjectMapper();
    /** Role thresholds and the nickname price the config announces and the stand-in applies. */
    static final int ADMIN_ROLE = 10, REPORTS_ROLE = 5, NICKNAME_PRICE = 100, START_BALANCE = 500;
    /** Messages a session may send before it is signed in. */
    private static final Set<String> OPEN = Set.of("ping", "cs", "asi", "asu", "agsi", "agsu", "ggai");
    private static final Map<String, String> PAGES = Map.of(
            "/pages/to_u.html", "Terms of use",
            "/pages/politics.html", "Privacy policy",
            "/pages/telegram.html", "Telegram channel");

    private final MockWebServer web = new MockWebServer();
    /** How long a WebSocket handshake takes (ms): 0 on loopback, more for a link like a phone's. */
    public long handshakeDelay;
    /** A message of this type breaks its connection instead of being answered, once; null for none. */
    public volatile String breakOn;
    /** Accounts by user id. */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Served files (stored avatars, report screenshots, item images) by request path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The global chat: messages as sent to the clients, with their authors. */
    private final List<Msg> chat = new ArrayList<>();
    private long lastId = 0;
    final Accounts users = new Accounts(this);
    final Rooms rooms = new Rooms(this);
    final Items items = new Items(this);

    private record Msg(long id, Account author, ObjectNode json) {}

    public void start() throws IOException {
        web.setDispatcher(this);
        web.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The http base, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/ws";
    }

    public void close() throws IOException {
        web.shutdown();
    }

    /** A new account with the starter inventory; its id and token are in the returned account. */
    public synchronized Account addAccount(String nickname, String password, int role, int balance) {
        Account a = new Account(String.valueOf(nextId()), nickname, password, role, balance);
        accounts.put(a.id, a);
        items.starter(a);
        return a;
    }

    /** Gives the account one more item of the catalog; returns the new inventory entry's id. */
    public synchronized long giveItem(Account a, long itemId) {
        return items.give(a, itemId).id;
    }

    public synchronized Account account(String nickname) {
        return accounts.values().stream().filter(a -> a.nickname.equalsIgnoreCase(nickname)).findFirst().orElse(null);
    }

    synchronized long nextId() {
        return ++lastId;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An object node of key/value pairs; values go through Jackson (enums by their @JsonValue). */
    static ObjectNode json(Object... kv) {
        ObjectNode n = MAPPER.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) n.set((String) kv[i], MAPPER.valueToTree(kv[i + 1]));
        return n;
    }

    /** The client's model/ServerConfig keys, with this stand-in's addresses. */
    ObjectNode config() {
        String base = url();
        return json("services", json("authorization", true, "rooms", true, "global_conversation", true,
                        "friends", true, "posts", true, "clients", true),
                "address", wsUrl(), "seconds_timer", 30, "politics", base + "pages/politics.html",
                "online_time", 5, "imgs_path", base + "imgs/", "rest_host", base,
                "allowed", json("create_post", ADMIN_ROLE, "unallowed_service", ADMIN_ROLE, "db", 0,
                        "ban", ADMIN_ROLE, "kick", ADMIN_ROLE, "reports", REPORTS_ROLE, "clients", 0),
                "to_u", base + "pages/to_u.html", "level_multiplier", 100,
                "telegram_url", base + "pages/telegram.html", "change_nickname_price", NICKNAME_PRICE,
                "skip_collections", List.of());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.equals("/ws"))
            return new MockResponse().withWebSocketUpgrade(new Session()).setHeadersDelay(handshakeDelay, TimeUnit.MILLISECONDS);
        if (path.equals("/configs/server_config.json"))
            return body("application/json", config().toString().getBytes(StandardCharsets.UTF_8));
        if (PAGES.containsKey(path)) {
            String title = PAGES.get(path);
            return body("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + title + " of the game (stand-in server page).</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        byte[] file = files.get(path);
        return file != null ? body("image/png", file) : new MockResponse().setResponseCode(404);
    }

    private static MockResponse body(String type, byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** Stores a base64 image sent by a as imgs/dir/name and returns the name. */
    String store(String dir, Account a, JsonNode p) {
        String name = a.id + "_" + nextId() + ".png";
        files.put("/imgs/" + dir + "/" + name, Base64.getMimeDecoder().decode(p.path("base64").asText()));
        return name;
    }

    void sendTo(Account a, String te, ObjectNode payload) {
        sessions.stream().filter(s -> s.account == a).forEach(s -> s.send(te, payload));
    }

    /** To every signed-in session. */
    void broadcast(String te, ObjectNode payload) {
        sessions.stream().filter(s -> s.account != null).forEach(s -> s.send(te, payload));
    }

    boolean online(Account a) {
        return sessions.stream().anyMatch(s -> s.account == a);
    }

    /** Null when the nickname may be taken, else why not. */
    Error nicknameError(String nickname) {
        if (nickname.length() < 3) return Error.SO_SHORT_NICKNAME;
        if (nickname.length() > 16) return Error.SO_LONG_NICKNAME;
        if (!nickname.matches("[\\p{L}\\d_]+")) return Error.INVALID_NICKNAME;
        return account(nickname) != null ? Error.NICKNAME_EXISTS : null;
    }

    private synchronized void handle(Session s, String text) {
        JsonNode frame;
        try {
            frame = MAPPER.readTree(text);
        } catch (IOException e) {
            s.error(Error.INCORRECT_PARAMETERS);
            return;
        }
        String te = frame.path("te").asText();
        if (te.equals(breakOn)) {
            breakOn = null;
            s.ws.cancel();
            return;
        }
        JsonNode p = frame.path("payload");
        Account a = s.account;
        if (a == null && !OPEN.contains(te)) {
            s.error(Error.USER_NOT_EXISTS);
            return;
        }
        if (a != null) a.lastSeen = now();
        if (te.equals("ping")) s.send("pong", json("time", p.path("time").asLong()));
        else if (!chat(s, te, p) && !users.handle(s, te, p) && !rooms.handle(s, te, p) && !items.handle(s, te, p))
            s.error(Error.INCORRECT_PARAMETERS);
    }

    /** The global chat: gcj, gcl, gcgm, gcsm, gcdm and the typing line gcst. */
    private boolean chat(Session s, String te, JsonNode p) {
        Account a = s.account;
        switch (te) {
            case "gcj" -> {
                s.inChat = true;
                s.send("gcj", json());
            }
            case "gcl" -> s.inChat = false;
            case "gcgm" -> {
                // The newest count messages, offset ones back from the last, oldest first.
                int end = Math.max(0, chat.size() - p.path("offset").asInt());
                s.send("gcgm", json("messages", chat.subList(Math.max(0, end - p.path("count").asInt()), end)
                        .stream().map(Msg::json).toList()));
            }
            case "gcsm" -> {
                String content = p.path("content").asText().trim();
                long replyId = p.path("reply_message_id").asLong();
                Msg reply = chat.stream().filter(m -> m.id == replyId).findFirst().orElse(null);
                if (content.isEmpty()) s.error(Error.THAT_MESSAGE_IS_EMPTY);
                else if (replyId > 0 && reply == null) s.error(Error.INCORRECT_REPLY_MESSAGE);
                else {
                    long id = nextId();
                    ObjectNode m = json("id", id, "content", content, "type", MessageType.TEXT, "time", now(),
                            "read", false, "reply", reply == null ? null : reply.json, "user", a.user(false));
                    chat.add(new Msg(id, a, m));
                    toChat(null, "nmgc", json("message", m));
                }
            }
            case "gcdm" -> {
                long id = p.path("id").asLong();
                Msg m = chat.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (m == null) s.error(Error.MESSAGE_DOESNT_EXISTS);
                else if (m.author != a && a.role <= REPORTS_ROLE) s.error(Error.PERMISSION_DECLINED);
                else {
                    chat.remove(m);
                    toChat(null, "gcdm", json("id", id));
                }
            }
            case "gcst" -> toChat(s, "gcst", json("user", a.user(false), "status", p.path("status").asBoolean()));
            default -> {
                return false;
            }
        }
        return true;
    }

    /** To every session in the global chat but the one left out. */
    private void toChat(Session left, String te, ObjectNode payload) {
        sessions.stream().filter(x -> x.inChat && x != left).forEach(x -> x.send(te, payload));
    }

    // ---- The game. The plain card game (PlainGame) plugs in here. ----

    /**
     * The in-room game messages of a signed-in session: room_get_data, room_get_hands, rgm, rsm,
     * rdm, rpc, rfc, rec, rsp and rca.
     */
    void game(Session s, String te, JsonNode payload) {
        PlainGame.of(this, rooms.lastOf(s.account)).handle(s, te, payload);
    }

    /** The host has started the room: it is STARTED and every session got its "rrcs". */
    void started(Rooms.Room room) {
        PlainGame.of(this, room).start();
    }

    /** One WebSocket connection: a client's session, signed in once "cs" names its account. */
    public class Session extends WebSocketListener {
        private WebSocket ws;
        /** The signed-in account, null before "cs" and after "lo". */
        public Account account;
        /** Joined to the global chat ("gcj" until "gcl"). */
        boolean inChat;

        public void send(String te, ObjectNode payload) {
            ws.send(json("te", te, "payload", payload).toString());
        }

        public void error(Error error) {
            send("e", json("error", error.getType()));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            handle(this, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            sessions.remove(this);
            if (account != null) account.lastSeen = now();
        }
    }
}
