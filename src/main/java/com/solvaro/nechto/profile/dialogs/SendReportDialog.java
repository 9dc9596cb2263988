/*
 * Reports another user with a written reason and an optional screenshot. Attaching goes through
 * the profile manager's image picker. The uploaded screenshot's id comes back as a "uur" socket
 * event, which the dialog receives because it subscribes in onCreate and unsubscribes on dismiss.
 * Submit sends the reason, the user's id and whatever attachment id has arrived by then.
 */
package com.solvaro.nechto.profile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.dto.DTOUserSendReport;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.IProfileManager;
import com.solvaro.nechto.utils.ImageUtils;
import com.solvaro.nechto.utils.Logs;

public class SendReportDialog extends Dialog implements SocketHelper.SocketListener {
	/**
	 * Stays empty when no screenshot was uploaded, and is sent that way.
	 */
	private String attachmentId = "";
	private User user;
	private CardView cvScreenshot;
	private ImageView screenshot;

	private final IProfileManager iProfileManager;

	public SendReportDialog(Context context, User user, IProfileManager iProfileManager) {
		super(context);
		this.user = user;
		this.iProfileManager = iProfileManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_report);
		setCancelable(true);

		setOnDismissListener(dialog -> Application.socketHelper.unsubscribe(SendReportDialog.this));
		Application.socketHelper.subscribe(SendReportDialog.this);

		TextView mainText = findViewById(R.id.dialogReportMainText);
		screenshot = findViewById(R.id.ivScreenshot);
		cvScreenshot = findViewById(R.id.cvScreenshot);
		Button bAttachScreenshot = findViewById(R.id.bAttachScreenshot);

		// Passes -2 to the picker as it stands; the result arrives later as the "uur" event.
		bAttachScreenshot.setOnClickListener(v -> iProfileManager.startImagePicker(-2));

		TextInputLayout reasonReport = findViewById(R.id.tilReasonReport);

		mainText.setText(getContext().getString(R.string.report_text, user.getNickname()));

		findViewById(R.id.button_submit).setOnClickListener(v -> {
			String reasonText = reasonReport.getEditText().getText().toString().trim();

			if (reasonText.isEmpty())
				return;

			// Dismissing first also unsubscribes, so a "uur" that arrives later no longer reaches
			// this dialog; the report is still sent afterwards.
			dismiss();

			Application.socketHelper.sendData(new PayloadWrapper(new DTOUserSendReport(reasonText, user.getId(), attachmentId)));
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
		switch (response.getTypeEvent()){
			case "uur": {
				// Posted to the screenshot view so that the view changes and the field update run
				// on the UI thread.
				screenshot.post(() -> {
					Logs.debug("recv");
					screenshot.setVisibility(View.VISIBLE);
					cvScreenshot.setVisibility(View.VISIBLE);
					attachmentId = response.getPayload().get("url").asText();

					// The image address is imgsPath, then "reports/", then the id: for imgsPath
					// "P/" and id "abc" it is "P/reports/abc".
					ImageUtils.loadImage(getContext(),
							String.format("%sreports/%s", Application.nechtoServerConfig.imgsPath, attachmentId),
							screenshot,
							false,
							false,
							Color.WHITE,
							true);
				});
			} break;
		}
	}

	@Override
	public void onReceiveError(Exception e) {

	}
}
