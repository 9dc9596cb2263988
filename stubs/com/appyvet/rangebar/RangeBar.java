// Stand-in for RangeBar (com.appyvet.rangebar), which no registry here serves: a bar of whole-number
// ticks with one draggable pin (the seek-bar form, its left end fixed at the first tick).
package com.appyvet.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pinRadius = 12 * getResources().getDisplayMetrics().density;
    private int tickStart = 1;
    private int tickEnd = 5;
    /** The pin's tick, counted from tickStart. */
    private int pinIndex = lastIndex();
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        super(context);
    }

    /**
     * The range is read from the layout's android:min and android:max (whole numbers, default 1
     * to 5); the pin starts on the last tick.
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // obtainStyledAttributes needs the ids in ascending order: max comes before min.
        TypedArray range = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.max, android.R.attr.min});
        tickEnd = range.getInt(0, tickEnd);
        tickStart = range.getInt(1, tickStart);
        range.recycle();
        pinIndex = lastIndex();
    }

    /** Called with the pins' ticks and values whenever the pin is dragged to another tick. */
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                String leftPinValue, String rightPinValue);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public String getRightPinValue() {
        return String.valueOf(tickStart + pinIndex);
    }

    private int lastIndex() {
        return tickEnd - tickStart;
    }

    private float tickX(int index) {
        return pinRadius + (getWidth() - 2 * pinRadius) * index / lastIndex();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (4 * pinRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(pinRadius / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(tickX(0), y, tickX(lastIndex()), y, paint);
        for (int i = 0; i <= lastIndex(); i++) {
            canvas.drawCircle(tickX(i), y, pinRadius / 4, paint);
        }
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        canvas.drawLine(tickX(0), y, tickX(pinIndex), y, paint);
        canvas.drawCircle(tickX(pinIndex), y, pinRadius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(pinRadius);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getRightPinValue(), tickX(pinIndex), y - (paint.descent() + paint.ascent()) / 2,
                paint);
    }

    /** Drags the pin to the tick nearest the touch. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        float step = (getWidth() - 2 * pinRadius) / lastIndex();
        int index = Math.max(0, Math.min(Math.round((event.getX() - pinRadius) / step), lastIndex()));
        if (index != pinIndex) {
            pinIndex = index;
            invalidate();
            if (listener != null) {
                listener.onRangeChangeListener(this, 0, pinIndex, String.valueOf(tickStart),
                        getRightPinValue());
            }
        }
        return true;
    }
}
