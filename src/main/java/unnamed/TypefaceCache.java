package unnamed;

import android.graphics.Typeface;

/**
 * The Roboto faces read from the assets, kept once loaded so every text view shares them.
 */
public class TypefaceCache {
    private static Typeface black;
    private static Typeface regular;

    public static Typeface getBlack() {
        return black;
    }

    public static void setBlack(Typeface typeface) {
        black = typeface;
    }

    public static Typeface getRegular() {
        return regular;
    }

    public static void setRegular(Typeface typeface) {
        regular = typeface;
    }
}
