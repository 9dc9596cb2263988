/*
 * Asks for a room password. Submit passes the room id, the typed text and the join type to
 * IDashboard.joinInRoom and then closes, while cancel or a back press only closes the dialog.
 */
package com.solvaro.nechto.dashboard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;
import com.solvaro.nechto.dashboard.IDashboard;

public class DialogEnterPassword extends Dialog {

    private Context context;
    private Long roomId;
    private IDashboard iDashboard;
    private Integer typeJoin;

    public DialogEnterPassword(Context context, Long roomId, IDashboard iDashboard, Integer typeJoin) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.iDashboard = iDashboard;
        this.typeJoin = typeJoin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_room_password);
        setCancelable(true);

        TextInputLayout editRoomPassword = findViewById(R.id.editRoomPassword);

        findViewById(R.id.button_cancel).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.button_submit).setOnClickListener(v -> {
            // The text is sent exactly as typed, even when empty, and the dialog closes without
            // waiting for any answer.
            iDashboard.joinInRoom(roomId, editRoomPassword.getEditText().getText().toString(), typeJoin);
            dismiss();
        });
    }
}
