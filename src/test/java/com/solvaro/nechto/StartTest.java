/*
 * Robolectric tests drive the welcome, sign-in and sign-up screens against the local game server
 * in `server`, then check which activity or dialog comes next and what access token lands in the
 * "nechto_user" preferences. token() and dialogText() read that saved token and the text of the
 * newest dialog box. closing() builds a WebSocket whose sends all fail, and it is fed straight
 * into SocketHelper's callbacks to test reconnecting. Before relaunching, a test clears the
 * preferences so the welcome buttons show instead of the dashboard.
 */
package com.solvaro.nechto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.authorization.LoginActivity;
import com.solvaro.nechto.authorization.RegisterActivity;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.SkinAssetManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.EOFException;

import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;
import standin.Account;

/** Issue 5: the start, sign-in and sign-up. */
public class StartTest extends AppTestBase {

    /**
     * Reads the token kept under "access_token" in the private "nechto_user" preferences, or null
     * if none was kept, so comparing it with an account's token shows whether sign-in stored it.
     */
    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("nechto_user", Context.MODE_PRIVATE)
                .getString("access_token", null);
    }

    /**
     * Assumes the newest dialog has a TextView with id textBox; callers first wait until that
     * dialog is a DialogTextBox, since otherwise the lookup or cast fails.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textBox)).getText().toString();
    }

    @Test
    public void keptTokenGoesStraightToDashboardElseStartShowsButtons() {
        Account kept = server.addAccount("kept", "secret1", 0, 0);
        server.handshakeDelay = 300; // the socket opens after the start has read the kept token
        signedIn(kept);
        // The current user's id matching the kept account shows the saved token alone signed the
        // user in.
        assertEquals(kept.id, Application.currentUser.getId());
        // The dashboard asked for the item catalog: once it is in, a skin is found by its item id.
        Bitmap[] skin = new Bitmap[1];
        // Guards against asking again on every poll: a skin is requested once, and a failure (the
        // catalog not in yet) clears the flag so the next poll asks again.
        boolean[] asking = {false};
        SkinAssetManager.SkinLoadCallback found = new SkinAssetManager.SkinLoadCallback() {
            public void onSkinReady(Long itemId, Bitmap bitmap) {
                skin[0] = bitmap;
            }

            public void onSkinFailed(Long itemId, Exception error) {
                asking[0] = false;
            }
        };
        await(() -> {
            if (!asking[0]) SkinAssetManager.getInstance().requestSkin(9L, found);
            asking[0] = true;
            return skin[0] != null;
        });
        assertEquals(1, kept.sessionRequests); // one "cs" per opening

        // Dropping the kept token makes the next launch stop at the welcome screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("nechto_user", Context.MODE_PRIVATE).edit().clear().commit();
        WelcomeActivity welcome = launch();
        await(() -> welcome.findViewById(R.id.buttonContainer).getVisibility() == View.VISIBLE);
        // The config fetched at start must carry this server's websocket address.
        assertEquals(server.wsUrl(), Application.nechtoServerConfig.websocket);
        assertEquals(View.GONE, welcome.findViewById(R.id.loadingLogo).getVisibility());
    }

    /**
     * The socket comes back after a break, also when a refused send's reconnect came while the
     * closing socket was still there; and a socket let go and replaced at once closes late without
     * taking the new one.
     */
    @Test
    public void socketComesBackAfterABreakAndKeepsANewOneOverAnOldOnesLateClose() throws Exception {
        // One slot per socket, in arrays so the listeners can change them: opened counts
        // onConnected calls and closed records onDisconnected.
        int[] opened = {0, 0};
        boolean[] closed = {false, false};
        SocketHelper[] sockets = new SocketHelper[2];
        for (int i = 0; i < 2; i++) {
            // A final copy of the index for the listener to capture.
            int n = i;
            sockets[i] = new SocketHelper(server.wsUrl());
            sockets[i].subscribe(new SocketHelper.SocketListener() {
                public void onReceive(Response response) {}
                public void onReceiveError(Exception e) {}
                public void onConnected() { opened[n]++; }
                public void onDisconnected() { closed[n] = true; }
            });
        }
        WebSocket closing = closing();
        // The refusing socket is made current, so the send below fails and schedules a reconnect.
        sockets[0].onOpen(closing, null);
        sockets[0].send("{}");
        Thread.sleep(2500); // the reconnect is due after 2 s
        // The failure arrives only after the reconnect is due, so the reconnect ran while the
        // closing socket was still current; two openings prove it came back anyway.
        sockets[0].onFailure(closing, new EOFException(), null);
        await(() -> opened[0] == 2);

        WebSocket old = closing();
        sockets[1].onOpen(old, null);
        // Letting go and connecting again at once leaves the old socket's close still to come.
        sockets[1].disconnect();
        sockets[1].connect();
        await(() -> opened[1] == 2);
        // The old socket's late close must not mark the new connection as lost.
        sockets[1].onClosed(old, 1000, null);
        assertTrue(sockets[1].connected());

        for (SocketHelper socket : sockets) socket.disconnect();
        // Both listeners must hear the final disconnect.
        await(() -> closed[0] && closed[1]);
    }

    /** A socket that refuses to send, as a closing one does. */
    private static WebSocket closing() {
        // Both send overloads return false, which is how a closing socket refuses; the other
        // members do nothing.
        return new WebSocket() {
            public Request request() { return null; }
            public long queueSize() { return 0; }
            public boolean send(String text) { return false; }
            public boolean send(ByteString bytes) { return false; }
            public boolean close(int code, String reason) { return false; }
            public void cancel() {}
        };
    }

    @Test
    public void signInKeepsTokenAndOpensDashboardOrShowsTheError() {
        Account user = server.addAccount("alice", "secret1", 0, 0);
        launch().findViewById(R.id.loginBtn).performClick();
        LoginActivity login = next(LoginActivity.class);
        EditText name = login.findViewById(R.id.editTextLogin), password = login.findViewById(R.id.editTextPassword);

        name.setText("alice");
        login.findViewById(R.id.buttonReg).performClick();
        // Running the main looper's queued work first keeps the check below from passing too
        // early: with no password, no error box may appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogTextBox);

        password.setText("wrong!");
        login.findViewById(R.id.buttonReg).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogTextBox);
        // A wrong password shows the text of the INCORRECT_PASSWORD string resource.
        assertEquals(login.getString(Error.INCORRECT_PASSWORD.getStringResId()), dialogText());

        password.setText("secret1");
        login.findViewById(R.id.buttonReg).performClick();
        next(DashboardActivity.class);
        // A good password opens the dashboard and keeps the account's own token.
        assertEquals(user.token, token());
    }

    @Test
    public void signUpNeedsConsentAndRefusesTakenLogin() {
        server.addAccount("taken", "secret1", 0, 0);
        launch().findViewById(R.id.regBtn).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.editTextLogin)).setText("taken");
        ((EditText) register.findViewById(R.id.editTextPassword)).setText("secret1");
        register.findViewById(R.id.buttonReg).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without the consent box ticked, the click must produce no error box.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogTextBox);

        register.findViewById(R.id.cbAccess).performClick();
        register.findViewById(R.id.buttonReg).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof DialogTextBox);
        // With consent given, a name already on the server shows the NICKNAME_EXISTS text.
        assertEquals(register.getString(Error.NICKNAME_EXISTS.getStringResId()), dialogText());

        ((EditText) register.findViewById(R.id.editTextLogin)).setText("newcomer");
        register.findViewById(R.id.buttonReg).performClick();
        next(DashboardActivity.class);
        // The new name creates an account on the server whose token is kept.
        assertEquals(server.account("newcomer").token, token());
    }

    @Test
    public void switchesBetweenSignInAndSignUp() {
        launch().findViewById(R.id.loginBtn).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.alreadyHaveAccount).performClick();
        // Each switch finishes the current screen, so login and sign-up do not pile up on the back
        // stack.
        assertTrue(login.isFinishing());
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.alreadyHaveAccount).performClick();
        assertTrue(register.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void termsAndPrivacyOpenInWebView() {
        launch().findViewById(R.id.regBtn).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // The agreement text must link to the terms and privacy pages.
        assertTermsAndPrivacyLinks(register.findViewById(R.id.tvAgreeAccess));
    }

    @Test
    public void googleSignInAndSignUpWithNickname() throws Exception {
        WelcomeActivity welcome = launch();
        await(() -> welcome.findViewById(R.id.buttonContainer).getVisibility() == View.VISIBLE);
        googleSignIn(welcome, welcome.findViewById(R.id.sibButton), "new@mail.test");
        // The nickname dialog is the newest one holding a tilNickname field; a first-time Google
        // account must choose a name.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tilNickname) != null);
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((TextInputLayout) nickname.findViewById(R.id.tilNickname)).getEditText().setText("googler");
        nickname.findViewById(R.id.button_submit).performClick();
        next(DashboardActivity.class);
        Account created = server.account("googler");
        // The Google address is stored on the account made under the chosen nickname.
        assertEquals("new@mail.test", created.email);
        assertEquals(created.token, token());

        // The same Google account signs in at once the next time.
        RuntimeEnvironment.getApplication().getSharedPreferences("nechto_user", Context.MODE_PRIVATE).edit().clear().commit();
        WelcomeActivity again = launch();
        await(() -> again.findViewById(R.id.buttonContainer).getVisibility() == View.VISIBLE);
        googleSignIn(again, again.findViewById(R.id.sibButton), "new@mail.test");
        // A known Google account reaches the dashboard with no nickname dialog.
        next(DashboardActivity.class);
    }
}
