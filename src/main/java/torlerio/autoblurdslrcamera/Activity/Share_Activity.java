/*
 * Shows the photo that was just saved and lets the user share it to one of four apps, view it full
 * screen, go back to MainActivity, or open My_Creation. In onCreate it reads the image path and
 * bitmap from static fields of AppData, so those must hold the saved result before this screen
 * starts. Every tap goes to onClick, which first builds a share intent with a FileProvider content
 * URI and then routes by view id. A banner ad loads only when a network is present, and an
 * interstitial is requested at creation but shown only when leaving for My_Creation.
 */
package torlerio.autoblurdslrcamera.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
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

import torlerio.autoblurdslrcamera.R;
import torlerio.autoblurdslrcamera.Subfile.AppData;

public class Share_Activity
        extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Filesystem path of the saved image, copied from AppData.savedPath in onCreate; it feeds the
     * path label, the share URI and the full-screen dialog.
     */
    public String imagePath;
    public AdView adView;
    /**
     * Set only between onAdLoaded and the ad being dismissed or failing to show, and null
     * otherwise, which makes showInterstitialAd do nothing.
     */
    public InterstitialAd interstitialAd;
    public ImageView ivBack;
    public ImageView ivMyCreation;
    public ImageView ivFinalImage;
    public ImageView ivInstagram;
    public ImageView ivHike;
    public TextView tvFinalImagePath;
    public ImageView ivFacebook;
    public ImageView ivWhatsApp;

    /**
     * Finds each view and registers this activity as its click listener, so all taps reach
     * onClick. It must run after setContentView and after imagePath is set, because it writes the
     * path label and shows AppData.savedBitmap.
     */
    public final void initViews() {
        this.ivMyCreation = (ImageView) this.findViewById(R.id.llForMyCreation);
        this.ivMyCreation.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoominout1));
        this.ivMyCreation.setOnClickListener(this);
        this.ivBack = (ImageView) this.findViewById(R.id.back);
        this.ivBack.setOnClickListener(this);
        this.tvFinalImagePath = (TextView) this.findViewById(R.id.tvFinalImagePath);
        this.tvFinalImagePath.setText(this.imagePath);
        this.ivFinalImage = (ImageView) this.findViewById(R.id.ivFinalImage);
        this.ivFinalImage.setImageBitmap(AppData.savedBitmap);
        this.ivFinalImage.setOnClickListener(this);
        this.ivInstagram = (ImageView) this.findViewById(R.id.ivInstagram);
        this.ivInstagram.setOnClickListener(this);
        this.ivHike = (ImageView) this.findViewById(R.id.ivHike);
        this.ivHike.setOnClickListener(this);
        this.ivFacebook = (ImageView) this.findViewById(R.id.ivFacebook);
        this.ivFacebook.setOnClickListener(this);
        this.ivWhatsApp = (ImageView) this.findViewById(R.id.ivWhatsApp);
        this.ivWhatsApp.setOnClickListener(this);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline;
     * a network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The request is asynchronous. The callbacks store the ad on success and clear the field on
     * load failure, and a loaded ad clears it again after it is dismissed or fails to show, so the
     * same ad object is never shown twice.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, this.getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialAdLoadCallback() {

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

    // Shows the final image in a full-screen dialog.
    public final void showFullScreenImage() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The platform needs FEATURE_NO_TITLE requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar over the image.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);
        // Sizes the dialog window to the display's full pixel width and height, read into
        // displayMetrics above.
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(this.imagePath));
        dialog.show();
    }

    /**
     * With no loaded ad the call does nothing and the caller carries on without one.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The share intent is built before the switch for every tap, including back, preview and
        // My Creation. getUriForFile needs the authority to match the provider this app declares
        // and the file to lie under that provider's configured paths.
        File file = new File(this.imagePath);
        Uri uri = FileProvider.getUriForFile(this, "torlerio.autoblurdslrcamera.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The caption joins the two AppData fields, e.g. appName "A" and creatorName "B" give "A
        // Created By : B".
        intent.putExtra(Intent.EXTRA_TEXT, AppData.appName + " Created By : " + AppData.creatorName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        switch (view.getId()) {
            // Ids not listed below end the tap with no action.
            default: {
                return;
            }
            case R.id.back: {
                // Opens MainActivity without finishing this screen.
                this.startActivity(new Intent(this, MainActivity.class));
                return;
            }
            case R.id.ivHike: {
                try {
                    // setPackage limits the intent to that one app. When it is not installed,
                    // startActivity throws and the catch shows a toast instead of crashing; the
                    // other three share cases below work the same way.
                    intent.setPackage("com.hike");
                    this.startActivity(intent);
                    return;
                }
                catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            case R.id.ivInstagram: {
                try {
                    intent.setPackage("com.instagram.android");
                    this.startActivity(intent);
                    return;
                }
                catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            case R.id.ivWhatsApp: {
                try {
                    intent.setPackage("com.whatsapp");
                    this.startActivity(intent);
                    return;
                }
                catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            case R.id.ivFacebook: {
                try {
                    intent.setPackage("com.facebook.katana");
                    this.startActivity(intent);
                    return;
                }
                catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            case R.id.ivFinalImage: {
                this.showFullScreenImage();
                return;
            }
            // This case has no body and drops out of the switch into the code below, which no
            // other case reaches because each of them returns.
            case R.id.llForMyCreation: 
        }
        // Starts My_Creation, then shows a loaded interstitial over it, then finishes this screen
        // so that Back from My_Creation does not return here.
        this.startActivity(new Intent(this, My_Creation.class));
        this.showInterstitialAd();
        this.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_share_);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be read before initViews, which displays the path.
        this.imagePath = AppData.savedPath;
        // SDK start-up is asynchronous with an empty completion callback; the interstitial request
        // below is sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });
        this.loadInterstitialAd();
        this.adView = (AdView) this.findViewById(R.id.adView);
        // The banner is made visible and loaded only when online; otherwise it keeps the
        // visibility given by the layout.
        if (this.isNetworkAvailable()) {
            this.adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
        }
        this.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
