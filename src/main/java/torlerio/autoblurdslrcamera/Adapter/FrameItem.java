package torlerio.autoblurdslrcamera.Adapter;

/**
 * A frame in the editor's frame list: its thumbnail and the image laid over the photo.
 */
public class FrameItem {

    private final int thumbRes;
    private final int imageRes;

    public FrameItem(int thumbRes, int imageRes) {
        this.thumbRes = thumbRes;
        this.imageRes = imageRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
