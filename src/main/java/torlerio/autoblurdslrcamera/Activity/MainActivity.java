/*
 * Routes the home screen's three buttons: shape blur and My Creation open at once, while DSLR blur
 * first checks permissions, then opens a system chooser for any image. The chosen image returns in
 * onActivityResult, where it is decoded, scaled to fit the blur screen's image area and stored in
 * AppData.editBitmap before SimpleBlurActivity starts, so that screen always opens with editBitmap
 * already set.
 */
package torlerio.autoblurdslrcamera.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.UserPermission;

/**
 * Home screen: DSLR blur (after picking a photo), shape blur and My Creation.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ties the chooser launch to its result; onActivityResult ignores any other request code.
     */
    public static final int galleryRequestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnDslrBlur).setOnClickListener(this);
        findViewById(R.id.btnShapeBlur).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case returns, and ids matching no case reach default and do nothing.
        switch (v.getId()) {
            case R.id.btnDslrBlur:
                // Without permission the picker is not launched; the user taps again once granted.
                if (UserPermission.checkPermission(this)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
                }
                return;
            case R.id.btnShapeBlur:
                startActivity(new Intent(this, ShapeBlurActivity.class));
                return;
            case R.id.btnMyCreation:
                startActivity(new Intent(this, My_Creation.class));
                return;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an intent with no data leaves AppData.editBitmap
        // unchanged and starts nothing.
        if (requestCode != galleryRequestCode || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null when the data is not a decodable image; the getWidth call
            // below then throws and the catch drops the pick.
            Bitmap picked = BitmapFactory.decodeStream(in);
            // SimpleBlurActivity sizes its frames to the bitmap's pixels, so it must fit that screen's
            // image area (rl_Container, between its bars), measured here at this window's size.
            View content = findViewById(android.R.id.content);
            View blurScreen = getLayoutInflater().inflate(R.layout.activity_simple_blur, null);
            blurScreen.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
            View area = blurScreen.findViewById(R.id.rl_Container);
            // The smaller ratio keeps both sides inside the area at the photo's aspect ratio, e.g.
            // area 1080x1500 and photo 4000x3000 give min(0.27, 0.5) = 0.27, so 1080x810.
            float scale = Math.min((float) area.getMeasuredWidth() / picked.getWidth(), (float) area.getMeasuredHeight() / picked.getHeight());
            // Each side is kept at least one pixel, since createScaledBitmap rejects a zero size,
            // as a very thin image could round to.
            AppData.editBitmap = Bitmap.createScaledBitmap(picked, Math.max(1, Math.round(picked.getWidth() * scale)), Math.max(1, Math.round(picked.getHeight() * scale)), true);
            startActivity(new Intent(this, SimpleBlurActivity.class));
        } catch (Exception e) {
            // Any failure is only logged; the user stays on the home screen with nothing started.
            e.printStackTrace();
        }
    }
}
