package com.solvaro.nechto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.model.ServerConfig;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import standin.Account;
import standin.GameServer;

/**
 * Runs the app in Robolectric against the stand-in game server, started fresh for each test on
 * 127.0.0.1; the app finds it through Config.pathCloud, as its start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final ObjectMapper JSON = new ObjectMapper();
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        server.start();
        Config.pathCloud = server.url();
        Application.context = RuntimeEnvironment.getApplication();
        Application.socketHelper = null;
        Application.currentUser = null;
        Application.nechtoServerConfig = new ServerConfig();
        // A device has an id (Robolectric's has none): the socket signs in on opening only with one.
        Settings.Secure.putString(Application.context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() throws Exception {
        if (Application.socketHelper != null && Application.socketHelper.connected()) {
            // The close handshake ends first: a socket the shutdown cuts keeps reconnecting in later tests.
            boolean[] closed = {false};
            Application.socketHelper.subscribe(new SocketHelper.SocketListener() {
                public void onReceive(Response response) {}
                public void onReceiveError(Exception e) { closed[0] = true; }
                public void onConnected() {}
                public void onDisconnected() { closed[0] = true; }
            });
            Application.socketHelper.disconnect();
            await(() -> closed[0]);
        }
        server.close();
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity the app starts next (waiting for it), created and resumed as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The new activity of the type that the action makes Android create in place of the one shown, once created. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreatedBy(Class<T> type, Runnable action) {
        Activity[] created = {null};
        android.app.Application.ActivityLifecycleCallbacks callbacks = new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle state) {
                if (type.isInstance(a)) created[0] = a;
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) {}
            public void onActivityDestroyed(Activity a) {}
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        action.run();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return created[0] != null;
        });
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        return (T) created[0];
    }

    /** The intent with which the app starts an activity of the type next, once it does. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null && intent[0].getComponent().getClassName().equals(type.getName()));
        return intent[0];
    }

    /** The launcher screen, started as the app starts, once its config is loaded. */
    protected WelcomeActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(() -> Application.socketHelper != null && Application.socketHelper.connected());
        return welcome;
    }

    /** Starts the app with the account's token kept, as after an earlier sign-in: it lands on the dashboard. */
    protected DashboardActivity signedIn(Account account) {
        RuntimeEnvironment.getApplication().getSharedPreferences("nechto_user", Context.MODE_PRIVATE)
                .edit().putString("access_token", account.token).commit();
        launch();
        DashboardActivity dashboard = next(DashboardActivity.class);
        await(() -> Application.currentUser != null);
        return dashboard;
    }

    /** Another player: a plain WebSocket client of the stand-in, signed in with the account's token. */
    protected class Client extends WebSocketListener {
        public final Account account;
        public final BlockingQueue<JsonNode> received = new LinkedBlockingQueue<>();
        private final WebSocket socket;

        public Client(Account account) {
            this.account = account;
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.wsUrl()).build(), this);
            send("cs", "device_id", "other-device", "token", account.token, "room_id", null);
            receive("cs");
        }

        public void send(String te, Object... keyValues) {
            Map<String, Object> payload = new java.util.LinkedHashMap<>();
            for (int i = 0; i < keyValues.length; i += 2) payload.put((String) keyValues[i], keyValues[i + 1]);
            socket.send(JSON.valueToTree(Map.of("te", te, "payload", payload)).toString());
        }

        /** The payload of the next event of this type, skipping others. */
        public JsonNode receive(String te) {
            try {
                long end = System.currentTimeMillis() + 10_000;
                for (JsonNode n; (n = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                    if (n.path("te").asText().equals(te)) return n.get("payload");
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            fail("no " + te);
            return null;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                received.add(JSON.readTree(text));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void close() {
            socket.close(1000, null);
        }
    }

    /** The holder at the position of a list, once the list is laid out on a phone-sized screen. */
    protected static RecyclerView.ViewHolder holder(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return notNull(((RecyclerView) list).findViewHolderForAdapterPosition(position));
    }

    /** The menu of the popup an androidx PopupMenu showed last; menu.performIdentifierAction(id, 0) taps an item. */
    protected static Menu popupMenu() {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((MenuAdapter) list.getAdapter()).getAdapterMenu();
    }

    /**
     * Taps the Google sign-in button (a SignInButton hands the click of the button it holds to its
     * listener) and hands the activity Google's result for the e-mail, as Robolectric hands results.
     */
    protected static void googleSignIn(Activity activity, View signInButton, String email) throws Exception {
        ((ViewGroup) signInButton).getChildAt(0).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        java.lang.reflect.Constructor<GoogleSignInAccount> c = GoogleSignInAccount.class.getDeclaredConstructor(int.class,
                String.class, String.class, String.class, String.class, android.net.Uri.class, String.class, long.class,
                String.class, java.util.List.class, String.class, String.class);
        c.setAccessible(true);
        GoogleSignInAccount account = c.newInstance(3, "id", email, email, "name", null, null, Long.MAX_VALUE / 2000, "x",
                new java.util.ArrayList<Scope>(), null, null);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    }

    /** The two links of an agreement text open the config's terms of use and privacy policy in WebViewDialog. */
    protected void assertTermsAndPrivacyLinks(TextView agree) {
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {Application.nechtoServerConfig.toU, Application.nechtoServerConfig.politics};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agree);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof WebViewDialog);
            assertEquals(urls[i], shadowOf((WebView) dialog.findViewById(R.id.wvItem)).getLastLoadedUrl());
            assertTrue(urls[i].startsWith(server.url()));
        }
    }

    protected static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
