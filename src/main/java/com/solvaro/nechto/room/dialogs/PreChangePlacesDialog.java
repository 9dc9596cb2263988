/*
 * Asks the player to answer another player's request to swap places. Okay sends a
 * DTORoomSelectPlayer with the requester's user id and then closes; if the player or its user is
 * missing, it just closes. Each card in defCards adds a button that plays that card against the
 * requester instead, and with no defence cards the button row is hidden. The dialog can't be
 * cancelled, so it closes only through one of these buttons. onStart stretches it to the full
 * screen.
 */
package com.solvaro.nechto.room.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.dto.DTORoomPlayCard;
import com.solvaro.nechto.model.dto.DTORoomSelectPlayer;
import com.solvaro.nechto.model.enums.Card;

import java.util.List;

public class PreChangePlacesDialog extends Dialog {

    /**
     * targetPlayer may be null, and every use checks both it and its user.
     */
    private final Player targetPlayer;
    private final List<Card> defCards;

    public PreChangePlacesDialog(@NonNull Context context, Player targetPlayer, List<Card> defCards) {
        super(context);
        this.targetPlayer = targetPlayer;
        this.defCards = defCards;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.dialog_pre_change_places);
        setCancelable(false);

        TextView tvTitle = findViewById(R.id.tvTitle);
        // Without a known user, the title keeps the text from the layout.
        if (targetPlayer != null && targetPlayer.getUser() != null) {
            tvTitle.setText(getContext().getString(R.string.someplayer_want_to_changes_places_with_you, targetPlayer.getUser().getNickname()));
        }

        View btnOkay = findViewById(R.id.btnOkay);
        btnOkay.setOnClickListener(__ -> {
            if (targetPlayer != null && targetPlayer.getUser() != null) {
                Application.socketHelper.sendData(new PayloadWrapper(new DTORoomSelectPlayer(targetPlayer.getUser().getId())));
            }
            dismiss();
        });

        LinearLayout llDefButtons = findViewById(R.id.llDefButtons);
        if (defCards != null && !defCards.isEmpty()) {
            llDefButtons.setVisibility(View.VISIBLE);
            defCards.forEach(defCard -> {
                AppCompatButton appCompatButton = new AppCompatButton(getContext());
                appCompatButton.setBackgroundDrawable(getContext().getDrawable(R.drawable.gradient_button));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are in pixels: 8 above and 8 below each button.
                layoutParams.setMargins(0, 8, 0, 8);
                appCompatButton.setLayoutParams(layoutParams);
                // The label fills the use_card format with the card's own title string.
                appCompatButton.setText(getContext().getString(R.string.use_card, getContext().getString(defCard.getTitleResId())));
                appCompatButton.setOnClickListener(__ -> {
                    // Plays the chosen defence card against the requesting player instead of
                    // accepting the swap, with an empty target id when that player is unknown.
                    Application.socketHelper.sendData(new PayloadWrapper(new DTORoomPlayCard(defCard.getCardId(),
                            targetPlayer != null && targetPlayer.getUser() != null ? targetPlayer.getUser().getId() : "")));
                    dismiss();
                });
                llDefButtons.addView(appCompatButton);
            });
        } else {
            // GONE makes the empty row take no space.
            llDefButtons.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
