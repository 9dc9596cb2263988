/*
 * Shows a dialog that asks for a nickname and sends a Google sign-up request with the stored
 * Google id, the trimmed nickname, the client type and the device id over the shared socket
 * helper. The dialog registers itself as a socket listener in onCreate and unregisters when it is
 * dismissed, so it gets replies only while it is open. A reply of type "asu" closes both dialogs
 * and signs in with the returned token. A reply of type "e" only hides the loading dialog, so the
 * user can try again.
 */
package com.solvaro.nechto.authorization.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOAccountGoogleSignUp;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.Config;

public class InputNicknameDialog extends Dialog implements SocketHelper.SocketListener {
    private final String googleId;
    private LoadingDialog loadingDialog;

    public InputNicknameDialog(Context context, String googleId) {
        super(context);
        this.googleId = googleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_input_nickname);
        setCancelable(true);
        // Pairs with the subscribe call below, so the listener registration ends whenever the
        // dialog closes, whether it is cancelled or closed on success.
        setOnDismissListener(dialogInterface -> {
            Application.socketHelper.unsubscribe(InputNicknameDialog.this);
        });
        Application.socketHelper.subscribe(this);
        loadingDialog = new LoadingDialog(getContext());

        TextInputLayout edtNickName = findViewById(R.id.tilNickname);
        findViewById(R.id.button_submit).setOnClickListener(view -> {
            String nickName = edtNickName.getEditText().getText().toString().trim();
            // Blank or whitespace-only input sends nothing and shows no loading dialog.
            if (TextUtils.isEmpty(nickName)) return;

            loadingDialog.show();
            Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountGoogleSignUp(googleId, nickName, Config.CLIENT_TYPE, Config.getDeviceID(getContext()))));
        });
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceive(Response response) {
        if (response.getTypeEvent().equals("asu")) {
            // Dialog changes are posted through the owner activity's UI thread, so the caller must
            // have set an owner activity, since getOwnerActivity returns null otherwise.
            getOwnerActivity().runOnUiThread(()->{
                loadingDialog.dismiss();
                dismiss();
                String token = response.getPayload().get("token").asText();
                ABCActivity.signIn(getContext(), token);
            });

        } else if (response.getTypeEvent().equals("e")) {
            getOwnerActivity().runOnUiThread(() -> loadingDialog.dismiss());
        }
    }

    @Override
    public void onReceiveError(Exception e) {

    }
}
