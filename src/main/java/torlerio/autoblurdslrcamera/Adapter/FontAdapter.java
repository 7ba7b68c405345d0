/*
 * Backs a spinner with one TextView per typeface, each showing the same word so the styles can be
 * compared. A position is the index into fonts, and getItem returns the Typeface itself.
 */
package torlerio.autoblurdslrcamera.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows: the same word shown in each typeface.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final List<Typeface> fonts;
    private final String word;

    public FontAdapter(Context context, List<Typeface> fonts, String word) {
        this.context = context;
        this.fonts = fonts;
        this.word = word;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any view that is not a TextView is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding, size, text and typeface are all set on every call, so a reused row never keeps
        // another row's typeface; padding is in pixels and the size in sp.
        view.setPadding(16, 16, 16, 16);
        view.setTextSize(20);
        view.setText(word);
        view.setTypeface(fonts.get(position));
        return view;
    }
}
