package torlerio.autoblurdslrcamera.host;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device GPU under Robolectric, which has no OpenGL: a shadow of GPUImage
 * (registered in robolectric.properties) whose construction succeeds, which accepts any filter,
 * and whose getBitmapWithFilterApplied returns an unfiltered copy. On a device the real GPUImage runs.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
