/*
 * Shows one button per entry of ShapeBlurActivity.categoryIcons and switches the shape category
 * when one is tapped. It keeps no selection of its own: the choice lives in ShapeBlurActivity's
 * static selectedIndex and in imageView.selectedCategory, which the bind step compares to
 * highlight the chosen icon. A tap refreshes both this list and the shape list, so
 * CustomShapeAdapter rebinds for the new category.
 */
package torlerio.autoblurdslrcamera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import torlerio.autoblurdslrcamera.Activity.ShapeBlurActivity;
import torlerio.autoblurdslrcamera.R;

import com.bumptech.glide.Glide;

public class CustomCategoryAdapter
        extends RecyclerView.Adapter<CustomCategoryAdapter.CategoryViewHolder> {
    public Context context;

    public CustomCategoryAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ShapeBlurActivity.categoryIcons.length;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // Loads the plain icon first, and the selected icon below replaces it for the chosen
        // category; dontAnimate keeps the icons from fading in on each rebind after a tap.
        Glide.with(this.context).load(ShapeBlurActivity.categoryIcons[position]).dontAnimate().into(holder.categoryButton);
        holder.categoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // the category index runs opposite to the list position
                ShapeBlurActivity.selectedIndex = 1 - position;
                ShapeBlurActivity.imageView.selectedCategory = ShapeBlurActivity.selectedIndex;
                // Scrolls the shape list to the last shape of the new category, e.g. a category
                // with 12 shapes scrolls to position 11.
                ShapeBlurActivity.shapeRecycler.scrollToPosition(ShapeBlurActivity.shapeDrawableIds[ShapeBlurActivity.selectedIndex].length - 1);
                // Setting -1 clears the shape highlight, so no button in the new category looks
                // selected until a shape is tapped.
                ShapeBlurActivity.imageView.selectedShapeIndex = -1;
                // The shape list shows the new category's shapes.
                ShapeBlurActivity.shapeAdapter.notifyDataSetChanged();
                CustomCategoryAdapter.this.notifyDataSetChanged();
            }
        });
        // Uses the same 1 - position mapping as the click handler, e.g. the button at position 0
        // is highlighted when selectedCategory is 1.
        if (ShapeBlurActivity.imageView.selectedCategory == 1 - position) {
            Glide.with(this.context).load(ShapeBlurActivity.categoryIconsSelected[position]).dontAnimate().into(holder.categoryButton);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shape_blur_category_item, viewGroup, false));
    }

    public class CategoryViewHolder
            extends RecyclerView.ViewHolder {
        public ImageButton categoryButton;

        public CategoryViewHolder(View view) {
            super(view);
            this.categoryButton = (ImageButton) view.findViewById(R.id.categoryItem);
        }
    }

}
