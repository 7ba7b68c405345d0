/*
 * Lets the user pick a photo, blur it through a shape, and pass the result on for editing. Every
 * image is loaded by Glide into bitmapTarget, whether it is the bundled default, a camera capture
 * or a gallery pick. That target stores the image in the static sourceBitmap, shows a radius-25
 * blur of it in the TouchImageView and gives the view a fresh mask. Moving the seek bar sets
 * imageView.blurRadius, and releasing it runs BlurTask, which blurs sourceBitmap again off the
 * main thread and then swaps the view's shaders. The save button draws the view into a bitmap
 * cropped to its non-transparent pixels, stores it in AppData.editBitmap and opens Edit_activity.
 */
package torlerio.autoblurdslrcamera.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;

import torlerio.autoblurdslrcamera.Adapter.CustomCategoryAdapter;
import torlerio.autoblurdslrcamera.Adapter.CustomShapeAdapter;
import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.UserPermission;
import torlerio.autoblurdslrcamera.View.TouchImageView;


/**
 * Acts as the click listener for the new and save buttons through onClick; much of its state sits
 * in public static fields, one copy shared by every instance.
 */
public class ShapeBlurActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView blurText;
    public LinearLayout blurOverlay;
    /**
     * Request codes given to startActivityForResult; onActivityResult tells camera (0) from
     * gallery (1) results by them, so the two must differ.
     */
    public int cameraRequestCode = 0;
    public CustomCategoryAdapter categoryAdapter;
    public static RecyclerView categoryRecycler;
    public static RecyclerView shapeRecycler;
    public static int categoryIcons[] = new int[2];
    public static int categoryIconsSelected[] = new int[2];
    /**
     * Rows of shape resource ids, one row per category, filled by initResources; row 0 holds 25
     * ids and row 1 holds 16.
     */
    public static int simpleShapeIds[][] = new int[2][];
    public static int shapeDrawableIds[][] = new int[2][];
    public static int shapeRawIds[][] = new int[2][];
    public ImageView backButton;
    public LinearLayout loaderView;
    public static LinearLayoutManager categoryLayoutManager;
    public static LinearLayoutManager shapeLayoutManager;
    public static CustomShapeAdapter shapeAdapter;
    public ImageButton newButton;
    /**
     * Stays 0 until an image whose shorter side is under 1024 pixels arrives; see bitmapTarget.
     */
    public float scaleFactor;
    public ImageView saveButton;
    public static SeekBar blurSeek;
    public static int selectedIndex = 0;
    public static TouchImageView imageView;
    public InterstitialAd interstitialAd;
    /**
     * sourceBitmap is the unblurred image and blurredBitmap its blur at the current radius;
     * BlurTask recomputes the second from the first.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap blurredBitmap;
    public static int imageWidth;
    public static int imageHeight;
    public static int screenWidth = 0;
    public String selectedOption;
    public static CheckBox borderCheckBox;
    public int galleryRequestCode = 1;
    /**
     * Initial capture target; launchCamera replaces photoFile and photoUri with a new timestamped
     * file and a FileProvider URI before each capture.
     */
    public File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), System.currentTimeMillis() + ".jpg");
    public Uri photoUri = Uri.fromFile(photoFile);
    /**
     * Glide target for every image load, asking Glide for a bitmap sized for 512 by 512;
     * onResourceReady runs on the main thread and resets all per-image state.
     */
    public SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>(512, 512) {
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // Replaces any earlier touch point with one at negative coordinates, outside the new
            // bitmap.
            imageView.touchPoint = new PointF(-5000, -5000);
            sourceBitmap = bitmap;
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            // For example a 512x384 bitmap gives a minimum of 384 and scaleFactor 384 / 1024 =
            // 0.375; at 1024 or more the previous value is kept.
            if (Math.min(imageWidth, imageHeight) < 1024) {
                scaleFactor = ((float) Math.min(imageWidth, imageHeight)) / 1024.0F;
            }
            // Starts at radius 25, the largest that RenderScript's blur accepts and the value the
            // seek bar's maximum of 24 maps to.
            blurredBitmap = blurBitmap(getApplicationContext(), sourceBitmap, 25);
            imageView.setImageBitmap(blurredBitmap);
            // A fresh alpha-only mask the size of the new image replaces the old one, so its
            // dimensions always match sourceBitmap.
            imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
            imageView.shapeDrawn = false;
            shapeAdapter.notifyDataSetChanged();
            imageView.reset();
            imageView.selectedShapeIndex = -1;
            imageView.invalidate();
        }
    };

    /**
     * Blurs bitmap by radius and returns a new bitmap. Below API 17, where ScriptIntrinsicBlur
     * does not exist, stackBlur does the work. Otherwise a RenderScript context is created, the
     * intrinsic blur runs from an input allocation into an output allocation, and the result is
     * copied back into outputBitmap. Every RenderScript object is then destroyed, so each call
     * pays for creating a context. setRadius accepts only values above 0 up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap inputBitmap = Bitmap.createBitmap(bitmap);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        if (Build.VERSION.SDK_INT < 17) {
            return stackBlur(bitmap, radius);
        }
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inputAllocation = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation intrinsicBlur = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(intrinsicBlur);
        intrinsicBlur.copyTo(outputBitmap);
        inputAllocation.destroy();
        intrinsicBlur.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    // Software stack blur, used where RenderScript intrinsics are unavailable
    public static Bitmap stackBlur(Bitmap sentBitmap, int radius) {
        // Works on a mutable copy, so sentBitmap is untouched; a radius below 1 returns null
        // instead of a bitmap.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // div is the window width, 2r + 1 pixels; for r = 2 it is 5.
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        // divsum becomes (r + 1)^2, the total of the triangular weights r + 1 - |i| over the
        // window; for r = 2 the weights 1, 2, 3, 2, 1 add to 9, and (6 >> 1)^2 = 9.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // Lookup table that divides any weighted channel sum by divsum. The largest sum is 255 *
        // divsum, so 256 * divsum entries cover it, and dv[i] = i / divsum saves a division per
        // pixel.
        int[] dv = new int[(divsum * 256)];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = i / divsum;
        }
        // Circular buffer holding the div pixels of the window, each as r, g, b; stackpointer
        // marks the centre entry.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yw = 0;
        int yi = 0;
        // Horizontal pass: each row is blurred into the r, g, b arrays without alpha, which the
        // vertical pass takes back from pix.
        for (int y = 0; y < h; y++) {
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int binsum = 0;
            int ginsum = 0;
            int rinsum = 0;
            // Primes the window for x = 0, clamping positions left of 0 to the first pixel and
            // positions past wm to the last. rsum gets each pixel times its weight; the outsum
            // totals keep the left half plus the centre and the insum totals the right half.
            for (int i2 = -radius; i2 <= radius; i2++) {
                int p = pix[Math.min(wm, Math.max(i2, 0)) + yw];
                int[] sir = stack[i2 + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(i2);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i2 > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                // Each step writes the average, then slides the window. Subtracting outsum lowers
                // every left weight by one, and the leftmost entry leaves outsum and is
                // overwritten with the pixel radius + 1 to the right. That value joins insum,
                // adding insum raises every right weight by one, and the new centre moves from
                // insum to outsum.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // ((stackpointer - radius) + div) % div is the oldest entry; adding div keeps the
                // index non-negative.
                int[] sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                // The clamped incoming column depends only on x, so it is computed on the first
                // row and reused for all the others.
                if (y == 0) {
                    vmin[x] = Math.min((x + radius) + 1, wm);
                }
                int p2 = pix[vmin[x] + yw];
                sir2[0] = (p2 & 0xff0000) >> 16;
                sir2[1] = (p2 & 0xff00) >> 8;
                sir2[2] = p2 & 255;
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                int[] sir3 = stack[stackpointer];
                routsum += sir3[0];
                goutsum += sir3[1];
                boutsum += sir3[2];
                rinsum -= sir3[0];
                ginsum -= sir3[1];
                binsum -= sir3[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass: the same sliding window runs down each column of the r, g, b results and
        // writes back into pix.
        for (int x2 = 0; x2 < w; x2++) {
            int bsum2 = 0;
            int gsum2 = 0;
            int rsum2 = 0;
            int boutsum2 = 0;
            int goutsum2 = 0;
            int routsum2 = 0;
            int binsum2 = 0;
            int ginsum2 = 0;
            int rinsum2 = 0;
            int yi2 = -radius;
            // yp is the row offset of the entry being primed. Math.max(0, yp) clamps rows above
            // the top to row 0, and yp stops growing once yi2 reaches hm, so entries past the
            // bottom reuse the last row when the image is shorter than the window.
            int yp = (-radius) * w;
            while (yi2 <= radius) {
                int yi3 = Math.max(0, yp) + x2;
                int[] sir4 = stack[yi2 + radius];
                sir4[0] = r[yi3];
                sir4[1] = g[yi3];
                sir4[2] = b[yi3];
                int rbs2 = r1 - Math.abs(yi2);
                rsum2 += r[yi3] * rbs2;
                gsum2 += g[yi3] * rbs2;
                bsum2 += b[yi3] * rbs2;
                if (yi2 > 0) {
                    rinsum2 += sir4[0];
                    ginsum2 += sir4[1];
                    binsum2 += sir4[2];
                } else {
                    routsum2 += sir4[0];
                    goutsum2 += sir4[1];
                    boutsum2 += sir4[2];
                }
                if (yi2 < hm) {
                    yp += w;
                }
                yi2++;
            }
            int yi4 = x2;
            int stackpointer2 = radius;
            int y2 = 0;
            while (y2 < h) {
                // Keeps the original alpha byte and packs the averaged channels into the rest.
                pix[yi4] = (pix[yi4] & 0xff000000) | (dv[rsum2] << 16) | (dv[gsum2] << 8) | dv[bsum2];
                rsum2 -= routsum2;
                gsum2 -= goutsum2;
                bsum2 -= boutsum2;
                int[] sir5 = stack[((stackpointer2 - radius) + div) % div];
                routsum2 -= sir5[0];
                goutsum2 -= sir5[1];
                boutsum2 -= sir5[2];
                // vmin now holds the offset of the incoming row, min(y2 + r + 1, hm) * w, computed
                // for the first column and reused by the rest; the column values it held earlier
                // are no longer needed.
                if (x2 == 0) {
                    vmin[y2] = Math.min(y2 + r1, hm) * w;
                }
                int p3 = vmin[y2] + x2;
                sir5[0] = r[p3];
                sir5[1] = g[p3];
                sir5[2] = b[p3];
                rinsum2 += sir5[0];
                ginsum2 += sir5[1];
                binsum2 += sir5[2];
                rsum2 += rinsum2;
                gsum2 += ginsum2;
                bsum2 += binsum2;
                stackpointer2 = (stackpointer2 + 1) % div;
                int[] sir6 = stack[stackpointer2];
                routsum2 += sir6[0];
                goutsum2 += sir6[1];
                boutsum2 += sir6[2];
                rinsum2 -= sir6[0];
                ginsum2 -= sir6[1];
                binsum2 -= sir6[2];
                yi4 += w;
                y2++;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public Bitmap cropToContent(Bitmap bitmap) {
        // minX and minY start at the full size and shrink to the smallest x and y with alpha > 0,
        // while maxX and maxY start at -1 and grow to the largest.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 gives the alpha channel;
                // every pixel is read with getPixel, so the cost grows with width times height.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // A fully transparent bitmap leaves maxX and maxY at -1, so null is returned.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // Width and height are inclusive spans: a single opaque pixel at (3, 5) gives a 1x1 crop
        // at (3, 5).
        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    public final void launchCamera() {
        // Each capture gets a new timestamped file, so earlier photos are not overwritten.
        // photoUri is kept for onCameraResult to load.
        // A content URI: a file:// URI in an Intent fails from Android 7 (FileUriExposedException).
        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The result returns through onActivityResult with cameraRequestCode; with EXTRA_OUTPUT
        // the camera writes the image to photoUri, which onCameraResult then loads.
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Asks for any image through a chooser; the picked content URI arrives in the result Intent
     * and is loaded by onGalleryResult.
     */
    public final void launchGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
    }

    /**
     * Recomputes blurredBitmap at imageView.blurRadius. onPreExecute and onPostExecute run on the
     * main thread and show and hide loaderView around doInBackground, which runs on a worker
     * thread. The returned string is handed on but not used.
     */
    public class BlurTask extends AsyncTask<String, Integer, String> {
        public BlurTask() {
        }

        @Override
        public String doInBackground(String... sParam) {
            blurredBitmap = blurBitmap(getApplicationContext(), sourceBitmap, imageView.blurRadius);
            return "this string is passed to onPostExecute";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // CLAMP repeats the edge pixels wherever the shader is sampled outside the bitmap.
            imageView.blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Normally the shape paint gets the blurred shader and the view shows the sharp image;
            // with invertBlur the shape paint gets sourceShader and the view shows the blurred
            // one.
            if (imageView.invertBlur) {
                imageView.shapePaint.setShader(imageView.sourceShader);
                imageView.setImageBitmap(blurredBitmap);
            } else {
                imageView.shapePaint.setShader(imageView.blurShader);
                imageView.setImageBitmap(sourceBitmap);
            }
            imageView.invalidate();
            loaderView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws view at its current size into a new ARGB_8888 bitmap and trims the transparent
     * margins. It returns null when nothing opaque is drawn, and a view with zero width or height
     * makes createBitmap throw.
     */
    public final Bitmap captureViewCropped(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return cropToContent(bitmap);
    }

    public void loadDefaultImage() {
        // Loads the bundled image through bitmapTarget, so the first image takes the same path as
        // camera and gallery picks.
        Glide.with(this).asBitmap().load(R.drawable.me).into(bitmapTarget);
    }


    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // interstitialAd stays null until a load succeeds. It is cleared again on load failure, on
        // dismissal and on a failed show, so showInterstitialAd does nothing then.
        InterstitialAd.load(this, getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("ContentValues", "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    public final void showInterstitialAd() {
        // Does nothing unless a loaded ad is held; see loadInterstitialAd.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    public final void onCameraResult(Intent data) {
        // data is ignored because, with EXTRA_OUTPUT, the camera writes the photo to photoUri
        // rather than returning it in the Intent.
        Glide.with(this).asBitmap().load(photoUri).into(bitmapTarget);
    }

    public final void onGalleryResult(Intent data) {
        // Loads the image URI that the picker returned in the result Intent.
        Glide.with(this).asBitmap().load(data.getData()).into(bitmapTarget);
    }

    /**
     * Reverses arr in place by swapping ends inward: for length 5 it swaps 0 with 4 and 1 with 3
     * and leaves 2. Empty and one-element arrays are unchanged.
     */
    public void reverseArray(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[(arr.length - i) - 1];
            arr[(arr.length - i) - 1] = temp;
        }
    }

    /**
     * Fills the static icon and shape tables. Index i of simpleShapeIds, shapeDrawableIds and
     * shapeRawIds is filled and copied in step, so the three tables stay aligned.
     */
    public final void initResources() {
        categoryIcons[0] = R.drawable.simple;
        categoryIcons[1] = R.drawable.complex;
        categoryIconsSelected[0] = R.drawable.simple_selected;
        categoryIconsSelected[1] = R.drawable.complex_selected;

        // Row 0 holds all 25 shapes and row 1 the 16 copied from it below; the row lengths match
        // those copies.
        simpleShapeIds[0] = new int[25];
        shapeDrawableIds[0] = new int[25];
        shapeRawIds[0] = new int[25];

        simpleShapeIds[1] = new int[16];
        shapeDrawableIds[1] = new int[16];
        shapeRawIds[1] = new int[16];

        simpleShapeIds[0][0] = R.drawable.simple1;
        simpleShapeIds[0][1] = R.drawable.simple2;
        simpleShapeIds[0][2] = R.drawable.simple3;
        simpleShapeIds[0][3] = R.drawable.simple4;
        simpleShapeIds[0][4] = R.drawable.simple5;
        simpleShapeIds[0][5] = R.drawable.simple6;
        simpleShapeIds[0][6] = R.drawable.simple7;
        simpleShapeIds[0][7] = R.drawable.simple8;
        simpleShapeIds[0][8] = R.drawable.simple9;
        simpleShapeIds[0][9] = R.drawable.complex1;
        simpleShapeIds[0][10] = R.drawable.complex2;
        simpleShapeIds[0][11] = R.drawable.complex3;
        simpleShapeIds[0][12] = R.drawable.complex4;
        simpleShapeIds[0][13] = R.drawable.complex5;
        simpleShapeIds[0][14] = R.drawable.complex6;
        simpleShapeIds[0][15] = R.drawable.complex7;
        simpleShapeIds[0][16] = R.drawable.complex8;
        simpleShapeIds[0][17] = R.drawable.complex9;
        simpleShapeIds[0][18] = R.drawable.complex10;
        simpleShapeIds[0][19] = R.drawable.complex11;
        simpleShapeIds[0][20] = R.drawable.complex12;
        simpleShapeIds[0][21] = R.drawable.complex13;
        simpleShapeIds[0][22] = R.drawable.complex14;
        simpleShapeIds[0][23] = R.drawable.complex15;
        simpleShapeIds[0][24] = R.drawable.complex16;

        shapeDrawableIds[0][0] = R.drawable.a_1;
        shapeDrawableIds[0][1] = R.drawable.a_3;
        shapeDrawableIds[0][2] = R.drawable.a_4;
        shapeDrawableIds[0][3] = R.drawable.a_2;
        shapeDrawableIds[0][4] = R.drawable.a_5;
        shapeDrawableIds[0][5] = R.drawable.a_6;
        shapeDrawableIds[0][6] = R.drawable.a_7;
        shapeDrawableIds[0][7] = R.drawable.a_9;
        shapeDrawableIds[0][8] = R.drawable.a_22;
        shapeDrawableIds[0][9] = R.drawable.a_11;
        shapeDrawableIds[0][10] = R.drawable.a_8;
        shapeDrawableIds[0][11] = R.drawable.a_25;
        shapeDrawableIds[0][12] = R.drawable.a_10;
        shapeDrawableIds[0][13] = R.drawable.a_14;
        shapeDrawableIds[0][14] = R.drawable.a_12;
        shapeDrawableIds[0][15] = R.drawable.a_13;
        shapeDrawableIds[0][16] = R.drawable.a_15;
        shapeDrawableIds[0][17] = R.drawable.a_17;
        shapeDrawableIds[0][18] = R.drawable.a_24;
        shapeDrawableIds[0][19] = R.drawable.a_16;
        shapeDrawableIds[0][20] = R.drawable.a_18;
        shapeDrawableIds[0][21] = R.drawable.a_19;
        shapeDrawableIds[0][22] = R.drawable.a_20;
        shapeDrawableIds[0][23] = R.drawable.a_23;
        shapeDrawableIds[0][24] = R.drawable.a_21;

        shapeRawIds[0][0] = R.raw.b_1;
        shapeRawIds[0][1] = R.raw.b_3;
        shapeRawIds[0][2] = R.raw.b_4;
        shapeRawIds[0][3] = R.raw.b_2;
        shapeRawIds[0][4] = R.raw.b_5;
        shapeRawIds[0][5] = R.raw.b_6;
        shapeRawIds[0][6] = R.raw.b_7;
        shapeRawIds[0][7] = R.raw.b_9;
        shapeRawIds[0][8] = R.raw.b_22;
        shapeRawIds[0][9] = R.raw.b_11;
        shapeRawIds[0][10] = R.raw.b_8;
        shapeRawIds[0][11] = R.raw.b_25;
        shapeRawIds[0][12] = R.raw.b_10;
        shapeRawIds[0][13] = R.raw.b_14;
        shapeRawIds[0][14] = R.raw.b_12;
        shapeRawIds[0][15] = R.raw.b_13;
        shapeRawIds[0][16] = R.raw.b_15;
        shapeRawIds[0][17] = R.raw.b_17;
        shapeRawIds[0][18] = R.raw.b_24;
        shapeRawIds[0][19] = R.raw.b_16;
        shapeRawIds[0][20] = R.raw.b_18;
        shapeRawIds[0][21] = R.raw.b_19;
        shapeRawIds[0][22] = R.raw.b_20;
        shapeRawIds[0][23] = R.raw.b_23;
        shapeRawIds[0][24] = R.raw.b_21;

        // Each shape row is reversed twice, which restores its order. The two icon tables are
        // reversed once, so index 0 ends up holding the complex icons and index 1 the simple ones.
        reverseArray(simpleShapeIds[0]);
        reverseArray(simpleShapeIds[0]);
        reverseArray(shapeDrawableIds[0]);
        reverseArray(shapeRawIds[0]);
        reverseArray(shapeDrawableIds[0]);
        reverseArray(shapeRawIds[0]);
        reverseArray(categoryIcons);
        reverseArray(categoryIconsSelected);
        // Category 1 holds the complex shapes: row 0's indices 9..24 (complex1..16 with their pairs).
        System.arraycopy(simpleShapeIds[0], 9, simpleShapeIds[1], 0, 16);
        System.arraycopy(shapeDrawableIds[0], 9, shapeDrawableIds[1], 0, 16);
        System.arraycopy(shapeRawIds[0], 9, shapeRawIds[1], 0, 16);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                onGalleryResult(data);
            } else if (requestCode == cameraRequestCode) {
                onCameraResult(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity at once; the layout's back button calls this too.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newBtn:
                showPickerDialog();
                return;
            case R.id.saveBtn:
                // captureViewCropped returns null for a fully transparent view, and that null is
                // then what gets stored in AppData.editBitmap.
                AppData.editBitmap = captureViewCropped(imageView);
                startActivity(new Intent(ShapeBlurActivity.this, Edit_activity.class));
                // The ad is shown after Edit_activity is started, and only if one has loaded.
                showInterstitialAd();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tables are filled before setContentView and before the adapters are created.
        initResources();
        setContentView(R.layout.activity_shape_blur);

        // Nothing waits for initialization to finish; the ad load is requested immediately after.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadInterstitialAd();

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageView = (TouchImageView) findViewById(R.id.imageView);
        newButton = (ImageButton) findViewById(R.id.newBtn);
        saveButton = (ImageView) findViewById(R.id.saveBtn);
        newButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        loaderView = (LinearLayout) findViewById(R.id.loader);
        blurOverlay = (LinearLayout) findViewById(R.id.blur_view);
        blurText = (TextView) findViewById(R.id.blur_text);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        categoryRecycler = (RecyclerView) findViewById(R.id.shapeCategory);
        shapeRecycler = (RecyclerView) findViewById(R.id.shapes);
        categoryRecycler.setHasFixedSize(true);
        shapeRecycler.setHasFixedSize(true);
        categoryAdapter = new CustomCategoryAdapter(this, categoryRecycler);
        shapeAdapter = new CustomShapeAdapter(this, shapeRecycler);
        // true reverses the layout order.
        categoryLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        // Both recyclers combine reverse layout with stackFromEnd in the same way.
        categoryLayoutManager.setStackFromEnd(true);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
        shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        shapeLayoutManager.setStackFromEnd(true);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        shapeRecycler.setAdapter(shapeAdapter);
        borderCheckBox = (CheckBox) findViewById(R.id.border);
        borderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a redraw is requested; the checked state stays in the static
                // borderCheckBox.
                imageView.invalidate();
            }
        });
        blurSeek = (SeekBar) findViewById(R.id.blurrinessSeekBar);
        // Progress is set before the maximum and before the listener is attached, so these calls
        // update neither imageView.blurRadius nor blurText; the default range already allows 24.
        blurSeek.setProgress(24);
        blurSeek.setMax(24);
        blurSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..24 maps to radius 1..25, the range that RenderScript's blur accepts
                // and that stackBlur needs (at least 1); the label shows the progress, not the
                // radius.
                imageView.blurRadius = progress + 1;
                blurText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                blurOverlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurOverlay.setVisibility(View.INVISIBLE);
                // The blur is recomputed only when the thumb is released, not on every change;
                // each release starts a new BlurTask.
                new BlurTask().execute();
            }
        });
        // Runs last because bitmapTarget's callback uses imageView and shapeAdapter, which are
        // assigned above.
        loadDefaultImage();
    }

    public final void showPickerDialog() {
        final CharSequence[] items = new CharSequence[]{"Choose from Gallery", "Take Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Permission is checked on every choice, Cancel included. Camera or gallery opens
                // only when checkPermission returns true, though selectedOption is recorded either
                // way.
                boolean result = UserPermission.checkPermission(ShapeBlurActivity.this);
                // Choices are matched by their label text, so these strings must stay identical to
                // those in items.
                if (items[which].equals("Take Photo")) {
                    selectedOption = "Take Photo";
                    if (result) {
                        launchCamera();
                    }
                } else if (items[which].equals("Choose from Gallery")) {
                    selectedOption = "Choose from Gallery";
                    if (result) {
                        launchGallery();
                    }
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
