// Stand-in for ColorGenerator (com.amulyakhare.textdrawable.util), which no registry here serves:
// picks a colour from a fixed palette by the key's hash, so one key always gets one colour.
package com.amulyakhare.textdrawable.util;

import java.util.List;

public class ColorGenerator {

    public static final ColorGenerator DEFAULT = new ColorGenerator(List.of(
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F));

    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors.get(Math.floorMod(key.hashCode(), colors.size()));
    }
}
