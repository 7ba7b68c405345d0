/*
 * Tests of Share_Activity: each builds the activity after a 40x30 JPEG is saved through HomeTest
 * and AppData.savedPath and savedBitmap are set, since the screen is filled from those statics.
 * The tests check what it shows, the ACTION_SEND intents its four app icons start with a
 * FileProvider content URI, the full-screen dialog, and the two ways of leaving the screen.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torlerio.autoblurdslrcamera.Activity.MainActivity;
import torlerio.autoblurdslrcamera.Activity.My_Creation;
import torlerio.autoblurdslrcamera.Activity.Share_Activity;
import torlerio.autoblurdslrcamera.Subfile.AppData;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    Share_Activity a;

    @Before
    public void open() throws Exception {
        HomeTest.storage();
        File f = HomeTest.save(HomeTest.folder(), "s.jpeg", 40, 30, 0);
        // Both statics must be set before the activity is built, because the screen shows them at
        // creation.
        AppData.savedPath = f.getAbsolutePath();
        AppData.savedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        a = Robolectric.setupActivity(Share_Activity.class);
    }

    @Test
    public void showsImageAndPathAndBanner() {
        assertSame(AppData.savedBitmap, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivFinalImage)).getDrawable()).getBitmap());
        assertEquals(AppData.savedPath, ((TextView) a.findViewById(R.id.tvFinalImagePath)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void sharesToEachApp() {
        int[] ids = {R.id.ivInstagram, R.id.ivHike, R.id.ivFacebook, R.id.ivWhatsApp};
        String[] pkgs = {"com.instagram.android", "com.hike", "com.facebook.katana", "com.whatsapp"};
        // Each icon sends to one package only, with the file as a content URI under the app's
        // fileprovider authority, mapped under /saved/<folderName>/, and a text naming the app and
        // its creator.
        for (int i = 0; i < 4; i++) {
            a.findViewById(ids[i]).performClick();
            Intent s = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, s.getAction());
            assertEquals(pkgs[i], s.getPackage());
            Uri uri = s.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("torlerio.autoblurdslrcamera.fileprovider", uri.getAuthority());
            assertEquals("/saved/" + AppData.folderName + "/s.jpeg", uri.getPath());
            String text = s.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.contains(AppData.appName) && text.contains(AppData.creatorName));
        }
        // An app that is not installed: startActivity throws and the toast says so.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageOpensFullScreen() {
        a.findViewById(R.id.ivFinalImage).performClick();
        ImageView iv = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Width 40 matches the saved 40x30 image, so the dialog holds the image at its own size.
        assertEquals(40, iv.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void backAndMyCreation() {
        a.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.llForMyCreation).performClick();
        assertEquals(My_Creation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The My Creation link also finishes this screen.
        assertTrue(a.isFinishing());
    }
}
