/*
 * Stand-in for the game server: a small item catalog (card backs, revolvers, cases with their
 * keys, a consumable), each account's inventory, and buying, quick-selling, equipping, opening
 * cases and crafting, paid out of and into the account's balance.
 */
package standin;

import static standin.GameServer.json;
import static standin.GameServer.now;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.ItemType;
import com.solvaro.nechto.model.enums.RareType;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

public class Items {
    /** The special key, which opens every case. */
    static final long MASTER_KEY = 6;
    /** Quick-sell prices by rarity, for items without a price; priced items sell for half. */
    private static final int[] SELL = {10, 30, 80, 200};
    /** Chances of the rarities in a case. */
    private static final int[] WEIGHT = {60, 25, 10, 5};
    private static final Color[] COLORS = {Color.GRAY, new Color(0x3F9FE0), new Color(0x9C27B0), new Color(0xFFB300)};
    private final GameServer server;
    private final Random random = new Random();
    final Map<Long, Entry> catalog = new LinkedHashMap<>();
    /** Cases by id: their key first, then their contents. */
    private final Map<Long, long[]> cases = Map.of(
            1L, new long[]{5, 9, 10, 11, 12, 14},
            7L, new long[]{8, 15, 16, 17, 18, 19},
            20L, new long[]{21, 23, 24, 25, 26, 27});

    /** An item of the catalog (model/di/Item). */
    public record Entry(long id, String name, ItemType type, RareType rare, int collection, int price) {
        ObjectNode json() {
            return GameServer.json("id", id, "name", name, "type", type, "price", price, "rare", rare,
                    "collection_id", collection, "file_name", "item_" + id + ".png", "available", price > 0,
                    "asset_version", 1, "quickly_sell_price", sell());
        }

        int sell() {
            return price > 0 ? price / 2 : SELL[rare.ordinal()];
        }
    }

    /** An item in an inventory (model/di/UserItem): setTime is when it was equipped, 0 when not. */
    public static class Owned {
        public final long id, time = now();
        public final Entry item;
        public long setTime;

        Owned(long id, Entry item) {
            this.id = id;
            this.item = item;
        }

        ObjectNode json() {
            return GameServer.json("id", id, "time", time, "set_time", setTime, "meta", "", "item", item.json());
        }
    }

    Items(GameServer server) {
        this.server = server;
        add(9, "Grey back", ItemType.SHIRT, RareType.DEFAULT, 0, 0);
        add(10, "Blue back", ItemType.SHIRT, RareType.DEFAULT, 0, 0);
        add(11, "Frost back", ItemType.SHIRT, RareType.SPECIAL, 0, 0);
        add(12, "Flame back", ItemType.SHIRT, RareType.EPIC, 0, 0);
        add(14, "Golden back", ItemType.SHIRT, RareType.EXCLUSIVE, 0, 0);
        add(15, "Steel revolver", ItemType.REVOLVER, RareType.DEFAULT, 1, 0);
        add(16, "Rusty revolver", ItemType.REVOLVER, RareType.DEFAULT, 1, 0);
        add(17, "Bone revolver", ItemType.REVOLVER, RareType.SPECIAL, 1, 0);
        add(18, "Ember revolver", ItemType.REVOLVER, RareType.EPIC, 1, 0);
        add(19, "Golden revolver", ItemType.REVOLVER, RareType.EXCLUSIVE, 1, 0);
        add(23, "Ice back", ItemType.SHIRT, RareType.DEFAULT, 2, 0);
        add(24, "Aurora back", ItemType.SHIRT, RareType.SPECIAL, 2, 0);
        add(25, "Storm back", ItemType.SHIRT, RareType.EPIC, 2, 0);
        add(26, "Desert revolver", ItemType.REVOLVER, RareType.DEFAULT, 3, 0);
        add(27, "Night revolver", ItemType.REVOLVER, RareType.SPECIAL, 3, 0);
        add(1, "Card back case", ItemType.CASE, RareType.DEFAULT, -1, 0);
        add(7, "Revolver case", ItemType.CASE, RareType.SPECIAL, -1, 0);
        add(20, "Collector's case", ItemType.CASE, RareType.EPIC, -1, 0);
        add(5, "Card back key", ItemType.KEY, RareType.DEFAULT, -1, 100);
        add(8, "Revolver key", ItemType.KEY, RareType.SPECIAL, -1, 150);
        add(21, "Collector's key", ItemType.KEY, RareType.EPIC, -1, 200);
        add(MASTER_KEY, "Master key", ItemType.KEY, RareType.EXCLUSIVE, -1, 300);
        add(29, "Lucky charm", ItemType.CONSUMABLES, RareType.DEFAULT, -1, 0);
    }

    /** Adds the item and its picture, served at imgs/items/<type ordinal>/<file_name>. */
    private void add(long id, String name, ItemType type, RareType rare, int collection, int price) {
        catalog.put(id, new Entry(id, name, type, rare, collection, price));
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++)
            for (int y = 0; y < 96; y++)
                image.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? COLORS[rare.ordinal()].getRGB() : COLORS[rare.ordinal()].darker().getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.files.put("/imgs/items/" + type.ordinal() + "/item_" + id + ".png", png.toByteArray());
    }

    /** What a new account starts with: the card back case, a card back and a revolver. */
    void starter(Account a) {
        for (long id : new long[]{1, 9, 15}) give(a, id);
    }

    Owned give(Account a, long itemId) {
        Owned o = new Owned(server.nextId(), catalog.get(itemId));
        a.inventory.add(o);
        return o;
    }

    /** A game's drop for a winner: a card back or revolver, the rarer the less likely, now in its inventory. */
    Entry drop(Account a) {
        Entry e = draw(catalog.values().stream().filter(x -> x.type.getSettable()).toList());
        give(a, e.id);
        return e;
    }

    private static Owned owned(Account a, long id) {
        return a.inventory.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    /** One of the entries, the rarer the less likely. */
    private Entry draw(List<Entry> entries) {
        int roll = random.nextInt(entries.stream().mapToInt(e -> WEIGHT[e.rare.ordinal()]).sum());
        for (Entry e : entries)
            if ((roll -= WEIGHT[e.rare.ordinal()]) < 0) return e;
        throw new IllegalStateException();
    }

    boolean handle(GameServer.Session s, String te, JsonNode p) {
        Account a = s.account;
        switch (te) {
            case "ggai" -> s.send("ggai", json("items", catalog.values().stream().map(Entry::json).toList()));
            case "inv_get" -> {
                Account b = server.accounts.get(p.path("userId").asText());
                if (b == null) s.error(Error.USER_NOT_EXISTS);
                else s.send("inv_get", json("items", b.inventory.stream().map(Owned::json).toList()));
            }
            case "inv_equip" -> {
                Owned o = owned(a, p.path("userItemId").asLong());
                if (o == null) s.error(Error.THAT_ITEM_IS_NOT_EXISTS);
                else if (!o.item.type.getSettable()) s.error(Error.DONT_CAN_EQUIP_THAT_ITEM);
                else {
                    boolean on = o.setTime == 0;
                    a.inventory.stream().filter(x -> x.item.type == o.item.type).forEach(x -> x.setTime = 0);
                    if (on) o.setTime = now();
                    s.send("inv_equip", json("item", o.json()));
                }
            }
            case "inv_quick_sell" -> {
                Owned o = owned(a, p.path("userItemId").asLong());
                if (o == null) s.error(Error.THAT_ITEM_IS_NOT_EXISTS);
                else {
                    a.inventory.remove(o);
                    a.balance += o.item.sell();
                    s.send("inv_quick_sell", json());
                }
            }
            case "inv_ge_in" -> {
                long[] box = cases.get(p.path("itemId").asLong());
                if (box == null) s.error(Error.THAT_ITEM_IS_NOT_EXISTS);
                else {
                    List<ObjectNode> contents = new ArrayList<>();
                    for (int i = 1; i < box.length; i++) contents.add(catalog.get(box[i]).json());
                    s.send("inv_ge_in", json("key", catalog.get(box[0]).json(), "special_key", catalog.get(MASTER_KEY).json(),
                            "item", catalog.get(p.path("itemId").asLong()).json(), "set_keys", null, "contents", contents));
                }
            }
            case "inv_buy" -> {
                Entry e = catalog.get(p.path("itemId").asLong());
                if (e == null || e.price <= 0) s.error(Error.THAT_ITEM_IS_NOT_EXISTS);
                else if (a.balance < e.price) s.error(Error.NOT_ENOUGH_BALANCE);
                else {
                    a.balance -= e.price;
                    s.send("inv_buy", json("item", give(a, e.id).json()));
                }
            }
            case "inv_op_cs" -> {
                Owned box = owned(a, p.path("caseUserItemId").asLong()), key = owned(a, p.path("keyUserItemId").asLong());
                long[] inside = box == null ? null : cases.get(box.item.id);
                if (inside == null || key == null) s.error(Error.THAT_ITEM_IS_NOT_EXISTS);
                else if (key.item.id != inside[0] && key.item.id != MASTER_KEY) s.error(Error.INCORRECT_PARAMETERS);
                else {
                    List<Entry> contents = new ArrayList<>();
                    for (int i = 1; i < inside.length; i++) contents.add(catalog.get(inside[i]));
                    a.inventory.remove(box);
                    a.inventory.remove(key);
                    s.send("inv_op_cs", json("reward", give(a, draw(contents).id).json()));
                }
            }
            case "inv_cr" -> {
                List<Owned> materials = StreamSupport.stream(p.path("userItemIds").spliterator(), false)
                        .map(id -> owned(a, id.asLong())).distinct().toList();
                Owned first = materials.isEmpty() ? null : materials.get(0);
                if (materials.contains(null)) s.error(Error.THAT_ITEM_IS_NOT_EXISTS);
                else if (materials.stream().anyMatch(o -> o.item.rare != first.item.rare)) s.error(Error.ALL_ITEMS_RARITY_ERROR);
                else if (first != null && first.item.rare == RareType.EXCLUSIVE) s.error(Error.CRAFT_MAX_RARITY);
                else if (materials.size() != 10 || materials.stream().anyMatch(o -> !o.item.type.getSendToCraft()))
                    s.error(Error.CRAFT_INVALID_MATERIALS);
                else {
                    // One of the next rarity, of the first material's type.
                    RareType next = RareType.values()[first.item.rare.ordinal() + 1];
                    List<Entry> results = catalog.values().stream()
                            .filter(e -> e.rare == next && e.type == first.item.type).toList();
                    a.inventory.removeAll(materials);
                    s.send("inv_cr", json("item", give(a, results.get(random.nextInt(results.size())).id).json()));
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }
}
