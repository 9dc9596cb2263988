// Stand-in for Target (com.takusemba.spotlight), which no registry here serves: what a Spotlight
// highlights (the anchor view and the shape of the hole around it) and the overlay view it shows.
package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.shape.RoundedRectangle;

public class Target {

    private final View anchor;
    private final RoundedRectangle shape;
    private final View overlay;

    private Target(View anchor, RoundedRectangle shape, View overlay) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
    }

    View getAnchor() {
        return anchor;
    }

    RoundedRectangle getShape() {
        return shape;
    }

    public View getOverlay() {
        return overlay;
    }

    public static class Builder {
        private View anchor;
        private RoundedRectangle shape;
        private View overlay;

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(RoundedRectangle shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay);
        }
    }
}
