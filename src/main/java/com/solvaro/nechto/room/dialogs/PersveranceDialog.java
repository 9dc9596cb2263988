/*
 * Lets the player pick one card from the given list and send it to the server through
 * Application.socketHelper as a card play with an empty target string. initList builds one
 * CardView per card. A tap dims that card to half alpha and selects it, and tapping the selected
 * card again clears the selection. updateSelectButton runs after every tap and hides the choice
 * button whenever nothing is selected. A long press opens CardInfoDialog without touching the
 * selection. The dialog can't be cancelled, so it closes through the choice button.
 */
package com.solvaro.nechto.room.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTORoomPlayCard;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.widgets.CardView;

import java.util.List;

public class PersveranceDialog extends Dialog {

    private List<Card> cards;

    private MaterialButton btnChoice;

    /**
     * The selected card and its view change together, through a tap or deselectCurrent, so they
     * are either both null or both set.
     */
    private Card selected = null;
    private View selectedView = null;

    public PersveranceDialog(@NonNull Context context, List<Card> cards) {
        super(context);
        this.cards = cards;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_persverance);
        setCancelable(false);

        LinearLayout llCards = findViewById(R.id.llCards);

        btnChoice = findViewById(R.id.btnChoice);
        btnChoice.setOnClickListener(v -> {
            Application.socketHelper.sendData(new PayloadWrapper(new DTORoomPlayCard(selected.getCardId(), "")));
            dismiss();
        });

        initList(llCards);
    }

    private void initList(LinearLayout llCards) {
        llCards.removeAllViews();
        cards.forEach(card -> {
            CardView cardView = new CardView(getContext());
            cardView.initData(card);

            cardView.setOnClickListener(v -> {
                // Cards are compared by identity. If the list holds the same card twice, tapping
                // the second copy while the first is selected clears the selection instead of
                // moving it.
                if (selected == card) {
                    deselectCurrent();
                } else {
                    // Restores the previous view's alpha before the new view is dimmed.
                    if (selectedView != null) {
                        deselectCurrent();
                    }
                    selected = card;
                    selectedView = v;
                    v.setAlpha(0.5f);
                }

                updateSelectButton();
            });

            cardView.setOnLongClickListener(v -> {
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                new CardInfoDialog(getContext(), card).show();

                return true;
            });

            llCards.addView(cardView);
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to the full screen each time the dialog starts.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void updateSelectButton() {
        btnChoice.setVisibility(selected == null ? View.INVISIBLE : View.VISIBLE);
    }

    private void deselectCurrent() {
        if (selectedView != null) {
            selectedView.setAlpha(1f);
        }
        selected = null;
        selectedView = null;
    }
}
