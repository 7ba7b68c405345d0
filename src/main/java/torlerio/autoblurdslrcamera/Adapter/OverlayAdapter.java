package torlerio.autoblurdslrcamera.Adapter;

import android.content.Context;

import java.util.List;

/**
 * Thumbnails of the overlay list, shown and marked as the frame list's are.
 */
public class OverlayAdapter extends FrameAdapter {

    public OverlayAdapter(Context context, List<OverlayItem> items) {
        super(context, items);
    }
}
