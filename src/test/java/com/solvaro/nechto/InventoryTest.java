package com.solvaro.nechto;

import static com.solvaro.nechto.ProfileTest.box;
import static com.solvaro.nechto.ProfileTest.ownProfile;
import static com.solvaro.nechto.ProfileTest.profileOf;
import static com.solvaro.nechto.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.widgets.ItemInventoryView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        await(() -> strip.getChildCount() > 0);
        strip.performClick();
        Fragment f = dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        return dialogOf(f.getChildFragmentManager(), "InventoryDialogFragment", d -> ((RecyclerView) d.findViewById(R.id.rvInventory)).getAdapter() != null);
    }

    /** The dialog of the fragment with the tag, once it is shown and passes the test. */
    static Dialog dialogOf(FragmentManager fm, String tag, Predicate<Dialog> ready) {
        Dialog[] d = new Dialog[1];
        await(() -> fm.findFragmentByTag(tag) instanceof DialogFragment f && (d[0] = f.getDialog()) != null && ready.test(d[0]));
        return d[0];
    }

    static Dialog inventory(DashboardActivity dashboard) {
        return inventory(dashboard, ownProfile(dashboard), "ProfileDialog");
    }

    /** The tiles of the inventory grid, laid out. */
    static List<ItemInventoryView> tiles(Dialog inventory) {
        RecyclerView rv = inventory.findViewById(R.id.rvInventory);
        if (rv.getAdapter().getItemCount() > 0) holder(rv, 0);
        List<ItemInventoryView> tiles = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) tiles.add((ItemInventoryView) rv.getChildAt(i));
        return tiles;
    }

    /** Taps the first tile of the catalog item and returns the details popup. */
    static View details(Dialog inventory, long itemId) throws Exception {
        await(() -> tiles(inventory).stream().anyMatch(t -> t.getBindedItem().getId() == itemId));
        tiles(inventory).stream().filter(t -> t.getBindedItem().getId() == itemId).findFirst().get().performClick();
        return popup();
    }

    /** What the popup window shown last holds. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void tap(View popup, int id) {
        assertEquals(View.VISIBLE, popup.findViewById(id).getVisibility());
        popup.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Whether the account's inventory holds an item that passes the test. */
    boolean has(Account a, Predicate<Items.Owned> test) {
        synchronized (server) {
            return a.inventory.stream().anyMatch(test);
        }
    }

    @Test
    public void browseInventoryAndItemDetailsOnlyOwnItemsGetActions() throws Exception {
        Account me = server.addAccount("owner", "secret1", 0, 0), other = server.addAccount("neighbour", "secret1", 0, 0);
        DashboardActivity dashboard = signedIn(me);
        Dialog inv = inventory(dashboard);
        await(() -> tiles(inv).size() == 3);
        View popup = details(inv, 9);
        assertEquals("Grey back", text(popup, R.id.tvName));
        assertEquals(dashboard.getString(R.string.item_9_description) + dashboard.getString(R.string.collection_separator,
                dashboard.getString(R.string.collection_0_title)), text(popup, R.id.tvPopupDescription));
        assertEquals(dashboard.getString(R.string.shirt) + "•" + dashboard.getString(R.string.default_rare), text(popup, R.id.tvPopupRarity));
        for (int id : new int[]{R.id.btnChangeSetType, R.id.btnQuiklySell, R.id.btnSendToCraft}) assertEquals(View.VISIBLE, popup.findViewById(id).getVisibility());
        // "Sell on market" is not there yet.
        tap(popup, R.id.btnSellOnMarket);
        box(dashboard.getString(R.string.in_working));

        // Another player's items show their details without actions.
        inv.dismiss();
        Dialog theirs = inventory(dashboard, profileOf(dashboard, new Client(other)), "ProfileDialogFragment");
        View their = details(theirs, 15);
        assertEquals("Steel revolver", text(their, R.id.tvName));
        for (int id : new int[]{R.id.btnChangeSetType, R.id.btnQuiklySell, R.id.btnSendToCraft, R.id.btnSellOnMarket, R.id.btnUse})
            assertEquals(View.GONE, their.findViewById(id).getVisibility());
    }
}
