package torlerio.autoblurdslrcamera.Subfile;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import torlerio.autoblurdslrcamera.R;

/**
 * Three gradients for the text preview, each spanning a box of the given size.
 */
public class TextShaderFactory {

    private final Context context;
    private final Point size;

    public TextShaderFactory(Context context, Point size) {
        this.context = context;
        this.size = size;
    }

    /** Left to right, the app's primary colour to its accent colour. */
    public Shader firstShader() {
        return new LinearGradient(0, 0, size.x, 0, context.getResources().getColor(R.color.colorPrimary),
                context.getResources().getColor(R.color.colorAccent), Shader.TileMode.CLAMP);
    }

    /** Top to bottom, a rainbow. */
    public Shader secondShader() {
        return new LinearGradient(0, 0, 0, size.y, new int[]{0xFFF44336, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0},
                null, Shader.TileMode.CLAMP);
    }

    /** From the centre out, yellow to red. */
    public Shader thirdShader() {
        return new RadialGradient(size.x / 2f, size.y / 2f, Math.max(size.x, size.y) / 2f,
                0xFFFFEB3B, 0xFFD50000, Shader.TileMode.CLAMP);
    }
}
