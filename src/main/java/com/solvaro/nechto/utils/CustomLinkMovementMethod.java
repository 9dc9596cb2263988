/*
 * Routes taps on a TextView. When the finger lifts, it finds the character under the touch point
 * and fires the first ClickableSpan there. Otherwise it reports a plain-text tap to the registered
 * listener, along with the object given to the constructor. All other events go to
 * LinkMovementMethod unchanged.
 */
package com.solvaro.nechto.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    public interface OnTextClickListener {
        void onRegularTextClick(View widget, Object sendObject);
    }

    /**
     * Optional; while it is null, taps outside spans are still consumed but nothing is notified.
     */
    private OnTextClickListener regularTextClickListener;

    public void setOnRegularTextClickListener(OnTextClickListener listener) {
        this.regularTextClickListener = listener;
    }

    /**
     * Passed back unchanged with every plain-text tap, so one listener can tell its TextViews
     * apart.
     */
    private Object sendObject;

    public CustomLinkMovementMethod(Object sendObject) {
        this.sendObject = sendObject;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates: subtracting the padding and
            // adding the scroll gives the position inside the laid-out text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal returns the nearest character, so a tap past the end of a
            // line lands on that line's last character and can still hit a span there.
            int off = layout.getOffsetForHorizontal(line, x);

            // Проверяем, есть ли кликабельный спан в этом месте
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length > 0) {
                // Если есть спан, обрабатываем клик в нём
                links[0].onClick(widget);
                return true;
            } else {
                if (regularTextClickListener != null) {
                    regularTextClickListener.onRegularTextClick(widget, sendObject);
                }
                // The up event counts as handled even when no listener is set.
                return true;
            }
        }

        // Down, move and cancel events reach the parent class untouched.
        return super.onTouchEvent(widget, buffer, event);
    }
}
