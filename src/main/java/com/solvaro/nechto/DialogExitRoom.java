/*
 * Shows a confirmation on a title-less, transparent window. Only the submit button is wired: it
 * sends the leave request and then hands control back to the room screen. Cancelling with back
 * just closes the box without leaving the room.
 */
package com.solvaro.nechto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogExitRoomBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTORoomsLeft;
import com.solvaro.nechto.room.IRoomActivity;

/**
 * Asks before leaving a room whose game is not over. Confirming leaves the room on the server and
 * closes the room screen.
 */
public class DialogExitRoom extends Dialog {

    /**
     * Callback into the room screen that created this dialog.
     */
    private final IRoomActivity iRoomActivity;

    public DialogExitRoom(Context context, IRoomActivity iRoomActivity) {
        super(context);
        this.iRoomActivity = iRoomActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        DialogExitRoomBinding binding = DialogExitRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.buttonSubmit.setOnClickListener(v -> {
            // The leave request goes out first, then the box closes, then the room screen is told;
            // no reply is awaited.
            Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsLeft()));
            dismiss();
            iRoomActivity.leftFromRoom();
        });
    }
}
