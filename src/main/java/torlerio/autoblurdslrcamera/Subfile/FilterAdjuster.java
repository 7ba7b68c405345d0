/*
 * Maps one 0..100 value onto the parameters of the wrapped filter, chosen by its type: sketch,
 * crosshatch or pixelation. Any other filter type is left unchanged. The range helper interpolates
 * linearly between each parameter's start and end.
 */
package torlerio.autoblurdslrcamera.Subfile;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

/** Sets a GPUImage filter's own parameter from a percentage. */
public class FilterAdjuster {
    private final GPUImageFilter filter;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** percent 0..100 over the filter's range: sketch line size, hatch spacing and width, pixel size. */
    public void adjust(int percent) {
        // The sketch filter is a group, so the line size goes to each of its 3x3 sampling members.
        if (this.filter instanceof GPUImageSketchFilter) {
            for (GPUImageFilter f : ((GPUImageSketchFilter) this.filter).getFilters()) {
                if (f instanceof GPUImage3x3TextureSamplingFilter) {
                    ((GPUImage3x3TextureSamplingFilter) f).setLineSize(range(percent, 0f, 5f));
                }
            }
        } else if (this.filter instanceof GPUImageCrosshatchFilter) {
            ((GPUImageCrosshatchFilter) this.filter).setCrossHatchSpacing(range(percent, 0f, 0.06f));
            ((GPUImageCrosshatchFilter) this.filter).setLineWidth(range(percent, 0f, 0.006f));
        } else if (this.filter instanceof GPUImagePixelationFilter) {
            ((GPUImagePixelationFilter) this.filter).setPixel(range(percent, 1f, 100f));
        }
    }

    /**
     * Linear interpolation with percent unclamped: 50 over 1..100 gives 1 + 99 * 0.5 = 50.5, and
     * 150 would give 149.5, past the end.
     */
    private static float range(int percent, float start, float end) {
        return start + (end - start) * percent / 100f;
    }
}
