package torlerio.autoblurdslrcamera;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import torlerio.autoblurdslrcamera.Activity.SimpleBlurActivity;
import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class DslrDebugTest {
    static void shot(SimpleBlurActivity a, String n) throws Exception { a.containerLayout.clearAnimation();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/dslr_" + n + ".png"));
    }
    static void shot2(SimpleBlurActivity a, String n) throws Exception { shot(a, n); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); shot(a, n); System.out.println(n+" rv "+a.radialView.getWidth()+"x"+a.radialView.getHeight()+" vis "+a.radialView.getVisibility()+" ci "+a.completeImageLayout.getWidth()+" anim "+a.containerLayout.getAnimation()+" pv "+a.pixelateView.getWidth()+" pf "+a.pixelateFrame.getWidth()+" ov "+a.overlayImageView.getWidth()+" "+a.overlayImageView.getDrawable()); }
    @Test public void shots() throws Exception {
        long t0 = System.currentTimeMillis();
        int[] px = new int[240 * 200];
        for (int i = 0; i < px.length; i++) px[i] = Color.rgb(i % 240, i / 240, 128);
        AppData.editBitmap = Bitmap.createBitmap(px, 240, 200, Bitmap.Config.ARGB_8888);
        SimpleBlurActivity a = Robolectric.buildActivity(SimpleBlurActivity.class).setup().get();
        System.out.println("open " + (System.currentTimeMillis() - t0));
        while (a.firstRun) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("loaded " + (System.currentTimeMillis() - t0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot2(a, "simple");
        a.findViewById(R.id.iv_Redialblur).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot2(a, "radial");
        a.findViewById(R.id.iv_Linraerblur).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot2(a, "linear");
        a.findViewById(R.id.iv_Pixalblur).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot2(a, "pixel");
        a.findViewById(R.id.iv_Redialblur).performClick();
        a.findViewById(R.id.imag_blur_glassrine).performClick();
        shot2(a, "glass");
        System.out.println("end " + (System.currentTimeMillis() - t0));
    }
}
