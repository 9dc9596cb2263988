/*
 * Sign-in screen: the button sends the trimmed login and password with the device ID over the
 * shared socket, and replies come back through onReceive while the screen is subscribed between
 * onStart and onStop. An "asi" reply hands its token to signIn, a "cs" reply opens the dashboard
 * and finishes this flow, and an "e" reply shows the text mapped from the error code.
 */
package com.solvaro.nechto.authorization;

import android.os.Bundle;

import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.databinding.ActivityLoginBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOAccountSignIn;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.Config;

public class LoginActivity extends ABCActivity implements SocketHelper.SocketListener {

    private LoadingDialog loadingDialog;
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOwnerActivity(this);

        findViewById(R.id.buttonReg).setOnClickListener(view -> {
            String login = binding.editTextLogin.getText().toString().trim();
            String password = binding.editTextPassword.getText().toString().trim();
            // A field that is empty after trimming sends nothing and shows no message, and the
            // loading dialog appears only when a request actually goes out.
            if (!login.isEmpty() && !password.isEmpty()) {
                loadingDialog.show();
                Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountSignIn(Config.getDeviceID(this), password, login)));
            }
        });

        findViewById(R.id.alreadyHaveAccount).setOnClickListener(view -> newActivity(RegisterActivity.class, true, null));

    }

    @Override
    protected void onStart() {
        // Subscribing here and unsubscribing in onStop keeps socket replies from reaching this
        // screen while it is not visible.
        Application.socketHelper.subscribe(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Application.socketHelper.unsubscribe(this);
        super.onStop();
    }

    @Override
    public void onReceive(Response response) {
        super.onReceive(response);
        // Dialogs and navigation are posted to the UI thread because the reply is handled from the
        // socket listener callback.
        runOnUiThread(() -> {
            String typeEvent = response.getTypeEvent();
            // The loading dialog is dismissed for every reply, including event types not handled
            // below.
            loadingDialog.dismiss();
            if (typeEvent.equals("asi")) {
                signIn(this, response.getPayload().get("token").asText());
            } else if (typeEvent.equals("cs")) {
                newActivity(DashboardActivity.class, true, null);
            } else if (typeEvent.equals("e")) {
                com.solvaro.nechto.model.enums.Error error = com.solvaro.nechto.model.enums.Error.fromInt(response.getPayload().get("error").asInt());
                DialogTextBox dialog = new DialogTextBox(this, getString(error.getStringResId()));
                dialog.show();
            }
        });
    }

    /**
     * Connection changes and receive errors are ignored on this screen, so the loading dialog
     * stays up until some reply arrives.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceiveError(Exception exception) {

    }

}
