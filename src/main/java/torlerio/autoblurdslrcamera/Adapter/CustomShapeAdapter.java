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
        // The count follows currentCategory, so the list must be refreshed whenever the category
        // changes.
        return ShapeBlurActivity.shapeMasks[ShapeBlurActivity.currentCategory].length;
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, final int position) {
        Glide.with(this.context).load(ShapeBlurActivity.shapeThumbnails[ShapeBlurActivity.currentCategory][position]).dontAnimate().into(holder.shapeButton);
        holder.shapeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShapeBlurActivity.touchImageView.setImageResource(ShapeBlurActivity.shapeMasks[ShapeBlurActivity.currentCategory][position]);
                if (!ShapeBlurActivity.touchImageView.hasShape) {
                    ShapeBlurActivity.touchImageView.hasShape = true;
                }
                // tapping the selected shape again toggles between the two shader/bitmap pairs
                if (ShapeBlurActivity.touchImageView.selectedCategory == ShapeBlurActivity.currentCategory && ShapeBlurActivity.touchImageView.selectedShape == position) {
                    if (ShapeBlurActivity.touchImageView.usingPrimary) {
                        ShapeBlurActivity.touchImageView.shaderPaint.setShader(ShapeBlurActivity.touchImageView.alternateShader);
                        ShapeBlurActivity.touchImageView.setImageBitmap(ShapeBlurActivity.alternateBitmap);
                    } else {
                        ShapeBlurActivity.touchImageView.shaderPaint.setShader(ShapeBlurActivity.touchImageView.primaryShader);
                        ShapeBlurActivity.touchImageView.setImageBitmap(ShapeBlurActivity.primaryBitmap);
                    }
                    ShapeBlurActivity.touchImageView.usingPrimary = !ShapeBlurActivity.touchImageView.usingPrimary;
                    ShapeBlurActivity.touchImageView.invalidate();
                    return;
                }
                // A newly chosen shape always starts on the primary shader and bitmap.
                ShapeBlurActivity.touchImageView.shaderPaint.setShader(ShapeBlurActivity.touchImageView.primaryShader);
                ShapeBlurActivity.touchImageView.setImageBitmap(ShapeBlurActivity.primaryBitmap);
                ShapeBlurActivity.touchImageView.usingPrimary = true;
                ShapeBlurActivity.touchImageView.selectedCategory = ShapeBlurActivity.currentCategory;
                ShapeBlurActivity.touchImageView.selectedShape = position;
                // Rebinds so the hover overlay moves to the new position.
                CustomShapeAdapter.this.notifyDataSetChanged();
                ShapeBlurActivity.touchImageView.resetShape();
                // The mask is decoded twice: once as is, and once as a mutable ALPHA_8 copy that
                // holds only its alpha.
                ShapeBlurActivity.touchImageView.shapeBitmap = BitmapFactory.decodeResource(CustomShapeAdapter.this.context.getResources(), ShapeBlurActivity.shapeMasks[ShapeBlurActivity.currentCategory][position]);
                ShapeBlurActivity.touchImageView.shapeAlphaBitmap = BitmapFactory.decodeResource(CustomShapeAdapter.this.context.getResources(), ShapeBlurActivity.shapeMasks[ShapeBlurActivity.currentCategory][position]).copy(Bitmap.Config.ALPHA_8, true);
                ShapeBlurActivity.touchImageView.shapeParam = ShapeBlurActivity.shapeParams[ShapeBlurActivity.currentCategory][position];
                ShapeBlurActivity.touchImageView.shapeWidth = ShapeBlurActivity.touchImageView.shapeBitmap.getWidth();
                // Offset starts at 0 and width comes from the decoded mask for each new shape.
                ShapeBlurActivity.touchImageView.shapeOffset = 0.0f;
                // maskBitmap must already exist, because a new canvas is wrapped around it on
                // every shape change.
                ShapeBlurActivity.touchImageView.maskCanvas = new Canvas(ShapeBlurActivity.touchImageView.maskBitmap);
                ShapeBlurActivity.touchImageView.invalidate();
            }
        });
        // Only selectedShape is compared, which works because a category change sets it to -1.
        if (ShapeBlurActivity.touchImageView.hasShape && ShapeBlurActivity.touchImageView.selectedShape == position) {
            Resources resources = this.context.getResources();
            // Layer order puts hover1 on top of the thumbnail.
            Drawable[] layers = new Drawable[]{ResourcesCompat.getDrawable(resources, ShapeBlurActivity.shapeThumbnails[ShapeBlurActivity.currentCategory][position], null), ResourcesCompat.getDrawable(resources, R.drawable.hover1, null)};
            holder.shapeButton.setImageDrawable((Drawable) new LayerDrawable(layers));
        }
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ShapeViewHolder((View) ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.shape_blur_shape_item, viewGroup, false));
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
