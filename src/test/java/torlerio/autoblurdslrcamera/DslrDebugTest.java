package torlerio.autoblurdslrcamera;

import android.app.Activity;
import android.view.LayoutInflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import torlerio.autoblurdslrcamera.Activity.SimpleBlurActivity;

@RunWith(RobolectricTestRunner.class)
public class DslrDebugTest {
    @Test public void inflate() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("before inflate");
        new android.widget.SeekBar(a);
        System.out.println("after seekbar");
        new android.widget.ImageView(a);
        System.out.println("after iv");
        new android.widget.TextView(a);
        System.out.println("after tv");
        LayoutInflater inf = LayoutInflater.from(a).cloneInContext(a);
        inf.setFactory2(new LayoutInflater.Factory2() {
            public android.view.View onCreateView(android.view.View p, String n, android.content.Context c, android.util.AttributeSet at) { System.out.println("view " + n + " " + at.getIdAttribute()); return null; }
            public android.view.View onCreateView(String n, android.content.Context c, android.util.AttributeSet at) { return null; }
        });
        System.out.println("lib"); inf.inflate(androidx.appcompat.R.layout.abc_screen_simple, null); System.out.println("mine"); inf.inflate(R.layout.activity_simple_blur, null);
        System.out.println("after inflate");
        new android.app.ProgressDialog(a).show();
        System.out.println("after dialog");
    }
}
