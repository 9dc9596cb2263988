/*
 * Shows one tappable card per GameMode value inside a dialog, each with the mode's image, title
 * and description and a repeating diagonal shimmer sweep. onCreate inflates the binding and then
 * calls renderModes, which inflates and binds every card. Tapping a card opens DialogCreateRoom
 * for that mode and closes this dialog, and onStop cancels the shimmer animations.
 */
package com.solvaro.nechto.select_mode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.DialogCreateRoom;
import com.solvaro.nechto.R;
import com.solvaro.nechto.databinding.DialogSelectModeBinding;
import com.solvaro.nechto.model.enums.GameMode;

public class SelectModeDialog extends Dialog {

    private DialogSelectModeBinding binding;

    public SelectModeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Clears the container first, so a repeat call replaces the cards instead of adding a second
     * set; cards follow the enum's declaration order.
     */
    private void renderModes() {
        binding.llModesContainer.removeAllViews();
        for(GameMode gameMode : GameMode.values()) {
            View cardView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_mode_panel, binding.llModesContainer, false);
            bindView(cardView, gameMode);
            binding.llModesContainer.addView(cardView);
        }
    }

    private void bindView(View cardView, GameMode mode) {
        // Full width, with height 0 and weight 1, gives every card an equal share of the
        // container's height when it stacks them vertically; the 8 margins are in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1
        );
        params.setMargins(0, 8, 0, 8);
        MaterialCardView cardMode = cardView.findViewById(R.id.cardMode);
        ImageView ivModeBg = cardView.findViewById(R.id.ivModeBg);
        TextView tvModeTitle = cardView.findViewById(R.id.tvModeTitle);
        View vShimmer = cardView.findViewById(R.id.vShimmer);
        TextView tvModeDesc = cardView.findViewById(R.id.tvModeDesc);
        ivModeBg.setImageResource(mode.imageResId);
        tvModeTitle.setText(mode.titleResId);
        tvModeDesc.setText(mode.descriptionTitleResId);
        cardView.setLayoutParams(params);

        // Staggers the sweeps by enum position: ordinal 2 waits 2 × 500 + 2000 = 3000 ms before
        // its first pass.
        startShimmerAnimation(vShimmer, mode.ordinal() * 500);
        binding.toolbar.setNavigationOnClickListener((v) -> dismiss());
        cardMode.setOnClickListener(v -> {
            // Needs an owner activity that is an ABCActivity; without one the cast or the fragment
            // manager lookup fails.
            new DialogCreateRoom(mode)
                    .show(((ABCActivity) getOwnerActivity()).getSupportFragmentManager(), "DialogCreateRoom" );
            dismiss();
        });
    }

    /**
     * Each pass slides the rotated view from -1000 to 1000 pixels in 1200 ms while fading toward
     * 0.3 alpha; the end action resets it at alpha 0 and restarts with no extra delay, so later
     * passes repeat every 2000 + 1200 = 3200 ms.
     */
    private void startShimmerAnimation(View vShimmer, long delay) {
        vShimmer.setRotation(-45);
        vShimmer.setTranslationX(-1000);
        vShimmer.animate()
                .translationX(1000)
                .alpha(0.3f)
                .setDuration(1200)
                .setStartDelay(delay + 2000)
                .withEndAction(() -> {
                    vShimmer.setTranslationX(-1000);
                    vShimmer.setAlpha(0f);
                    startShimmerAnimation(vShimmer, 0);
                })
                .start();
    }


    /**
     * Each shimmer starts its next sweep from its end action, which a cancel skips, so the sweeps
     * end with the dialog. Its one caller shows a new dialog each time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        for (int i = 0; i < binding.llModesContainer.getChildCount(); i++)
            binding.llModesContainer.getChildAt(i).findViewById(R.id.vShimmer).animate().cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogSelectModeBinding.inflate(getLayoutInflater());

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(binding.getRoot());
        setCancelable(true);
        // Runs after setContentView because renderModes and bindView read the binding set above.
        renderModes();

    }
}
