/*
 * Tests the home screen and the saved-images gallery. MainActivity's buttons must start the shape
 * blur and My_Creation screens. The DSLR blur button must request permissions first; once they are
 * granted it opens a chooser, and the picked image goes into AppData.editBitmap, fitted to
 * SimpleBlurActivity's image area, before that screen is started. My_Creation must list the JPEGs
 * in the DCIM save folder, newest first. The static helpers write real JPEG files with chosen
 * modification times and point Robolectric's storage at one fixed directory.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Path;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import torlerio.autoblurdslrcamera.Activity.MainActivity;
import torlerio.autoblurdslrcamera.Activity.My_Creation;
import torlerio.autoblurdslrcamera.Activity.ShapeBlurActivity;
import torlerio.autoblurdslrcamera.Activity.SimpleBlurActivity;
import torlerio.autoblurdslrcamera.Subfile.AppData;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Creates the folder if needed, writes a blank w by h bitmap as a JPEG at quality 90, and sets
     * the file's modification time so the gallery order can be controlled.
     */
    static File save(File dir, String name, int w, int h, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // time is in milliseconds; the gallery test orders files by it.
        f.setLastModified(time);
        return f;
    }

    /** On a device DCIM lies under the external storage root (FileProvider's external-path); here one
     * fixed root for every test class, as FileProvider keeps the first root it reads. */
    static void storage() {
        // One fixed path under java.io.tmpdir, the same on every call.
        Path root = new File(System.getProperty("java.io.tmpdir"), "test-storage").toPath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    static File folder() {
        // The save folder, DCIM/AppData.folderName, the same path the editor's save is checked
        // against.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppData.folderName);
    }

    @Test
    public void buttonsStartTheirScreens() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        a.findViewById(R.id.btnShapeBlur).performClick();
        assertEquals(ShapeBlurActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(My_Creation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedImageReachesDslrBlurFittedToItsImageArea() throws Exception {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity sa = shadowOf(a);
        // Without permission the picker is not launched, the permissions are requested.
        a.findViewById(R.id.btnDslrBlur).performClick();
        // Three permissions are requested, matching the read storage, write storage and camera
        // permissions granted below.
        assertEquals(3, sa.getLastRequestedPermission().requestedPermissions.length);
        assertNotEquals(Intent.ACTION_CHOOSER, sa.getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.btnDslrBlur).performClick();
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Cleared so that any later value can only come from the picked image.
        AppData.editBitmap = null;
        sa.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts no blur screen.
        assertNull(sa.getNextStartedActivity());
        // A 1000 by 4000 portrait image, whose width is a quarter of its height.
        File f = save(new File(a.getCacheDir(), "pick"), "p.jpg", 1000, 4000, 0);
        sa.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Intent blur = sa.getNextStartedActivity();
        assertEquals(SimpleBlurActivity.class.getName(), blur.getComponent().getClassName());
        // A portrait photo fits the blur screen's image area whole.
        View area = Robolectric.buildActivity(SimpleBlurActivity.class, blur).setup().get().findViewById(R.id.rl_Container);
        // The height fills the area and the width keeps the 1:4 ratio within 1 px: an area 1600 px
        // high would give a width of 400 px.
        assertEquals(area.getHeight(), AppData.editBitmap.getHeight());
        assertEquals(area.getHeight() / 4, AppData.editBitmap.getWidth(), 1);
    }

    @Test
    public void myCreationShowsSavedImagesNewestFirst() throws Exception {
        // Before any image is saved, the gallery adapter is empty.
        GridView empty = Robolectric.setupActivity(My_Creation.class).findViewById(R.id.gridView);
        assertEquals(0, empty.getAdapter().getCount());
        // Modification times of 1,000,000 and 2,000,000 ms make b.jpeg the newer file.
        File old = save(folder(), "a.jpeg", 10, 10, 1000000);
        File recent = save(folder(), "b.jpeg", 10, 10, 2000000);
        GridView grid = Robolectric.setupActivity(My_Creation.class).findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The items are File objects, and the newer b.jpeg comes first.
        assertEquals(recent, grid.getAdapter().getItem(0));
        assertEquals(old, grid.getAdapter().getItem(1));
        // Both items are laid out as grid children, not just counted by the adapter.
        assertEquals(2, grid.getChildCount());
    }
}
