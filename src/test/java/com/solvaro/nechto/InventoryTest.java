/*
 * Drives the inventory screens under Robolectric as a signed-in player would. Each test seeds an
 * account and its items on the test server, opens the profile, taps its inventory strip, and then
 * works the tiles, the details popup, the confirm dialogs and the case and craft dialogs. The
 * static helpers are meant to be chained: inventory waits for the grid's adapter, details waits
 * for a tile of the catalog id, and tap checks that a button is visible before clicking it.
 * Results are checked both on screen and in the server-side account kept in me. Case spins and
 * crafts end in a win dialog, which won reaches by advancing the main looper's clock.
 */
package com.solvaro.nechto;

import static com.solvaro.nechto.ProfileTest.box;
import static com.solvaro.nechto.ProfileTest.dialogOf;
import static com.solvaro.nechto.ProfileTest.ownProfile;
import static com.solvaro.nechto.ProfileTest.profileOf;
import static com.solvaro.nechto.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.inventory.adapters.ScrollerAdapter;
import com.solvaro.nechto.inventory.dialogs.DialogWinItem;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.ItemType;
import com.solvaro.nechto.model.enums.RareType;
import com.solvaro.nechto.utils.SkinAssetManager;
import com.solvaro.nechto.widgets.ItemInventoryView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.Account;
import standin.Items;

/** Issue 8: the inventory, reached from the profile's inventory strip: details, equip, sell, cases and craft. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InventoryTest extends AppTestBase {

    /** The inventory dialog of the profile, opened from its strip, once its items are shown. */
    static Dialog inventory(DashboardActivity dashboard, Dialog profile, String tag) {
        ViewGroup strip = profile.findViewById(R.id.llInventory);
        // The strip is clicked only once it holds child views.
        await(() -> strip.getChildCount() > 0);
        strip.performClick();
        // The inventory fragment is a child of the profile fragment found by this tag, so the tag
        // must match how that profile was shown: "ProfileDialog" for the own profile and
        // "ProfileDialogFragment" for another player's.
        Fragment f = dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        // A grid without an adapter has no data bound yet, so the dialog is returned only once one
        // is set.
        return dialogOf(f.getChildFragmentManager(), "InventoryDialogFragment", d -> ((RecyclerView) d.findViewById(R.id.rvInventory)).getAdapter() != null);
    }

    static Dialog inventory(DashboardActivity dashboard) {
        return inventory(dashboard, ownProfile(dashboard), "ProfileDialog");
    }

    /** The tiles of the inventory grid, laid out. */
    static List<ItemInventoryView> tiles(Dialog inventory) {
        RecyclerView rv = inventory.findViewById(R.id.rvInventory);
        // holder is asked for position 0 only when the adapter has items, because an empty adapter
        // has no position 0.
        if (rv.getAdapter().getItemCount() > 0) holder(rv, 0);
        List<ItemInventoryView> tiles = new ArrayList<>();
        // Only child views attached to the RecyclerView are collected, so the list holds the
        // laid-out tiles, not every adapter entry.
        for (int i = 0; i < rv.getChildCount(); i++) tiles.add((ItemInventoryView) rv.getChildAt(i));
        return tiles;
    }

    /** Taps the first tile of the catalog item and returns the details popup. */
    static View details(Dialog inventory, long itemId) {
        // The tiles are rebuilt on each poll, so tiles bound after the first check are still
        // found.
        await(() -> tiles(inventory).stream().anyMatch(t -> t.getBoundItem().getId() == itemId));
        // When several copies of an item are shown, only the first matching tile is tapped.
        tiles(inventory).stream().filter(t -> t.getBoundItem().getId() == itemId).findFirst().get().performClick();
        return popup();
    }

    /** What the popup window shown last holds. */
    static View popup() {
        // This reads the latest PopupWindow Robolectric recorded, so it must be called right after
        // the click that opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the button of the popup, which must be offered. */
    static void tap(View popup, int id) {
        // Asserting visibility first makes a hidden button fail the test instead of being clicked
        // anyway.
        assertEquals(View.VISIBLE, popup.findViewById(id).getVisibility());
        popup.findViewById(id).performClick();
    }

    /**
     * Set by player and read by count, has and the balance checks, as the account's state on the
     * server side.
     */
    private Account me;

    /** Signs in a new player with the balance, the starter items (1, 9, 15) and these items. */
    private DashboardActivity player(int balance, long... items) {
        me = server.addAccount("player", "secret1", 0, balance);
        // One grant per id, so a repeated id gives several copies, as the craft tests need.
        for (long id : items) server.giveItem(me, id);
        return signedIn(me);
    }

    /** How many items of the player's inventory pass the test. */
    long count(Predicate<Items.Owned> test) {
        // The inventory is read while holding the server object's lock, so the read cannot
        // interleave with other code that synchronizes on the server.
        synchronized (server) {
            return me.inventory.stream().filter(test).count();
        }
    }

    boolean has(Predicate<Items.Owned> test) {
        return count(test) > 0;
    }

    /** Issue 30: a skin kept on the disk, as a later start of the app finds it, is read back. */
    @Test
    public void skinKeptOnDiskIsReadBackAtALaterStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The constructor is reached by reflection to build a fresh manager, as a new start of the
        // app would, rather than reuse an existing instance.
        Constructor<SkinAssetManager> start = SkinAssetManager.class.getDeclaredConstructor(Context.class);
        start.setAccessible(true);
        SkinAssetManager later = start.newInstance(app);
        Item item = new Item();
        item.setId(9L);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "skins/9_1.webp"))) {
            // The 8 by 8 bitmap sets the width that the assertion below expects, showing the skin
            // came from this file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 85, out);
        }
        assertEquals(8, later.getSkin(item).getWidth());
    }

    @Test
    public void browseInventoryAndItemDetailsOnlyOwnItemsGetActions() {
        Account other = server.addAccount("neighbour", "secret1", 0, 0);
        DashboardActivity dashboard = player(0);
        Dialog inv = inventory(dashboard);
        // The three tiles are the starter items 1, 9 and 15 from player(0).
        await(() -> tiles(inv).size() == 3);
        View popup = details(inv, 9);
        assertEquals("Grey back", text(popup, R.id.tvName));
        // The description is the item's own text followed by the collection separator, formatted
        // with the collection's title.
        assertEquals(dashboard.getString(R.string.item_9_description) + dashboard.getString(R.string.collection_separator,
                dashboard.getString(R.string.collection_0_title)), text(popup, R.id.tvPopupDescription));
        // The rarity line joins the type and the rarity with a bullet.
        assertEquals(dashboard.getString(R.string.shirt) + "•" + dashboard.getString(R.string.default_rare), text(popup, R.id.tvPopupRarity));
        for (int id : new int[]{R.id.btnChangeSetType, R.id.btnQuiklySell, R.id.btnSendToCraft}) assertEquals(View.VISIBLE, popup.findViewById(id).getVisibility());
        // "Sell on market" is not there yet.
        tap(popup, R.id.btnSellOnMarket);
        box(dashboard.getString(R.string.in_working));

        // Another player's items show their details without actions.
        inv.dismiss();
        // The neighbour's profile uses the other fragment tag, so inventory searches under that
        // tag.
        Dialog theirs = inventory(dashboard, profileOf(dashboard, new Client(other)), "ProfileDialogFragment");
        View their = details(theirs, 15);
        assertEquals("Steel revolver", text(their, R.id.tvName));
        // All five action buttons are GONE, including Use and Sell on market.
        for (int id : new int[]{R.id.btnChangeSetType, R.id.btnQuiklySell, R.id.btnSendToCraft, R.id.btnSellOnMarket, R.id.btnUse})
            assertEquals(View.GONE, their.findViewById(id).getVisibility());
    }

    @Test
    public void equipAndTakeOffKeepOneOfAKindOn() {
        // Besides the starters, the player gets item 10, which is worn in place of item 9 below.
        DashboardActivity dashboard = player(0, 10);
        Dialog inv = inventory(dashboard);
        View popup = details(inv, 9);
        assertEquals(dashboard.getString(R.string.equip), text(popup, R.id.btnChangeSetType));
        tap(popup, R.id.btnChangeSetType);
        await(() -> worn(inv, 9));
        tap(details(inv, 10), R.id.btnChangeSetType);
        // Equipping item 10 must also clear the mark on item 9.
        await(() -> worn(inv, 10) && !worn(inv, 9));
        popup = details(inv, 10);
        assertEquals(dashboard.getString(R.string.take_off), text(popup, R.id.btnChangeSetType));
        tap(popup, R.id.btnChangeSetType);
        await(() -> !worn(inv, 10));
        // After taking it off, no item on the server keeps a non-zero setTime.
        assertFalse(has(o -> o.setTime != 0));
    }

    /** Whether the tile of the catalog item shows the equipped mark. */
    static boolean worn(Dialog inventory, long itemId) {
        return tiles(inventory).stream().anyMatch(t -> t.getBoundItem().getId() == itemId && t.findViewById(R.id.ivSetted).getVisibility() == View.VISIBLE);
    }

    @Test
    public void quickSellAfterConfirmPaysAndRemovesTheItem() {
        DashboardActivity dashboard = player(0);
        Dialog profile = ownProfile(dashboard), inv = inventory(dashboard, profile, "ProfileDialog");
        tap(details(inv, 15), R.id.btnQuiklySell);
        // The confirm quotes a price of 10, the same amount the balance gains from 0 below.
        assertEquals(dashboard.getString(R.string.fast_sale_confirm, 10), StartTest.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
        box(dashboard.getString(R.string.item_success_saled));
        // The three starter tiles drop to two once item 15 is sold.
        await(() -> tiles(inv).size() == 2);
        assertEquals(10, me.balance);
        assertFalse(has(o -> o.item.id() == 15));
        // Closing the inventory shows the profile's new balance.
        inv.dismiss();
        // The header reflects the sale only after the inventory closes, so the test polls for the
        // new text.
        await(() -> text(profile, R.id.tvBalanceHeader).equals(dashboard.getString(R.string.balance_profile, 10)));
    }

    /** Opens the case of the own inventory and returns its dialog, once its contents are shown. */
    static Dialog openCase(DashboardActivity dashboard) {
        Dialog inv = inventory(dashboard);
        View popup = details(inv, 1);
        assertEquals(dashboard.getString(R.string.open), text(popup, R.id.btnChangeSetType));
        tap(popup, R.id.btnChangeSetType);
        // The case dialog belongs to the inventory fragment, which belongs to the own profile
        // fragment, hence the two lookups.
        Fragment f = dashboard.getSupportFragmentManager().findFragmentByTag("ProfileDialog").getChildFragmentManager().findFragmentByTag("InventoryDialogFragment");
        Dialog c = dialogOf(f.getChildFragmentManager(), "DialogCase", d -> ((ViewGroup) d.findViewById(R.id.glContains)).getChildCount() > 0);
        assertEquals(dashboard.getString(R.string.case_contains_these, "Card back case"), text(c, R.id.tvCaseContainsThese));
        // The case lists five possible items.
        assertEquals(5, ((ViewGroup) c.findViewById(R.id.glContains)).getChildCount());
        return c;
    }

    @Test
    public void openCaseWithKeySpinsToTheWonItem() {
        // Item 5 is the key that the case dialog shows below.
        DashboardActivity dashboard = player(0, 5);
        // A strip with nothing in it, as before a case's contents come, lays out no rows.
        RecyclerView empty = new RecyclerView(dashboard);
        empty.setLayoutManager(new LinearLayoutManager(dashboard, LinearLayoutManager.HORIZONTAL, false));
        empty.setAdapter(new ScrollerAdapter(new ArrayList<>()));
        empty.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // With a forced 1080 by 300 layout, the empty ScrollerAdapter must produce no child views.
        empty.layout(0, 0, 1080, 300);
        assertEquals(0, empty.getChildCount());
        Dialog c = openCase(dashboard);
        assertEquals(5L, (long) ((ItemInventoryView) c.findViewById(R.id.iivKey)).getBoundItem().getId());
        assertEquals(dashboard.getString(R.string.open), text(c, R.id.tvBuyKey));
        // With the key owned, the button reads Open, and clicking it starts the spin.
        c.findViewById(R.id.tvBuyKey).performClick();
        await(() -> c.findViewById(R.id.flScrolling).getVisibility() == View.VISIBLE);
        // The strip spins for some seconds, then the won item is shown.
        Item won = won();
        assertTrue(has(o -> o.item.id() == won.getId()));
        // Opening uses up both the case (item 1) and its key (item 5).
        assertFalse(has(o -> o.item.id() == 1 || o.item.id() == 5));
        RecyclerView strip = c.findViewById(R.id.rvScroller);
        View centre = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View v = strip.getChildAt(i);
            // Each child's doubled midpoint (left + right) is compared with the strip's width,
            // which avoids halving both: in a 1080 strip, a child at 500 to 700 is off by |1200 −
            // 1080| = 120.
            if (centre == null || Math.abs(v.getLeft() + v.getRight() - strip.getWidth()) < Math.abs(centre.getLeft() + centre.getRight() - strip.getWidth())) centre = v;
        }
        // The spin must stop with the won item nearest the centre.
        assertEquals(won.getId(), ((ItemInventoryView) centre).getBoundItem().getId());
    }

    @Test
    public void buyTheCaseOwnKeyThenOpen() {
        DashboardActivity dashboard = player(50);
        Dialog c = openCase(dashboard);
        // The case offers its own key at its price, not the special key.
        assertEquals(5L, (long) ((ItemInventoryView) c.findViewById(R.id.iivKey)).getBoundItem().getId());
        assertEquals(dashboard.getString(R.string.buy_of_price, 100), text(c, R.id.tvBuyKey));
        // The first pass at 50 cannot pay the 100 price and shows NOT_ENOUGH_BALANCE; the second,
        // at 500, buys the key.
        for (int balance : new int[]{50, 500}) {
            // The balance is changed directly on the server account between the two attempts.
            me.balance = balance;
            c.findViewById(R.id.tvBuyKey).performClick();
            Dialog buy = ShadowDialog.getLatestDialog();
            assertEquals(dashboard.getString(R.string.formatter_buy_item_verif, "Card back key", 100), text(buy, R.id.textBox));
            buy.findViewById(R.id.button_submit).performClick();
            if (balance == 50) box(dashboard.getString(Error.NOT_ENOUGH_BALANCE.getStringResId()));
        }
        await(() -> text(c, R.id.tvBuyKey).equals(dashboard.getString(R.string.open)));
        // Only the successful purchase is charged: 500 − 100 = 400.
        assertEquals(400, me.balance);
        c.findViewById(R.id.tvBuyKey).performClick();
        await(() -> c.findViewById(R.id.flScrolling).getVisibility() == View.VISIBLE);
        // The bought key and the case are both used up by opening.
        assertFalse(has(o -> o.item.id() == 1 || o.item.id() == 5));
    }

    /** Opens the craft dialog from the first tile of the item and fills it with offered tiles of the other item. */
    static Dialog craft(DashboardActivity dashboard, long first, long more, int offered) {
        // The first item is sent to craft from its details popup, and the craft dialog is the
        // latest dialog shown.
        tap(details(inventory(dashboard), first), R.id.btnSendToCraft);
        Dialog craft = ShadowDialog.getLatestDialog();
        ViewGroup row = craft.findViewById(R.id.flInventoryItems);
        await(() -> row.getChildCount() == offered);
        View button = craft.findViewById(R.id.btnCraft);
        // Nine more picks follow the first item, and the Craft button must stay GONE before each
        // one, so it can show only once ten are chosen.
        for (int n = 1; n < 10; n++) {
            assertEquals(View.GONE, button.getVisibility());
            View tile = null;
            // Each pass searches from index 0 and takes the first tile in the row bound to the
            // other item.
            for (int i = 0; tile == null; i++) if (((ItemInventoryView) row.getChildAt(i)).getBoundItem().getId() == more) tile = row.getChildAt(i);
            tile.performClick();
        }
        // After the ninth pick the Craft button is clicked without checking that it is visible.
        button.performClick();
        return craft;
    }

    /** The item the win box shows, once it is shown (the spin of a case takes seconds of the clock). */
    static Item won() {
        await(() -> {
            // Each poll advances the main looper by 500 ms of virtual time, so the delayed steps
            // of the spin run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog() instanceof DialogWinItem;
        });
        return ((ItemInventoryView) ShadowDialog.getLatestDialog().findViewById(R.id.item_view)).getBoundItem();
    }

    @Test
    public void craftTenOfOneRarityIntoOneOfTheNext() {
        // Nine copies of item 10 and one of item 11 are added to the starters 1, 9 and 15.
        DashboardActivity dashboard = player(0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 11);
        // Offered: the nine blue backs and the revolver, of the first one's rarity, not the special back.
        craft(dashboard, 9, 10, 10);
        Item won = won();
        assertEquals(RareType.SPECIAL, won.getRare());
        assertEquals(ItemType.SHIRT, won.getType());
        assertFalse(has(o -> o.item.id() == 9 || o.item.id() == 10));
        // Two special items remain: the crafted one and item 11, which was not offered.
        assertEquals(2, count(o -> o.item.rare() == RareType.SPECIAL));
    }

    @Test
    public void craftOfTopRarityIsRefused() {
        DashboardActivity dashboard = player(0, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14);
        // Only nine tiles are offered because one of the ten copies is the item sent to craft.
        craft(dashboard, 14, 14, 9);
        box(dashboard.getString(Error.CRAFT_MAX_RARITY.getStringResId()));
        // The refused craft leaves all ten copies of item 14 in the inventory.
        assertEquals(10, count(o -> o.item.id() == 14));
    }
}
