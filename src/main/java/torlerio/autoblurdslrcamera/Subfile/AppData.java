package torlerio.autoblurdslrcamera.Subfile;

import android.graphics.Bitmap;

/**
 * Static hand-off between screens: the bitmap being edited, the last saved image, and the save
 * settings.
 */
public class AppData {
    /** The image the next screen edits (home and blur screens set it, the editor reads it). */
    public static Bitmap editBitmap;
    /** The editor's last saved image and its file, shown and shared by the share screen. */
    public static Bitmap savedBitmap;
    public static String savedPath;
    /** Saved images go to DCIM/folderName. */
    public static String folderName = "DSLR Blur Editor";
    public static String appName = "DSLR Blur Editor";
    public static String creatorName = "Blur Editor Team";
}
