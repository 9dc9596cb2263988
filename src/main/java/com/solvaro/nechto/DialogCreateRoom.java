/*
 * Builds a full-screen room form from a layout binding. The chosen GameMode fills the collapsing
 * toolbar's title and header image, and a RangeBar sets the player count. The submit button turns
 * the trimmed fields into a DTOCreateRoom and sends it over the shared socket. The dialog is built
 * in onCreateDialog and stretched in onStart, after the base class has painted the design colours.
 */
package com.solvaro.nechto;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogCreateRoomBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOCreateRoom;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.GameMode;

/**
 * Room form for the mode picked in SelectModeDialog. Submitting sends "rc"; the dashboard joins the
 * room from the reply.
 */
public class DialogCreateRoom extends ABCDialogFragment {

    /**
     * Fixed at construction; the title, the header image and the sent DTO all read it.
     */
    private final GameMode gameMode;

    public DialogCreateRoom(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        DialogCreateRoomBinding binding = DialogCreateRoomBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        binding.toolbar.setNavigationOnClickListener(v -> dismiss());
        binding.collapsingToolbar.setTitle(getString(gameMode.titleResId));
        binding.ivSelectedModeBg.setImageResource(gameMode.imageResId);

        // The RangeBar's right pin is the number of players; its range comes from the layout.
        binding.tvPlayersSize.setText(binding.rbPlayers.getRightPinValue());
        // Keeps the label in step while the pin moves; only the right pin's value is shown or
        // used.
        binding.rbPlayers.setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue) ->
                binding.tvPlayersSize.setText(rightPinValue));

        binding.buttonSubmit.setOnClickListener(v -> {
            // Spaces around the title are dropped before the check, so a title made only of spaces
            // counts as blank.
            String title = binding.editRoomTitle.getEditText().getText().toString().trim();
            // A blank title is refused here with the server's own message for it.
            if (title.isEmpty()) {
                ((ABCActivity) requireActivity()).sendError(Error.NAME_ROOM_EMPTY);
                // Returning here skips dismiss, so the form stays open for the user to type a
                // title.
                return;
            }
            // The password is trimmed too, but it may be empty and is sent as it is.
            String password = binding.editRoomPassword.getEditText().getText().toString().trim();
            // The player count is parsed from the right pin's text label, so a pin showing "6"
            // sends 6, together with both checkboxes and the mode.
            Application.socketHelper.sendData(new PayloadWrapper(new DTOCreateRoom(title, password,
                    Integer.parseInt(binding.rbPlayers.getRightPinValue()),
                    binding.cbEnableNechtoInDeck.isChecked(), binding.cbEnableTestRoom.isChecked(), gameMode)));
            // Closes as soon as the request is sent, without waiting for the reply.
            dismiss();
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the design colours are already painted when the window is
        // stretched over a transparent background.
        fillScreen(Color.TRANSPARENT);
    }
}
