// Small stand-in for the outside calendar library sun.bob.mcalendarview, which can't be had
// here (no registry serves it). It offers only the members the app calls.
package sun.bob.mcalendarview;

import android.graphics.Color;

/**
 * How a marked day is shown: DOT draws a dot under the day's number, any other style fills the
 * day with the colour.
 */
public class MarkStyle {

    public static final int DOT = 2;

    public static final int defaultColor = Color.rgb(0, 148, 243);

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
