package torlerio.autoblurdslrcamera.Subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects: each sets its own colour matrix filter on an image view, and
 * applyOriginal clears it.
 */
public class ImageEffects {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Scales red, green and blue and adds an offset (0..255 units) to each. */
    public static ColorMatrix scaleAndShift(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static void scale(ImageView view, float r, float g, float b, float offset) {
        apply(view, scaleAndShift(r, g, b, offset));
    }

    /** Grey by luminance, then tinted: each channel is the grey times its factor. */
    private static void tint(ImageView view, float r, float g, float b) {
        apply(view, new ColorMatrix(new float[]{
                .299f * r, .587f * r, .114f * r, 0, 0,
                .299f * g, .587f * g, .114f * g, 0, 0,
                .299f * b, .587f * b, .114f * b, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Saturation set first, then each channel times gain plus its own offset. */
    private static void grade(ImageView view, float saturation, float gain, float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                gain, 0, 0, 0, r,
                0, gain, 0, 0, g,
                0, 0, gain, 0, b,
                0, 0, 0, 1, 0}));
        apply(view, matrix);
    }

    /** Moves each channel's value into another: red takes the from-th, green the next, blue the last. */
    private static void swap(ImageView view, int from) {
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            m[row * 5 + (from + row) % 3] = 1;
        }
        m[18] = 1;
        apply(view, new ColorMatrix(m));
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        grade(view, 0, 1, 0, 0, 0);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        tint(view, 1.07f, .74f, .43f);
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        scale(view, -1, -1, -1, 255);
    }

    /** Vivid. */
    public static void applyEffect4(ImageView view) {
        grade(view, 2, 1, 0, 0, 0);
    }

    /** Muted. */
    public static void applyEffect5(ImageView view) {
        grade(view, .4f, 1, 0, 0, 0);
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        scale(view, 1.2f, 1, .8f, 0);
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        scale(view, .8f, 1, 1.2f, 0);
    }

    /** Brighter. */
    public static void applyEffect8(ImageView view) {
        scale(view, 1, 1, 1, 50);
    }

    /** Darker. */
    public static void applyEffect9(ImageView view) {
        scale(view, .7f, .7f, .7f, 0);
    }

    /** More contrast. */
    public static void applyEffect10(ImageView view) {
        scale(view, 1.6f, 1.6f, 1.6f, -77);
    }

    /** Less contrast. */
    public static void applyEffect11(ImageView view) {
        scale(view, .6f, .6f, .6f, 51);
    }

    /** Channels shifted: red from green, green from blue, blue from red. */
    public static void applyEffect12(ImageView view) {
        swap(view, 1);
    }

    /** Channels shifted the other way. */
    public static void applyEffect13(ImageView view) {
        swap(view, 2);
    }

    /** Green tone. */
    public static void applyEffect14(ImageView view) {
        scale(view, .8f, 1.3f, .8f, 0);
    }

    /** Blue night. */
    public static void applyEffect15(ImageView view) {
        tint(view, .5f, .8f, 1.4f);
    }

    /** High-contrast black and white. */
    public static void applyEffect16(ImageView view) {
        grade(view, 0, 2.5f, -190, -190, -190);
    }

    /** Faded vintage. */
    public static void applyEffect17(ImageView view) {
        grade(view, .5f, .8f, 40, 30, 20);
    }

    /** Red kept, green and blue greyed. */
    public static void applyEffect18(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                .299f, .587f, .114f, 0, 0,
                .299f, .587f, .114f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Purple tone. */
    public static void applyEffect19(ImageView view) {
        scale(view, 1.2f, .8f, 1.3f, 0);
    }

    /** Gold tone. */
    public static void applyEffect20(ImageView view) {
        scale(view, 1, 1, .8f, 30);
    }

    /** Hue turned about the red axis. */
    public static void applyEffect21(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(0, 60);
        apply(view, matrix);
    }

    /** Washed pink. */
    public static void applyEffect22(ImageView view) {
        scale(view, 1.1f, .85f, .95f, 40);
    }
}
