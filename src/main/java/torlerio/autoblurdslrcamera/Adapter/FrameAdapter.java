/*
 * Builds one square thumbnail per item for a FrameItem list or a list of its subclasses, and
 * paints the background of the item at selectedPosition as a border. setSelectedPosition only
 * stores the index; the mark moves only when the list next draws its rows.
 */
package torlerio.autoblurdslrcamera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Thumbnails of a frame (or overlay) list; the selected one is marked with a coloured border.
 */
public class FrameAdapter extends BaseAdapter {

    private final Context context;
    private final List<? extends FrameItem> items;
    /**
     * No position equals -1, so initially nothing is marked.
     */
    private int selectedPosition = -1;

    public FrameAdapter(Context context, List<? extends FrameItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so each call builds a fresh view.
        ImageView view = new ImageView(context);
        // 64 dp in pixels: at density 2 this is 128 px, so the border below is 8 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int border = size / 16;
        view.setPadding(border, border, border, border);
        // The padding leaves the background visible around the image as the border; 0 is fully
        // transparent, so unselected items show none.
        view.setBackgroundColor(position == selectedPosition ? 0xFFFF4081 : 0);
        view.setImageResource(items.get(position).getThumbRes());
        return view;
    }
}
