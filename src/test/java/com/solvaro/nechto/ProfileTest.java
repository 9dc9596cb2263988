/*
 * Drives the profile dialog in Robolectric against the server inherited from AppTestBase: each
 * test creates accounts there, signs one in, opens a profile from the bottom navigation or from a
 * chat avatar, works its menus and dialogs, then checks both the screen and the fields of the
 * server's Account. dialogOf polls the fragment manager until a dialog passes a readiness test,
 * choices and choose read and tap the popup menu shown last, pull performs the refresh gesture,
 * and box waits for the result message. Client objects act as other users' connections and must be
 * closed when done.
 */
package com.solvaro.nechto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.utils.BitmapUtils;
import com.solvaro.nechto.widgets.UserAvatar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.Account;

/** Issue 8: the profile, reached from the bottom navigation or a player's avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /** Opens one's own profile from the bottom navigation, once its "ugi" is shown. */
    static Dialog ownProfile(DashboardActivity dashboard) {
        // Clicking the navigation item only starts the request; shown then waits for the bound
        // profile.
        dashboard.findViewById(R.id.nav_profile).performClick();
        return shown(dashboard, "ProfileDialog");
    }

    /** The dialog of the profile fragment with the tag, once its user is bound. */
    static Dialog shown(DashboardActivity dashboard, String tag) {
        // The scroll content becomes visible once the user is bound, which is the sign the fields
        // can be read.
        return dialogOf(dashboard.getSupportFragmentManager(), tag, d -> d.findViewById(R.id.profileScrollContent).getVisibility() == View.VISIBLE);
    }

    /** The dialog of the fragment with the tag, once it is shown and passes the test. */
    static Dialog dialogOf(FragmentManager fm, String tag, Predicate<Dialog> ready) {
        // A one-element array lets the lambda hand out the dialog it found, since it cannot assign
        // a local variable.
        Dialog[] d = new Dialog[1];
        // getDialog can be null until the fragment has created its dialog, so the whole condition
        // is retried by await.
        await(() -> fm.findFragmentByTag(tag) instanceof DialogFragment f && (d[0] = f.getDialog()) != null && ready.test(d[0]));
        return d[0];
    }

    static String text(Dialog d, int id) {
        // Searching from the decor view covers the dialog's whole window.
        return text(d.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void viewProfileShowsUserStatsAndInventoryAndRefreshes() throws Exception {
        // The fourth argument is the starting balance, the 320 the header shows.
        Account me = server.addAccount("viewer", "secret1", 0, 320);
        me.xp = 600;
        // wbaat of 125 appears below as 2:05, minutes and seconds.
        me.stats.putAll(Map.of("wbh", 3L, "wbn", 1L, "wbi", 1L, "games", 20L, "dn", 4L, "wbaat", 125L));
        DashboardActivity dashboard = signedIn(me);
        Dialog d = ownProfile(dashboard);
        assertEquals("viewer", text(d, R.id.tvProfile));
        assertEquals(dashboard.getString(R.string.you_level, 2), text(d, R.id.tvLevel));
        assertEquals("600 / 1400 XP", text(d, R.id.tvExp));
        assertEquals("25.0%", text(d, R.id.tvWinRate));
        assertEquals("2:05", text(d, R.id.tvAvgLifeTime));
        assertEquals("20", text(d, R.id.tvPlayedGames));
        assertEquals("4", text(d, R.id.tvDectedNechto));
        assertEquals(dashboard.getString(R.string.online), text(d, R.id.tvLastSeen));
        assertEquals(dashboard.getString(R.string.balance_profile, 320), text(d, R.id.tvBalanceHeader));
        ViewGroup strip = d.findViewById(R.id.llInventory);
        // The inventory strip fills after the dialog is shown, so its three items are awaited.
        await(() -> strip.getChildCount() == 3);

        // Pulled down, the profile asks again and shows the new state.
        me.balance = 10;
        // Both changes are made on the server only; the dialog can learn of them only through a
        // refresh.
        server.giveItem(me, 16);
        pull(d.findViewById(R.id.swipeRefreshLayout));
        await(() -> text(d, R.id.tvBalanceHeader).equals(dashboard.getString(R.string.balance_profile, 10)) && strip.getChildCount() == 4);

        // Turned, the screen comes back with the same profile on it.
        DashboardActivity turned = recreatedBy(DashboardActivity.class, dashboard::recreate);
        assertEquals("viewer", text(shown(turned, "ProfileDialog"), R.id.tvProfile));
    }

    @Test
    public void changeAvatarUploadsThePickedImageAndShowsTheStoredOne() throws Exception {
        Account me = server.addAccount("painter", "secret1", 0, 0);
        DashboardActivity dashboard = signedIn(me);
        Dialog d = ownProfile(dashboard);
        UserAvatar avatar = d.findViewById(R.id.uaAvatar);
        // Without an avatar the avatar menu offers only replace.
        avatar.performClick();
        assertEquals(List.of(R.id.pm_replace), choices());
        choose(R.id.pm_replace);
        // The gallery hands back the picked image, as Robolectric hands activity results.
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Done once the server has stored a file name and the view's URL ends with it.
        await(() -> !me.avatar.isEmpty() && avatar.getUrl().endsWith(me.avatar));
        assertEquals(server.url() + "imgs/avatars/" + me.avatar, avatar.getUrl());
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(get(avatar.getUrl())));
        // The server keeps a 384 by 384 image.
        assertEquals(384, stored.getWidth());
        assertEquals(384, stored.getHeight());
        // The avatar shows what the stand-in serves (not the error picture).
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // The centre of the shown picture must match the centre of the stored one.
        assertNear(stored.getRGB(192, 192), centre(avatar));
    }

    @Test
    public void deleteAvatarEmptiesItAndTheMenuThenOnlyOffersReplace() throws Exception {
        Account me = server.addAccount("plain", "secret1", 0, 0);
        // withAvatar stores the picture through another connection, so the profile opens with an
        // avatar.
        withAvatar(me);
        Dialog d = ownProfile(signedIn(me));
        d.findViewById(R.id.uaAvatar).performClick();
        assertEquals(List.of(R.id.pm_open, R.id.pm_replace, R.id.pm_delete), choices());
        choose(R.id.pm_delete);
        await(() -> me.avatar.isEmpty());
        // The view keeps its old URL until the profile is fetched again.
        pull(d.findViewById(R.id.swipeRefreshLayout));
        // With the file name emptied the URL ends in the bare directory.
        await(() -> ((UserAvatar) d.findViewById(R.id.uaAvatar)).getUrl().endsWith("avatars/"));
        d.findViewById(R.id.uaAvatar).performClick();
        assertEquals(List.of(R.id.pm_replace), choices());
    }

    @Test
    public void viewAvatarFullSizeAndDownloadIt() throws Exception {
        Account me = server.addAccount("looker", "secret1", 0, 0);
        withAvatar(me);
        DashboardActivity dashboard = signedIn(me);
        Dialog d = ownProfile(dashboard);
        d.findViewById(R.id.uaAvatar).performClick();
        choose(R.id.pm_open);
        String url = server.url() + "imgs/avatars/" + me.avatar;
        // Any dialog under this tag is ready; the picture itself is awaited below.
        Dialog full = dialogOf(dashboard.getSupportFragmentManager(), "AvatarDialogFragment", x -> true);
        ImageView image = full.findViewById(R.id.avatarImage);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNear(Color.RED, centre(image));

        ((Toolbar) full.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.more, 0);
        choose(R.id.pm_download);
        DownloadManager manager = dashboard.getSystemService(DownloadManager.class);
        // The first request the DownloadManager recorded must fetch the avatar's URL.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(url, request.getUri().toString());
        // The title is digits followed by .png, and the file goes under the Downloads directory by
        // that name.
        assertTrue(request.getTitle().toString().matches("\\d+\\.png"));
        assertTrue(request.getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/" + request.getTitle()));

        // Turned, the screen comes back with the picture on it.
        DashboardActivity turned = recreatedBy(DashboardActivity.class, dashboard::recreate);
        ImageView again = dialogOf(turned.getSupportFragmentManager(), "AvatarDialogFragment", x -> true).findViewById(R.id.avatarImage);
        await(() -> again.getDrawable() instanceof BitmapDrawable);
        assertNear(Color.RED, centre(again));
    }

    @Test
    public void changeNicknamePaidRefusesTakenInvalidAndUnaffordable() throws Exception {
        server.addAccount("taken", "secret1", 0, 0);
        Account me = server.addAccount("renamer", "secret1", 0, 50);
        DashboardActivity dashboard = signedIn(me);
        ownProfile(dashboard).findViewById(R.id.btnEditProfile).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        // The dialog states the price, 100 coins.
        assertEquals(dashboard.getString(R.string.desc_change_nickname_format_coins, 100), text(change, R.id.tvDesc));
        EditText name = ((TextInputLayout) change.findViewById(R.id.editNickname)).getEditText();
        // Each row pairs a name with the error it must bring while the balance is 50: a taken
        // name, one with a space and a mark, and an acceptable name the account cannot pay for.
        Object[][] tries = {{"taken", Error.NICKNAME_EXISTS}, {"bad name!", Error.INVALID_NICKNAME}, {"renamed", Error.NOT_ENOUGH_BALANCE}};
        for (Object[] t : tries) {
            name.setText((String) t[0]);
            change.findViewById(R.id.button_submit).performClick();
            box(dashboard.getString(((Error) t[1]).getStringResId()));
            // After each refusal the dialog stays open for another try.
            assertTrue(change.isShowing());
        }
        // The field still holds renamed, the last name tried; with 150 coins the 100 price leaves
        // 50.
        me.balance = 150;
        change.findViewById(R.id.button_submit).performClick();
        box(dashboard.getString(R.string.nickname_success_changed));
        assertEquals("renamed", me.nickname);
        assertEquals(50, me.balance);
        assertFalse(change.isShowing());
    }

    @Test
    public void copyUserIdFromOwnProfileMenu() throws Exception {
        Account me = server.addAccount("copier", "secret1", 0, 0);
        DashboardActivity dashboard = signedIn(me);
        more(ownProfile(dashboard));
        // For one's own profile copying the id is the only choice.
        assertEquals(List.of(R.id.pm_copyUserId), choices());
        choose(R.id.pm_copyUserId);
        ClipboardManager clipboard = dashboard.getSystemService(ClipboardManager.class);
        assertEquals(me.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast(dashboard.getString(R.string.user_id_success_copied)));
    }

    @Test
    public void reportUserWithScreenshot() throws Exception {
        Account bad = server.addAccount("rude", "secret1", 0, 0), me = server.addAccount("witness", "secret1", 0, 0);
        Account admin = server.addAccount("moderator", "secret1", 10, 0);
        DashboardActivity dashboard = signedIn(me);
        // Another user's profile is reached through their message in the global chat.
        Dialog d = profileOf(dashboard, new Client(bad));
        more(d);
        // The witness was created with 0 as third argument and sees report but not ban; the judge
        // in adminBansUser was created with 10 and also sees ban.
        assertEquals(List.of(R.id.pm_copyUserId, R.id.pm_report), choices());
        choose(R.id.pm_report);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.bAttachScreenshot).performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        await(() -> report.findViewById(R.id.cvScreenshot).getVisibility() == View.VISIBLE);
        // A blank reason sends nothing.
        report.findViewById(R.id.button_submit).performClick();
        assertTrue(report.isShowing());
        ((TextInputLayout) report.findViewById(R.id.tilReasonReport)).getEditText().setText(" insults ");
        report.findViewById(R.id.button_submit).performClick();
        box(dashboard.getString(R.string.report_success_send));

        // A second account, created with 10, requests the reports and reads the first one.
        Client moderator = new Client(admin);
        moderator.send("agr");
        JsonNode sent = moderator.receive("agr").get("reports").get(0);
        assertEquals("insults", sent.get("content").asText());
        assertEquals(bad.id, sent.get("to_user").get("user_id").asText());
        assertEquals(me.id, sent.get("from_user").get("user_id").asText());
        get(server.url() + "imgs/reports/" + sent.get("attachments").asText());
        moderator.close();
    }

    @Test
    public void adminBansUser() throws Exception {
        Account bad = server.addAccount("cheater", "secret1", 0, 0), me = server.addAccount("judge", "secret1", 10, 0);
        Client cheater = new Client(bad);
        DashboardActivity dashboard = signedIn(me);
        more(profileOf(dashboard, cheater));
        assertEquals(List.of(R.id.pm_copyUserId, R.id.pm_report, R.id.pm_ban), choices());
        choose(R.id.pm_ban);
        Dialog ban = ShadowDialog.getLatestDialog();
        assertEquals("cheater", text(ban, R.id.tvNickname));
        // The hours left empty count as none.
        ((TextInputLayout) ban.findViewById(R.id.editBanDays)).getEditText().setText("1");
        ((TextInputLayout) ban.findViewById(R.id.editReason)).getEditText().setText("cheating");
        // Taken before the click so the expected end of the ban can be bounded from below.
        long before = System.currentTimeMillis();
        ban.findViewById(R.id.button_submit).performClick();
        box(dashboard.getString(R.string.success_banned));
        // One day is 24 times 3,600,000 ms; the ban may end up to a minute off that.
        assertEquals(24 * 3_600_000L, bad.banTime - before, 60_000);
        // The banned user's open connection receives the reason.
        assertEquals("cheating", cheater.receive("ib").get("ban").get("reason").asText());
        cheater.close();
    }

    /** Opens the profile's toolbar menu. */
    static void more(Dialog profile) {
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.more, 0);
    }

    /** Waits for the text box with the text. */
    static void box(String text) {
        // StartTest.dialogText reads the text of the box shown last.
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogTextBox && StartTest.dialogText().equals(text));
    }

    /** The other player's profile, opened from their avatar on a message they wrote in the global chat. */
    static Dialog profileOf(DashboardActivity dashboard, Client c) {
        // The client sends each request and waits for the reply under the same key before going
        // on.
        c.send("gcj");
        c.receive("gcj");
        // Sends hello to the global chat with -1 as the replied message id, then waits for the
        // broadcast.
        c.send("gcsm", "content", "hello", "reply_message_id", -1);
        c.receive("nmgc");
        RecyclerView chat = dashboard.findViewById(R.id.chatRecyclerView);
        await(() -> chat.getAdapter().getItemCount() > 0);
        // The newest message is the client's; its avatar opens the profile under the
        // ProfileDialogFragment tag.
        holder(chat, chat.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.userAvatar).performClick();
        return shown(dashboard, "ProfileDialogFragment");
    }

    /** Stores a red picture as the account's avatar, as its owner's other device would. */
    void withAvatar(Account a) throws Exception {
        // A 64 by 64 picture in one colour, so any part of it can be compared with red.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Client c = new Client(a);
        c.send("aua", "base64", BitmapUtils.bitmapToBase64(red));
        c.receive("aua");
        c.close();
    }

    /** Colours equal but for JPEG's rounding. */
    static void assertNear(int expected, int actual) {
        // The channels' differences are summed and must stay under 24; the actual colour in hex is
        // the failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected)
                - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /** The colour at the centre of what the image view shows. */
    static int centre(ImageView v) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Integer division picks the centre pixel, 32 for a width of 64.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The body the stand-in serves at the address. */
    static byte[] get(String url) throws Exception {
        // try-with-resources closes the response once its body is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    /** The item ids the popup menu shown last offers. */
    static List<Integer> choices() {
        Menu menu = popupMenu();
        List<Integer> ids = new ArrayList<>();
        // Hidden items are left out, so the list shows what the user is offered.
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) ids.add(menu.getItem(i).getItemId());
        return ids;
    }

    /** Taps the item of the popup menu shown last. */
    static void choose(int itemId) {
        popupMenu().performIdentifierAction(itemId, 0);
        // Idling the main looper runs the work the tap posted before the test looks at its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger pulling the refresh layout down. Robolectric runs view animations without the
     * View.onAnimationEnd that Android's drawing calls, on which the spinner reports the refresh:
     * that call is made here as a frame would make it.
     */
    static void pull(ViewGroup swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Down at the top, ten moves of 100 px ten ms apart, then up at 1000 px: far enough down
        // to start a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        for (int i = 1; i <= 10; i++)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, i * 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 1000, 0));
        // One second lets the spinner's animation run before its end is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Only ImageView children receive the call, so the layout's other children are untouched.
        for (int i = 0; i < swipe.getChildCount(); i++) if (swipe.getChildAt(i) instanceof ImageView spinner) end.invoke(spinner);
    }
}
