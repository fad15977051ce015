/*
 * Small static helpers for linear value mapping and for building strings.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public class MiscUtils {

    public static float scaleAndOffset(float current, float offsetFrom, float gain, float offsetTo) {
        // Subtracts the source offset, scales, then adds the target offset, e.g. (5, 2, 3, 1)
        // gives (5 - 2) * 3 + 1 = 10.
        return (current - offsetFrom) * gain + offsetTo;
    }

    public static String appendViewX(RecyclerView v, StringBuilder sb) {
        // The caller's builder is changed in place, and the returned string includes everything
        // appended so far.
        sb.append(v.getX());
        return sb.toString();
    }

    public static String concatInt(String lhs, int rhs) {
        return lhs + rhs;
    }

    public static String concatStrings(String lhs, String rhs) {
        return lhs + rhs;
    }

    public static StringBuilder startBuilder(String token) {
        return new StringBuilder().append(token);
    }
}
