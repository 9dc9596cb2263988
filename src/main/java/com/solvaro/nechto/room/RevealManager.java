/*
 * Shows reveal dialogs one at a time in arrival order. Each enqueued player and card list goes
 * into a FIFO queue, and a dialog opens only when none is active. The dismiss listener clears the
 * active dialog and shows the next entry, so reveals queued meanwhile appear one after another.
 */
package com.solvaro.nechto.room;

import android.app.Dialog;
import android.content.Context;

import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.RevealData;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.room.dialogs.RevealDialog;

import java.util.ArrayDeque;
import java.util.List;

public class RevealManager {
    private final ArrayDeque<RevealData> revealQueue = new ArrayDeque<>();
    private Dialog activeRevealDialog = null;
    private Context context;

    public RevealManager(Context context) {
        this.context = context;
    }

    public void enqueueReveal(Player player, List<Card> cards) {

        revealQueue.add(new RevealData(player, cards));
        showNextReveal();
    }

    public void showNextReveal() {
        // A dialog is already open; the queued entry waits until that dialog's dismiss listener
        // runs.
        if (activeRevealDialog != null) {
            return;
        }

        RevealData currentData = revealQueue.poll();
        if (currentData == null) {
            return;
        }

        RevealDialog dialog = new RevealDialog(context, currentData);
        // Clearing the field before recursing is required, or the guard above would stop the next
        // reveal from showing.
        dialog.setOnDismissListener(d -> {
            activeRevealDialog = null;
            showNextReveal();
        });
        activeRevealDialog = dialog;

        dialog.show();
    }
}
