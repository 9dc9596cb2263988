/*
 * Admin form that bans the given user for a number of days and hours with a text reason. It sends
 * the request over the shared socket and closes at once, without waiting for a reply.
 */
package com.solvaro.nechto.profile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.dto.DTOAdminBanUser;

public class DialogBanUser extends Dialog {
	/**
	 * Supplies the nickname shown in the title and the id sent in the ban request.
	 */
	private User user;

	public DialogBanUser(Context context, User user) {
		super(context);
		this.user = user;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_ban_user);
		setCancelable(true);

		TextView tvNickname = findViewById(R.id.tvNickname);
		// String.format turns a null nickname into the text "null" instead of throwing.
		tvNickname.setText(String.format("%s", user.getNickname()));

		TextInputLayout editBanHours = findViewById(R.id.editBanHours);
		TextInputLayout editBanDays = findViewById(R.id.editBanDays);
		TextInputLayout editReason = findViewById(R.id.editReason);

		findViewById(R.id.button_submit).setOnClickListener(v -> {
			// The duration fields take digits only; one left empty counts as 0, the DTO's default.
			// Days go before hours here, though the fields are read in the other order.
			Application.socketHelper.sendData(new PayloadWrapper(new DTOAdminBanUser(
					user.getId(),
					Integer.parseInt("0" + editBanDays.getEditText().getText()),
					Integer.parseInt("0" + editBanHours.getEditText().getText()),
					editReason.getEditText().getText().toString()
			)));

			// Closes right after sending; a rejected ban gives no feedback in this dialog.
			dismiss();
		});
	}
}
