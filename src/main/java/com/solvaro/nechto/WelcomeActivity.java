package com.solvaro.nechto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.authorization.LoginActivity;
import com.solvaro.nechto.authorization.RegisterActivity;
import com.solvaro.nechto.authorization.dialogs.InputNicknameDialog;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.databinding.ActivityWelcomeBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.ServerConfig;
import com.solvaro.nechto.model.dto.DTOAccountGoogleSignIn;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.Config;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.ServerConfigAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Launcher screen. It loads the server config, creates and connects the socket, then either signs
 * in with the kept token or shows the sign-in, sign-up and Google buttons.
 */
public class WelcomeActivity extends ABCActivity implements SocketHelper.SocketListener {

    private ActivityWelcomeBinding binding;
    private GoogleSignInClient googleSignInClient;
    /**
     * The Google id token of the last sign-in; a new account sends it again with its nickname.
     */
    private String googleIdToken;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. A cancelled or failed sign-in is only printed.
     */
    private final ActivityResultLauncher<Intent> googleSignInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                try {
                    googleIdToken = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class).getIdToken();
                    Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountGoogleSignIn(googleIdToken)));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.loadingLogo.setVisibility(View.VISIBLE);
        binding.buttonContainer.setVisibility(View.GONE);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(Config.WEB_CLIENT_ID)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        binding.loginBtn.setOnClickListener(v -> newActivity(LoginActivity.class, true, null));
        binding.regBtn.setOnClickListener(v -> newActivity(RegisterActivity.class, true, null));
        binding.sibButton.setOnClickListener(v -> googleSignInLauncher.launch(googleSignInClient.getSignInIntent()));

        loadServerConfig();
    }

    /**
     * The callback is moved to the UI thread, since Retrofit may call it on its own thread.
     */
    private void loadServerConfig() {
        new Retrofit.Builder().baseUrl(Config.pathCloud).build()
                .create(ServerConfigAPI.class).getServerConfig().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try (ResponseBody body = response.body()) {
                            String json = body.string();
                            runOnUiThread(() -> onServerConfig(JsonUtils.convertJsonStringToObject(json, ServerConfig.class)));
                        } catch (IOException e) {
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        runOnUiThread(() -> sendError(Error.SERVICE_UNAVAILABLE));
                    }
                });
    }

    /**
     * One socket serves the whole process, so it is only created on the first start.
     */
    private void onServerConfig(ServerConfig serverConfig) {
        Application.nechtoServerConfig = serverConfig;
        if (Application.socketHelper == null)
            Application.socketHelper = new SocketHelper(serverConfig.websocket);
        Application.socketHelper.subscribe(this);

        String token = getSharedPreferences("nechto_user", MODE_PRIVATE).getString("access_token", null);
        // The "cs" reply to the kept token opens the dashboard. The token is handed on before
        // connecting, so that only onOpen sends the "cs".
        if (token != null) signIn(this, token);
        else showButtons();
        Application.socketHelper.connect();
    }

    private void showButtons() {
        binding.loadingLogo.setVisibility(View.GONE);
        binding.buttonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The socket may not exist yet on the first start; the config callback subscribes then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Application.socketHelper != null) Application.socketHelper.subscribe(this);
    }

    @Override
    protected void onStop() {
        if (Application.socketHelper != null) Application.socketHelper.unsubscribe(this);
        super.onStop();
    }

    /**
     * "agsi" gives either the session token or, for a Google account that has no nickname yet,
     * {"need_nickname": true}: the nickname dialog then finishes the sign-up.
     */
    @Override
    public void onReceive(Response response) {
        super.onReceive(response);
        switch (response.getTypeEvent()) {
            case "cs":
                // Unsubscribed first: a later "cs" (a reconnect's) must not open a second dashboard.
                Application.socketHelper.unsubscribe(this);
                newActivity(DashboardActivity.class, true, null);
                break;
            case "agsi":
                if (response.getPayload().path("need_nickname").asBoolean()) {
                    InputNicknameDialog dialog = new InputNicknameDialog(this, googleIdToken);
                    dialog.setOwnerActivity(this);
                    dialog.show();
                } else {
                    signIn(this, response.getPayload().get("token").asText());
                }
                break;
            case "e":
                // A kept token the server refuses leaves the buttons to sign in again.
                showButtons();
                sendError(Error.fromInt(response.getPayload().get("error").asInt()));
                break;
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReceiveError(Exception transportError) {
    }
}
