/*
 * Draws a card title twice per frame: first as a black outline, then as a fill painted with a
 * horizontal color gradient that can scroll sideways. The gradient shader is built from the
 * current colors and width whenever colors are set or the view is resized. A repeating value
 * animator moves an offset that onDraw applies to the shader through a translation matrix.
 * initData chooses the colors from the card's type and when it can be played.
 */
package com.solvaro.nechto.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.CardType;

public class CardTitleTextView extends AppCompatTextView {

    /**
     * Kept after stopAnimation, so startAnimation checks isRunning rather than null to avoid
     * starting a second loop.
     */
    private ValueAnimator animator;
    private LinearGradient shader;
    private int[] gradientColors = new int[]{
            Color.parseColor("#E9F0CE"),
            Color.parseColor("#C7E138"),
            Color.parseColor("#8EE138")
    };
    private int strokeColor = Color.BLACK;
    /**
     * The stroke is centered on the glyph outline, so the fill pass drawn over it covers the inner
     * half and leaves the outer half as a visible border.
     */
    private float strokeWidth = 8f;
    /**
     * Ranges from 0 up to the view width while animating; it is reset to 0 when the animation
     * stops.
     */
    private float gradientOffset = 0f;
    private Matrix gradientMatrix = new Matrix();
    private boolean isGradientEnabled = true;

    public CardTitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the view has no width yet, no shader is built here; onSizeChanged builds it later from
     * these colors.
     */
    public void setGradientColors(int... colors) {
        this.gradientColors = colors;
        isGradientEnabled = true;
        updateShader();
        invalidate();
    }

    public void removeGradient() {
        stopAnimation();
        isGradientEnabled = false;
        shader = null;
        invalidate();
    }

    /**
     * A call while the loop is running is ignored, so binding the same view again does not restart
     * the scroll. After removeGradient this sets the flag again, but the shader itself is rebuilt
     * only by setGradientColors or a size change.
     */
    public void startAnimation(long duration) {
        if (animator != null && animator.isRunning()) {
            return;
        }

        isGradientEnabled = true;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // The gradient tiles with a period of one view width, so shifting by 0 to width moves
            // exactly one period and the loop has no visible jump; for example, a width of 300 at
            // a fraction of 0.5 gives an offset of 150.
            gradientOffset = fraction * getWidth();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            gradientOffset = 0f;
            invalidate();
        }
    }

    private void updateShader() {
        if (getWidth() > 0 && isGradientEnabled) {
            // A span of exactly the view width with REPEAT tiling is what lets the scroll offset
            // wrap seamlessly.
            shader = new LinearGradient(
                    0, 0, getWidth(), 0,
                    gradientColors, null,
                    Shader.TileMode.REPEAT
            );
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        TextPaint paint = getPaint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        int currentTextColor = getCurrentTextColor();
        // The outline pass clears the shader so the stroke uses the plain stroke color, not the
        // gradient.
        paint.setShader(null);
        setTextColor(strokeColor);

        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);

        if (isGradientEnabled && shader != null) {
            gradientMatrix.setTranslate(gradientOffset, 0);
            shader.setLocalMatrix(gradientMatrix);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
        }
        // The real color is put back before the fill pass, so with no gradient the fill is drawn
        // in the text color that was set before this frame.
        setTextColor(currentTextColor);

        super.onDraw(canvas);
    }

    /**
     * Precedence is PANIC first, then any card whose getPlayableDuring is not EVENT_CARD_ACTION, then
     * INFECTION or NECHTO. Any other card keeps the colors already set, which are the defaults or
     * those of the previous card bound to this view.
     */
    public void initData(Card card) {
        setText(card.getTitleResId());
        if(card.getCardType() == CardType.PANIC) {
            setGradientColors(
                    Color.parseColor("#FAF7FA"),
                    Color.parseColor("#ECABD5"),
                    Color.parseColor("#F96ABD")
            );
            return;
        }
        if(card.getPlayableDuring() != ActionType.EVENT_CARD_ACTION) {
            setGradientColors(
                    Color.parseColor("#FAF7FA"),
                    Color.parseColor("#86DAF0"),
                    Color.parseColor("#078DD2")
            );
            return;
        }
        
        // Reached only for cards played during an event-card action that are not PANIC.
        switch (card) {
            case INFECTION, NECHTO ->
                setGradientColors(
                        Color.parseColor("#FAF7FA"),
                        Color.parseColor("#DB8B54"),
                        Color.parseColor("#CA4213")
                );
            default -> {
            }
        }
    }
}
