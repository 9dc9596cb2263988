/*
 * Shows the cards another player revealed, or a "didn't reveal" title when the card list in
 * RevealData is empty; both titles carry the player's nickname. Each card becomes a CardView in a
 * GridLayout, and tapping one opens CardInfoDialog. The dialog is cancelable, OK dismisses it, and
 * onStart stretches it to the full screen.
 */
package com.solvaro.nechto.room.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import com.solvaro.nechto.R;
import com.solvaro.nechto.model.di.RevealData;
import com.solvaro.nechto.widgets.CardView;

public class RevealDialog extends Dialog {

    private RevealData revealData;

    public RevealDialog(@NonNull Context context, RevealData revealData) {
        super(context);
        this.revealData = revealData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_reveal);
        setCancelable(true);

        GridLayout llCards = findViewById(R.id.llCards);
        Button btnOkay = findViewById(R.id.btnOkay);

        TextView tvTitle = findViewById(R.id.tvTitle);
        // This requires revealData, its player and that player's user to be non-null. The empty
        // check picks which of the two strings is formatted.
        tvTitle.setText(getContext().getString(revealData.getCards().isEmpty() ? R.string.player_didnt_reveal : R.string.player_revealed, revealData.getPlayer().getUser().getNickname()));

        btnOkay.setOnClickListener(v -> dismiss());

        // Clears any children from the layout before one view is added per revealed card.
        llCards.removeAllViews();
        revealData.getCards().forEach(card -> {
            CardView cardView = new CardView(getContext());
            cardView.initData(card);
            cardView.setOnClickListener(v -> new CardInfoDialog(getContext(), card).show());
            llCards.addView(cardView);
        });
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
