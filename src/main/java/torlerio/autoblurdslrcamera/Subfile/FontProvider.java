/*
 * Eleven static factories, each returning Typeface.create for a system family name and style. None
 * of them reads its Context argument, so the result depends only on the family name and style. The
 * numbering gives a fixed order for the caller's typeface list.
 */
package torlerio.autoblurdslrcamera.Subfile;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text dialog's eleven typefaces, taken from the system's font families and styles.
 */
public class FontProvider {

    public static Typeface font1(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface font2(Context context) {
        // This is the same family as font1, but bold italic.
        return Typeface.create("sans-serif", Typeface.BOLD_ITALIC);
    }

    public static Typeface font3(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface font4(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface font5(Context context) {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface font6(Context context) {
        // This is font5's serif family in bold.
        return Typeface.create("serif", Typeface.BOLD);
    }

    public static Typeface font7(Context context) {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface font8(Context context) {
        return Typeface.create("serif-monospace", Typeface.NORMAL);
    }

    public static Typeface font9(Context context) {
        return Typeface.create("casual", Typeface.NORMAL);
    }

    public static Typeface font10(Context context) {
        return Typeface.create("cursive", Typeface.NORMAL);
    }

    public static Typeface font11(Context context) {
        // Smallcaps family, plain style; this is the last of the eleven.
        return Typeface.create("sans-serif-smallcaps", Typeface.NORMAL);
    }
}
