/*
 * Fills a sticker grid with one cell per drawable id, where a position is the index into ids and
 * getItem returns the id as an Integer. Each cell fills its column's width and is 56 dp high.
 */
package torlerio.autoblurdslrcamera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The sticker grid: one square image per drawable id, in list order.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> ids;

    public StickerAdapter(Context context, List<Integer> ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; its size and image are reset below, so nothing from the
        // previous position remains.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 56 dp in pixels, e.g. 168 px at density 3.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        view.setImageResource(ids.get(position));
        return view;
    }
}
