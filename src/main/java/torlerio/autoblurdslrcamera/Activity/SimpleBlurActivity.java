/*
 * Hosts three blur editors on the bitmap in AppData.editBitmap: a sketch-filtered view under a
 * Drewerview, a grid-pixelated view under another Drewerview, and a focus view that lays a styled
 * overlay with a soft radial or linear hole over the sharp image. onCreate builds all three
 * through initViews, and the footer tabs only toggle which root view is visible, so each editor
 * keeps its bitmaps and bar positions. For the focus view, BlurLoadTask renders five style bitmaps
 * off the UI thread, SharedPreferences remembers the chosen style, and touches and the size bar
 * move and resize the hole through drawBlurOverlay. Done hides every control, captures the
 * container, trims its transparent edges and opens Edit_activity with the result.
 */
package torlerio.autoblurdslrcamera.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.BitmapBlur;
import torlerio.autoblurdslrcamera.Subfile.CenterBlur;
import torlerio.autoblurdslrcamera.Subfile.FilterAdjuster;
import torlerio.autoblurdslrcamera.View.Drewerview;

public class SimpleBlurActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Written by BlurLoadTask.onPostExecute with each newly rendered style bitmap; being static,
     * it outlives this activity instance.
     */
    public static Bitmap lastBlurredBitmap;
    /**
     * Screen width in pixels, filled by loadScreenWidth during initRadialView; drawBlurOverlay
     * derives its edge softness from it, so it must be set before the first overlay is drawn.
     */
    public static float displayWidth;

    public TextView   linearBlurLabel, blurBrushLabel, radialBlurLabel, pixelBlurLabel, simpleBlurLabel, blurBlurLabel, blurResetLabel, pixelBrushLabel, pixelResetLabel, pixelPixelateLabel;
    public ImageView  blurOriginalImage, linearBlurIcon, blurCompareImage, blurCompareTouch, blurBrushIcon, blurBlurIcon, blurResetIcon, simpleBlurIcon,
                radialBlurIcon, pixelBlurIcon, pixelateOriginalImage, pixelateCompareImage, pixelateCompareTouch, pixelBrushIcon, pixelPixelateIcon, pixelResetIcon, backButton, doneButton;
    public Bitmap     sourceBitmap;
    public Boolean touchedFlag = false;

    /**
     * Parallel to tabLabels: selectTab pairs the button at index k with the label at index k, and
     * onClick maps each button id to one style bitmap.
     */
    public     View[] cropButtons = new View[5];
    public     TextView[] tabLabels = new TextView[5];

    public     FrameLayout blurListPanel, blurFrame, pixelateListPanel, pixelateFrame;
    public     LinearLayout blurBrushButton, blurBlurButton, pixelBrushButton, pixelBlurButton, pixelResetButton, blurFooter,
                blurImagePanel, blurBrushPanel, blurResetButton, pixelFooter, pixelatePixelPanel, pixelateBrushPanel,
                linearBlurTab, pixelTabLayout, radialBlurTab, simpleTabLayout;
    public     SeekBar brushSizeSeek, blurRadiusSeek, pixelateBrushSeek, sizePxlSeek;

    public Drewerview blurDrawView, pixelateDrawView;

    public RelativeLayout containerLayout, dslrView, pixelateView;

    public int screenWidth;

    public Bitmap imageBitmap, originalBitmap, pixelateSourceBitmap;
    /**
     * pSize is the starting grid size of the pixelate editor; bitmapWidth and bitmapHeight are
     * cached by computeBlurRadius.
     */
    public int bitmapWidth = 0, bitmapHeight = 0, pSize = 50;
    /**
     * radius is the current hole size shared by the size bar, touches and every redraw; in linear
     * mode the band half-height is radius / 2 + 30. alphaValue is the overlay opacity, 1 to 255.
     */
    public int radius = 250, alphaValue = 0;
    /**
     * Recomputed by computeBlurRadius, then overwritten by drawBlurOverlay with displayWidth / 10
     * on every redraw, which is the value the mask filter actually uses.
     */
    public float blurRadius = 270;
    public float touchX = 0f, touchY = 0f;

    public RelativeLayout   radialView;
    public ImageView        mainImageView, thumbnailOne, thumbnailTwo, thumbnailThree, thumbnailFour, thumbnailFive, radialCompareImage, radialCompareTouch, overlayImageView, radialTypeIcon;
    public SeekBar          overlaySeek, overlayTransparencySeek;
    public LinearLayout     radialFooter, radialSeekPanel;
    /**
     * Only "circle" or "linear" are assigned here; the value picks the hole shape, the guide lines
     * and the type icon in drawBlurOverlay.
     */
    public String           blurMode = "circle";
    /**
     * Style bitmaps from BlurLoadTask: simple, line, glass, box and pixel feed the five style
     * buttons; scaledBitmap is the selected one resized to imageBitmap, the bitmap drawBlurOverlay
     * cuts its hole into; lastBitmap keeps the latest task result.
     */
    public Bitmap           scaledBitmap, lastBitmap, simpleBitmap, lineBitmap, glassBitmap, boxBitmap, pixelatedBitmap, pixelBitmap;

    /**
     * offset feeds both divisor (offset + 1) and the overlay alpha (offset + progress).
     */
    public int offset = 1;
    public int divisor = 4;

    public RelativeLayout completeImageLayout;

    public Paint borderPaint, dashPaint;
    /**
     * firstLoad guards BlurLoadTask so at most one runs at a time: each starter clears it and
     * onPostExecute sets it again. needsCompute makes a task render the four unselected styles
     * only once; firstRun limits the one-time overlay setup to the first result.
     */
    public boolean   firstLoad = true, needsCompute = true, firstRun = true;

    /**
     * Stores the chosen focus style under the keys simple, line, glass, box and pixl, each "yes"
     * or "no"; it survives restarts, so initRadialView reopens on the last style.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Null until loading succeeds, and set back to null after a failure to show or a dismissal.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Uses the default display's metrics, so the width is the screen's, not the image's; on a 1080
     * pixel wide screen this is 1080, which later gives a 108 pixel edge blur.
     */
    public void loadScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels;
    }

    /**
     * Sets all three pixelate tool buttons back to white; callers then tint the chosen one with
     * custom_main, so at most one appears selected.
     */
    public final void resetPixelToolColors() {
        this.pixelResetIcon.setColorFilter(getResources().getColor(R.color.white));
        this.pixelBrushIcon.setColorFilter(getResources().getColor(R.color.white));
        this.pixelPixelateIcon.setColorFilter(getResources().getColor(R.color.white));
        this.pixelPixelateLabel.setTextColor(getResources().getColor(R.color.white));
        this.pixelBrushLabel.setTextColor(getResources().getColor(R.color.white));
        this.pixelResetLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Renders a fresh GPUImage sketch pass over sourceBitmap with the amount handed to
     * FilterAdjuster and shows it in blurOriginalImage. The source bitmap is left as is, so each
     * call starts from the unfiltered image instead of stacking effects. Called with 15 at start
     * and on reset, and with progress + 1 (1 to 101) from the radius bar.
     */
    public final void applyBlurRadius(int amount) {
        GPUImage gPUImage = new GPUImage(this);
        GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
        gPUImage.setFilter(sketchFilter);
        new FilterAdjuster(sketchFilter).adjust(amount);
        gPUImage.requestRender();
        blurOriginalImage.setImageBitmap(gPUImage.getBitmapWithFilterApplied(sourceBitmap));
    }

    /**
     * Crosshatch version of originalBitmap at a fixed adjust value of 100; BlurLoadTask stores it
     * as boxBitmap, which the box style button shows.
     */
    public final Bitmap renderFilteredBitmap() {
        GPUImage gPUImage = new GPUImage(this);
        GPUImageCrosshatchFilter hatchFilter = new GPUImageCrosshatchFilter();
        gPUImage.setFilter(hatchFilter);
        new FilterAdjuster(hatchFilter).adjust(100);
        gPUImage.requestRender();
        return gPUImage.getBitmapWithFilterApplied(originalBitmap);
    }

    /**
     * Builds the sketch editor: the Drewerview gets sourceBitmap, the frame matches the bitmap
     * size, and the press-to-compare view, brush size bar, radius bar and tool buttons are wired.
     * Both bars get their start progress before their listeners attach, so no render runs until
     * applyBlurRadius(15) at the end.
     */
    public final void initBlurView() {
        this.dslrView = (RelativeLayout) findViewById(R.id.dslr_View);
        // AppData.editBitmap must be set before this activity starts; its size drives the frame
        // size below.
        this.sourceBitmap = AppData.editBitmap;
        this.blurDrawView = new Drewerview(this, this.sourceBitmap);
        this.blurFrame = (FrameLayout) findViewById(R.id.blur_fl_Main);
        // The frame is sized to the bitmap in pixels, so the drawing view added to it covers the
        // same area as the image.
        this.blurFrame.setLayoutParams(new FrameLayout.LayoutParams(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Gravity.CENTER));
        this.blurFrame.addView(this.blurDrawView);
        this.blurOriginalImage = (ImageView) findViewById(R.id.blur_iv_Original_Image);
        this.blurOriginalImage.setImageBitmap(this.sourceBitmap);
        this.blurOriginalImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        this.blurCompareImage = (ImageView) findViewById(R.id.blur_iv_CompareImage);
        this.blurCompareImage.setImageBitmap(this.sourceBitmap);
        this.blurCompareTouch = (ImageView) findViewById(R.id.blur_iv_Compare);
        this.blurCompareTouch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View View, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // The original stays visible only while the finger is down. Returning true on
                    // down is what delivers the up event.
                    case MotionEvent.ACTION_DOWN:
                        SimpleBlurActivity.this.blurCompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        SimpleBlurActivity.this.blurCompareImage.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.blurListPanel = (FrameLayout) findViewById(R.id.blur_fl_ListPanel);
        this.blurBrushPanel = (LinearLayout) findViewById(R.id.blur_ll_Brush_Size_Panel);
        this.blurImagePanel = (LinearLayout) findViewById(R.id.blur_ll_Blur_Image_Panel);
        this.brushSizeSeek = (SeekBar) findViewById(R.id.blur_seek_Brush_Size);
        // Progress 0 to 100 maps to a point size of 30 to 130 in the listener; the start value 20
        // is not sent to the view because the listener attaches afterwards.
        this.brushSizeSeek.setMax(100);
        this.brushSizeSeek.setProgress(20);
        this.blurImagePanel.setVisibility(View.VISIBLE);
        this.brushSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                SimpleBlurActivity.this.blurDrawView.setPOINTSIZE(i + 30);
            }
        });
        this.blurRadiusSeek = (SeekBar) findViewById(R.id.blur_seek_Blur_Radious);
        this.blurRadiusSeek.setMax(100);
        this.blurRadiusSeek.setProgress(20);
        this.blurRadiusSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Reads the bar rather than i, which holds the same value; every change renders a
            // whole new GPU pass, so a drag triggers one render per step.
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                SimpleBlurActivity.this.applyBlurRadius(SimpleBlurActivity.this.blurRadiusSeek.getProgress() + 1);
            }
        });
        this.blurFooter = (LinearLayout) findViewById(R.id.blur_ll_Footer);
        this.blurBrushButton = (LinearLayout) findViewById(R.id.blur_iiv_Brush);
        this.blurBrushButton.setOnClickListener(this);
        this.blurBlurButton = (LinearLayout) findViewById(R.id.blur_iiv_Blur);
        this.blurBlurButton.setOnClickListener(this);
        this.blurResetButton = (LinearLayout) findViewById(R.id.blur_iiv_Reset);
        this.blurResetButton.setOnClickListener(this);
        this.blurBrushIcon = (ImageView) findViewById(R.id.blur_iv_Brush);
        this.blurBlurIcon = (ImageView) findViewById(R.id.blur_iv_Blur);
        this.blurResetIcon = (ImageView) findViewById(R.id.blur_iv_Reset);
        this.blurBrushLabel = (TextView) findViewById(R.id.blur_tv_Brush);
        this.blurBlurLabel = (TextView) findViewById(R.id.blur_tv_Blur);
        this.blurResetLabel = (TextView) findViewById(R.id.blur_tv_Reset);
        // All three tools go white first, then Blur is tinted, matching the radius panel made
        // visible above.
        resetBlurToolColors();
        this.blurBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        this.blurBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
        applyBlurRadius(15);
    }

    /**
     * Switches the focus overlay to another style: the chosen bitmap is resized to imageBitmap
     * without filtering and redrawn with the current radius and center, so the hole stays where it
     * was. The bitmap passed in is one of the style fields set by BlurLoadTask.
     */
    public final void applyBlurStyle(Bitmap bitmap) {
        this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.imageBitmap.getWidth(), this.imageBitmap.getHeight(), false);
        this.overlayImageView.setImageBitmap(this.scaledBitmap);
        drawBlurOverlay(this.radius, this.touchX, this.touchY);
    }

    /**
     * Builds the pixelate editor on the same AppData.editBitmap: a pixelated copy is shown under a
     * Drewerview, the press-to-compare view shows the unpixelated source, and two bars control
     * point size and grid size.
     */
    public final void initPixelateView() {
        this.pixelateView = (RelativeLayout) findViewById(R.id.pixelate_View);
        this.pixelateSourceBitmap = AppData.editBitmap;
        // Needs pixelateSourceBitmap assigned above and must run before pixelateOriginalImage is
        // filled below; pSize 50 gives a 50 by 50 grid.
        updatePixelatedBitmap(this.pSize);
        this.pixelateDrawView = new Drewerview(this, this.pixelateSourceBitmap);
        this.pixelateFrame = (FrameLayout) findViewById(R.id.pixelate_fl_Main);
        this.pixelateFrame.setLayoutParams(new FrameLayout.LayoutParams(this.pixelateSourceBitmap.getWidth(), this.pixelateSourceBitmap.getHeight(), Gravity.CENTER));
        this.pixelateFrame.addView(this.pixelateDrawView);
        this.pixelateOriginalImage = (ImageView) findViewById(R.id.pixelate_iv_Original_Image);
        this.pixelateOriginalImage.setImageBitmap(this.pixelatedBitmap);
        this.pixelateCompareImage = (ImageView) findViewById(R.id.pixelate_iv_CompareImage);
        this.pixelateCompareImage.setImageBitmap(this.pixelateSourceBitmap);
        this.pixelateCompareTouch = (ImageView) findViewById(R.id.pixelate_iv_Compare);
        this.pixelateCompareTouch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View View, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SimpleBlurActivity.this.pixelateCompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        SimpleBlurActivity.this.pixelateCompareImage.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.pixelateListPanel = (FrameLayout) findViewById(R.id.pixelate_fl_ListPanel);
        this.pixelateBrushPanel = (LinearLayout) findViewById(R.id.pixelate_ll_Brush_Size_Panel);
        this.pixelatePixelPanel = (LinearLayout) findViewById(R.id.pixelate_ll_Pixel_Panel);
        this.pixelateBrushSeek = (SeekBar) findViewById(R.id.pixelate_seek_Brush_Size);
        this.pixelateBrushSeek.setMax(100);
        this.pixelateBrushSeek.setProgress(20);
        this.pixelateBrushSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                SimpleBlurActivity.this.pixelateDrawView.setPOINTSIZE(i + 30);
            }
        });
        this.sizePxlSeek = (SeekBar) findViewById(R.id.pixelate_seek_Pixel_Size);
        this.sizePxlSeek.setMax(100);
        this.sizePxlSeek.setProgress(50);
        this.sizePxlSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Maps progress 0 to 100 onto a grid of 120 down to 20 cells per side, so moving
                // right makes the blocks larger: progress 80 gives |80 - 100| + 20 = 40.
                SimpleBlurActivity.this.updatePixelatedBitmap(Math.abs(i - 100) + 20);
                SimpleBlurActivity.this.pixelateOriginalImage.setImageBitmap(SimpleBlurActivity.this.pixelatedBitmap);
            }
        });
        this.pixelFooter = (LinearLayout) findViewById(R.id.pixelate_ll_Footer);
        this.pixelBrushButton = (LinearLayout) findViewById(R.id.pixelate_iiv_Brush);
        this.pixelBrushButton.setOnClickListener(this);
        this.pixelBlurButton = (LinearLayout) findViewById(R.id.pixelate_iiv_Pixelate);
        this.pixelBlurButton.setOnClickListener(this);
        this.pixelResetButton = (LinearLayout) findViewById(R.id.pixelate_iiv_Reset);
        this.pixelResetButton.setOnClickListener(this);
        this.pixelBrushIcon = (ImageView) findViewById(R.id.pixelate_iv_Brush);
        this.pixelPixelateIcon = (ImageView) findViewById(R.id.pixelate_iv_Pixelate);
        this.pixelResetIcon = (ImageView) findViewById(R.id.pixelate_iv_Reset);
        this.pixelBrushLabel = (TextView) findViewById(R.id.pixelate_tv_Brush);
        this.pixelPixelateLabel = (TextView) findViewById(R.id.pixelate_tv_Pixelate);
        this.pixelResetLabel = (TextView) findViewById(R.id.pixelate_tv_Reset);
        resetPixelToolColors();
        this.pixelPixelateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        this.pixelPixelateLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * Builds the focus editor. Paints and the screen width are set up first because
     * drawBlurOverlay draws with them; the style tab is restored from preferences, then
     * BlurLoadTask renders the style bitmaps and sets up the size bar when it finishes. The
     * overlay receives touches through this activity's onTouch.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void initRadialView() {
        initPaints();
        this.radialView = (RelativeLayout) findViewById(R.id.radial_view);
        this.mainImageView = (ImageView) findViewById(R.id.imageView);
        this.completeImageLayout = (RelativeLayout) findViewById(R.id.complete_image);
        this.overlayImageView = (ImageView) findViewById(R.id.overlay_image);
        this.overlaySeek = (SeekBar) findViewById(R.id.seekbar);
        this.radialFooter = (LinearLayout) findViewById(R.id.radial_footer);
        this.radialTypeIcon = (ImageView) findViewById(R.id.radial_img_Radial_Type);
        this.radialSeekPanel = (LinearLayout) findViewById(R.id.radial_Seek_Panel);
        this.thumbnailOne = (ImageView) findViewById(R.id.img1);
        this.thumbnailTwo = (ImageView) findViewById(R.id.img2);
        this.thumbnailThree = (ImageView) findViewById(R.id.img3);
        this.thumbnailFour = (ImageView) findViewById(R.id.img4);
        this.thumbnailFive = (ImageView) findViewById(R.id.img5);

        // Index order here and in tabLabels must stay aligned, since selectTab highlights the
        // label at the index of the matching button.
        this.cropButtons[0] = (View) findViewById(R.id.imag_blur_line);
        this.cropButtons[1] = (View) findViewById(R.id.imag_blur_simple);
        this.cropButtons[2] = (View) findViewById(R.id.imag_blur_glassrine);
        this.cropButtons[3] = (View) findViewById(R.id.imag_blur_box);
        this.cropButtons[4] = (View) findViewById(R.id.imag_blur_pixl);

        this.tabLabels[0] = (TextView) findViewById(R.id.txtx2);
        this.tabLabels[1] = (TextView) findViewById(R.id.txtx1);
        this.tabLabels[2] = (TextView) findViewById(R.id.txtx3);
        this.tabLabels[3] = (TextView) findViewById(R.id.txtx4);
        this.tabLabels[4] = (TextView) findViewById(R.id.txtx5);


        cropButtons[0].setOnClickListener(this);
        cropButtons[1].setOnClickListener(this);
        cropButtons[2].setOnClickListener(this);
        cropButtons[3].setOnClickListener(this);
        cropButtons[4].setOnClickListener(this);


        loadScreenWidth();

        this.overlayTransparencySeek = (SeekBar) findViewById(R.id.overlay_transparency);
        // Progress 0 to 254 plus offset 1 gives an alpha of 1 to 255. setProgress runs before the
        // listener attaches, so the matching alpha 171 for progress 170 is set by hand below.
        this.overlayTransparencySeek.setMax(254);
        this.overlayTransparencySeek.setProgress(170);
        this.imageBitmap = AppData.editBitmap;
        // With offset 1 the divisor is 2, so computeBlurRadius yields half the shorter side.
        this.divisor = this.offset + 1;
        this.blurRadius = computeBlurRadius();
        this.overlayTransparencySeek.setOnSeekBarChangeListener(this);
        this.overlayImageView.setAlpha(171);
        // Sizes the composite layout to the bitmap's pixels so the overlay and the sharp image
        // line up one to one.
        this.completeImageLayout.setLayoutParams(new FrameLayout.LayoutParams(this.imageBitmap.getWidth(), this.imageBitmap.getHeight(), Gravity.CENTER));
        this.originalBitmap = AppData.editBitmap;

        this.prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        // A null line key means the preferences were never written: that first run selects the
        // line style and records it. Otherwise the first key saying "yes" wins in the order line,
        // simple, glass, box, and the pixl tab is chosen when none of the four does.
        String line = this.prefs.getString("line", null);
        String simple = this.prefs.getString("simple", null);
        String glass = this.prefs.getString("glass", null);
        String box = this.prefs.getString("box", null);

        if (line == null) {

            selectTab(R.id.imag_blur_line);
            this.prefsEditor.putString("line", "yes");
            // commit writes synchronously, so the BlurLoadTask started below already reads "yes"
            // for line.
            this.prefsEditor.commit();

        } else {

            if (line.equals("yes")) {

                selectTab(R.id.imag_blur_line);

            } else if (simple.equals("yes")) {

                selectTab(R.id.imag_blur_simple);

            } else if (glass.equals("yes")) {

                selectTab(R.id.imag_blur_glassrine);

            } else if (box.equals("yes")) {

                selectTab(R.id.imag_blur_box);

            } else {

                selectTab(R.id.imag_blur_pixl);
            }
        }

        // Starts the style rendering once; firstLoad becomes true again when the task posts its
        // result.
        if (this.firstLoad) {
            new BlurLoadTask().execute("");
            this.firstLoad = false;
        }

        this.overlayImageView.setOnTouchListener(this);
        this.radialCompareImage = (ImageView) findViewById(R.id.radial_iv_CompareImage);
        this.radialCompareImage.setImageBitmap(AppData.editBitmap);
        this.radialCompareTouch = (ImageView) findViewById(R.id.radial_iv_Compare);
        this.radialCompareTouch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View View, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SimpleBlurActivity.this.radialCompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        SimpleBlurActivity.this.radialCompareImage.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Whites out the four footer tabs; each caller then tints one tab with custom_main.
     */
    public final void resetBlurTabColors() {
        this.simpleBlurIcon.setColorFilter(getResources().getColor(R.color.white));
        this.radialBlurIcon.setColorFilter(getResources().getColor(R.color.white));
        this.linearBlurIcon.setColorFilter(getResources().getColor(R.color.white));
        this.pixelBlurIcon.setColorFilter(getResources().getColor(R.color.white));
        this.radialBlurLabel.setTextColor(getResources().getColor(R.color.white));
        this.simpleBlurLabel.setTextColor(getResources().getColor(R.color.white));
        this.linearBlurLabel.setTextColor(getResources().getColor(R.color.white));
        this.pixelBlurLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Called from onResume. It restores what prepareForSave hid for a save capture: panels and
     * compare buttons visible, guide paints white, and the sketch editor shown with the simple tab
     * highlighted. The guide lines themselves only change color on the next overlay redraw.
     */
    public final void showBlurTabs() {
        this.dslrView.setVisibility(View.VISIBLE);
        this.blurListPanel.setVisibility(View.VISIBLE);
        this.blurBrushPanel.setVisibility(View.INVISIBLE);
        this.blurCompareTouch.setVisibility(View.VISIBLE);
        this.blurFooter.setVisibility(View.VISIBLE);
        this.pixelateView.setVisibility(View.GONE);
        this.pixelateListPanel.setVisibility(View.VISIBLE);
        this.pixelateBrushPanel.setVisibility(View.INVISIBLE);
        this.pixelateCompareTouch.setVisibility(View.VISIBLE);
        this.pixelFooter.setVisibility(View.VISIBLE);
        this.radialView.setVisibility(View.GONE);
        this.radialCompareTouch.setVisibility(View.VISIBLE);
        this.radialSeekPanel.setVisibility(View.VISIBLE);
        this.radialFooter.setVisibility(View.VISIBLE);
        this.borderPaint.setColor(Color.WHITE);
        this.dashPaint.setColor(Color.WHITE);
        resetBlurTabColors();
        this.simpleBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        this.simpleBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * borderPaint draws the solid guide 10 pixels wide; dashPaint draws the outer guide 7 pixels
     * wide with 20 on and 25 off. Both are read at every drawBlurOverlay, so changing their color
     * affects the next redraw.
     */
    public final void initPaints() {
        this.borderPaint = new Paint();
        this.borderPaint.setStrokeWidth(10);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(Color.WHITE);

        this.dashPaint = new Paint();
        this.dashPaint.setStrokeWidth(7);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setColor(Color.WHITE);

        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 25.0f}, 0.0f));

    }

    /**
     * Tab handlers call this before showing the editor they want, so after a tab click only one
     * editor is visible.
     */
    public final void hideEditorViews() {
        this.radialView.setVisibility(View.GONE);
        this.dslrView.setVisibility(View.GONE);
        this.pixelateView.setVisibility(View.GONE);
    }

    /**
     * Readies the container for capture: every panel, footer and compare button is hidden, panel
     * backgrounds become transparent, and both paints get color 0, fully transparent. The overlay
     * is then redrawn so the guide lines vanish from the capture while the hole stays.
     */
    public final void prepareForSave() {
        this.blurListPanel.setVisibility(View.GONE);
        this.blurListPanel.setBackgroundColor(0);
        this.blurBrushPanel.setVisibility(View.GONE);
        this.blurImagePanel.setVisibility(View.GONE);
        this.blurFooter.setVisibility(View.GONE);
        this.blurCompareTouch.setVisibility(View.GONE);
        this.pixelateCompareTouch.setVisibility(View.GONE);
        this.pixelateListPanel.setVisibility(View.GONE);
        this.pixelateListPanel.setBackgroundColor(0);
        this.pixelateBrushPanel.setVisibility(View.GONE);
        this.pixelatePixelPanel.setVisibility(View.GONE);
        this.pixelFooter.setVisibility(View.GONE);
        this.radialCompareTouch.setVisibility(View.GONE);
        this.radialSeekPanel.setVisibility(View.GONE);
        this.radialFooter.setVisibility(View.GONE);
        this.borderPaint.setColor(0);
        this.dashPaint.setColor(0);
        drawBlurOverlay(this.radius, this.touchX, this.touchY);
    }

    /**
     * Sketch version of originalBitmap at adjust 100; BlurLoadTask stores it as glassBitmap.
     */
    public final Bitmap renderPixelBitmap() {
        GPUImage gPUImage = new GPUImage(this);
        GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
        gPUImage.setFilter(sketchFilter);
        new FilterAdjuster(sketchFilter).adjust(100);
        gPUImage.requestRender();
        return gPUImage.getBitmapWithFilterApplied(originalBitmap);
    }

    /**
     * Divides the shorter side by divisor; the three branches cover wider, taller and square
     * images and all reduce to that. Example: a 1200 by 800 image with divisor 2 gives 800 / 2 =
     * 400. Integer division truncates before the float cast, so 801 / 2 gives 400.0. Without an
     * image it falls back to the cached height. drawBlurOverlay replaces the result on its next
     * run.
     */
    @SuppressLint({"LongLogTag"})
    public final float computeBlurRadius() {
        if (this.imageBitmap != null) {
            this.bitmapWidth = this.imageBitmap.getWidth();
            this.bitmapHeight = this.imageBitmap.getHeight();
            int width = this.bitmapWidth;
            int height = this.bitmapHeight;
            if (width > height) {
                this.blurRadius = (float) (height / this.divisor);
            } else if (height > width) {
                this.blurRadius = (float) (width / this.divisor);
            } else if (height == width) {
                this.blurRadius = (float) (width / this.divisor);
            }
        } else {
            this.blurRadius = (float) (this.bitmapHeight / this.divisor);
        }
        return this.blurRadius;
    }

    //common crop image code
    public final Bitmap captureView(View v) {

        // The view must be laid out, since Bitmap.createBitmap throws for a zero width or height.
        // Drawing onto an ARGB_8888 bitmap keeps undrawn areas transparent, which cropToOpaque
        // relies on to find the edges.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        v.draw(c);

        return cropToOpaque(b);
    }

    /**
     * Requests an interstitial with the ad unit id from resources; the callbacks only keep or
     * clear mInterstitialAd and log.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, this.getString(R.string.AdMob_InterstitialAd),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error

                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        // Clears the reference after a failed show or a dismissal, so an ad
                        // instance that has been shown is not kept.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                });
    }

    /**
     * Finds the footer tabs and top buttons, highlights the simple tab, then builds the three
     * editors in order. It must follow setContentView, since every lookup here and in the init
     * methods reads the inflated layout.
     */
    public final void initViews() {
        this.simpleBlurLabel = (TextView) findViewById(R.id.ttsimoleblur);
        this.radialBlurLabel = (TextView) findViewById(R.id.tt_redailblur);
        this.linearBlurLabel = (TextView) findViewById(R.id.tt_linerablur);
        this.pixelBlurLabel = (TextView) findViewById(R.id.ttpixalblur);
        this.simpleBlurIcon = (ImageView) findViewById(R.id.simpleblur);
        this.radialBlurIcon = (ImageView) findViewById(R.id.redaialblur);
        this.linearBlurIcon = (ImageView) findViewById(R.id.linrearblur);
        this.pixelBlurIcon = (ImageView) findViewById(R.id.pixalblur);
        resetBlurTabColors();
        this.simpleBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        this.simpleBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        this.doneButton = (ImageView) findViewById(R.id.buttonDone);
        this.doneButton.setOnClickListener(this);
        this.simpleTabLayout = (LinearLayout) findViewById(R.id.iv_Simpleblur);
        this.simpleTabLayout.setOnClickListener(this);
        this.linearBlurTab = (LinearLayout) findViewById(R.id.iv_Linraerblur);
        this.linearBlurTab.setOnClickListener(this);
        this.radialBlurTab = (LinearLayout) findViewById(R.id.iv_Redialblur);
        this.radialBlurTab.setOnClickListener(this);
        this.pixelTabLayout = (LinearLayout) findViewById(R.id.iv_Pixalblur);
        this.pixelTabLayout.setOnClickListener(this);
        this.containerLayout = (RelativeLayout) findViewById(R.id.rl_Container);
        // All three editors are built up front and kept alive; tab switches only toggle their
        // visibility.
        initBlurView();
        initPixelateView();
        initRadialView();

    }

    /**
     * Composes the overlay bitmap: a filled shape is drawn with a BlurMaskFilter, then
     * scaledBitmap is drawn with SRC_OUT, which keeps source pixels only where the shape left no
     * alpha. The result is the styled image with a soft transparent hole, a circle or a horizontal
     * band, centered on the given point. Example: size 200 in linear mode gives halfBand 200 / 2 +
     * 30 = 130, so the band spans centerY - 130 to centerY + 130. The composed bitmap goes
     * straight to overlayImageView; the return value is scaledBitmap.
     */
    public final Bitmap drawBlurOverlay(int size, float centerX, float centerY) {
        this.radius = size;
        int halfBand = size / 2 + 30;
        // The edge softness follows the screen, not the image: a 1080 pixel wide display gives a
        // 108 pixel mask blur whatever the size argument.
        this.blurRadius = displayWidth / 10.0f;
        Bitmap createBitmap = Bitmap.createBitmap(this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        if (this.blurMode.equals("linear")) {
            float band = (float) halfBand;
            // The band runs from x 0 to the screen width in pixels, measured in bitmap
            // coordinates.
            path.addRect(0.0f, centerY - band, (float) screenWidth, centerY + band, Path.Direction.CW);
        } else {
            path.addCircle(centerX, centerY, (float) this.radius, Path.Direction.CW);
        }
        if (this.blurMode.equals("linear")) {
            this.radialTypeIcon.setImageResource(R.drawable.blur_linear);
        } else {
            this.radialTypeIcon.setImageResource(R.drawable.blur_radial);
        }
        canvas.drawPath(path, paint);
        // SRC_OUT is set only after the shape is drawn, and the mask filter is removed so the
        // image itself is not blurred at its borders.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setMaskFilter(null);

        canvas.drawBitmap(this.scaledBitmap, 0.0f, 0.0f, paint);
        if (this.blurMode.equals("linear")) {
            float band = (float) halfBand;
            float top = centerY - band;
            canvas.drawLine(0.0f, top + 15.0f, (float) screenWidth, top + 15.0f, this.borderPaint);
            float bottom = centerY + band;
            canvas.drawLine(0.0f, bottom - 15.0f, (float) screenWidth, bottom - 15.0f, this.borderPaint);
            float outerTop = centerY - band;
            canvas.drawLine(0.0f, outerTop - 30.0f, (float) screenWidth, outerTop - 30.0f, this.dashPaint);
            float outerBottom = band + centerY;
            canvas.drawLine(0.0f, outerBottom + 30.0f, (float) screenWidth, outerBottom + 30.0f, this.dashPaint);
        } else {
            canvas.drawCircle(centerX, centerY, ((float) this.radius) - 30.0f, this.borderPaint);
            canvas.drawCircle(centerX, centerY, ((float) this.radius) + 30.0f, this.dashPaint);
        }
        this.overlayImageView.setImageBitmap(createBitmap);
        return this.scaledBitmap;
    }

    /**
     * Whites the three sketch tool buttons before a caller tints one of them.
     */
    public final void resetBlurToolColors() {
        this.blurBrushIcon.setColorFilter(getResources().getColor(R.color.white));
        this.blurBlurIcon.setColorFilter(getResources().getColor(R.color.white));
        this.blurResetIcon.setColorFilter(getResources().getColor(R.color.white));
        this.blurBrushLabel.setTextColor(getResources().getColor(R.color.white));
        this.blurBlurLabel.setTextColor(getResources().getColor(R.color.white));
        this.blurResetLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Pixelation of originalBitmap with FilterAdjuster amount 10; BlurLoadTask stores it as
     * pixelBitmap, separate from the grid pixelation of the pixelate editor.
     */
    public final Bitmap renderPixelateGpu() {
        GPUImage gPUImage = new GPUImage(this);
        GPUImagePixelationFilter pixelationFilter = new GPUImagePixelationFilter();
        gPUImage.setFilter(pixelationFilter);
        new FilterAdjuster(pixelationFilter).adjust(10);
        gPUImage.requestRender();
        return gPUImage.getBitmapWithFilterApplied(originalBitmap);
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public Bitmap cropToOpaque(Bitmap bitmap) {
        // Scans every pixel and reads the top byte of the ARGB int as alpha; left and top start
        // past the far edges and right and bottom at -1, so the first opaque pixel sets all four.
        // Example: in a 4 by 3 bitmap with opaque pixels only at (1,0) and (2,2) the box is x 1 to
        // 2, y 0 to 2, giving a 2 by 3 crop. A fully transparent bitmap leaves right at -1 and
        // returns null. Cost grows with width times height, one getPixel call per pixel.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (((bitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        if (right >= left && bottom >= top) {
            return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
        }
        return null;
    }


    /**
     * Matches by view id, so an id belonging to no button leaves every button in the unselected
     * style.
     */
    public void selectTab(int id) {// Highlight the selected button and its label, reset the others
        for (int k=0; k<cropButtons.length; ++k) {
            if (cropButtons[k].getId() == id) {
                cropButtons[k].setBackgroundResource(R.drawable.new_crop_btn);
                tabLabels[k].setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                cropButtons[k].setBackgroundResource(R.drawable.crop_buttons);
                tabLabels[k].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Downscales to a square grid of pixelSize cells and back up to full size, both without
     * filtering, so each cell becomes one flat block. Example: a 1000 by 800 image at size 50
     * gives blocks of 20 by 16 pixels; the square grid stretches blocks on non-square images. The
     * source bitmap itself is not changed.
     */
    public final void updatePixelatedBitmap(int pixelSize) {
        this.pixelatedBitmap = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(this.pixelateSourceBitmap, pixelSize, pixelSize, false), this.pixelateSourceBitmap.getWidth(), this.pixelateSourceBitmap.getHeight(), false);
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public Bitmap trimTransparentEdges(Bitmap bitmap) {
        // Same scan as cropToOpaque with the null case folded into a conditional; SaveImageTask
        // passes its capture through this one.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (((bitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        return right >= left && bottom >= top ? Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1)
                : null;
    }

    @Override
    public void onBackPressed() {
        // iv_back in onClick routes here, so the on-screen back button and the system back key
        // take the same path.
        super.onBackPressed();
        finish();
    }

    /**
     * Handles every click registered with this activity. Both animations are built per click: the
     * translate slides a tool panel up from 200 pixels below over 500 ms and the alpha fades the
     * container in over 500 ms, and fillAfter keeps their end state. Tool buttons tint themselves
     * and swap panels, style buttons persist and apply a style, footer tabs swap editors, and Done
     * saves.
     */
    public void onClick(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        switch (view.getId()) {
            case R.id.blur_iiv_Blur:
                resetBlurToolColors();
                this.blurBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.blurBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.blurBrushPanel.setVisibility(View.GONE);
                this.blurImagePanel.setVisibility(View.VISIBLE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                this.blurListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.blurListPanel.startAnimation(translateAnimation);
                return;
            case R.id.blur_iiv_Brush:
                resetBlurToolColors();
                this.blurBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.blurBrushLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.blurBrushPanel.setVisibility(View.VISIBLE);
                this.blurImagePanel.setVisibility(View.GONE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                this.blurListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.blurListPanel.startAnimation(translateAnimation);
                return;
            case R.id.blur_iiv_Reset:
                resetBlurToolColors();
                this.blurResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.blurResetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.blurListPanel.setBackgroundColor(0);
                this.blurBrushPanel.setVisibility(View.INVISIBLE);
                this.blurImagePanel.setVisibility(View.GONE);
                // If the radius bar was elsewhere, its listener renders amount 21 first; the call
                // below then renders 15.
                this.brushSizeSeek.setProgress(20);
                this.blurRadiusSeek.setProgress(20);
                // After the bar, whose listener would apply its own amount.
                applyBlurRadius(15);
                this.blurDrawView.clearDrawing();
                return;
            case R.id.buttonDone:
                // Order matters: prepareForSave must hide controls and guides before the task's
                // onPreExecute captures the container.
                prepareForSave();
                new SaveImageTask(this).execute();

                return;
            case R.id.imag_blur_box:
                // Each style button writes all five keys with exactly one "yes", which keeps the
                // first-match checks in initRadialView, onTouch and BlurLoadTask unambiguous, then
                // applies the matching bitmap rendered by BlurLoadTask.
                selectTab(R.id.imag_blur_box);
                this.prefsEditor.putString("simple", "no");
                this.prefsEditor.putString("line", "no");
                this.prefsEditor.putString("glass", "no");
                this.prefsEditor.putString("box", "yes");
                this.prefsEditor.putString("pixl", "no");
                this.prefsEditor.commit();
                applyBlurStyle(this.boxBitmap);

                return;
            case R.id.imag_blur_glassrine:
                selectTab(R.id.imag_blur_glassrine);
                this.prefsEditor.putString("simple", "no");
                this.prefsEditor.putString("line", "no");
                this.prefsEditor.putString("glass", "yes");
                this.prefsEditor.putString("box", "no");
                this.prefsEditor.putString("pixl", "no");
                this.prefsEditor.commit();
                applyBlurStyle(this.glassBitmap);


                return;
            case R.id.imag_blur_line:
                selectTab(R.id.imag_blur_line);
                this.prefsEditor.putString("simple", "no");
                this.prefsEditor.putString("line", "yes");
                this.prefsEditor.putString("glass", "no");
                this.prefsEditor.putString("box", "no");
                this.prefsEditor.putString("pixl", "no");
                this.prefsEditor.commit();
                applyBlurStyle(this.lineBitmap);

                return;

            case R.id.imag_blur_pixl:
                selectTab(R.id.imag_blur_pixl);
                this.prefsEditor.putString("simple", "no");
                this.prefsEditor.putString("line", "no");
                this.prefsEditor.putString("glass", "no");
                this.prefsEditor.putString("box", "no");
                this.prefsEditor.putString("pixl", "yes");
                this.prefsEditor.commit();
                applyBlurStyle(this.pixelBitmap);

                return;

            case R.id.imag_blur_simple:
                selectTab(R.id.imag_blur_simple);
                this.prefsEditor.putString("simple", "yes");
                this.prefsEditor.putString("line", "no");
                this.prefsEditor.putString("glass", "no");
                this.prefsEditor.putString("box", "no");
                this.prefsEditor.putString("pixl", "no");
                this.prefsEditor.commit();
                applyBlurStyle(this.simpleBitmap);

                return;


            // Linear and radial tabs share the focus editor and differ only in blurMode; the
            // overlay is redrawn at once so the new shape shows with the current radius and
            // center.
            case R.id.iv_Linraerblur:

                resetBlurTabColors();
                hideEditorViews();
                this.linearBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.linearBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.radialView.setVisibility(View.VISIBLE);
                this.blurMode = "linear";
                drawBlurOverlay(this.radius, this.touchX, this.touchY);
                this.containerLayout.startAnimation(alphaAnimation);
                return;
            case R.id.iv_Pixalblur:
                resetBlurTabColors();
                hideEditorViews();
                this.pixelBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.pixelBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Only shows the pixelate editor; whatever was done in it earlier is kept.
                this.pixelateView.setVisibility(View.VISIBLE);
                this.containerLayout.startAnimation(alphaAnimation);
                return;
            case R.id.iv_Redialblur:
                resetBlurTabColors();
                hideEditorViews();
                this.radialBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.radialBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.radialView.setVisibility(View.VISIBLE);
                this.blurMode = "circle";
                drawBlurOverlay(this.radius, this.touchX, this.touchY);
                this.containerLayout.startAnimation(alphaAnimation);

                return;
            case R.id.iv_Simpleblur:
                resetBlurTabColors();
                hideEditorViews();
                this.simpleBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.simpleBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.dslrView.setVisibility(View.VISIBLE);
                this.containerLayout.startAnimation(alphaAnimation);
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.pixelate_iiv_Brush:
                resetPixelToolColors();
                this.pixelBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.pixelBrushLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.pixelateBrushPanel.setVisibility(View.VISIBLE);
                this.pixelatePixelPanel.setVisibility(View.GONE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                this.pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.pixelateListPanel.startAnimation(translateAnimation);
                return;
            case R.id.pixelate_iiv_Pixelate:
                resetPixelToolColors();
                this.pixelPixelateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.pixelPixelateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.pixelateBrushPanel.setVisibility(View.GONE);
                this.pixelatePixelPanel.setVisibility(View.VISIBLE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                this.pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.pixelateListPanel.startAnimation(translateAnimation);
                return;
            case R.id.pixelate_iiv_Reset:
                resetPixelToolColors();
                this.pixelResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.pixelResetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                this.pixelateListPanel.setBackgroundColor(0);
                this.pixelateBrushPanel.setVisibility(View.INVISIBLE);
                this.pixelatePixelPanel.setVisibility(View.GONE);
                this.pixelateBrushSeek.setProgress(20);
                // If the bar moved, its listener maps progress 20 to |20 - 100| + 20 = 100 cells;
                // the call below then sets the grid to 50.
                this.sizePxlSeek.setProgress(20);
                // After the bar, whose listener would apply its own size.
                updatePixelatedBitmap(50);
                this.pixelateOriginalImage.setImageBitmap(this.pixelatedBitmap);
                this.pixelateDrawView.clearDrawing();
                return;

            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views.
        setContentView(R.layout.activity_simple_blur);
        initViews();

        // Ad SDK startup does not touch the editors; its completion callback does nothing and the
        // interstitial request goes out right after.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadInterstitialAd();
    }

    //Triggered when a seekbar's progress changes
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars route here. The transparency bar maps progress to alpha 1 to 255, so progress
        // 170 gives 171. The size bar, whose listener is attached only in
        // BlurLoadTask.onPostExecute, sets radius directly and redraws, so its max of half the
        // scaled image height caps the hole size.
        switch (seekBar.getId()) {
            case R.id.overlay_transparency:
                this.alphaValue = this.offset + progress;
                this.overlayImageView.setAlpha(this.alphaValue); //change the transparency of the overlay

                return;
            case R.id.seekbar:
                this.radius = progress;
                drawBlurOverlay(progress, this.touchX, this.touchY);
                return;
            default:
                return;
        }
    }


    @Override
    public void onResume() {
        // onResume runs after onCreate and again on return from Edit_activity, so controls hidden
        // for the save capture come back.
        super.onResume();
        showBlurTabs();
    }


    /**
     * Takes every touch on the overlay, moves included, because it returns true. The point becomes
     * the new center; most styles redraw at once, but the line style starts a new BlurLoadTask
     * instead, whose line render centers on the touch and redraws when it posts. While a task
     * runs, firstLoad is false and a line-style touch only updates the stored point.
     */
    public boolean onTouch(View View, MotionEvent motionEvent) {
        this.touchX = motionEvent.getX();
        this.touchY = motionEvent.getY();
        String simpCheck = this.prefs.getString("simple", "No name defined");
        String linCheck = this.prefs.getString("line", "No name defined");
        String glasCheck = this.prefs.getString("glass", "No name defined");
        // A missing key reads as "No name defined", which is not "yes", so it falls through to the
        // last branch.
        String boxCheck = this.prefs.getString("box", "No name defined");

        if (simpCheck.equals("yes")) {
            drawBlurOverlay(this.radius, this.touchX, this.touchY);
        } else if (linCheck.equals("yes")) {
            if (this.firstLoad) {
                new BlurLoadTask().execute("");
                this.firstLoad = false;
            }
        } else if (glasCheck.equals("yes")) {
            drawBlurOverlay(this.radius, this.touchX, this.touchY);
        } else if (boxCheck.equals("yes")) {
            drawBlurOverlay(this.radius, this.touchX, this.touchY);
        } else {
            drawBlurOverlay(this.radius, this.touchX, this.touchY);
        }
        this.touchedFlag = true;
        return true;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {}



    /**
     * Saves in three steps: onPreExecute captures the prepared container and shows a dialog,
     * doInBackground trims the capture and opens Edit_activity, and onPostExecute closes the
     * dialog.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public Bitmap captured;

        /**
         * Only builds the dialog; it is shown in onPreExecute.
         */
        public SaveImageTask(SimpleBlurActivity simpleBlurActivity) {
            this.progressDialog = new ProgressDialog(simpleBlurActivity);
        }

        /**
         * The trimmed capture is handed to Edit_activity through AppData.editBitmap. It is null
         * when the captured view had no opaque pixel.
         */
        public Void doInBackground(Void... voidArr) {
            AppData.editBitmap = SimpleBlurActivity.this.trimTransparentEdges(captured);

            // Edit_activity is started after the bitmap is stored, so it finds AppData.editBitmap
            // already set.
            SimpleBlurActivity.this.startActivity(new Intent(SimpleBlurActivity.this, Edit_activity.class));
            return null;

        }


        public void onPostExecute(Void voidR) {
            // Dismisses only while the dialog is still showing.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }

        /**
         * Runs before doInBackground, so captured is set before the trim uses it.
         */
        public void onPreExecute() {
            // The views are drawn here, on the UI thread that owns them.
            this.captured = SimpleBlurActivity.this.captureView(SimpleBlurActivity.this.containerLayout);
            this.progressDialog.setMessage("Please wait.");
            this.progressDialog.show();
        }
    }

    /**
     * Renders the focus-editor styles from originalBitmap off the UI thread. The style marked
     * "yes" in preferences is always rendered; while needsCompute is set, the other four are
     * rendered once as well. onPostExecute scales the result and either sets up the overlay or
     * redraws it.
     */
    public class BlurLoadTask extends AsyncTask<String, Void, Bitmap> {
        public Bitmap        resultBitmap;
        public ProgressDialog progressDialog;

        public BlurLoadTask() {
        }


        /**
         * Example: on the first run with line selected, lineBitmap is rendered at the touch point,
         * then simple, glass, box and pixel; later runs render only the line style. The blur
         * arguments are fixed: BitmapBlur with 1.0 and 60, CenterBlur with 0.02.
         */
        public Bitmap doInBackground(String... strArr) {
            String simpCheck = SimpleBlurActivity.this.prefs.getString("simple", "No name defined");
            String linCheck = SimpleBlurActivity.this.prefs.getString("line", "No name defined");
            String glasCheck = SimpleBlurActivity.this.prefs.getString("glass", "No name defined");
            String boxCheck = SimpleBlurActivity.this.prefs.getString("box", "No name defined");
            if (simpCheck.equals("yes")) {
                SimpleBlurActivity.this.simpleBitmap = BitmapBlur.blur(SimpleBlurActivity.this.originalBitmap, 1.0f, 60);
                this.resultBitmap = SimpleBlurActivity.this.simpleBitmap;
                if (SimpleBlurActivity.this.needsCompute) {
                    SimpleBlurActivity.this.lineBitmap = CenterBlur.blur(SimpleBlurActivity.this.originalBitmap, SimpleBlurActivity.this.originalBitmap.getWidth() / 2, SimpleBlurActivity.this.originalBitmap.getHeight() / 2, 0.02f);
                    SimpleBlurActivity.this.glassBitmap = SimpleBlurActivity.this.renderPixelBitmap();
                    SimpleBlurActivity.this.boxBitmap = SimpleBlurActivity.this.renderFilteredBitmap();
                    SimpleBlurActivity.this.pixelBitmap = SimpleBlurActivity.this.renderPixelateGpu();
                    SimpleBlurActivity.this.needsCompute = false;
                }
            } else if (linCheck.equals("yes")) {
                // A zero in either coordinate counts as no touch yet and uses the image center, so
                // a touch exactly on the top or left edge is treated the same way.
                if (SimpleBlurActivity.this.touchX == 0.0f || SimpleBlurActivity.this.touchY == 0.0f) {
                    SimpleBlurActivity.this.lineBitmap = CenterBlur.blur(SimpleBlurActivity.this.originalBitmap, SimpleBlurActivity.this.originalBitmap.getWidth() / 2, SimpleBlurActivity.this.originalBitmap.getHeight() / 2, 0.02f);
                } else {
                    SimpleBlurActivity.this.lineBitmap = CenterBlur.blur(SimpleBlurActivity.this.originalBitmap, SimpleBlurActivity.this.touchX, SimpleBlurActivity.this.touchY, 0.02f);
                }
                this.resultBitmap = SimpleBlurActivity.this.lineBitmap;
                if (SimpleBlurActivity.this.needsCompute) {
                    SimpleBlurActivity.this.simpleBitmap = BitmapBlur.blur(SimpleBlurActivity.this.originalBitmap, 1.0f, 60);
                    SimpleBlurActivity.this.glassBitmap = SimpleBlurActivity.this.renderPixelBitmap();
                    SimpleBlurActivity.this.boxBitmap = SimpleBlurActivity.this.renderFilteredBitmap();
                    SimpleBlurActivity.this.pixelBitmap = SimpleBlurActivity.this.renderPixelateGpu();
                    SimpleBlurActivity.this.needsCompute = false;
                }
            } else if (glasCheck.equals("yes")) {
                SimpleBlurActivity.this.glassBitmap = SimpleBlurActivity.this.renderPixelBitmap();
                this.resultBitmap = SimpleBlurActivity.this.glassBitmap;
                if (SimpleBlurActivity.this.needsCompute) {
                    SimpleBlurActivity.this.simpleBitmap = BitmapBlur.blur(SimpleBlurActivity.this.originalBitmap, 1.0f, 60);
                    SimpleBlurActivity.this.lineBitmap = CenterBlur.blur(SimpleBlurActivity.this.originalBitmap, SimpleBlurActivity.this.originalBitmap.getWidth() / 2, SimpleBlurActivity.this.originalBitmap.getHeight() / 2, 0.02f);
                    SimpleBlurActivity.this.boxBitmap = SimpleBlurActivity.this.renderFilteredBitmap();
                    SimpleBlurActivity.this.pixelBitmap = SimpleBlurActivity.this.renderPixelateGpu();
                    SimpleBlurActivity.this.needsCompute = false;
                }
            } else if (boxCheck.equals("yes")) {
                SimpleBlurActivity.this.boxBitmap = SimpleBlurActivity.this.renderFilteredBitmap();
                this.resultBitmap = SimpleBlurActivity.this.boxBitmap;
                if (SimpleBlurActivity.this.needsCompute) {
                    SimpleBlurActivity.this.simpleBitmap = BitmapBlur.blur(SimpleBlurActivity.this.originalBitmap, 1.0f, 60);
                    SimpleBlurActivity.this.lineBitmap = CenterBlur.blur(SimpleBlurActivity.this.originalBitmap, SimpleBlurActivity.this.originalBitmap.getWidth() / 2, SimpleBlurActivity.this.originalBitmap.getHeight() / 2, 0.02f);
                    SimpleBlurActivity.this.glassBitmap = SimpleBlurActivity.this.renderPixelBitmap();
                    SimpleBlurActivity.this.pixelBitmap = SimpleBlurActivity.this.renderPixelateGpu();
                    SimpleBlurActivity.this.needsCompute = false;
                }
            } else {
                SimpleBlurActivity.this.pixelBitmap = SimpleBlurActivity.this.renderPixelateGpu();
                this.resultBitmap = SimpleBlurActivity.this.pixelBitmap;
                if (SimpleBlurActivity.this.needsCompute) {
                    SimpleBlurActivity.this.simpleBitmap = BitmapBlur.blur(SimpleBlurActivity.this.originalBitmap, 1.0f, 60);
                    SimpleBlurActivity.this.lineBitmap = CenterBlur.blur(SimpleBlurActivity.this.originalBitmap, SimpleBlurActivity.this.originalBitmap.getWidth() / 2, SimpleBlurActivity.this.originalBitmap.getHeight() / 2, 0.02f);
                    SimpleBlurActivity.this.glassBitmap = SimpleBlurActivity.this.renderPixelBitmap();
                    SimpleBlurActivity.this.boxBitmap = SimpleBlurActivity.this.renderFilteredBitmap();
                    SimpleBlurActivity.this.needsCompute = false;
                }
            }
            return this.resultBitmap;
        }


        public void onPostExecute(Bitmap bitmapResult) {
            // The dialog is created in onPreExecute, so it exists by the time this runs.
            this.progressDialog.dismiss();
            SimpleBlurActivity.this.lastBitmap = bitmapResult;
            lastBlurredBitmap = bitmapResult;
            // Resized to imageBitmap's size without filtering, the size the overlay layout was
            // given.
            SimpleBlurActivity.this.scaledBitmap = Bitmap.createScaledBitmap(bitmapResult, SimpleBlurActivity.this.imageBitmap.getWidth(), SimpleBlurActivity.this.imageBitmap.getHeight(), false);
            SimpleBlurActivity.this.overlayImageView.setImageBitmap(SimpleBlurActivity.this.scaledBitmap);
            // First result only: shows the sharp image, sets the size bar max to half the scaled
            // height and the radius to a quarter, centers the hole and fills the five thumbnails.
            // Example: height 1200 gives max 600 and radius 300. The bar listener attaches after
            // setProgress, so that call does not redraw; the drawBlurOverlay below does.
            if (SimpleBlurActivity.this.firstRun) {
                SimpleBlurActivity.this.mainImageView.setImageBitmap(SimpleBlurActivity.this.imageBitmap);
                float halfHeight = (float) (SimpleBlurActivity.this.scaledBitmap.getHeight() / 2);
                SimpleBlurActivity.this.overlaySeek.setMax((int) halfHeight);

                SimpleBlurActivity.this.radius = (int) (halfHeight / 2.0f);
                SimpleBlurActivity.this.overlaySeek.setProgress(SimpleBlurActivity.this.radius);
                SimpleBlurActivity.this.overlaySeek.setOnSeekBarChangeListener(SimpleBlurActivity.this);
                // Integer halves are stored into float fields, so an odd width of 1081 gives
                // 540.0.
                SimpleBlurActivity.this.touchX = SimpleBlurActivity.this.scaledBitmap.getWidth() / 2;
                SimpleBlurActivity.this.touchY = SimpleBlurActivity.this.scaledBitmap.getHeight() / 2;
                SimpleBlurActivity.this.drawBlurOverlay(SimpleBlurActivity.this.radius, SimpleBlurActivity.this.touchX, SimpleBlurActivity.this.touchY);

                SimpleBlurActivity.this.thumbnailOne.setImageBitmap(SimpleBlurActivity.this.simpleBitmap);
                SimpleBlurActivity.this.thumbnailTwo.setImageBitmap(SimpleBlurActivity.this.lineBitmap);
                SimpleBlurActivity.this.thumbnailThree.setImageBitmap(SimpleBlurActivity.this.glassBitmap);
                SimpleBlurActivity.this.thumbnailFour.setImageBitmap(SimpleBlurActivity.this.boxBitmap);
                SimpleBlurActivity.this.thumbnailFive.setImageBitmap(SimpleBlurActivity.this.pixelBitmap);

                SimpleBlurActivity.this.radialFooter.setVisibility(View.VISIBLE);
                SimpleBlurActivity.this.firstRun = false;
            } else {
                SimpleBlurActivity.this.drawBlurOverlay(SimpleBlurActivity.this.radius, SimpleBlurActivity.this.touchX, SimpleBlurActivity.this.touchY);
            }
            // Lets the next line-style touch start a new task.
            SimpleBlurActivity.this.firstLoad = true;
        }


        public void onPreExecute() {
                // Shown before rendering starts and dismissed in onPostExecute.
                this.progressDialog = new ProgressDialog(SimpleBlurActivity.this);
                this.progressDialog.setMessage(SimpleBlurActivity.this.getResources().getString(R.string.plzwait));
                this.progressDialog.show();
        }
    }
}
