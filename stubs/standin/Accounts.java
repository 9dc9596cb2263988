/*
 * Stand-in for the game server: sign-in and sign-up, the session, profiles, settings, reports,
 * bans and ratings, answered from the accounts the stand-in keeps in memory.
 */
package standin;

import static standin.GameServer.json;
import static standin.GameServer.now;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.ReportType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

class Accounts {
    private final GameServer server;
    private final List<Report> reports = new ArrayList<>();

    private static class Report {
        long id, time = now(), closed;
        Account from, to;
        String content, attachments;
    }

    Accounts(GameServer server) {
        this.server = server;
    }

    private Account find(Predicate<Account> test) {
        return server.accounts.values().stream().filter(test).findFirst().orElse(null);
    }

    boolean handle(GameServer.Session s, String te, JsonNode p) {
        Account a = s.account;
        switch (te) {
            case "cs" -> {
                Account b = find(x -> x.token.equals(p.path("token").asText()));
                if (b == null) s.error(Error.USER_NOT_EXISTS);
                else {
                    s.account = b;
                    b.sessionRequests++;
                    b.deviceId = p.path("device_id").asText();
                    b.lastSeen = now();
                    s.send("cs", json());
                }
            }
            case "asi" -> {
                Account b = server.account(p.path("nickname").asText().trim());
                if (b == null) s.error(Error.USER_NOT_EXISTS);
                else if (!b.password.equals(p.path("password").asText())) s.error(Error.INCORRECT_PASSWORD);
                else s.send("asi", json("token", b.token));
            }
            case "asu" -> signUp(s, p, p.path("password").asText(), null);
            case "agsi" -> {
                // The Google id_token stands for the e-mail it was issued for.
                Account b = find(x -> x.email.equals(p.path("id_token").asText()));
                s.send("agsi", b == null ? json("need_nickname", true) : json("token", b.token));
            }
            case "agsu" -> signUp(s, p, GameServer.newToken(), p.path("id_token").asText());
            case "db" -> {
                s.send("db", json("account", a.user(true)));
                if (a.ban != null && a.banTime > now()) s.send("ib", json("ban", a.ban));
            }
            case "sle" -> {
                String email = p.path("id_token").asText();
                if (email.isEmpty()) s.error(Error.FAILED_GET_EMAIL);
                else if (a.emailVerif && !a.email.isEmpty()) s.error(Error.EMAIL_ALREADY_LINKED);
                else if (find(x -> x.email.equals(email)) != null) s.error(Error.EMAIL_ALREADY_EXISTS);
                else {
                    a.email = email;
                    a.emailVerif = true;
                    s.send("sle", json("email", email));
                }
            }
            case "ugi" -> {
                Account b = server.accounts.get(p.path("id").asText());
                if (b == null) s.error(Error.USER_NOT_EXISTS);
                else {
                    long seen = b != a && b.hideOnline != 0 ? 0 : server.online(b) ? now() : b.lastSeen;
                    s.send("ugi", json("friend_id", "", "friend_type", 0, "user", b.user(b == a),
                            "stats", b.stats, "last_seen", seen));
                }
            }
            case "aua" -> {
                a.avatar = server.store("avatars", a, p);
                s.send("aua", json("url", a.avatar));
            }
            case "ada" -> a.avatar = "";
            case "uur" -> s.send("uur", json("url", server.store("reports", a, p)));
            case "usr" -> {
                Account to = server.accounts.get(p.path("to_id").asText());
                String content = p.path("content").asText().trim();
                if (to == null) s.error(Error.USER_NOT_EXISTS);
                else if (content.isEmpty()) s.error(Error.THAT_MESSAGE_IS_EMPTY);
                else {
                    Report r = new Report();
                    r.id = server.nextId();
                    r.from = a;
                    r.to = to;
                    r.content = content;
                    r.attachments = p.path("attachments").asText("");
                    reports.add(r);
                    s.send("usr", json());
                }
            }
            case "abu" -> {
                Account b = server.accounts.get(p.path("user_id").asText());
                if (a.role < GameServer.ADMIN_ROLE) s.error(Error.PERMISSION_DECLINED);
                else if (b == null) s.error(Error.USER_NOT_EXISTS);
                else {
                    b.banTime = now() + p.path("days").asLong() * 86_400_000L + p.path("hours").asLong() * 3_600_000L;
                    b.ban = json("time", b.banTime, "id", server.nextId(), "user", b.user(false), "admin", a.user(false),
                            "force_unban", false, "reason", p.path("reason").asText(""));
                    s.send("abu", json());
                    server.sendTo(b, "ib", json("ban", b.ban));
                }
            }
            case "scn" -> {
                String nickname = p.path("nickname").asText().trim();
                Error e = server.nicknameError(nickname);
                if (e == null && a.balance < GameServer.NICKNAME_PRICE) e = Error.NOT_ENOUGH_BALANCE;
                if (e != null) s.error(e);
                else {
                    a.balance -= GameServer.NICKNAME_PRICE;
                    a.nickname = nickname;
                    s.send("scn", json());
                }
            }
            case "scp" -> {
                String newp = p.path("newp").asText();
                if (!a.password.equals(p.path("oldp").asText())) s.error(Error.INCORRECT_PASSWORD);
                else if (newp.length() < 6) s.error(Error.SHORT_PASS);
                else {
                    a.password = newp;
                    a.token = GameServer.newToken();
                    s.send("scp", json("token", a.token));
                }
            }
            case "scc" -> a.hideOnline = p.path("value").asInt();
            case "lo" -> {
                s.send("lo", json());
                s.account = null;
            }
            case "ar" -> {
                if (server.rooms.roomOf(a) != null) s.error(Error.CANT_REMOVE_ACCOUNT_BE_IN_ROOM);
                else {
                    server.accounts.remove(a.id);
                    s.send("ar", json());
                    server.sessions.stream().filter(x -> x.account == a).forEach(x -> x.account = null);
                }
            }
            case "rg" -> {
                int rt = p.path("rt").asInt();
                List<ObjectNode> data = server.accounts.values().stream()
                        .sorted(Comparator.comparingLong((Account b) -> rating(b, rt)).reversed()).limit(50)
                        .map(b -> json("value", rating(b, rt), "rt", rt, "user", b.user(false))).toList();
                s.send("rg", json("data", data));
            }
            case "agr", "acr" -> {
                Report r = reports.stream().filter(x -> x.id == p.path("report_id").asLong()).findFirst().orElse(null);
                if (a.role <= GameServer.REPORTS_ROLE) s.error(Error.PERMISSION_DECLINED);
                else if (te.equals("acr") && (r == null || r.closed != 0)) s.error(Error.REPORT_DONT_EXISTS);
                else {
                    if (r != null) r.closed = now();
                    s.send("agr", json("reports", reports.stream().filter(x -> x.closed == 0).map(x -> json(
                            "report_id", x.id, "closed", x.closed, "time", x.time, "from_user", x.from.user(false),
                            "to_user", x.to.user(false), "status", false, "content", x.content,
                            "type", ReportType.USER.getType(), "attachments", x.attachments)).toList()));
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** asu, and agsu with the e-mail its id_token stands for; both reply "asu" with the token. */
    private void signUp(GameServer.Session s, JsonNode p, String password, String email) {
        String nickname = p.path("nickname").asText().trim();
        Error e = server.nicknameError(nickname);
        if (e == null && password.length() < 6) e = Error.SHORT_PASS;
        if (e == null && email != null && find(x -> Objects.equals(x.email, email)) != null) e = Error.EMAIL_ALREADY_EXISTS;
        if (e != null) {
            s.error(e);
            return;
        }
        Account a = server.addAccount(nickname, password, 0, GameServer.START_BALANCE);
        if (email != null) {
            a.email = email;
            a.emailVerif = true;
        }
        s.send("asu", json("token", a.token));
    }

    private static long rating(Account a, int rt) {
        return rt == 0 ? a.stats.get("games") : rt == 1 ? a.wins() : a.xp;
    }
}
