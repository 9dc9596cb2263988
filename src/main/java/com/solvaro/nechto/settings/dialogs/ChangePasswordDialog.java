/*
 * Shows a form for changing the account password and carries out the change over the shared
 * socket. The dialog is subscribed to Application.socketHelper from onCreate until it is
 * dismissed. A submit shows the loading spinner and sends the old and new passwords. The reply
 * arrives in onReceive: an error event only hides the spinner, while a success event stores the
 * returned token, shows a success message and closes the dialog.
 */
package com.solvaro.nechto.settings.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.material.textfield.TextInputEditText;
import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOSettingsChangePassword;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;

public class ChangePasswordDialog extends Dialog implements SocketHelper.SocketListener {

    LoadingDialog loadingDialog;

    public ChangePasswordDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_change_password);

        setCancelable(true);
        // Unsubscribing on dismiss stops socket events from reaching a closed dialog. Because the
        // dialog is cancelable, a cancel also ends up here.
        setOnDismissListener(dialog -> Application.socketHelper.unsubscribe(ChangePasswordDialog.this));
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setOwnerActivity(getOwnerActivity());
        Application.socketHelper.subscribe(this);

        TextInputEditText oldPasswordField = findViewById(R.id.editTextOldPassword);
        TextInputEditText newPasswordField = findViewById(R.id.editTextNewPassword);
        View submitButton = findViewById(R.id.button_submit);

        submitButton.setOnClickListener(v -> {
            String oldPassword = oldPasswordField.getText().toString().trim();
            String newPassword = newPasswordField.getText().toString().trim();

            // Both fields are trimmed, so input made only of whitespace counts as empty. If either
            // field is empty the click does nothing and shows no message.
            if (!oldPassword.isEmpty() && !newPassword.isEmpty()) {
                loadingDialog.showDelayed();
                // The DTO takes the new password first and the old one second.
                Application.socketHelper.sendData(new PayloadWrapper(new DTOSettingsChangePassword(newPassword, oldPassword)));
            }
        });
    }

    /**
     * Connection changes need no handling in this dialog.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReceive(Response response) {
        // Event types other than these two are ignored.
        switch (response.getTypeEvent()) {
            case "e": {
                loadingDialog.dismiss();
                break;
            }
            case "scp": {
                loadingDialog.dismiss();
                // The returned token replaces the in-memory one and is saved as "access_token" in
                // "nechto_user" for later reads, and goes to the socket for its next "cs".
                String token = response.getPayload().get("token").asText();
                Application.currentUser.setToken(token);
                ABCActivity.signIn(getContext(), token);
                // The success box and dismiss() touch views, so they are posted to the owner
                // activity's UI thread.
                getOwnerActivity().runOnUiThread(() -> {
                    DialogTextBox dialogTextBox = new DialogTextBox(getContext(), getContext().getString(R.string.success_changed_password));
                    dialogTextBox.show();
                    dismiss();
                });
                break;
            }
        }
    }

    @Override
    public void onReceiveError(Exception e) {
        // A request that was on its way gets no answer over a broken socket, so the spinner goes
        // and the dialog stays with its input; the socket's own toast tells of the break.
        e.printStackTrace();
        loadingDialog.dismiss();
    }
}
