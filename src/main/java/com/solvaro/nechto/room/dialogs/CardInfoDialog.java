/*
 * Shows a single card at full size: onCreate drops the title bar and the window background,
 * inflates the layout, fills the card view and description text from the card given to the
 * constructor, and lets the close button, back or an outside tap dismiss it.
 */
package com.solvaro.nechto.room.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.solvaro.nechto.R;
import com.solvaro.nechto.databinding.DialogCardInfoBinding;
import com.solvaro.nechto.model.enums.Card;

/**
 * Shows one card large, with its picture and title, and its description below.
 */
public class CardInfoDialog extends Dialog {

    private final Card card;

    public CardInfoDialog(@NonNull Context context, Card card) {
        super(context);
        this.card = card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        DialogCardInfoBinding binding = DialogCardInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.cvView.initData(card);
        binding.tvCardDescription.setText(card.getDescriptionResId());
        binding.btnCloseDialog.setOnClickListener(v -> dismiss());
    }
}
