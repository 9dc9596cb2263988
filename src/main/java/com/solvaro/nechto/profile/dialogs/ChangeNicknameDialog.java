/*
 * Lets the user choose a new nickname for a price in coins, read from the server config, and sends
 * the request over the shared socket. The dialog subscribes to socket events in onCreate and
 * unsubscribes both on dismiss and in onStop. A loading dialog covers it while a request is
 * pending. The reply "scn" shows a confirmation box and closes the dialog.
 */
package com.solvaro.nechto.profile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOSettingsChangeNickname;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;

/**
 * Диалог посвящен смене ника пользователем с помощью внутренней валюты
 */

public class ChangeNicknameDialog extends Dialog implements SocketHelper.SocketListener {
	/**
	 * Spinner shown from submit until the next socket event arrives.
	 */
	private LoadingDialog loadingDialog;

	public ChangeNicknameDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_change_nickname);
		setCancelable(true);

		loadingDialog = new LoadingDialog(getContext());
		// The owner activity is passed on here, and onReceive uses getOwnerActivity to reach the
		// UI thread.
		loadingDialog.setOwnerActivity(this.getOwnerActivity());

		setOnDismissListener(dialog -> {
			Application.socketHelper.unsubscribe(ChangeNicknameDialog.this);
		});
		Application.socketHelper.subscribe(ChangeNicknameDialog.this);

		TextView tvDesc = findViewById(R.id.tvDesc);
		tvDesc.setText(getContext().getString(R.string.desc_change_nickname_format_coins,
				Application.nechtoServerConfig.changeNicknamePrice));

		TextInputLayout editNickname = findViewById(R.id.editNickname);

		// Blank or whitespace-only input is ignored without any message; otherwise the trimmed
		// name is sent.
		findViewById(R.id.button_submit).setOnClickListener(v -> {
			String nickname = editNickname.getEditText().getText().toString().trim();

			if (TextUtils.isEmpty(nickname))
				return;

			loadingDialog.show();
			Application.socketHelper.sendData(new PayloadWrapper(new DTOSettingsChangeNickname(nickname)));
		});
	}

	@Override
	protected void onStop() {
		super.onStop();

		Application.socketHelper.unsubscribe(ChangeNicknameDialog.this);
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onReceive(Response response) {
		String typeEvent = response.getTypeEvent();

		// View work is posted to the owner activity's UI thread. The spinner is dismissed for
		// every event type, while only "scn" shows success and closes.
		getOwnerActivity().runOnUiThread(() -> {
			loadingDialog.dismiss();

			switch (typeEvent){
				// ник изменен
				case "scn":     {
					new DialogTextBox(getContext(), getContext().getString(R.string.nickname_success_changed))
							.show();
					dismiss();
				} break;
			}
		});
	}

	@Override
	public void onReceiveError(Exception e) {

	}
}
