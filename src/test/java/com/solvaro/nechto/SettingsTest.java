/*
 * Tests the dashboard's bottom-navigation dialogs, along with what they store and what later
 * screens read back. Each test signs in a new account through signIn, opens a dialog fragment by
 * tapping its navigation item, and waits until the dialog shows. It then drives the views and
 * checks the server's Account, the app's SharedPreferences files ("nechto", "nechto_user",
 * "design_prefs") or the screens built afterwards. Waits that depend on the socket or on posted
 * work run the main looper's clock through settle. The default locale is captured when the test
 * object is built and restored after each test, because the language test changes it.
 */
package com.solvaro.nechto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.admin.ReportsDialogFragment;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.GameMode;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.ratings.RatingDialogFragment;
import com.solvaro.nechto.room.RoomActivity;
import com.solvaro.nechto.rules.RulesDialogFragment;
import com.solvaro.nechto.settings.SettingsDialogFragment;
import com.solvaro.nechto.settings.data.SettingsLocalDataSource;
import com.solvaro.nechto.settings.dialogs.EditDesignDialogFragment;
import com.solvaro.nechto.settings.utils.DesignManager;
import com.solvaro.nechto.sound_player.domain.Sound;
import com.solvaro.nechto.sound_player.presentation.SoundPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Account;

/** Issue 9: settings, ratings, rules, admin reports and the local settings the screens apply. */
public class SettingsTest extends AppTestBase {
    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private final Locale systemLocale = Locale.getDefault();
    /**
     * Replaced whenever a language choice or a design save recreates the dashboard, so helpers
     * always use the live one.
     */
    private DashboardActivity dashboard;

    @After
    public void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    /** Signs in a new account with a linked e-mail, so the dashboard asks nothing, and keeps its dashboard. */
    private Account signIn(String nickname, int role) {
        Account a = server.addAccount(nickname, "secret1", role, 0);
        a.email = nickname + "@mail.test";
        a.emailVerif = true;
        dashboard = signedIn(a);
        return a;
    }

    /** Taps the dashboard's bottom navigation item; the dialog fragment it opened, once shown. */
    private <T extends DialogFragment> T open(int navId, Class<T> type) {
        dashboard.findViewById(navId).performClick();
        return shown(dashboard.getSupportFragmentManager(), type);
    }

    /**
     * Keeps polling the manager's fragments of this type and picks the last one whose dialog is
     * showing; the loop ends as soon as one is found, so exactly one is returned.
     */
    private static <T extends DialogFragment> T shown(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        await(() -> {
            fm.getFragments().stream().filter(type::isInstance).map(type::cast).filter(f -> f.getDialog() != null
                    && f.getDialog().isShowing()).reduce((x, y) -> y).ifPresent(found::add);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static <T extends View> T view(DialogFragment f, int id) {
        // requireDialog throws if the fragment has no dialog yet, failing the test at that point.
        return f.requireDialog().findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Lets the main looper's clock run on, so layouts, posted selections and delayed tasks happen. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    /** Closes the app's socket as the base does after each test, the clock running on, until it is closed. */
    private static void closeSocket() {
        // A one-element array so the listener can record the disconnect.
        boolean[] closed = {false};
        // Subscribed before disconnect() is called, so the onDisconnected callback cannot be
        // missed.
        Application.socketHelper.subscribe(new SocketHelper.SocketListener() {
            public void onReceive(Response response) {}
            public void onReceiveError(Exception e) {}
            public void onConnected() {}
            public void onDisconnected() { closed[0] = true; }
        });
        Application.socketHelper.disconnect();
        await(() -> {
            settle();
            return closed[0];
        });
    }

    /** Waits for the message box the screens show, then its text. */
    private static String messageBox() {
        // Dismissing the box after reading it means the next messageBox() call waits for a newly
        // shown box.
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogTextBox && ShadowDialog.getLatestDialog().isShowing());
        String text = StartTest.dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    @Test
    public void ratingsByGamesWinsAndExperienceOpenProfiles() {
        signIn("me", 0);
        RatingDialogFragment ratings = open(R.id.nav_ratings, RatingDialogFragment.class);
        TextView notice = view(ratings, R.id.tvTitleRating);
        // With three players or fewer there is no podium, only the notice.
        await(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.description_few_ratings), notice.getText().toString());
        assertEquals(View.GONE, view(ratings, R.id.rupOne).getVisibility());

        // Games: p5 > p4 > ... > p1 > me; wins the other way round; experience led by p3, then p2, p4.
        int[] xp = {10, 40, 50, 30, 20};
        for (int i = 1; i <= 5; i++) {
            Account p = server.addAccount("p" + i, "secret1", 0, 0);
            p.stats.put("games", (long) i);
            p.stats.put("wbh", 6L - i);
            p.xp = xp[i - 1];
        }
        View one = view(ratings, R.id.rupOne), three = view(ratings, R.id.rupThree);
        RecyclerView list = view(ratings, R.id.rvRatingsUsers);
        view(ratings, R.id.btnMenuGames).performClick();
        // By games, p5 (5), p4 and p3 take the podium. The list starts at position 4 with p2, then
        // p1, and last comes the app's account with 0, giving three rows.
        await(() -> one.getVisibility() == View.VISIBLE && text(one, R.id.tvNickname).equals("p5"));
        assertEquals("p3", text(three, R.id.tvNickname));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("p2", text(row(list, 0), R.id.tvNickname));
        assertEquals("4", text(row(list, 0), R.id.tvPosition));
        assertEquals("me", text(row(list, 2), R.id.tvNickname));

        view(ratings, R.id.btnMenuWins).performClick();
        // By wins the order reverses: p1, p2 and p3 on the podium, so p4 heads the list.
        await(() -> text(one, R.id.tvNickname).equals("p1"));
        assertEquals("p4", text(row(list, 0), R.id.tvNickname));

        view(ratings, R.id.btnMenuExperience).performClick();
        // By experience: p3 (50), p2 (40) and p4 (30) on the podium, then p5 with 20 heading the
        // list, p1 with 10, and the app's account last.
        await(() -> text(one, R.id.tvNickname).equals("p3"));
        assertEquals("p5", text(row(list, 0), R.id.tvNickname));
        assertEquals("20 " + string(R.string.exp), text(row(list, 0), R.id.tvValue));

        // The podium and the rows open that player's profile.
        one.performClick();
        // Profiles open from the ratings as child fragments of the ratings dialog.
        ProfileDialogFragment profile = shown(ratings.getChildFragmentManager(), ProfileDialogFragment.class);
        await(() -> text(profile.requireDialog().getWindow().getDecorView(), R.id.tvProfile).equals("p3"));
        profile.dismiss();
        // Row 1 under the experience ordering is p1, at 10.
        row(list, 1).findViewById(R.id.uaAvatar).performClick();
        ProfileDialogFragment second = shown(ratings.getChildFragmentManager(), ProfileDialogFragment.class);
        await(() -> text(second.requireDialog().getWindow().getDecorView(), R.id.tvProfile).equals("p1"));
    }

    @Test
    public void rulesShowEverySectionAndMode() {
        signIn("me", 0);
        ViewGroup content = view(open(R.id.nav_rules, RulesDialogFragment.class), R.id.llRulesContent);
        List<String> texts = new ArrayList<>();
        // Collects every child's text in order, so indexOf gives each text's position.
        for (int i = 0; i < content.getChildCount(); i++) texts.add(((TextView) content.getChildAt(i)).getText().toString());
        int[][] sections = {{R.string.introduction, R.string.introduction_description},
                {R.string.the_purpose_of_the_game, R.string.the_purpose_of_the_game_for_humans},
                {R.string.the_purpose_of_the_game_for_humans, R.string.the_purpose_of_the_game_for_nechto},
                {R.string.distribution_of_roles, R.string.distribution_of_roles_description},
                {R.string.game_cycle, R.string.game_cycle_description},
                {R.string.mechanic_of_infection, R.string.mechanic_of_infection_description}};
        // Each title must be directly followed by its text; the humans' purpose chains on to
        // NECHTO's, so one text serves as both text and title.
        for (int[] s : sections) assertEquals(texts.indexOf(string(s[0])) + 1, texts.indexOf(string(s[1])));
        for (GameMode mode : GameMode.values())
            assertEquals(texts.indexOf(string(mode.titleResId)) + 1, texts.indexOf(string(mode.descriptionTitleResId)));
        // The six pairs cover 11 distinct texts (2 + 3 + 2 + 2 + 2), plus a title and a
        // description for every game mode.
        assertEquals(11 + 2 * GameMode.values().length, texts.size());
    }

    @Test
    public void changePasswordKeepsTheNewTokenForReconnects() {
        Account me = signIn("me", 0);
        view(open(R.id.nav_settings, SettingsDialogFragment.class), R.id.btnChangePassword).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        EditText old = change.findViewById(R.id.editTextOldPassword), fresh = change.findViewById(R.id.editTextNewPassword);
        // A connection that breaks before the answer takes the spinner away; the dialog stays.
        old.setText("secret1");
        fresh.setText("secret2");
        // The test server breaks the connection on this request, so no answer arrives.
        server.breakOn = "scp";
        change.findViewById(R.id.button_submit).performClick();
        await(() -> ShadowToast.showedToast(string(R.string.connection_closed)));
        // A further second on the clock so any delayed hiding of the spinner has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(x -> x instanceof LoadingDialog && x.isShowing()));
        assertTrue(change.isShowing());
        // The broken request changed nothing on the server.
        assertEquals("secret1", me.password);
        // The app reconnects on its own after the break, and that is announced with a toast.
        await(() -> ShadowToast.showedToast(string(R.string.connection_success)));

        old.setText("wrong1");
        change.findViewById(R.id.button_submit).performClick();
        // A wrong old password gives the server's error in a message box, and the change dialog
        // stays open.
        assertEquals(string(Error.INCORRECT_PASSWORD.getStringResId()), messageBox());
        assertTrue(change.isShowing());

        old.setText("secret1");
        change.findViewById(R.id.button_submit).performClick();
        assertEquals(string(R.string.success_changed_password), messageBox());
        assertFalse(change.isShowing());
        assertEquals("secret2", me.password);
        // The token the server issued with the new password is kept in the stored session and on
        // the current user.
        assertEquals(me.token, prefs("nechto_user").getString("access_token", null));
        assertEquals(me.token, Application.currentUser.getToken());

        // A new connection signs in with the new token: the dashboard gets its "db" again.
        closeSocket();
        Application.currentUser = null;
        Application.socketHelper.connect();
        // Clearing currentUser and reconnecting makes the app sign in again from the stored token;
        // a returned user with the same id proves the new token worked.
        await(() -> Application.currentUser != null);
        assertEquals(me.id, Application.currentUser.getId());
    }

    @Test
    public void onlineStatusChoiceGoesToTheServer() {
        Account me = signIn("me", 0);
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        Spinner spinner = view(settings, R.id.spinnerOnlineType);
        assertEquals(3, spinner.getCount());
        // The selection handler is posted, so settle lets it run and send the choice before the
        // server is checked.
        spinner.setSelection(2);
        await(() -> {
            settle();
            return me.hideOnline == 2;
        });
        assertEquals(2, (int) Application.currentUser.getConfidentiality().getHideOnline());
        settings.dismiss();
        Spinner again = view(open(R.id.nav_settings, SettingsDialogFragment.class), R.id.spinnerOnlineType);
        // Reopened, the settings show the stored choice instead of the first entry.
        assertEquals(2, again.getSelectedItemPosition());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToWelcome() {
        signIn("me", 0);
        view(open(R.id.nav_settings, SettingsDialogFragment.class), R.id.btnLogout).performClick();
        WelcomeActivity welcome = next(WelcomeActivity.class);
        assertTrue(dashboard.isFinishing());
        // The whole "nechto_user" file is emptied, not just the token.
        assertTrue(prefs("nechto_user").getAll().isEmpty());
        // Nothing signs in again: the welcome screen offers its buttons.
        await(() -> welcome.findViewById(R.id.buttonContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteAccountAfterConfirmingButNotWhileInRoom() {
        Account me = signIn("me", 0);
        // The same account, on another device, has created a room.
        Client other = new Client(me);
        other.send("rc", "title", "Mine", "password", "", "players_count", 4, "nechto_in_deck", false,
                "is_test", false, "game_mode", 0);
        other.receive("rc");
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        view(settings, R.id.btnDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDelete).performClick();
        // Deletion is refused while the account is in the room, and the account still exists on
        // the server.
        assertEquals(string(Error.CANT_REMOVE_ACCOUNT_BE_IN_ROOM.getStringResId()), messageBox());
        assertNotNull(server.account("me"));

        other.send("rle");
        // Leaving the room and waiting for its reply is what makes the next deletion allowed.
        other.receive("rm");
        view(settings, R.id.btnDeleteAccount).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnCancelDelete).performClick();
        // Cancel only closes the confirmation; deletion is tried again right after.
        assertFalse(confirm.isShowing());
        view(settings, R.id.btnDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDelete).performClick();
        next(WelcomeActivity.class);
        // After a confirmed delete, the server has no such account and the session is cleared.
        assertNull(server.account("me"));
        assertTrue(prefs("nechto_user").getAll().isEmpty());
        other.close();
    }

    /** Whether a sound player, as the room makes one from the "nechto" preferences, plays a sound. */
    private static boolean soundPlays() throws Exception {
        // A new player each call, so it reads the current value of the switch from "nechto".
        SoundPlayer player = new SoundPlayer(new SettingsLocalDataSource(prefs("nechto")));
        player.init(RuntimeEnvironment.getApplication());
        player.playSound(Sound.AXE);
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(player);
        // A SoundPool left null counts as no sound played.
        return pool != null && shadowOf(pool).wasResourcePlayed(R.raw.sound_axe);
    }

    @Test
    public void soundsSwitchIsKeptAndReadBySoundPlayer() throws Exception {
        signIn("me", 0);
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        CompoundButton sounds = view(settings, R.id.scSounds);
        // Sounds are on by default, and a player made from the preferences then plays.
        assertTrue(sounds.isChecked());
        assertTrue(soundPlays());
        sounds.performClick();
        // The switch writes its value straight to the preferences; no save step is needed.
        assertFalse(prefs("nechto").getBoolean("sounds_on", true));
        assertFalse(soundPlays());

        settings.dismiss();
        CompoundButton again = view(open(R.id.nav_settings, SettingsDialogFragment.class), R.id.scSounds);
        // Reopened settings read the stored value back.
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(soundPlays());
    }

    @Test
    public void debugOverlayShowsPingInTheRoom() throws Exception {
        signIn("me", 0);
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        CompoundButton debug = view(settings, R.id.scDebug);
        assertFalse(debug.isChecked());
        debug.performClick();
        // Debug is off by default; the switch stores "debug_on" at once.
        assertTrue(prefs("nechto").getBoolean("debug_on", false));
        settings.dismiss();
        // Closed, the settings no longer listen to the socket.
        Field listeners = SocketHelper.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // The socket's private listener set must no longer hold the dismissed fragment.
        assertFalse(((java.util.Set<?>) listeners.get(Application.socketHelper)).contains(settings));

        // Into a new room of one's own: create room, the first mode, a title. Frames come only as the
        // clock runs on from here: the mode cards' shimmer and the overlay's FPS count never stop.
        ShadowChoreographer.setPaused(true);
        dashboard.findViewById(R.id.btnCreateRoom).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardMode).performClick();
        settle();
        DialogFragment create = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("DialogCreateRoom");
        ((TextInputLayout) view(create, R.id.editRoomTitle)).getEditText().setText("Debug");
        view(create, R.id.button_submit).performClick();
        // Creation is finished once the room activity has been asked to start.
        await(() -> {
            settle();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        RoomActivity room = next(RoomActivity.class);
        assertEquals(View.VISIBLE, room.findViewById(R.id.debugPanel).getVisibility());
        // The pings' pongs give the round trip, shown each second.
        await(() -> {
            settle();
            String ping = text(room.getWindow().getDecorView(), R.id.tvDebugPing);
            // The text after the six-character "Ping: " prefix must parse to a round trip above
            // zero.
            return ping.startsWith("Ping: ") && Integer.parseInt(ping.substring(6)) > 0;
        });
        assertTrue(Application.socketHelper.getPing() > 0);
        assertTrue(text(room.getWindow().getDecorView(), R.id.tvDebugMem).startsWith("Mem: "));
        assertTrue(text(room.getWindow().getDecorView(), R.id.tvDebugFps).startsWith("FPS: "));
        // Closed here because the repeating pings and frames keep the clock busy.
        closeSocket();
    }

    /** Picks the language in the dashboard's settings; the dashboard they recreate in it is kept. */
    private void chooseLanguage(String name) {
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        Spinner language = view(settings, R.id.spinnerLanguage);
        // The language list is filled after the dialog shows, so the adapter is awaited first.
        await(() -> language.getAdapter() != null);
        int position = 0;
        while (!name.equals(language.getItemAtPosition(position))) position++;
        // A final copy, because the lambda cannot capture the changing loop variable.
        int finalPosition = position;
        dashboard = recreatedBy(DashboardActivity.class, () -> language.setSelection(finalPosition));
    }

    private String roomsTitle() {
        return ((TextView) dashboard.findViewById(R.id.rooms_title)).getText().toString();
    }

    @Test
    public void chosenLanguageShowsOnTheRecreatedScreenAndAtTheNextStart() {
        signIn("me", 0);
        // A system language the list lacks: the settings show the first entry and change nothing.
        Locale.setDefault(Locale.GERMAN);
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        settle();
        // Nothing is saved: the spinner's first entry does not count as a choice.
        assertNull(prefs("nechto").getString("selected_language", null));
        // The dialog still shows, so no recreation happened.
        assertTrue(settings.getDialog().isShowing());
        settings.dismiss();
        Locale.setDefault(systemLocale);

        // Russian is always offered.
        chooseLanguage("Русский");
        // The choice is saved under "selected_language" as the code "ru".
        assertEquals("ru", prefs("nechto").getString("selected_language", null));
        await(() -> roomsTitle().startsWith("Комнаты"));

        // A new start begins in the system's language; the screens apply the saved one.
        Locale.setDefault(systemLocale);
        // launch() begins the app again from its first screen, which leads to a new dashboard.
        launch();
        dashboard = next(DashboardActivity.class);
        await(() -> roomsTitle().startsWith("Комнаты"));

        chooseLanguage("English");
        await(() -> roomsTitle().startsWith("Rooms"));
    }

    @Test
    public void savedDesignColoursArePaintedOnScreensShownAfterwards() {
        signIn("me", 0);
        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        view(settings, R.id.btnEditDesign).performClick();
        EditDesignDialogFragment design = shown(settings.getChildFragmentManager(), EditDesignDialogFragment.class);

        // Picks the text colour in the middle of the saturation/brightness square.
        view(design, R.id.rowTextColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        settle();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A single ACTION_DOWN at the square's centre picks a colour of medium saturation and
        // brightness.
        long now = SystemClock.uptimeMillis();
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                square.getWidth() / 2f, square.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        int white = dashboard.getColor(R.color.design_default_text);
        int chosen = prefs("design_prefs").getInt(DesignManager.KEY_TEXT, white);
        // The stored colour must differ from the default, so the check cannot pass on the default
        // alone.
        assertNotEquals(white, chosen);
        view(design, R.id.btnSave).performClick();

        // Screens shown afterwards paint it: the dashboard, as Save recreates it, and the rules.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(chosen, ((TextView) dashboard.findViewById(R.id.rooms_title)).getCurrentTextColor());
        ViewGroup content = view(open(R.id.nav_rules, RulesDialogFragment.class), R.id.llRulesContent);
        // The rules' first text view, a title, also takes the chosen text colour.
        assertEquals(chosen, ((TextView) content.getChildAt(0)).getCurrentTextColor());

        // Reset goes back to the default colours.
        settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        view(settings, R.id.btnEditDesign).performClick();
        design = shown(settings.getChildFragmentManager(), EditDesignDialogFragment.class);
        view(design, R.id.btnResetDefault).performClick();
        // Reset removes the key from the preferences instead of writing the default into it.
        assertFalse(prefs("design_prefs").contains(DesignManager.KEY_TEXT));
        // The editor's preview falls back to the default colour straight away.
        assertEquals(white, ((ColorDrawable) view(design, R.id.previewText).getBackground()).getColor());
    }

    @Test
    public void termsAndPrivacyOpenFromSettings() {
        signIn("me", 0);
        // The terms and privacy links are checked by the shared assertion on the settings'
        // agreement text.
        assertTermsAndPrivacyLinks(view(open(R.id.nav_settings, SettingsDialogFragment.class), R.id.tvAgreeAccess));
    }

    @Test
    public void adminListsAndClosesReports() {
        // Roles are passed as numbers: 5 for the reported moderator, 10 for the signed-in admin.
        Account moderator = server.addAccount("moderator", "secret1", 5, 0);
        Account me = signIn("admin", 10);
        Client reporter = new Client(server.addAccount("reporter", "secret1", 0, 0));
        // Two reports from one account, each awaited, so the list's order follows when they were
        // sent.
        reporter.send("usr", "to_id", moderator.id, "content", "Rude in chat", "attachments", "");
        reporter.receive("usr");
        reporter.send("usr", "to_id", me.id, "content", "Cheats", "attachments", "");
        reporter.receive("usr");

        SettingsDialogFragment settings = open(R.id.nav_settings, SettingsDialogFragment.class);
        View admin = view(settings, R.id.btnAdmin);
        assertEquals(View.VISIBLE, admin.getVisibility());
        admin.performClick();
        // Opens the reports from the admin popup menu through its item id, without clicking a menu
        // view.
        popupMenu().performIdentifierAction(R.id.pm_reports, 0);
        ReportsDialogFragment reports = shown(settings.getChildFragmentManager(), ReportsDialogFragment.class);
        RecyclerView list = view(reports, R.id.rvReports);
        // Both reports are listed, the first one sent at the top, with the reporter's and the
        // target's nicknames.
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("Rude in chat", text(first, R.id.tvContent));
        assertEquals("reporter", text(first, R.id.tvNicknameFrom));
        assertEquals("moderator", text(first, R.id.tvNicknameTo));

        first.findViewById(R.id.ivCloseReport).performClick();
        // Closing a report removes its row, leaving only the other report.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cheats", text(row(list, 0), R.id.tvContent));
        reporter.close();
    }

    @Test
    public void noAdminButtonAtTheReportsRole() {
        signIn("moderator", 5);
        // Role 5 can be reported in the test above, but it does not get the admin button.
        assertEquals(View.GONE, view(open(R.id.nav_settings, SettingsDialogFragment.class), R.id.btnAdmin).getVisibility());
    }
}
