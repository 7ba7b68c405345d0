/*
 * Lists the shapes of the current category and applies a tapped shape to
 * ShapeBlurActivity.imageView. All state lives in static fields of ShapeBlurActivity:
 * selectedIndex picks the row of the parallel arrays shapeDrawableIds, simpleShapeIds and
 * shapeRawIds, while the view's selectedCategory and selectedShapeIndex record which shape is
 * active. The first tap on a shape decodes its bitmaps and resets the shape, with sourceShader on
 * shapePaint over blurredBitmap. Each later tap on that same shape swaps to blurShader over
 * sourceBitmap and back again.
 */
package torlerio.autoblurdslrcamera.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import torlerio.autoblurdslrcamera.Activity.ShapeBlurActivity;
import torlerio.autoblurdslrcamera.R;

import com.bumptech.glide.Glide;

public class CustomShapeAdapter
        extends RecyclerView.Adapter<CustomShapeAdapter.ShapeViewHolder> {
    public Context context;

    public CustomShapeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count follows selectedIndex, so the list must be refreshed whenever the category
        // changes.
        return ShapeBlurActivity.shapeDrawableIds[ShapeBlurActivity.selectedIndex].length;
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, final int position) {
        // Thumbnails come from simpleShapeIds and the applied shape from shapeDrawableIds at the
        // same [selectedIndex][position], so the arrays must line up entry by entry within each
        // category.
        Glide.with(this.context).load(ShapeBlurActivity.simpleShapeIds[ShapeBlurActivity.selectedIndex][position]).dontAnimate().into(holder.shapeButton);
        holder.shapeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShapeBlurActivity.imageView.setImageResource(ShapeBlurActivity.shapeDrawableIds[ShapeBlurActivity.selectedIndex][position]);
                // shapeDrawn marks that a shape has been applied at least once; the highlight in
                // the bind step depends on it.
                if (!ShapeBlurActivity.imageView.shapeDrawn) {
                    ShapeBlurActivity.imageView.shapeDrawn = true;
                }
                // tapping the selected shape again toggles between the two shader/bitmap pairs
                if (ShapeBlurActivity.imageView.selectedCategory == ShapeBlurActivity.selectedIndex && ShapeBlurActivity.imageView.selectedShapeIndex == position) {
                    // Trace: a fresh selection leaves invertBlur true, so the next tap sets
                    // blurShader over sourceBitmap and clears the flag, and the tap after that
                    // restores sourceShader over blurredBitmap.
                    if (ShapeBlurActivity.imageView.invertBlur) {
                        ShapeBlurActivity.imageView.shapePaint.setShader(ShapeBlurActivity.imageView.blurShader);
                        ShapeBlurActivity.imageView.setImageBitmap(ShapeBlurActivity.sourceBitmap);
                    } else {
                        ShapeBlurActivity.imageView.shapePaint.setShader(ShapeBlurActivity.imageView.sourceShader);
                        ShapeBlurActivity.imageView.setImageBitmap(ShapeBlurActivity.blurredBitmap);
                    }
                    ShapeBlurActivity.imageView.invertBlur = !ShapeBlurActivity.imageView.invertBlur;
                    // Only redraws: resetShape is not called on this path, so the shape keeps its
                    // current state.
                    ShapeBlurActivity.imageView.invalidate();
                    return;
                }
                ShapeBlurActivity.imageView.shapePaint.setShader(ShapeBlurActivity.imageView.sourceShader);
                ShapeBlurActivity.imageView.setImageBitmap(ShapeBlurActivity.blurredBitmap);
                // Setting invertBlur to true here means the next tap on this same shape takes the
                // toggle branch above and swaps the pair.
                ShapeBlurActivity.imageView.invertBlur = true;
                ShapeBlurActivity.imageView.selectedCategory = ShapeBlurActivity.selectedIndex;
                ShapeBlurActivity.imageView.selectedShapeIndex = position;
                // Rebinds the list so the highlight moves to the tapped position.
                CustomShapeAdapter.this.notifyDataSetChanged();
                ShapeBlurActivity.imageView.resetShape();
                // Decodes the same resource twice: once as a full bitmap, and once as a mutable
                // ALPHA_8 copy that keeps only the alpha channel.
                ShapeBlurActivity.imageView.shapeBitmap = BitmapFactory.decodeResource(CustomShapeAdapter.this.context.getResources(), ShapeBlurActivity.shapeDrawableIds[ShapeBlurActivity.selectedIndex][position]);
                ShapeBlurActivity.imageView.shapeAlphaBitmap = BitmapFactory.decodeResource(CustomShapeAdapter.this.context.getResources(), ShapeBlurActivity.shapeDrawableIds[ShapeBlurActivity.selectedIndex][position]).copy(Bitmap.Config.ALPHA_8, true);
                // shapeParam comes from shapeRawIds at the same category and position as the
                // bitmaps.
                ShapeBlurActivity.imageView.shapeParam = ShapeBlurActivity.shapeRawIds[ShapeBlurActivity.selectedIndex][position];
                // shapeWidth is the decoded bitmap's width in pixels, and the offset starts again
                // at 0 for each new shape.
                ShapeBlurActivity.imageView.shapeWidth = ShapeBlurActivity.imageView.shapeBitmap.getWidth();
                ShapeBlurActivity.imageView.shapeOffset = 0.0f;
                // maskBitmap is not created here, so it must already be allocated before any shape
                // is tapped.
                ShapeBlurActivity.imageView.maskCanvas = new Canvas(ShapeBlurActivity.imageView.maskBitmap);
                ShapeBlurActivity.imageView.invalidate();
            }
        });
        // Only selectedShapeIndex is compared, which works because a category change sets it to -1.
        if (ShapeBlurActivity.imageView.shapeDrawn && ShapeBlurActivity.imageView.selectedShapeIndex == position) {
            Resources resources = this.context.getResources();
            // Stacks hover1 on top of the plain thumbnail in a LayerDrawable, which replaces the
            // Glide image on the selected position only.
            Drawable[] layers = new Drawable[]{ResourcesCompat.getDrawable(resources, ShapeBlurActivity.simpleShapeIds[ShapeBlurActivity.selectedIndex][position], null), ResourcesCompat.getDrawable(resources, R.drawable.hover1, null)};
            holder.shapeButton.setImageDrawable(new LayerDrawable(layers));
        }
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent with attachToRoot false, so the item gets the RecyclerView's
        // layout params without being added to it here.
        return new ShapeViewHolder(((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shape_blur_shape_item, viewGroup, false));
    }

    public class ShapeViewHolder
            extends RecyclerView.ViewHolder {
        public ImageButton shapeButton;

        public ShapeViewHolder(View view) {
            super(view);
            this.shapeButton = (ImageButton) view.findViewById(R.id.shapeItem);
        }
    }

}
