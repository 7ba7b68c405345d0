package torlerio.autoblurdslrcamera.Adapter;

/**
 * An overlay in the editor's overlay list: a thumbnail and an image, like a frame.
 */
public class OverlayItem extends FrameItem {

    public OverlayItem(int thumbRes, int imageRes) {
        super(thumbRes, imageRes);
    }
}
