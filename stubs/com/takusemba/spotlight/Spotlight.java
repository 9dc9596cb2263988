// Stand-in for Spotlight (com.takusemba.spotlight), which no registry here serves: a tutorial layer
// over the whole activity that shades everything but its target and shows the target's overlay.
package com.takusemba.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Spotlight {

    private final Activity activity;
    private final Target target;
    private final int backgroundColor;
    private final long duration;
    /** The layer while it is shown, null otherwise. */
    private FrameLayout layer;

    private Spotlight(Activity activity, Target target, int backgroundColor, long duration) {
        this.activity = activity;
        this.target = target;
        this.backgroundColor = backgroundColor;
        this.duration = duration;
    }

    /**
     * Adds the shade and the target's overlay on top of the activity's window and fades them in.
     * The layer takes every touch its overlay does not, so the screen below stays inert.
     */
    public void start() {
        layer = new FrameLayout(activity);
        layer.setClickable(true);
        layer.addView(new Shade(activity));
        layer.addView(target.getOverlay(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layer.setAlpha(0f);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layer.animate().alpha(1f).setDuration(duration);
    }

    /** Fades the layer out and takes it off the window. */
    public void finish() {
        FrameLayout shown = layer;
        layer = null;
        shown.animate().alpha(0f).setDuration(duration)
                .withEndAction(() -> ((ViewGroup) shown.getParent()).removeView(shown));
    }

    /** The background colour everywhere except the hole around the anchor. */
    private class Shade extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Shade(Context context) {
            super(context);
            paint.setColor(backgroundColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View anchor = target.getAnchor();
            int[] anchorAt = new int[2];
            int[] shadeAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            getLocationInWindow(shadeAt);
            path.reset();
            target.getShape().addTo(path, anchorAt[0] - shadeAt[0] + anchor.getWidth() / 2f,
                    anchorAt[1] - shadeAt[1] + anchor.getHeight() / 2f);
            path.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Activity activity;
        private Target target;
        private int backgroundColor;
        private long duration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The one target the tutorial shows. */
        public Builder setTargets(Target target) {
            this.target = target;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** Length of the fade in and out, in milliseconds. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(activity, target, backgroundColor, duration);
        }
    }
}
