/*
 * Gathers the strings of the program under constant names, so that other code can refer to them by
 * name instead of repeating literals. Each field is a public static final String set from a
 * non-empty literal, which makes it a compile-time constant. javac copies the value into each
 * class that reads it, so a changed value reaches those classes only after they are recompiled,
 * and the constants can serve as switch case labels. Nothing is computed at run time and no call
 * order applies. Some names share one value, and because equal literals are interned, == between
 * such constants is true.
 */
package com.solvaro.nechto.utils;

/**
 * No constructor is declared, so Java adds a public no-argument one. An instance carries no state,
 * and each constant reads the same whether it is reached through the class name or through an
 * instance.
 */
public class PacketDataKeys {
    /**
     * ERROR and ERROR_ID hold different strings, so if both are used as map keys, a value put
     * under one is not returned by a get with the other.
     */
    public static final String ERROR = "e";
    public static final String ERROR_ID = "error";
    public static final String ACTION = "action";
    public static final String DATA = "data";

    public static final String TOKEN = "token";
    public static final String NICKNAME = "nickname";
    public static final String PASSWORD = "password";
    public static final String ID = "id";
    public static final String IP = "ip";
    public static final String EMAIL = "email";
    public static final String EMAIL_VERIF = "email_verif";
    public static final String VK = "vk";
    public static final String VK_ID = "vk_id";
    public static final String VK_SECRET = "vk_secret";
    public static final String VK_TOKEN = "vk_token";
    public static final String TYPE = "type";
    public static final String ROLE = "role";
    public static final String CREATED = "created";
    public static final String TIME_CREATE = "time_create";
    public static final String TIME_CLOSE = "time_close";
    public static final String ROOM_ID = "room_id";
    public static final String PAYLOAD = "payload";
    public static final String BAN = "ban";
    public static final String BUBBLE = "bubble";
    public static final String COUNT = "count";
    public static final String CLIENTS = "clients";
    /**
     * Several values from here on are short letter groups whose spelling does not follow the name,
     * and DEVICE's value differs from DEVICE_ID's, so a text search for a value has to use the
     * literal and not words from the name.
     */
    public static final String CONNECTED_CLIENT = "cli";
    public static final String DEVICE = "did";
    public static final String CLIENT_ID = "cid";
    public static final String IS_BANNED = "ib";
    public static final String IS_FREE = "if";
    /**
     * FREE_NICKNAME and IS_FREE hold unrelated strings, so neither matches a comparison made with
     * the other.
     */
    public static final String FREE_NICKNAME = "free_nickname";
    public static final String INV_GET = "inv_get";
    public static final String XP = "xp";
    public static final String SET_KEYS = "set_keys";
    public static final String AVATAR = "avatar";
    public static final String ICON = "icon";
    public static final String EXTENSION = "extension";
    public static final String FILE_NAME = "file_name";
    public static final String TEXT_COLOR = "text_color";
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String URL = "url";
    public static final String NECHTO_IN_DECK = "nechto_in_deck";
    public static final String HAND = "hand";
    public static final String DISPLAYED_HAND = "displayed_hand";
    public static final String CARD_ID = "card_id";
    public static final String ROOM_STATUS = "room_status";
    public static final String ROOM_TITLE = "room_title";
    public static final String ROOM_PASSWORD = "room_password";
    /**
     * ROOM_TYPE and RATINGS_TYPE hold the same literal, so they are equal by equals and, being
     * interned, also by ==. A switch that lists both as case labels does not compile, and a
     * Map<String, V> given a put under each keeps one entry holding the later value. Changing the
     * value of only one of them makes the pair differ.
     */
    public static final String ROOM_TYPE = "rt";
    public static final String ROOM_DELTA = "room_delta";
    public static final String SOURCE_RECEIVE = "sr";
    public static final String SOURCE_SEND = "ss";
    public static final String HOST_ID = "host_id";
    public static final String ROOM_FOLD_CARD = "rfc";
    public static final String ROOM_DECLINED_CARD = "rdc";
    public static final String ROOM_GET_CARD_FROM_DECK = "rgcfd";
    public static final String ROOM_EXCHANGE_CARD = "rec";
    public static final String ROOM_PLAY_CARD = "rpc";
    public static final String QUICKLY_SELL_PRICE = "quickly_sell_price";
    public static final String INV_QUICK_SELL = "inv_quick_sell";
    public static final String PLAYER = "player";
    public static final String ROOM_YOU_KILLED = "ryk";
    public static final String PLAYERS_COUNT = "players_count";
    public static final String PLAYERS_COUNT_SIZE = "players_count_size";
    public static final String KILLER_NICKNAME = "killer_nickname";
    public static final String ROOM_EFFECTS = "room_effects";
    public static final String AFFECTS = "affects";
    public static final String DURATION = "duration";
    public static final String KILL_METHOD = "kill_method";
    public static final String PLAYER_EFFECT = "player_effect";
    public static final String IS_TEST = "is_test";
    public static final String KEY = "key";
    public static final String COLLECTION_ID = "collection_id";
    public static final String ITEM = "item";
    public static final String GAME_MODE = "game_mode";
    public static final String CHANGED_ROOM_STATUS = "changed_room_status";
    public static final String VALUE = "value";
    public static final String INV_BUY = "inv_buy";
    /**
     * INV_GET_INFO's value does not begin with INV_GET's, so "inv_ge_in".startsWith(INV_GET) is
     * false even though the two names share that start.
     */
    public static final String INV_GET_INFO = "inv_ge_in";
    public static final String ALIVE = "alive";
    public static final String SELECTED_USER_ID = "selected_user_id";
    public static final String SKIP = "skip";
    public static final String PING = "ping";
    public static final String PONG = "pong";
    public static final String INV_EQUIP = "inv_equip";
    public static final String RANKS = "ranks";
    /**
     * LVL's value is the full word "level", and TRACK_AUTHOR and POST_DATE likewise have values
     * that do not follow their names.
     */
    public static final String LVL = "level";
    public static final String NEXT_LVL_XP = "nlx";
    /**
     * PLUS_COINS holds the same string as POSTS_CREATE and PRIVATE_CONVERSATION. With all three
     * used as keys of one Map<String, V>, the map has a single entry for them, and each put under
     * any of these names replaces what an earlier put stored under another.
     */
    public static final String PLUS_COINS = "pc";
    public static final String PLUS_XP = "pxp";
    public static final String REWARD = "reward";
    public static final String GET_BALANCE = "gb";
    public static final String PORT = "port";
    public static final String SEX = "sex";
    public static final String ASSET_VERSION = "asset_version";
    public static final String CREATE_SESSION = "cs";
    public static final String TIME = "time";
    public static final String TYPE_EVENT = "te";
    public static final String ROOM_PLAYER_DRAW_CARD = "rpdc";
    public static final String DECK_FIRST_CARD_TYPES = "deck_first_card_types";
    public static final String DECK_SIZE = "deck_size";
    public static final String LOTO_RESULT = "lr";
    public static final String BALANCE = "balance";
    public static final String START_LOTO = "sl";
    public static final String LOTO_SEND_NUMBERS = "lsn";
    public static final String LOTO_NUMBERS = "loto_numbers";
    public static final String INV_OPEN_CASE = "inv_op_cs";
    public static final String WHEEL_SPIN = "ws";
    public static final String WHEEL_ID = "wheel_id";
    public static final String RATINGS_TYPE = "rt";
    /**
     * RATINGS_GET and GET_RATING use the same two letters in reverse order, so they are different
     * strings and compare unequal.
     */
    public static final String RATINGS_GET = "rg";
    /**
     * This value differs from SETTINGS_CHANGE_CONFIDENTIALITY's, although that value ends with
     * this one. An endsWith test matches both, while equals matches only one.
     */
    public static final String CHANGE_CONFIDENTIALITY = "cc";
    public static final String VERSION = "version";
    public static final String ABOUT = "about";
    public static final String IS_MOVE = "is_move";
    public static final String ABOUT_CHANGE = "ac";
    public static final String GET_RATING = "gr";
    public static final String ACCOUNT_SIGNUP = "asu";
    public static final String ACCOUNT_SIGNIN = "asi";
    public static final String ACCOUNT_GOOGLE_SIGN_IN = "agsi";
    public static final String ACCOUNT_GOOGLE_SIGN_UP = "agsu";
    public static final String ACCOUNT_SIGN_VK = "asvk";
    public static final String TYPE_SIGNIN = "tsi";
    public static final String ACCOUNT_LOGOUT = "lo";
    public static final String ACCOUNT_SET_EMPTY_DATA = "ased";
    public static final String GET_USER = "gu";
    public static final String SEARCH_USER = "su";
    public static final String REMOVE_AVATAR = "ra";
    public static final String SETTINGS_CHANGE_PASSWORD = "scp";
    public static final String SETTINGS_CHANGE_NICKNAME = "scn";
    public static final String SETTINGS_CHANGE_CONFIDENTIALITY = "scc";
    public static final String SETTINGS_LINK_EMAIL = "sle";
    public static final String HIDE_FRIENDS = "hide_friends";
    public static final String HIDE_ONLINE = "hide_online";
    public static final String HIDE_STATS = "hide_stats";
    public static final String HIDE_PROFILE = "hide_profile";
    public static final String CONFIDENTIALITY = "confidentiality";
    public static final String TYPE_CONFIDENTIALITY = "tc";

    public static final String PREVIEW_ID = "preview_id";
    public static final String PLAYERS = "players";
    /**
     * PLAYER_LEFT, ROOM_LEFT and GLOBAL_CONVERSATION_LEFT are three different strings, so a check
     * against one does not match the others.
     */
    public static final String PLAYER_LEFT = "pl";
    public static final String SPECIAL_KEY = "special_key";
    public static final String ALL_DROPEDS = "all_dropeds";

    public static final String FRIEND_LIST = "fli";
    public static final String FRIEND = "friend";
    public static final String FRIENDS = "friends";

    public static final String USER = "user";

    public static final String ROOM_JOIN = "rj";
    public static final String ROOM_CREATE = "rc";

    public static final String USER_ID = "user_id";
    public static final String DEVICE_ID = "device_id";


    public static final String LAST_MESSAGE = "last_message";
    public static final String LAST_SEEN = "last_seen";
    public static final String STATUS = "status";
    public static final String LAST_TRACKS = "last_tracks";
    public static final String TRACK_TYPE = "track_type";
    public static final String TRACK = "track";
    public static final String TRACK_ID = "track_id";
    public static final String TRACK_TIME_SET = "track_time_set";
    public static final String END_TRACK = "et";


    public static final String OPEN_NEW_CARD = "onc";
    public static final String DAYS = "days";
    public static final String HOURS = "hours";
    public static final String ID_TOKEN = "id_token";
    /**
     * PROMOCODE_CREATE's value is a prefix of POST_REMOVE_COMMENT's, so
     * startsWith(PROMOCODE_CREATE) is true for both, while equals separates them.
     */
    public static final String PROMOCODE_CREATE = "prc";
    public static final String PROMOCODE_ID = "promocode_id";
    public static final String PROMOCODE = "promocode";
    public static final String REMAINS = "remains";
    public static final String ROOM = "room";
    public static final String LAST_SELF_ROOM = "last_self_room";
    public static final String WIN_TYPE = "win_type";
    public static final String TRACKS = "tracks";

    public static final String DASHBOARD = "db";
    public static final String NEWS = "news";
    public static final String FRIENDS_NEWS = "friends_news";
    public static final String ACTIVATES = "activates";
    public static final String STATS = "stats";
    public static final String USER_GET_INFO = "ugi";
    public static final String POST_SET_REACTION = "psr";


    public static final String ACCOUNT = "account";
    public static final String LIKES = "likes";
    public static final String DISLIKES = "dislikes";
    public static final String SUPER_LIKES = "super_likes";
    public static final String SUPER_LIKES_SIZE = "super_likes_size";
    public static final String POST_LIKES = "post_likes";
    public static final String POST_DISLIKES = "post_dislikes";
    public static final String POST_COMMENTS = "post_comments";
    public static final String HANDS = "hands";

    public static final String POST = "post";
    public static final String POSTS_LIST = "posts_list";
    public static final String POST_GET_INFO = "pgi";
    public static final String POST_ID = "post_id";
    public static final String POST_INFO = "pi";

    public static final String POST_AUTHOR = "post_author";

    public static final String POST_TITLE = "post_title";
    public static final String POST_CONTENT = "post_content";
    public static final String POST_DATE = "ptc";

    public static final String COMMENT_ID = "comment_id";
    public static final String POST_REMOVE_COMMENT = "prcm";

    /**
     * POST_CREATE_COMMENT and PRIVATE_CONVERSATION_CLEAR_MESSAGES hold the same string. A switch
     * naming both as cases fails to compile, and an if-else chain that tests them in turn reaches
     * only the branch whose test comes first.
     */
    public static final String POST_CREATE_COMMENT = "pccm";
    public static final String COMMENT_REPLAY = "comment_replays";
    public static final String COMMENT = "comment";
    public static final String COMMENTS = "comments";
    public static final String REPLY_COMMENT_ID = "reply_id";

    public static final String MESSAGE = "message";
    public static final String MESSAGE_ID = "message_id";
    public static final String DELETE_MESSAGE = "dm";


    public static final String ROOM_DELETE_MESSAGE = "rdm";
    public static final String ROOM_LEFT = "rle";


    public static final String POSTS_GET_LIST = "pgl";
    public static final String POSTS_CREATE = "pc";
    public static final String POSTS_DELETE = "pde";

    public static final String PRIVATE_CONVERSATION = "pc";
    /**
     * Each PRIVATE_CONVERSATION value begins with "pc", but so do POSTS_CREATE, PLUS_COINS and
     * POST_CREATE_COMMENT. A startsWith("pc") test therefore does not pick out this group, and
     * PRIVATE_CONVERSATION itself equals POSTS_CREATE and PLUS_COINS exactly.
     */
    public static final String PRIVATE_CONVERSATION_JOIN = "pcj";
    public static final String PRIVATE_CONVERSATION_SEND_MESSAGE = "pcsm";
    public static final String PRIVATE_CONVERSATION_NEW_MESSAGE = "pcnm";
    public static final String PRIVATE_CONVERSATION_CLEAR_MESSAGES = "pccm";
    public static final String PRIVATE_CONVERSATION_DELETE_MESSAGE = "pcdm";
    public static final String PRIVATE_CONVERSATION_GET_MESSAGES = "pcgm";
    public static final String CONVERSATION_MESSAGE = "conversation_message";
    public static final String CONVERSATION_MESSAGES = "conversation_messages";
    public static final String USERS = "users";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String FROM_ID = "from_id";
    public static final String FROM_USER = "from_user";
    public static final String TO_ID = "to_id";
    public static final String TO_USER = "to_user";
    public static final String MESSAGES = "messages";

    public static final String REPLY_MESSAGE = "reply_message";
    public static final String REPLY_MESSAGE_ID = "reply_message_id";
    public static final String READ = "read";
    public static final String PRIVATE_CONVERSATION_TITLE = "pct";
    public static final String BUBBLE_TYPE = "bubble_type";

    public static final String GLOBAL_GET_ALL_ITEMS = "ggai";
    public static final String ITEMS = "items";
    public static final String FRIEND_TYPE = "friend_type";
    public static final String FRIEND_ID = "friend_id";
    public static final String OPERATION_TYPE = "operation_type";
    public static final String FRIEND_ACCEPT_FRIENDSHIP = "faf";
    public static final String FRIEND_ADD_FRIENDSHIP_LIST = "fafl";
    public static final String FRIEND_DELETE_FRIENDSHIP = "fdf";
    /**
     * Seven values here begin with "inv_": INV_GET, INV_QUICK_SELL, INV_BUY, INV_GET_INFO,
     * INV_EQUIP, INV_OPEN_CASE and this one. No other value does, so startsWith("inv_") matches
     * exactly those seven even though this name begins with INVENTORY.
     */
    public static final String INVENTORY_CRAFT = "inv_cr";
    public static final String NEED_TUTORIAL = "need_tutorial";
    public static final String ADMIN_GET_CLIENTS = "agc";
    public static final String ADMIN_GET_REPORTS = "agr";
    public static final String REPORTS = "reports";
    public static final String REPORT_ID = "report_id";
    public static final String ADMIN_CLOSE_REPORT = "acr";
    public static final String CONTENT = "content";
    public static final String CONTENTS = "contents";
    public static final String TRACK_AUTHOR = "author";
    public static final String NEW_TRACK = "new_track";
    public static final String OLD_TRACK = "old_track";
    public static final String ROOM_TRACK_SET_REACTION = "rtsr";
    public static final String ROOM_TRACK_OUT_OF_TURN = "rtoot";
    public static final String ROOM_TRACK_ADD = "rta";

    public static final String ROOMS_KICK_PLAYER = "rkp";
    public static final String ADMIN_KICK_USER = "aku";
    public static final String ADMIN_BAN_USER = "abu";
    public static final String BAN_TIME = "ban_time";
    public static final String ADMIN_DELETE_USER_FROM_SERVER = "adufs";
    public static final String FORCE_UNBAN = "force_unban";
    public static final String USER_TYPE = "user_type";
    public static final String BLOCKS = "blocks";
    public static final String BLOCKED_TYPE = "blocked_type";
    public static final String ADMIN_ADD_NEW_RANK = "aanr";
    public static final String RANK_ID = "rank_id";
    public static final String RANK_TITLE = "rank_title";
    public static final String SET_TIME = "set_time";
    public static final String DELETE_TRACK = "dt";
    public static final String ROOM_REPLACE_TRACK = "rrt";
    /**
     * ROOM_SET_TRACK and ROOM_SEND_TYPING hold the same string. If both are registered with put in
     * one Map<String, V>, the map keeps a single entry for them, holding whichever was put last,
     * and equals cannot tell the two apart.
     */
    public static final String ROOM_SET_TRACK = "rst";
    public static final String NEW_MESSAGE_GC = "nmgc";
    public static final String NEW_MESSAGE_ROOM = "nmr";


    public static final String PLAYER_JOIN = "pj";
    public static final String WHEEL_COUNT = "wheel_count";
    public static final String TRACK_ICON = "track_icon";
    public static final String TRACK_TITLE = "track_title";
    public static final String TRACK_ARTIST = "track_artist";
    public static final String VK_TOKEN_CHANGE = "vktc";
    public static final String VK_TOKEN_REMOVE = "vktr";
    public static final String ACCOUNT_DELETE_AVATAR = "ada";
    public static final String ACCOUNT_UPLOAD_AVATAR = "aua";
    public static final String ACCOUNT_REMOVE = "ar";
    public static final String ROOM_NEW = "rn";
    public static final String ROOM_REMOVE = "rm";
    public static final String ROOM_LIST = "rli";
    public static final String ROOMS_START_ROOM = "rsr";
    public static final String ROOMS_ROOM_CHANGE_STATUS = "rrcs";
    public static final String ROOMS_ADMIN_DELETE_ROOM = "radr";
    public static final String ROOM_GET_MESSAGES = "rgm";
    public static final String ROOM_SEND_MESSAGE = "rsm";
    public static final String ROOM_SEND_TYPING = "rst";
    public static final String REPORT_MESSAGE_SEND = "rms";
    public static final String USER_SEND_REPORT = "usr";
    public static final String UPLOADS_UPLOAD_REPORT = "uur";
    public static final String ROOMS = "rooms";
    /**
     * The seven GLOBAL_CONVERSATION values all begin with "gc", and no other value here does. A
     * startsWith("gc") test therefore matches exactly this group, while NEW_MESSAGE_GC, whose
     * value only contains those letters, is not matched.
     */
    public static final String GLOBAL_CONVERSATION_GET_MESSAGES = "gcgm";
    public static final String GLOBAL_CONVERSATION_GET_USERS_LIST = "gcgul";
    public static final String GLOBAL_CONVERSATION_SEND_MESSAGE = "gcsm";
    public static final String GLOBAL_CONVERSATION_DELETE_MESSAGE = "gcdm";
    public static final String GLOBAL_CONVERSATION_JOIN = "gcj";
    public static final String GLOBAL_CONVERSATION_LEFT = "gcl";
    public static final String GLOBAL_CONVERSATION_SEND_TYPING = "gcst";
    /**
     * These three values spell out their names in full, unlike the short letter groups around
     * them, so the form of one value gives no guide to the form of its neighbours.
     */
    public static final String ROOM_GET_DATA = "room_get_data";
    public static final String ROOM_GET_HANDS = "room_get_hands";
    public static final String ROOM_PLAYERS_COUNT = "room_players_count";
    public static final String ROOM_SELECT_PLAYER = "rsp";
    public static final String ROOM_CONFESSION_ANSWER = "rca";
    public static final String ROOM_TIMER = "room_timer";
    public static final String TIMER = "timer";
    public static final String TIMERS = "timers";
    public static final String ROOM_GAME_END = "rge";
    public static final String WHEEL_TIMESTAMP = "wheel_timestamp";
    public static final String LOTO_WIN_SIZE = "loto_win_size";
    public static final String LAST_LOTO_TIME = "last_loto_time";
    public static final String LAST_WHEEL = "last_wheel";

    /**
     * ROOM_SHOW_PLAYER_CARDS's value starts with ROOM_SELECT_PLAYER's, so only a full comparison
     * tells the two apart.
     */
    public static final String ROOM_SHOW_PLAYER_CARDS = "rspc";
    /**
     * ROOM_TYPE_EVENT differs from TYPE_EVENT by one leading letter, and the two are separate
     * strings.
     */
    public static final String ROOM_TYPE_EVENT = "rte";

    public static final String ROOM_REVEAL_DATA = "rrd";

    /**
     * The lowercase field ban holds the same value as BAN. Java treats names that differ only in
     * case as distinct identifiers, so both compile side by side and are equal by both equals and
     * ==.
     */
    public static final String ban = "ban";


}
