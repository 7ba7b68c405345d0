package torlerio.autoblurdslrcamera.TextDemo;

/**
 * Told when the editor's active sticker should leave edit mode.
 */
public interface EditModeListener {
    void exitEditMode();
}
