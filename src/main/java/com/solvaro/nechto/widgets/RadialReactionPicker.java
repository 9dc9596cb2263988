/*
 * Shows reaction labels in a ring that grows in around its centre. It tracks the finger's angle to
 * highlight one label. When the finger lifts inside the ring, it reports that label's index to the
 * listener, then fades out and removes itself from its parent. init must run before any touch,
 * because onTouchEvent reads the reactions list and highlightItem reads the items array it builds.
 * selectedIndex is shared by highlightItem and dismiss, and isActive turns off at the first
 * dismiss, so later events are refused.
 */
package com.solvaro.nechto.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvaro.nechto.R;

import java.util.List;

public class RadialReactionPicker extends FrameLayout {

    /**
     * Receives the position in the list passed to init, and only when the finger lifts inside the
     * ring after some item has been highlighted.
     */
    public interface OnReactionSelectedListener {
        void onReactionSelected(int index);
    }

    private List<String> reactions;
    private OnReactionSelectedListener listener;
    private TextView[] items;
    /**
     * -1 means nothing has been highlighted yet, and dismiss then sends no selection.
     */
    private int selectedIndex = -1;

    /**
     * Distance from the centre to each item's centre; it also sets the view size and the outer
     * touch limit of 1.5 × 130 = 195.
     */
    private float radius = 130f;
    /**
     * Touches closer to the centre than this count as outside the ring.
     */
    private float innerRadius = 30f; // EXIT ZONE
    private boolean isActive = true;

    public RadialReactionPicker(Context context) {
        super(context);
    }

    public void init(List<String> reactions, OnReactionSelectedListener listener) {
        this.reactions = reactions;
        this.listener = listener;
        this.items = new TextView[reactions.size()];

        // Setup position
        int size = (int) (radius * 2 + 100);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        setClipChildren(false);

        for (int i = 0; i < reactions.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(reactions.get(i));
            tv.setTextSize(22);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.bg_reaction_picker_item);

            // Starting at -90 puts item 0 at the top, and because screen y grows downward the
            // items run clockwise; with 4 items the angles are -90, 0, 90, 180, giving top, right,
            // bottom, left.
            float angle = (i * 360f / reactions.size()) - 90;
            float x = (float) (radius * Math.cos(Math.toRadians(angle)));
            float y = (float) (radius * Math.sin(Math.toRadians(angle)));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(80, 80);
            lp.gravity = Gravity.CENTER;
            // With centre gravity the margins shift each item from the middle, so items left of or
            // above the centre get negative margins; the item at angle 0 gets 130 and 0.
            lp.leftMargin = (int) x;
            lp.topMargin = (int) y;
            tv.setLayoutParams(lp);
            tv.setTag(i);
            tv.setAlpha(0.6f);

            addView(tv);
            items[i] = tv;
        }

        // Entrance animation
        setScaleX(0f);
        setScaleY(0f);
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isActive) return false;

        // Converts the touch point to offsets from the view's centre.
        float x = event.getX() - (getWidth() / 2f);
        float y = event.getY() - (getHeight() / 2f);
        double distance = Math.sqrt(x * x + y * y);

        // The touch is consumed here but changes nothing, and lifting or cancelling here closes
        // the picker without a selection.
        if (distance < innerRadius || distance > radius * 1.5) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dismiss(false);
            }
            return true;
        }

        // atan2 gives -180 to 180 degrees, with 0 to the right and positive downward. Straight up
        // gives -90, which becomes 270 and then 360, and the wrap below turns it into 0.
        double angle = Math.atan2(y, x) * 180 / Math.PI;
        // Adjust for menu start position (top)
        if (angle < 0) angle += 360;
        angle += 90; // Rotate so 0 is at top
        if (angle >= 360) angle -= 360;

        // The rotated angle 0 is the top, matching item 0, and each sector is centred on its
        // item. With 4 reactions, a touch straight right gives 0 + 90 = 90, and (90 + 45) / 90 =
        // index 1; just left of the top gives 359, and (359 + 45) / 90 = 4, which wraps to 0.
        int index = (int) ((angle + 180f / reactions.size()) / (360f / reactions.size())) % reactions.size();
        highlightItem(index);

        // This runs after the highlight, so lifting selects the item under this same event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss(true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            dismiss(false);
        }

        // Stops ancestors such as scrolling containers from taking over the drag once it starts
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true);
        }

        return true;
    }

    /**
     * Returns early for the index that is already highlighted, so the animations and the haptic
     * pulse fire only when the sector changes.
     */
    private void highlightItem(int index) {
        if (index == selectedIndex) return;
        selectedIndex = index;
        for (int i = 0; i < items.length; i++) {
            boolean active = (i == index);
            items[i].animate()
                    .alpha(active ? 1f : 0.5f)
                    .scaleX(active ? 1.3f : 1.0f)
                    .scaleY(active ? 1.3f : 1.0f)
                    .setDuration(100)
                    .start();
        }
        // Haptic feedback
        performHapticFeedback(HapticFeedbackConstants.CONFIRM);
    }

    /**
     * Forwards the request straight to the parent; once the picker has been removed the parent is
     * null and nothing happens.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * isActive is cleared before anything else, so events during the 150 ms fade are refused. The
     * listener is called before the fade begins, and the view removes itself when the fade ends.
     */
    private void dismiss(boolean select) {
        isActive = false;
        if (select && selectedIndex != -1 && listener != null) {
            listener.onReactionSelected(selectedIndex);
        }
        
        animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromParent();
                super.onAnimationEnd(animation);
            }
        });
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
