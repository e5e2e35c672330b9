/*
 * Turns a long amount into a short FE label, scaled by the largest power of a thousand it reaches.
 */
package dev.galrelix.cosmowarp.util;

public final class FeFormat {
    private FeFormat() {}

    public static String shortForm(long value) {
        // Checks run largest first, so 1,500,000 becomes "1.5M FE"; negatives and values under
        // 1,000 print unscaled.
        if (value >= 1_000_000_000L) return String.format("%.1fB FE", value / 1e9);
        if (value >= 1_000_000L)     return String.format("%.1fM FE", value / 1e6);
        if (value >= 1_000L)         return String.format("%.1fK FE", value / 1e3);
        return value + " FE";
    }
}
