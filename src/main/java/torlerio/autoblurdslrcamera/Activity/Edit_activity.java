/*
 * Runs the photo editing screen. onCreate scales the shared AppData.editBitmap to a square as wide
 * as the display and shows it in mainImage inside mainFrame. It then binds the toolbar and effect
 * thumbnails and fills the sticker, frame and overlay lists. Clicks reach onClick, which applies
 * an ImageEffects call to mainImage, toggles the bottom panels, opens the adjust, brighten and
 * darken screens, or saves. Stickers are StickerViews added on top of mainFrame, and the inner
 * TextDailog turns styled text into one of them. Saving snapshots mainFrame, trims its transparent
 * edges, writes a JPEG under DCIM and opens the share screen.
 */
package torlerio.autoblurdslrcamera.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import torlerio.autoblurdslrcamera.Adapter.FontAdapter;
import torlerio.autoblurdslrcamera.Adapter.FrameAdapter;
import torlerio.autoblurdslrcamera.Adapter.FrameItem;
import torlerio.autoblurdslrcamera.Adapter.OverlayAdapter;
import torlerio.autoblurdslrcamera.Adapter.OverlayItem;
import torlerio.autoblurdslrcamera.Adapter.StickerAdapter;
import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.FontProvider;
import torlerio.autoblurdslrcamera.Subfile.ImageEffects;
import torlerio.autoblurdslrcamera.Subfile.TextShaderFactory;
import torlerio.autoblurdslrcamera.TextDemo.EditModeListener;
import torlerio.autoblurdslrcamera.TextDemo.StickerView;
import torlerio.autoblurdslrcamera.View.HorizontalListView;

/**
 * The activity is its own View.OnClickListener, so one onClick switch on view ids serves every
 * toolbar button, effect thumbnail, the sticker back arrow, the save button and a tap on
 * mainFrame. bindMainViews and bindEffectViews register it on each of those views.
 */
public class Edit_activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    /**
     * colorPickButton, confirmButton, editText, previewText and the other dialog views are
     * activity fields but are bound in TextDailog.onCreate. They are null until a text dialog is
     * first shown, and after that they point at the views of the latest dialog.
     */
    public ImageView colorPickButton;

    public TextView confirmButton;
    public LinearLayout darkenButton;
    public Animation animation;

    public LinearLayout effectButton;
    public LinearLayout effectLayout;
    /**
     * effectView1 is the ef_original thumbnail, and effectViewN for N from 2 to 23 is bound to
     * R.id.ef(N-1). For example, effectView5 is bound to R.id.ef4 and shows applyEffect4.
     */
    public ImageView effectView1;
    public ImageView effectView10;
    public ImageView effectView11;
    public ImageView effectView12;
    public ImageView effectView13;
    public ImageView effectView14;
    public ImageView effectView15;
    public ImageView effectView16;
    public ImageView effectView17;
    public ImageView effectView18;
    public ImageView effectView19;
    public ImageView effectView2;
    public ImageView effectView20;
    public ImageView effectView21;
    public ImageView effectView22;
    public ImageView effectView23;
    public ImageView effectView3;
    public ImageView effectView4;
    public ImageView effectView5;
    public ImageView effectView6;
    public ImageView effectView7;
    public ImageView effectView8;
    public ImageView effectView9;
    public EditText editText;
    public ImageView editTextButton;
    /**
     * Rebuilt on each press of the dialog's confirm button with the preview's current size, then
     * asked for one of its three shaders.
     */
    public TextShaderFactory textSource;
    public LinearLayout frameButton;
    public LinearLayout frameLayout;
    public ImageView frameView;
    /**
     * The sticker now in edit mode, or null before the first sticker is added. selectSticker and
     * the onEdit callbacks move edit mode by switching this field.
     */
    public StickerView activeSticker;
    public FrameAdapter frameAdapter;
    public OverlayAdapter overlayAdapter;
    /**
     * Filled once by loadFrameItems. Position i is both the row in the frame list and the index
     * read on a click.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    public LinearLayout brightenButton;
    public TextView doneButton;
    public LinearLayout editLayer;
    public LinearLayout adjustButton;
    /**
     * Size of previewText in pixels as the confirm button last read it. Both values are zero until
     * that button is pressed.
     */
    public int previewWidth;
    public int previewHeight;
    public ImageView mainImage;
    public FrameLayout mainFrame;
    public ArrayList<Typeface> fonts;
    public String initialText;
    public FontAdapter fontAdapter;
    /**
     * Text committed by the Done button. The confirm button writes it back into previewText after
     * picking a shader.
     */
    public String typedText;
    public LinearLayout overlayButton;
    /**
     * Starting colour of the picker dialog. It is white and is not changed within this class, so
     * each picker here opens on white.
     */
    public int pickerColor = Color.WHITE;
    public LinearLayout overlayLayout;
    public LinearLayout stickerButton;
    public LinearLayout stickerLayout;
    public LinearLayout textButton;
    public ImageView overlayView;
    public ImageView dialogCloseView;
    /**
     * Trimmed snapshot of the dialog's text frame. addTextSticker reads it, so it must be set
     * right before that call.
     */
    public Bitmap textBitmap;
    /**
     * Mirrors sizeSeek, whose start value of 30 matches this default. The value goes to
     * TextView.setTextSize, which reads it in scaled pixels.
     */
    public int textSize = 30;
    public HorizontalListView frameList;
    public HorizontalListView overlayList;
    public TextView previewText;
    public TextDailog textDialog;
    /**
     * Decoded from the tapped grid item just before addSticker, which reads it.
     */
    public Bitmap stickerBitmap;
    /**
     * Picks which of the three text shaders the confirm button applies.
     */
    public Random random = new Random();
    public Shader textShader;
    public StickerAdapter stickerAdapter;
    /**
     * The stickers on mainFrame, in the order they were added. onTop moves an entry to the end,
     * and onDelete removes it.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Drawable ids for the sticker grid. A tap on grid position i decodes stickerIds.get(i).
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public ArrayList<OverlayItem> overlayItems = new ArrayList<>();
    public RadioGroup styleGroup;
    public FrameLayout textFrame;
    public LinearLayout textSettings;
    public GridView stickerGrid;
    public SeekBar overlaySeek;
    public Spinner fontSpinner;
    public SeekBar sizeSeek;
    /**
     * Toolbar that is hidden while the sticker grid is open. The back arrow or picking a sticker
     * shows it again.
     */
    public RelativeLayout mcTb;
    public ImageView saveButton;

    public ImageView stickerHlBack;

    /**
     * Set when a load succeeds and cleared when loading fails or the ad is dismissed or fails to
     * show. A non-null value therefore means a loaded ad that has not yet closed.
     */
    public InterstitialAd mInterstitialAd;


    // Takes the active sticker out of edit mode
    public EditModeListener editModeListener = new EditModeListener() {
        @Override
        public void exitEditMode() {
            // activeSticker is null until the first sticker exists. Without this check, taps on
            // mainFrame and the panel buttons would throw before any sticker was added.
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
        }
    };

    // Crops the bitmap to the bounds of its non-transparent pixels, or returns null if there are none
    public Bitmap trimTransparent(Bitmap src) {
        // minY and minX start at the full size and shrink to the smallest opaque row and column,
        // while maxX and maxY start at -1 and grow to the largest. After the loop the four values
        // are the left, top, right and bottom edges of the opaque area.
        int minY = src.getHeight();
        int minX = src.getWidth();

        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < src.getHeight(); ++y) {
            for (int x = 0; x < src.getWidth(); ++x) {
                // Shifting the ARGB colour right by 24 and masking with 0xFF leaves its alpha. Any
                // alpha above zero, even a faint one, counts as content. Each pixel is read with
                // its own getPixel call, so the cost grows with width times height.
                if (((src.getPixel(x, y) >> 24) & 0xFF) > 0) {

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

        // This holds when no pixel had any alpha, including a 0 by 0 source where the loops never
        // run and maxX stays -1, below minX. Callers must handle the null result.
        if (maxX < minX || maxY < minY) {
            return null;
        }

        // The edges are inclusive, hence the +1. Example: in a 4 by 3 bitmap whose only opaque
        // pixels are (1,1) and (2,1), minX=1, maxX=2 and minY=maxY=1, which gives a 2 by 1 crop
        // starting at (1,1).
        return Bitmap.createBitmap(src, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    /**
     * Wraps textBitmap in a new StickerView on top of mainFrame, adds it to stickerViews and makes
     * it the active sticker. The listener closes over this sticker, so onDelete removes exactly
     * this view from both the list and the frame.
     */
    public final void addTextSticker() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(textBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews, where a newly added sticker also
                // goes. A sticker already last is left as it is. Only the list order changes here;
                // mainFrame's children are not touched.
                int i = stickerViews.indexOf(stickerView);
                if (i == stickerViews.size() - 1) {
                    return;
                }
                StickerView st = (StickerView) stickerViews.remove(i);
                stickerViews.add(stickerViews.size(), st);
            }

            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Takes edit mode from the current active sticker and gives it to the sticker
                // being edited.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        // The sticker is added with MATCH_PARENT params centred in mainFrame, so it spans the
        // frame. As a later child it draws above the image and above earlier stickers.
        mainFrame.addView(sticker, params);
        stickerViews.add(sticker);
        // Selecting last leaves the new sticker in edit mode and takes the previous active sticker
        // out of it.
        selectSticker(sticker);
    }

    /**
     * Fifty ids, s_1 to s_50 in order. Each call appends them again, so onCreate runs it once.
     */
    public void loadStickerIds() {
        stickerIds.add(R.drawable.s_1);
        stickerIds.add(R.drawable.s_2);
        stickerIds.add(R.drawable.s_3);
        stickerIds.add(R.drawable.s_4);
        stickerIds.add(R.drawable.s_5);
        stickerIds.add(R.drawable.s_6);
        stickerIds.add(R.drawable.s_7);
        stickerIds.add(R.drawable.s_8);
        stickerIds.add(R.drawable.s_9);
        stickerIds.add(R.drawable.s_10);
        stickerIds.add(R.drawable.s_11);
        stickerIds.add(R.drawable.s_12);
        stickerIds.add(R.drawable.s_13);
        stickerIds.add(R.drawable.s_14);
        stickerIds.add(R.drawable.s_15);
        stickerIds.add(R.drawable.s_16);
        stickerIds.add(R.drawable.s_17);
        stickerIds.add(R.drawable.s_18);
        stickerIds.add(R.drawable.s_19);
        stickerIds.add(R.drawable.s_20);
        stickerIds.add(R.drawable.s_21);
        stickerIds.add(R.drawable.s_22);
        stickerIds.add(R.drawable.s_23);
        stickerIds.add(R.drawable.s_24);
        stickerIds.add(R.drawable.s_25);
        stickerIds.add(R.drawable.s_26);
        stickerIds.add(R.drawable.s_27);
        stickerIds.add(R.drawable.s_28);
        stickerIds.add(R.drawable.s_29);
        stickerIds.add(R.drawable.s_30);
        stickerIds.add(R.drawable.s_31);
        stickerIds.add(R.drawable.s_32);
        stickerIds.add(R.drawable.s_33);
        stickerIds.add(R.drawable.s_34);
        stickerIds.add(R.drawable.s_35);
        stickerIds.add(R.drawable.s_36);
        stickerIds.add(R.drawable.s_37);
        stickerIds.add(R.drawable.s_38);
        stickerIds.add(R.drawable.s_39);
        stickerIds.add(R.drawable.s_40);
        stickerIds.add(R.drawable.s_41);
        stickerIds.add(R.drawable.s_42);
        stickerIds.add(R.drawable.s_43);
        stickerIds.add(R.drawable.s_44);
        stickerIds.add(R.drawable.s_45);
        stickerIds.add(R.drawable.s_46);
        stickerIds.add(R.drawable.s_47);
        stickerIds.add(R.drawable.s_48);
        stickerIds.add(R.drawable.s_49);
        stickerIds.add(R.drawable.s_50);
    }

    /**
     * Same steps as addTextSticker, but with stickerBitmap, which the grid click sets just before
     * this call.
     */
    public final void addSticker() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(stickerBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onTop(StickerView stickerView) {
                int i = stickerViews.indexOf(stickerView);
                if (i == stickerViews.size() - 1) {
                    return;
                }
                StickerView st = (StickerView) stickerViews.remove(i);
                stickerViews.add(stickerViews.size(), st);
            }

            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        mainFrame.addView(sticker, params);
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Binds the toolbar buttons, panels and lists by id and registers this activity as their click
     * listener. It uses mainFrame, so onCreate must assign mainFrame first or setOnClickListener
     * on it would throw.
     */
    public final void bindMainViews() {

        overlayButton = (LinearLayout) findViewById(R.id.overlay_b);
        overlayButton.setOnClickListener(this);
        effectButton = (LinearLayout) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        stickerButton = (LinearLayout) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (LinearLayout) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        adjustButton = (LinearLayout) findViewById(R.id.ll_Adjust);
        adjustButton.setOnClickListener(this);
        brightenButton = (LinearLayout) findViewById(R.id.ll_brighten);
        brightenButton.setOnClickListener(this);
        darkenButton = (LinearLayout) findViewById(R.id.ll_darken);
        darkenButton.setOnClickListener(this);
        frameView = (ImageView) findViewById(R.id.frame);
        frameButton = (LinearLayout) findViewById(R.id.frame_b);
        frameButton.setOnClickListener(this);
        frameLayout = (LinearLayout) findViewById(R.id.frame_lin);
        frameList = (HorizontalListView) findViewById(R.id.frame_hl);
        overlayView = (ImageView) findViewById(R.id.overlay);
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_lin);
        overlayList = (HorizontalListView) findViewById(R.id.over_hl);
        overlaySeek = (SeekBar) findViewById(R.id.seek);
        effectLayout = (LinearLayout) findViewById(R.id.effect_lin);

        // A tap on the photo area reaches onClick as R.id.FLmain and takes the active sticker out
        // of edit mode.
        mainFrame.setOnClickListener(this);
        stickerGrid = (GridView) findViewById(R.id.HLSticker);
        stickerLayout = (LinearLayout) findViewById(R.id.llMainSticker);
        mcTb = (RelativeLayout) findViewById(R.id.mc_tb);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        stickerHlBack = (ImageView) findViewById(R.id.HlBack);
        stickerHlBack.setOnClickListener(this);


    }

    /**
     * Binds the 23 effect thumbnails. Each gets the ImageEffects call that a click on it later
     * applies to mainImage, and all of them show the same picture so they differ only by effect.
     */
    public final void bindEffectViews() {

        effectView1 = (ImageView) findViewById(R.id.ef_original);
        effectView1.setOnClickListener(this);
        effectView2 = (ImageView) findViewById(R.id.ef1);
        effectView2.setOnClickListener(this);
        effectView3 = (ImageView) findViewById(R.id.ef2);
        effectView3.setOnClickListener(this);
        effectView4 = (ImageView) findViewById(R.id.ef3);
        effectView4.setOnClickListener(this);
        effectView5 = (ImageView) findViewById(R.id.ef4);
        effectView5.setOnClickListener(this);
        effectView6 = (ImageView) findViewById(R.id.ef5);
        effectView6.setOnClickListener(this);
        effectView7 = (ImageView) findViewById(R.id.ef6);
        effectView7.setOnClickListener(this);
        effectView8 = (ImageView) findViewById(R.id.ef7);
        effectView8.setOnClickListener(this);
        effectView9 = (ImageView) findViewById(R.id.ef8);
        effectView9.setOnClickListener(this);
        effectView10 = (ImageView) findViewById(R.id.ef9);
        effectView10.setOnClickListener(this);
        effectView11 = (ImageView) findViewById(R.id.ef10);
        effectView11.setOnClickListener(this);
        effectView12 = (ImageView) findViewById(R.id.ef11);
        effectView12.setOnClickListener(this);
        effectView13 = (ImageView) findViewById(R.id.ef12);
        effectView13.setOnClickListener(this);
        effectView14 = (ImageView) findViewById(R.id.ef13);
        effectView14.setOnClickListener(this);
        effectView15 = (ImageView) findViewById(R.id.ef14);
        effectView15.setOnClickListener(this);
        effectView16 = (ImageView) findViewById(R.id.ef15);
        effectView16.setOnClickListener(this);
        effectView17 = (ImageView) findViewById(R.id.ef16);
        effectView17.setOnClickListener(this);
        effectView18 = (ImageView) findViewById(R.id.ef17);
        effectView18.setOnClickListener(this);
        effectView19 = (ImageView) findViewById(R.id.ef18);
        effectView19.setOnClickListener(this);
        effectView20 = (ImageView) findViewById(R.id.ef19);
        effectView20.setOnClickListener(this);
        effectView21 = (ImageView) findViewById(R.id.ef20);
        effectView21.setOnClickListener(this);
        effectView22 = (ImageView) findViewById(R.id.ef21);
        effectView22.setOnClickListener(this);
        effectView23 = (ImageView) findViewById(R.id.ef22);
        effectView23.setOnClickListener(this);

        // Each thumbnail gets its effect before its image. effectView(N+1), bound to R.id.efN,
        // receives applyEffectN, the same call onClick makes on mainImage for R.id.efN; for
        // example, effectView5 and R.id.ef4 both use applyEffect4.
        ImageEffects.applyOriginal(this.effectView1);
        ImageEffects.applyEffect1(this.effectView2);
        ImageEffects.applyEffect2(this.effectView3);
        ImageEffects.applyEffect3(this.effectView4);
        ImageEffects.applyEffect4(this.effectView5);
        ImageEffects.applyEffect5(this.effectView6);
        ImageEffects.applyEffect6(this.effectView7);
        ImageEffects.applyEffect7(this.effectView8);
        ImageEffects.applyEffect8(this.effectView9);
        ImageEffects.applyEffect9(this.effectView10);
        ImageEffects.applyEffect10(this.effectView11);
        ImageEffects.applyEffect11(this.effectView12);
        ImageEffects.applyEffect12(this.effectView13);
        ImageEffects.applyEffect13(this.effectView14);
        ImageEffects.applyEffect14(this.effectView15);
        ImageEffects.applyEffect15(this.effectView16);
        ImageEffects.applyEffect16(this.effectView17);
        ImageEffects.applyEffect17(this.effectView18);
        ImageEffects.applyEffect18(this.effectView19);
        ImageEffects.applyEffect19(this.effectView20);
        ImageEffects.applyEffect20(this.effectView21);
        ImageEffects.applyEffect21(this.effectView22);
        ImageEffects.applyEffect22(this.effectView23);
        this.effectView1.setImageResource(R.drawable.pic);
        this.effectView2.setImageResource(R.drawable.pic);
        this.effectView3.setImageResource(R.drawable.pic);
        this.effectView4.setImageResource(R.drawable.pic);
        this.effectView5.setImageResource(R.drawable.pic);
        this.effectView6.setImageResource(R.drawable.pic);
        this.effectView7.setImageResource(R.drawable.pic);
        this.effectView8.setImageResource(R.drawable.pic);
        this.effectView9.setImageResource(R.drawable.pic);
        this.effectView10.setImageResource(R.drawable.pic);
        this.effectView11.setImageResource(R.drawable.pic);
        this.effectView12.setImageResource(R.drawable.pic);
        this.effectView13.setImageResource(R.drawable.pic);
        this.effectView14.setImageResource(R.drawable.pic);
        this.effectView15.setImageResource(R.drawable.pic);
        this.effectView16.setImageResource(R.drawable.pic);
        this.effectView17.setImageResource(R.drawable.pic);
        this.effectView18.setImageResource(R.drawable.pic);
        this.effectView19.setImageResource(R.drawable.pic);
        this.effectView20.setImageResource(R.drawable.pic);
        this.effectView21.setImageResource(R.drawable.pic);
        this.effectView22.setImageResource(R.drawable.pic);
        this.effectView23.setImageResource(R.drawable.pic);
    }

    /**
     * Opens a circular colour wheel dialog that starts at pickerColor. Only the OK button changes
     * the preview, since the live selection listener and the cancel button do nothing.
     */
    public final void showColorPicker() {
        ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(this);
        colorDialogBuilder.initialColor(pickerColor);
        colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        colorDialogBuilder.density(12);
        colorDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        });
        colorDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The mask filter and shader are cleared first so the chosen solid colour shows. A
                // shader left on the paint would fill the text in place of the text colour.
                previewText.getPaint().setMaskFilter(null);
                previewText.getPaint().setShader(null);
                previewText.setTextColor(selectedColor);

                if (allColors != null) {
                    StringBuilder colorListString = null;
                    for (Integer color : allColors) {
                        if (color != null) {
                            if (colorListString == null) {
                                colorListString = new StringBuilder("Color List:");
                            }
                            colorListString.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }
        });
        colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // Shows an editable colour value field, with its text in the app's primary colour.
        colorDialogBuilder.showColorEdit(true);
        colorDialogBuilder.setColorEditTextColor(getResources().getColor(R.color.colorPrimary));
        colorDialogBuilder.build().show();
    }

    /**
     * Copies the entered text into typedText and previewText, then clears the input so the next
     * edit starts empty. typedText lets the confirm button restore the text later.
     */
    public final void commitTextInput() {
        typedText = editText.getText().toString();
        previewText.setText(editText.getText().toString());
        editText.getText().clear();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, then crops away fully
     * transparent borders. The view must be laid out with a nonzero width and height, because
     * createBitmap rejects a zero size. The result is null when nothing opaque was drawn.
     */
    public final Bitmap captureTrimmedView(View v) {
        Bitmap snapshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        v.draw(canvas);
        return trimTransparent(snapshot);
    }

    /**
     * Requests one interstitial with the ad unit id from string resources. Within this class it is
     * called only from onCreate, so once the ad closes or fails, showInterstitialAd does nothing
     * for the rest of this activity instance.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.AdMob_InterstitialAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // Leaving the field null makes showInterstitialAd skip the ad.
                        mInterstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        // This callback clears the field when the ad closes or cannot show, so a
                        // closed or failed ad is not shown again.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Dialog that creates a text sticker. Its onCreate binds its views into the activity's fields
     * and wires the font, size, shader and emboss controls to previewText, while onClick handles
     * editing, colour and closing. The user types text and presses Done, styles the preview, then
     * closes the dialog to turn the text frame into a sticker.
     */
    public class TextDailog extends Dialog implements View.OnClickListener {

        public Activity activity;

        public TextDailog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.colorpic:
                    // The colour picker needs text to colour, so empty preview text only shows a
                    // message.
                    if (previewText.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    showColorPicker();
                    return;
                case R.id.dailog_close:
                    // The text frame is captured before dismiss(), while its views are still laid
                    // out. textBitmap is null if nothing opaque was drawn (blank text or size 0):
                    // then no sticker is added.
                    textBitmap = captureTrimmedView(textFrame);
                    if (textBitmap != null) {
                        addTextSticker();
                    }
                    dismiss();
                    return;
                case R.id.ed_done:
                    // Empty input is refused with an error on the field, and the edit layer stays
                    // open.
                    if (editText.getText().toString().isEmpty()) {
                        editText.setError("Please Enter Text");
                        return;
                    }
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
                    editLayer.setVisibility(View.GONE);
                    dialogCloseView.setVisibility(View.VISIBLE);
                    textSettings.setVisibility(View.VISIBLE);
                    commitTextInput();
                    return;
                case R.id.edittxt:
                    // Reopens the edit layer and hides the settings and close button, the reverse
                    // of Done. commitTextInput cleared the input, so the text is typed again.
                    editLayer.setVisibility(View.VISIBLE);
                    dialogCloseView.setVisibility(View.GONE);
                    textSettings.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must come before setContentView, because asking for a window feature after
            // content is set throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_text_dialog);
            editText = (EditText) findViewById(R.id.ET_text);
            editLayer = (LinearLayout) findViewById(R.id.ll_Editlayer);
            doneButton = (TextView) findViewById(R.id.ed_done);
            doneButton.setOnClickListener(this);

            previewText = (TextView) findViewById(R.id.TV_Text);
            dialogCloseView = (ImageView) findViewById(R.id.dailog_close);
            colorPickButton = (ImageView) findViewById(R.id.colorpic);
            dialogCloseView.setOnClickListener(this);
            colorPickButton.setOnClickListener(this);
            editTextButton = (ImageView) findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);

            confirmButton = (TextView) findViewById(R.id.btn);
            styleGroup = (RadioGroup) findViewById(R.id.rg);
            textFrame = (FrameLayout) findViewById(R.id.FLText);
            textSettings = (LinearLayout) findViewById(R.id.setdata);

            // Fonts are loaded before the adapter is built from them. The spinner rows and the
            // setTypeface calls below both use font1 to font11 in the same order.
            loadFonts();
            fontSpinner = (Spinner) findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fonts, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                    // Positions 0 to 10 pick font1 to font11; for example, position 3 sets font4.
                    // Any other position changes nothing.
                    if (pos == 0) {
                        previewText.setTypeface(FontProvider.font1(activity));
                    } else if (pos == 1) {
                        previewText.setTypeface(FontProvider.font2(activity));
                    } else if (pos == 2) {
                        previewText.setTypeface(FontProvider.font3(activity));
                    } else if (pos == 3) {
                        previewText.setTypeface(FontProvider.font4(activity));
                    } else if (pos == 4) {
                        previewText.setTypeface(FontProvider.font5(activity));
                    } else if (pos == 5) {
                        previewText.setTypeface(FontProvider.font6(activity));
                    } else if (pos == 6) {
                        previewText.setTypeface(FontProvider.font7(activity));
                    } else if (pos == 7) {
                        previewText.setTypeface(FontProvider.font8(activity));
                    } else if (pos == 8) {
                        previewText.setTypeface(FontProvider.font9(activity));
                    } else if (pos == 9) {
                        previewText.setTypeface(FontProvider.font10(activity));
                    } else if (pos == 10) {
                        previewText.setTypeface(FontProvider.font11(activity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            initialText = previewText.getText().toString();

            sizeSeek = (SeekBar) findViewById(R.id.size);
            // The size range is 0 to 70 and starts at 30, the same as textSize's default. Each
            // step of the bar is one scaled pixel of text size.
            sizeSeek.setMax(70);
            sizeSeek.setProgress(30);
            sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textSize = progress;
                    previewText.setTextSize(textSize);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Fills the text with one of three shaders picked at random
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shader is sized to the preview as laid out at press time, so the
                    // preview's width and height are read on each press.
                    previewWidth = previewText.getWidth();
                    previewHeight = previewText.getHeight();
                    Point newSize = new Point(previewWidth, previewHeight);
                    textSource = new TextShaderFactory(TextDailog.this.activity, newSize);
                    // nextInt(3) returns 0, 1 or 2 with equal odds, one value per
                    // TextShaderFactory shader. Each branch also puts typedText back into the
                    // preview.
                    int randomNum = random.nextInt(3);
                    if (randomNum == 0) {
                        textShader = textSource.firstShader();
                        previewText.setText(typedText);
                    } else if (randomNum == 1) {
                        textShader = textSource.secondShader();
                        previewText.setText(typedText);
                    } else {
                        textShader = textSource.thirdShader();
                        previewText.setText(typedText);
                    }
                    // The preview is drawn in a software layer with the new shader.
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setShader(textShader);
                }
            });
            styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    // rb_normal clears the mask filter. The other two set an EmbossMaskFilter,
                    // whose arguments are the light direction, ambient light, specular strength
                    // and blur radius.
                    if (id == R.id.rb_normal) {
                        previewText.getPaint().setMaskFilter(null);
                    } else if (id == R.id.rb_emboss) {
                        // Emboss: light from direction (1,5,1), ambient 0.8, specular 8 and blur
                        // radius 7.
                        EmbossMaskFilter mask = new EmbossMaskFilter(new float[]{1, 5, 1}, .8f, 8, 7);
                        previewText.getPaint().setMaskFilter(mask);
                    } else if (id == R.id.rb_deboss) {
                        // Deboss: a light direction with a negative y, (0,-1,0.5), and a stronger
                        // specular of 13, with the same ambient and blur as emboss.
                        EmbossMaskFilter mask = new EmbossMaskFilter(new float[]{0, -1, .5f}, .8f, 13, 7);
                        previewText.getPaint().setMaskFilter(mask);
                    }
                    // The preview is a software layer: it is redrawn, and captured on OK, with the style.
                    previewText.invalidate();
                }
            });
        }
    }

    /**
     * Replaces fonts with a new list of eleven FontProvider typefaces loaded with the application
     * context. Each TextDailog.onCreate calls it before building the font adapter, so the list is
     * rebuilt per dialog.
     */
    public final void loadFonts() {
        fonts = new ArrayList<Typeface>();
        fonts.add(FontProvider.font1(getApplicationContext()));
        fonts.add(FontProvider.font2(getApplicationContext()));
        fonts.add(FontProvider.font3(getApplicationContext()));
        fonts.add(FontProvider.font4(getApplicationContext()));

        fonts.add(FontProvider.font5(getApplicationContext()));
        fonts.add(FontProvider.font6(getApplicationContext()));
        fonts.add(FontProvider.font7(getApplicationContext()));
        fonts.add(FontProvider.font8(getApplicationContext()));
        fonts.add(FontProvider.font9(getApplicationContext()));
        fonts.add(FontProvider.font10(getApplicationContext()));
        fonts.add(FontProvider.font11(getApplicationContext()));
    }

    /**
     * Moves edit mode to the given sticker, after first taking the old active sticker, if any, out
     * of it. The argument must be non-null, since setInEdit is called on it.
     */
    public final void selectSticker(StickerView sticker) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }

        activeSticker = sticker;
        activeSticker.setInEdit(true);
    }

    /**
     * Thirty-one entries, each pairing a thumb drawable with a frame drawable; the first pairs
     * ot_none with o_none. Like the other loaders it appends, so onCreate runs it once.
     */
    public void loadFrameItems() {

        frameItems.add(new FrameItem(R.drawable.ot_none, R.drawable.o_none));
        frameItems.add(new FrameItem(R.drawable.thumb1, R.drawable.frame1));
        frameItems.add(new FrameItem(R.drawable.thumb2, R.drawable.frame2));
        frameItems.add(new FrameItem(R.drawable.thumb3, R.drawable.frame3));
        frameItems.add(new FrameItem(R.drawable.thumb4, R.drawable.frame4));
        frameItems.add(new FrameItem(R.drawable.thumb5, R.drawable.frame5));
        frameItems.add(new FrameItem(R.drawable.thumb6, R.drawable.frame6));
        frameItems.add(new FrameItem(R.drawable.thumb7, R.drawable.frame7));
        frameItems.add(new FrameItem(R.drawable.thumb8, R.drawable.frame8));
        frameItems.add(new FrameItem(R.drawable.thumb9, R.drawable.frame9));
        frameItems.add(new FrameItem(R.drawable.thumb10, R.drawable.frame10));
        frameItems.add(new FrameItem(R.drawable.thumb11, R.drawable.frame11));
        frameItems.add(new FrameItem(R.drawable.thumb12, R.drawable.frame12));
        frameItems.add(new FrameItem(R.drawable.thumb13, R.drawable.frame13));
        frameItems.add(new FrameItem(R.drawable.thumb14, R.drawable.frame14));
        frameItems.add(new FrameItem(R.drawable.thumb15, R.drawable.frame15));
        frameItems.add(new FrameItem(R.drawable.thumb16, R.drawable.frame16));
        frameItems.add(new FrameItem(R.drawable.thumb17, R.drawable.frame17));
        frameItems.add(new FrameItem(R.drawable.thumb18, R.drawable.frame18));
        frameItems.add(new FrameItem(R.drawable.thumb19, R.drawable.frame19));
        frameItems.add(new FrameItem(R.drawable.thumb20, R.drawable.frame20));
        frameItems.add(new FrameItem(R.drawable.thumb21, R.drawable.frame21));
        frameItems.add(new FrameItem(R.drawable.thumb22, R.drawable.frame22));
        frameItems.add(new FrameItem(R.drawable.thumb23, R.drawable.frame23));
        frameItems.add(new FrameItem(R.drawable.thumb24, R.drawable.frame24));
        frameItems.add(new FrameItem(R.drawable.thumb25, R.drawable.frame25));
        frameItems.add(new FrameItem(R.drawable.thumb26, R.drawable.frame26));
        frameItems.add(new FrameItem(R.drawable.thumb27, R.drawable.frame27));
        frameItems.add(new FrameItem(R.drawable.thumb28, R.drawable.frame28));
        frameItems.add(new FrameItem(R.drawable.thumb29, R.drawable.frame29));
        frameItems.add(new FrameItem(R.drawable.thumb30, R.drawable.frame30));
    }

    /**
     * Twenty-one entries built the same way as frameItems and read by position in the overlay
     * list.
     */
    public void loadOverlayItems() {
        overlayItems.add(new OverlayItem(R.drawable.ot_none, R.drawable.o_none));
        overlayItems.add(new OverlayItem(R.drawable.ot_1, R.drawable.o_1));
        overlayItems.add(new OverlayItem(R.drawable.ot_2, R.drawable.o_2));
        overlayItems.add(new OverlayItem(R.drawable.ot_3, R.drawable.o_3));
        overlayItems.add(new OverlayItem(R.drawable.ot_4, R.drawable.o_4));
        overlayItems.add(new OverlayItem(R.drawable.ot_5, R.drawable.o_5));
        overlayItems.add(new OverlayItem(R.drawable.ot_6, R.drawable.o_6));
        overlayItems.add(new OverlayItem(R.drawable.ot_7, R.drawable.o_7));
        overlayItems.add(new OverlayItem(R.drawable.ot_8, R.drawable.o_8));
        overlayItems.add(new OverlayItem(R.drawable.ot_9, R.drawable.o_9));
        overlayItems.add(new OverlayItem(R.drawable.ot_10, R.drawable.o_10));
        overlayItems.add(new OverlayItem(R.drawable.ot_11, R.drawable.o_11));
        overlayItems.add(new OverlayItem(R.drawable.ot_12, R.drawable.o_12));
        overlayItems.add(new OverlayItem(R.drawable.ot_13, R.drawable.o_13));
        overlayItems.add(new OverlayItem(R.drawable.ot_14, R.drawable.o_14));
        overlayItems.add(new OverlayItem(R.drawable.ot_15, R.drawable.o_15));
        overlayItems.add(new OverlayItem(R.drawable.ot_16, R.drawable.o_16));
        overlayItems.add(new OverlayItem(R.drawable.ot_17, R.drawable.o_17));
        overlayItems.add(new OverlayItem(R.drawable.ot_18, R.drawable.o_18));
        overlayItems.add(new OverlayItem(R.drawable.ot_19, R.drawable.o_19));
        overlayItems.add(new OverlayItem(R.drawable.ot_20, R.drawable.o_20));
    }

    /** Returns false when the image could not be written. */
    public final boolean saveBitmap(Bitmap finalBitmap) {

        // The folder is DCIM plus AppData.folderName. mkdirs creates any missing parents, and its
        // false result when the folder already exists is not checked.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File myDir = new File(root);
        File my = new File(myDir.getAbsolutePath() + "/" + AppData.folderName);
        my.mkdirs();

        // The name is the local time to the second, in the form yyyyMMdd_HHmmss followed by .jpeg.
        // Two saves within the same second get the same name, and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";

        File file = new File(my, fname);
        file.renameTo(file);

        // savedPath is set before writing, so it holds the new path even when the write below
        // fails.
        AppData.savedPath = myDir.getAbsolutePath() + "/" + AppData.folderName + "/" + fname;
        // try-with-resources closes the stream on both the success and failure paths. A null
        // bitmap, which captureTrimmedView returns for a blank frame, throws inside the try and
        // also ends in false.
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top of JPEG's 0 to 100 scale. JPEG has no alpha channel, so
            // transparent pixels are not kept.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Both the broadcast and scanFile ask the media scanner to index the new file so
            // gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(AppData.savedPath))));
            MediaScannerConnection.scanFile(this, new String[]{new File(AppData.savedPath).getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            return true;
        } catch (Exception e) {
            // Any failure, including an unwritable folder, is printed, and the caller stays in the
            // editor.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the ad only when one is loaded; otherwise nothing happens.
     */
    public final void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                mainImage.setImageBitmap(AppData.editBitmap);
                return;
            case 2:
                mainImage.setImageBitmap(AppData.editBitmap);
                return;
            case 3:
                mainImage.setImageBitmap(AppData.editBitmap);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the editor after the default back handling.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Effect cases apply the matching applyEffect call to mainImage. Panel cases show one
        // bottom panel and hide the rest. return and break end the same way, since nothing follows
        // the switch.
        switch (view.getId()) {
            case R.id.FLmain:
                editModeListener.exitEditMode();
                break;
            case R.id.HlBack:
                // Closes the sticker grid with a slide-down animation and brings the toolbar back.
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                stickerLayout.setVisibility(View.GONE);
                stickerLayout.startAnimation(animation);
                mcTb.setVisibility(View.VISIBLE);
                break;
            case R.id.ef22:
                ImageEffects.applyEffect22(mainImage);
                break;

            case R.id.ef17:
                ImageEffects.applyEffect17(mainImage);
                break;

            case R.id.ef20:
                ImageEffects.applyEffect20(mainImage);
                break;

            case R.id.ef21:
                ImageEffects.applyEffect21(mainImage);
                break;

            case R.id.ef18:
                ImageEffects.applyEffect18(mainImage);
                break;

            case R.id.ef15:
                ImageEffects.applyEffect15(mainImage);
                break;

            case R.id.ef5:
                ImageEffects.applyEffect5(mainImage);
                break;

            case R.id.ef4:
                ImageEffects.applyEffect4(mainImage);
                break;

            case R.id.ef_original:
                ImageEffects.applyOriginal(mainImage);
                break;

            case R.id.ef6:
                ImageEffects.applyEffect6(mainImage);
                break;

            case R.id.ef13:
                ImageEffects.applyEffect13(mainImage);
                break;

            case R.id.ef3:
                ImageEffects.applyEffect3(mainImage);
                break;

            case R.id.ef11:
                ImageEffects.applyEffect11(mainImage);
                break;

            case R.id.ef9:
                ImageEffects.applyEffect9(mainImage);
                break;

            case R.id.ef12:
                ImageEffects.applyEffect12(mainImage);
                break;

            case R.id.ef1:
                ImageEffects.applyEffect1(mainImage);
                break;

            case R.id.ef10:
                ImageEffects.applyEffect10(mainImage);
                break;

            case R.id.ef2:
                ImageEffects.applyEffect2(mainImage);
                break;

            case R.id.ef7:
                ImageEffects.applyEffect7(mainImage);
                break;

            case R.id.ef8:
                ImageEffects.applyEffect8(mainImage);
                break;

            case R.id.ef14:
                ImageEffects.applyEffect14(mainImage);
                break;

            case R.id.ef16:
                ImageEffects.applyEffect16(mainImage);
                break;

            case R.id.effect:
                // Toggles the effect panel. Opening it closes the other panels and shows the
                // toolbar; closing only slides this panel away.
                if (effectLayout.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    effectLayout.setVisibility(View.VISIBLE);
                    effectLayout.startAnimation(animation);
                    mcTb.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                } else {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    effectLayout.setVisibility(View.GONE);
                    effectLayout.startAnimation(animation);
                }
                editModeListener.exitEditMode();
                return;
            case R.id.ef19:
                ImageEffects.applyEffect19(mainImage);
                break;

            case R.id.sticker:
                // The sticker panel is shown on each press rather than toggled, and the toolbar is
                // hidden. A new adapter and click listener are set each time it opens.
                effectLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                stickerLayout.setVisibility(View.VISIBLE);
                stickerLayout.startAnimation(animation);
                mcTb.setVisibility(View.GONE);
                stickerAdapter = new StickerAdapter(this, stickerIds);
                stickerGrid.setAdapter(stickerAdapter);
                stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        // Decodes the tapped sticker at full resource size into stickerBitmap,
                        // which addSticker reads, then closes the grid and restores the toolbar.
                        stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerIds.get(i));
                        addSticker();
                        stickerLayout.setVisibility(View.GONE);
                        mcTb.setVisibility(View.VISIBLE);
                    }
                });
                editModeListener.exitEditMode();
                return;

            case R.id.ll_brighten:
                // Request code 2 makes onActivityResult reload mainImage from AppData.editBitmap
                // when this screen returns.
                startActivityForResult(new Intent(this, BrightenActivity.class), 2);
                overlayLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;

            case R.id.ll_darken:
                startActivityForResult(new Intent(this, DarkenActivity.class), 3);
                overlayLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;

            case R.id.ll_Adjust:
                // Of the three screens, only the adjust screen also triggers the interstitial,
                // right after it is started, when an ad is loaded.
                startActivityForResult(new Intent(this, AdjustActivity.class), 1);
                showInterstitialAd();
                overlayLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;
            case R.id.text:
                overlayLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                mcTb.setVisibility(View.VISIBLE);

                // A new dialog is created on each press, and its onCreate rebinds the activity's
                // text fields to its own views.
                textDialog = new TextDailog(this);
                // A transparent window, so only the dialog layout's own background shows.
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Tapping outside closes the dialog without the close button's capture, so no
                // sticker is added that way.
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                editModeListener.exitEditMode();
                return;

            case R.id.frame_b:
                if (frameLayout.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    frameLayout.setVisibility(View.VISIBLE);
                    frameLayout.startAnimation(animation);
                    overlayLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    mcTb.setVisibility(View.VISIBLE);

                    // The adapter and listener are rebuilt on each open. setSelectedPosition marks
                    // the tapped row, and notifyDataSetChanged redraws the list.
                    frameAdapter = new FrameAdapter(this, frameItems);
                    frameList.setAdapter(frameAdapter);
                    frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                            frameAdapter.setSelectedPosition(i);
                            frameAdapter.notifyDataSetChanged();
                            // The chosen frame goes into frameView, a separate view from
                            // mainImage, so the photo bitmap itself is not changed.
                            Bitmap nBitmap = BitmapFactory.decodeResource(getResources(), frameItems.get(i).getImageRes());
                            frameView.setImageBitmap(nBitmap);
                        }
                    });

                } else {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    frameLayout.setVisibility(View.GONE);
                    frameLayout.startAnimation(animation);
                }
                break;

            case R.id.overlay_b:
                if (overlayLayout.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    overlayLayout.setVisibility(View.VISIBLE);
                    overlayLayout.startAnimation(animation);
                    stickerLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    mcTb.setVisibility(View.VISIBLE);

                    overlayAdapter = new OverlayAdapter(this, overlayItems);
                    overlayList.setAdapter(overlayAdapter);
                    overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                            overlayAdapter.setSelectedPosition(i);
                            overlayAdapter.notifyDataSetChanged();
                            Bitmap nBitmap = BitmapFactory.decodeResource(getResources(), overlayItems.get(i).getImageRes());
                            overlayView.setImageBitmap(nBitmap);
                            overlaySeek.setVisibility(View.VISIBLE);

                            // The listener is set before setProgress(15) so that call can apply
                            // its alpha. 15 times 2.5 is 37.5, which the int cast cuts to 37 on
                            // ImageView's 0 to 255 alpha scale, and each further step adds 2.5.
                            overlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                    overlayView.setAlpha((int) (progress * 2.5));
                                }
                            });
                            overlaySeek.setProgress(15);
                        }
                    });
                } else {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    overlayLayout.setVisibility(View.GONE);
                    overlayLayout.startAnimation(animation);
                }
                editModeListener.exitEditMode();
                break;

            case R.id.save:
                // Edit mode is cleared before the snapshot so the active sticker is drawn without
                // its edit state.
                editModeListener.exitEditMode();

                // The saved image is mainFrame and everything drawn inside it at this moment,
                // cropped to its opaque area. It is also kept in AppData.savedBitmap.
                AppData.savedBitmap = captureTrimmedView(mainFrame);

                // On failure the editor stays open with a message. On success the share screen
                // opens, and the ad shows if one is loaded.
                if (!saveBitmap(AppData.savedBitmap)) {
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
                    break;
                }

                Intent i = new Intent(this, Share_Activity.class);
                startActivity(i);
                showInterstitialAd();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppData.editBitmap must be set before this activity starts, because scaling a null
        // bitmap below throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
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

        Display display = getWindowManager().getDefaultDisplay();
        // Scales the photo without filtering to a square whose sides are the display width. On a
        // display 1080 pixels wide that gives 1080 by 1080 whatever the source ratio, so a
        // non-square photo is stretched.
        AppData.editBitmap = Bitmap.createScaledBitmap(AppData.editBitmap, display.getWidth(), display.getWidth(), false);

        mainFrame = (FrameLayout) findViewById(R.id.FLmain);
        mainImage = (ImageView) findViewById(R.id.main_image);
        // mainFrame gets the same square size, centred, so the image and the stickers share one
        // area.
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth(), display.getWidth(), Gravity.CENTER));
        mainImage.setImageBitmap(AppData.editBitmap);

        // This runs after mainFrame is assigned, which bindMainViews needs.
        bindMainViews();

        loadOverlayItems();
        bindEffectViews();

        // The sticker and frame lists are filled here once, after the overlay list above. The
        // sticker, frame and overlay panels read these lists when opened.
        loadStickerIds();
        loadFrameItems();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
