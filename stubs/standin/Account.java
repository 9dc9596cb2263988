/*
 * Stand-in for the game server: one account as the stand-in keeps it in memory.
 */
package standin;

import static standin.GameServer.json;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.model.enums.ItemType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Account {
    public final String id;
    public final long created = GameServer.now();
    public String nickname, password, token, email = "", avatar = "", deviceId = "";
    public int role, balance, xp, hideOnline;
    /** The "cs" that signed a session in to this account, counted. */
    public int sessionRequests;
    public boolean emailVerif, needTutorial, robot;
    /** Seen last (ms): the last frame of one of its sessions. */
    public long lastSeen, banTime;
    /** The ban as "ib" sends it (model/di/Banned), null when never banned. */
    public ObjectNode ban;
    /** Played games as the profile reads them ("ugi" stats): wbh, wbn, wbi, games, dn, wbaat. */
    public final Map<String, Long> stats = new LinkedHashMap<>();
    public final List<Items.Owned> inventory = new ArrayList<>();

    Account(String id, String nickname, String password, int role, int balance) {
        this.id = id;
        this.nickname = nickname;
        this.password = password;
        this.role = role;
        this.balance = balance;
        this.token = GameServer.newToken();
        for (String key : List.of("wbh", "wbn", "wbi", "games", "dn", "wbaat")) stats.put(key, 0L);
    }

    /** The catalog id of the equipped item of this kind, null when none is equipped. */
    public Long equipped(ItemType type) {
        return inventory.stream().filter(o -> o.setTime != 0 && o.item.type() == type).map(o -> o.item.id())
                .findFirst().orElse(null);
    }

    public long wins() {
        return stats.get("wbh") + stats.get("wbn") + stats.get("wbi");
    }

    /** The model/di/User form; own adds the keys only the account's owner gets. */
    public ObjectNode user(boolean own) {
        ObjectNode u = json("user_id", id, "created", created, "nickname", nickname, "xp", xp, "role", role,
                "avatar", avatar, "email_verif", emailVerif, "ban_time", banTime, "robot", robot,
                "need_tutorial", needTutorial, "confidentiality", json("hide_online", hideOnline));
        if (own) u.setAll(json("email", email, "balance", balance, "token", token, "device_id", deviceId));
        return u;
    }
}
