/*
 * Shows the end-of-game results: the winner text, the experience and coins just earned, and the
 * items each player dropped. onCreate fills the views from the constructor values and from
 * Application.currentUser. It then schedules two staged reveals on the main looper. After one
 * second the experience row fades in, and animateXpProgress fills the level bar if any experience
 * was gained. Two seconds later the coins row fades in and animateCoins counts the coins over. The
 * level bar and its label measure only the current level, using thresholds from LevelCalculator.
 */
package com.solvaro.nechto.room.dialogs;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.enums.WinType;
import com.solvaro.nechto.room.IRoomActivity;
import com.solvaro.nechto.utils.LevelCalculator;
import com.solvaro.nechto.widgets.ItemInventoryView;

import java.util.List;
import java.util.Map;

public class GameEndDialog extends Dialog {

    private int plusExp;
    private int plusCoins;
    private WinType winType;
    /**
     * Maps a user id to the items dropped for that player. Each id must resolve through
     * iRoomActivity.getPlayerByUserId, because onCreate reads the nickname from the result without
     * a null check.
     */
    private final Map<String, List<Item>> dropeds;

    private IRoomActivity iRoomActivity;

    public GameEndDialog(@NonNull Context context, int plusExp, int plusCoins, WinType winType, Map<String, List<Item>> dropeds, IRoomActivity iRoomActivity) {
        super(context, R.style.Base_Theme_Nechto);
        this.plusExp = plusExp;
        this.plusCoins = plusCoins;
        this.winType = winType;
        this.dropeds = dropeds;
        this.iRoomActivity = iRoomActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_game_end);
        setCancelable(true);

        TextView tvWhoWin = findViewById(R.id.tvWhoWin);
        TextView tvPlusExp = findViewById(R.id.tvPlusXp);
        TextView tvExp = findViewById(R.id.tvExp);
        TextView tvPlusCoins = findViewById(R.id.tvPlusCoins);
        TextView tvCurrCoins = findViewById(R.id.tvCurrCoins);

        tvPlusCoins.setText(String.format("+%s", plusCoins));
        // This is the starting balance; animateCoins later counts plusCoins on top of it.
        tvCurrCoins.setText(String.format("%s", Application.currentUser.getBalance()));

        LinearLayout llCoins = findViewById(R.id.llCoins);
        LinearLayout llExp = findViewById(R.id.llExp);

        tvPlusExp.setText(String.format("+%s", plusExp));

        ProgressBar progressBar = findViewById(R.id.levelProgressBar);

        // The level is derived from total xp and only serves to find the bounds of the bar below.
        int currLvl = LevelCalculator.calculateLevelQuadratic(Application.currentUser.getXp());

        FlexboxLayout fblDrops = findViewById(R.id.flDropeds);
        fblDrops.removeAllViews();
        // Adds one drop view per item, each labelled with its owner's nickname, so a player with
        // an empty list adds nothing.
        dropeds.forEach((userId, items) -> {
            String nickname = iRoomActivity.getPlayerByUserId(userId).getUser().getNickname();
            items.forEach(item -> {
                View dropView = getLayoutInflater().inflate(R.layout.end_round_drop, fblDrops, false);
                ItemInventoryView iivView = dropView.findViewById(R.id.iivView);
                TextView tvNickname = dropView.findViewById(R.id.tvNickname);
                tvNickname.setText(String.format("%s", nickname));
                iivView.setupData(item);
                fblDrops.addView(dropView);
            });
        });

        // The bar and its label cover only the current level. With hypothetical thresholds of 100
        // for currLvl - 1 and 250 for currLvl, and 160 xp, the max is 150 and the progress is 60.
        int nextLevelExp = LevelCalculator.getExperienceForNextLevel(currLvl);
        int currLevelExp = LevelCalculator.getExperienceForNextLevel(currLvl - 1);

        tvExp.setText(String.format("%s/%s", Application.currentUser.getXp() - currLevelExp, nextLevelExp - currLevelExp));
        progressBar.setMax(nextLevelExp - currLevelExp);
        progressBar.setProgress(Application.currentUser.getXp() - currLevelExp);

        // The outer delay is 1000 ms and the inner one is 2000 ms after it. So the coins start at
        // about 3 s, as the 2000 ms xp animation ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            llExp.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            // With no experience gained, the bar stays where it was set above.
            if (plusExp > 0) {

                // Both ends are relative to the current level: with progress 60 and plusExp 30,
                // the bar animates from 60 to 90.
                animateXpProgress(progressBar, tvPlusExp, tvExp, Application.currentUser.getXp() - currLevelExp, Application.currentUser.getXp() - currLevelExp + plusExp, 2000);

            }

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                llCoins.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();

                if (plusCoins > 0) {
                    animateCoins(tvPlusCoins, tvCurrCoins);
                }

            }, 2000);

        }, 1000);

        tvWhoWin.setText(getContext().getString(winType.getResString()));
        // The submit button and, since the dialog is cancelable, the back action both dismiss it.
        findViewById(R.id.button_submit).setOnClickListener(__ -> dismiss());
    }

    /**
     * Moves coins from the plus label into the balance label over 2000 ms with the default
     * interpolator. With plusCoins 50, at animated value 30 the plus label reads +20 and the
     * balance reads the user's balance plus 30.
     */
    private void animateCoins(TextView tvPlusCoins, TextView tvCurrCoins) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, plusCoins);
        valueAnimator.setDuration(2000);

        valueAnimator.addUpdateListener((animation) -> {
            tvPlusCoins.setText(String.format("+%s", plusCoins - (int) animation.getAnimatedValue()));
            tvCurrCoins.setText(String.format("%s", Application.currentUser.getBalance() + (int) animation.getAnimatedValue()));
        });

        valueAnimator.start();
    }

    /**
     * Runs a decelerating animation from currentProgress to targetProgress. Each frame sets the
     * bar, rewrites the "progress/max" label and shrinks the plus label by the amount added so
     * far. The plus label reaches +0 when the span equals plusExp, as the call in onCreate passes
     * it.
     */
    private void animateXpProgress(ProgressBar progressBar, TextView tvPlusXp, TextView tvXp, int currentProgress, int targetProgress, int duration) {

        ValueAnimator animator = ValueAnimator.ofInt(currentProgress, targetProgress);

        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            progressBar.setProgress(progress);

            tvXp.setText(String.format("%s/%s", progress, progressBar.getMax()));
            tvPlusXp.setText(String.format("+%s", (plusExp - (progress - currentProgress))));
        });

        animator.start();
    }

}
