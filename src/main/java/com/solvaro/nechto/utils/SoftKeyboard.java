package com.solvaro.nechto.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import java.util.function.Consumer;

/**
 * Tells when the on-screen keyboard opens or closes.
 */
public class SoftKeyboard {

    /**
     * Calls the callback with true when the keyboard appears and false when it goes, once per
     * change. The keyboard counts as shown while it covers more than 15% of the window's root view,
     * which leaves room for a navigation bar. Watching starts when the field is laid out.
     */
    public static void observeKeyboard(EditText editText, Consumer<Boolean> callback) {
        boolean[] shown = {false};
        Rect visible = new Rect();
        editText.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View root = editText.getRootView();
            root.getWindowVisibleDisplayFrame(visible);
            boolean nowShown = root.getHeight() - visible.bottom > root.getHeight() * 0.15;
            if (nowShown != shown[0]) {
                shown[0] = nowShown;
                callback.accept(nowShown);
            }
        });
    }
}
