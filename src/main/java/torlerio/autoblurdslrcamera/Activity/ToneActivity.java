package torlerio.autoblurdslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.ImageEffects;

/**
 * Shared screen of Adjust, Brighten and Darken: shows AppData.editBitmap through the subclass's
 * colour matrix for the seek bar's amount; Done writes the result to AppData.editBitmap and finishes.
 */
public abstract class ToneActivity extends AppCompatActivity {

    private SeekBar seekBar;

    /** The colour matrix for an amount from 0 (no change) to 1 (the most). */
    protected abstract ColorMatrix matrix(float amount);

    /** Scales each of red, green and blue by scale, then adds shift. */
    protected static ColorMatrix scaleAndShift(float scale, float shift) {
        return ImageEffects.scaleAndShift(scale, scale, scale, shift);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        final ImageView imageView = (ImageView) findViewById(R.id.adjust_image);
        imageView.setImageBitmap(AppData.editBitmap);
        this.seekBar = (SeekBar) findViewById(R.id.adjust_seek);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageView.setColorFilter(filter());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.adjust_back).setOnClickListener(v -> finish());
        findViewById(R.id.adjust_done).setOnClickListener(v -> {
            Bitmap source = AppData.editBitmap;
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(filter());
            new Canvas(result).drawBitmap(source, 0, 0, paint);
            AppData.editBitmap = result;
            setResult(RESULT_OK);
            finish();
        });
    }

    private ColorMatrixColorFilter filter() {
        return new ColorMatrixColorFilter(matrix(this.seekBar.getProgress() / (float) this.seekBar.getMax()));
    }
}
