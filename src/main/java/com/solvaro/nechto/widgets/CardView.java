/*
 * Shows one game card: a title with an animated gradient, an icon and an optional pulsing glow
 * behind it. The two initData variants bind a card; the second one can swap the default icon for a
 * revolver skin bitmap taken from SkinAssetManager, either cached or loaded asynchronously.
 * awaitedSkin ties an asynchronous load to the binding that asked for it, so a late result cannot
 * overwrite a newer card. The glow start is posted to the glow view's queue and kept in
 * pendingGlow, so stopGlowAnimation can cancel it both before and after it runs.
 */
package com.solvaro.nechto.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvaro.nechto.R;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.utils.Logs;
import com.solvaro.nechto.utils.SkinAssetManager;

public class CardView extends FrameLayout {
    View glow;
    CardTitleTextView tvName;
    public ImageView ivIcon;
    private ObjectAnimator pulseAnimator;
    private Runnable pendingGlow;
    /**
     * Null means no skin load is awaited; each binding resets it so callbacks from earlier
     * requests are ignored.
     */
    private Long awaitedSkin;

    public CardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Every constructor inflates item_card into this frame and looks up its children; the glow
        // child may be absent, so later glow code checks it for null.
        inflate(getContext(), R.layout.item_card, this);
        tvName = findViewById(R.id.cardTitle);
        ivIcon = findViewById(R.id.cardIcon);
        glow = findViewById(R.id.vDefenderGlow);
        if(glow != null) {
            glow.setVisibility(GONE);
            glow.setAlpha(0f);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void initData(Card card) {
        awaitedSkin = null;
        tvName.initData(card);
        // Repeated bindings do not restart the scroll, because the title ignores startAnimation
        // while its animator runs.
        tvName.startAnimation(3000L);
        ivIcon.setImageResource(card.getIconResId());
    }

    public void initData(Card card, Long skinId) {
        awaitedSkin = null;
        tvName.initData(card);
        tvName.startAnimation(3000L);
        // Only a revolver with a skin id looks for a skin; every other case falls through to the
        // card's default icon.
        if(card == Card.REVOLVER && skinId != null) {
            Bitmap existingBitmap = SkinAssetManager.getInstance().getSkin(skinId);
            if (existingBitmap != null) {
                ivIcon.setImageBitmap(existingBitmap);
                return;
            }
            // Set before requestSkin, so a callback that arrives at once still finds its id
            // awaited.
            awaitedSkin = skinId;
            SkinAssetManager.getInstance().requestSkin(skinId, new SkinAssetManager.SkinLoadCallback() {
                @Override
                public void onSkinReady(Long skinId, Bitmap icon) {
                    // The loaded bitmap is applied only while the view is attached and still
                    // waits for this skin, not rebound to another card since.
                    if(CardView.this.isAttachedToWindow() && skinId.equals(awaitedSkin))
                        ivIcon.setImageBitmap(icon);
                }

                @Override
                public void onSkinFailed(Long skinId, Exception e) {

                }
            });
        }
        // When a skin is still loading, the default icon stays as a placeholder until onSkinReady
        // replaces it.
        ivIcon.setImageResource(card.getIconResId());
    }

    public void startGlowAnimation() {
        if (glow == null) return; // Защита от NPE

        // The runnable is stored so stopGlowAnimation can remove it from the queue if it has not
        // run yet.
        glow.post(pendingGlow = () -> {
            // Cancels any earlier pulse, so calling start twice leaves only one animator running.
            stopGlowAnimation(); // Гарантируем чистый старт

            Logs.debug("startGlowAnimation logic execute");

            glow.setVisibility(View.VISIBLE);
            glow.setAlpha(0.2f);

            // The pulse runs from 0.2 to full alpha in 800 ms and back in reverse, which makes one
            // full cycle 1600 ms.
            pulseAnimator = ObjectAnimator.ofFloat(glow, View.ALPHA, 0.2f, 1f);
            pulseAnimator.setDuration(800);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.start();
        });
    }

    public void stopGlowAnimation() {
        // Обязательно отменяем анимацию
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }

        if (glow != null) {
            // A start still waiting in the queue is dropped too.
            glow.removeCallbacks(pendingGlow);
            glow.clearAnimation();

            glow.setVisibility(GONE);
            glow.setAlpha(0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite pulse and drops a queued start when the view leaves the window.
        stopGlowAnimation();
        super.onDetachedFromWindow();
    }
}
