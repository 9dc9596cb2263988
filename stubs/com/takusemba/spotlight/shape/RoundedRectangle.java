// Stand-in for RoundedRectangle (com.takusemba.spotlight.shape), which no registry here serves: the
// size and corner radius of the hole a Spotlight cuts around its target.
package com.takusemba.spotlight.shape;

import android.graphics.Path;

public class RoundedRectangle {

    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    /** Adds this rectangle to the path, centred on the given point. */
    public void addTo(Path path, float centerX, float centerY) {
        path.addRoundRect(centerX - width / 2, centerY - height / 2, centerX + width / 2,
                centerY + height / 2, radius, radius, Path.Direction.CW);
    }
}
