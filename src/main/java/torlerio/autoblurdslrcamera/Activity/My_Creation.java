/*
 * Reads the save folder once in onCreate, sorts its files newest first and shows them through
 * ThumbAdapter, which indexes the shared files list by grid position. Nothing refreshes the list
 * while the screen is open, so an image saved later shows only when the screen is created again.
 * Glide loads each file into its cell.
 */
package torlerio.autoblurdslrcamera.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;

/**
 * The images the editor saved in DCIM/AppData.folderName, newest first, as a grid of thumbnails.
 */
public class My_Creation extends AppCompatActivity {
    /**
     * Filled once in onCreate and read by ThumbAdapter; a grid position is an index into this
     * list.
     */
    public List<File> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppData.folderName);
        // listFiles is null when the folder is missing: the grid stays empty.
        File[] list = folder.listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
            // Arguments are compared as (b, a) for descending order: if a was modified at 100 and
            // b at 200, the result is positive, so b comes first.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        ((GridView) findViewById(R.id.gridView)).setAdapter(new ThumbAdapter());
    }

    /** One square thumbnail per file. */
    public class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // A recycled cell already has its scale type and size, so only a new cell gets them.
            if (imageView == null) {
                imageView = new ImageView(My_Creation.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Using the column width as the height makes each cell square, since the width
                // fills the column.
                int size = ((GridView) parent).getColumnWidth();
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            // Glide replaces whatever a recycled cell showed with this position's file.
            Glide.with(My_Creation.this).load(files.get(position)).into(imageView);
            return imageView;
        }
    }
}
