package torlerio.autoblurdslrcamera.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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

/**
 * Share screen for the saved image: buttons send it to named apps, open it full screen, or go to
 * My_Creation behind an interstitial ad.
 */
public class Share_Activity
        extends AppCompatActivity
        implements View.OnClickListener {
    public String imagePath;
    public AdView adView;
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
     * Stores the ad on the given activity and returns the same instance.
     */
    public static InterstitialAd setInterstitialAd(Share_Activity activity, InterstitialAd ad) {
        activity.interstitialAd = ad;
        return ad;
    }

    public final void initViews() {
        ImageView imageView = (ImageView) this.findViewById(R.id.llForMyCreation);
        this.ivMyCreation = imageView;
        // The My Creation button starts a zoom animation as soon as the views are bound.
        this.ivMyCreation.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoominout1));
        this.ivMyCreation.setOnClickListener(this);
        ImageView imageView2 = (ImageView) this.findViewById(R.id.back);
        this.ivBack = imageView2;
        imageView2.setOnClickListener(this);
        TextView textView = (TextView) this.findViewById(R.id.tvFinalImagePath);
        this.tvFinalImagePath = textView;
        // imagePath must already be set, so onCreate assigns it before calling this.
        textView.setText(this.imagePath);
        ImageView imageView3 = (ImageView) this.findViewById(R.id.ivFinalImage);
        this.ivFinalImage = imageView3;
        // Shows the in-memory bitmap, while the full-screen view and sharing use the file at
        // imagePath.
        imageView3.setImageBitmap(AppData.savedBitmap);
        this.ivFinalImage.setOnClickListener(this);
        ImageView imageView4 = (ImageView) this.findViewById(R.id.ivInstagram);
        this.ivInstagram = imageView4;
        imageView4.setOnClickListener(this);
        ImageView imageView5 = (ImageView) this.findViewById(R.id.ivHike);
        this.ivHike = imageView5;
        imageView5.setOnClickListener(this);
        ImageView imageView6 = (ImageView) this.findViewById(R.id.ivFacebook);
        this.ivFacebook = imageView6;
        imageView6.setOnClickListener(this);
        ImageView imageView7 = (ImageView) this.findViewById(R.id.ivWhatsApp);
        this.ivWhatsApp = imageView7;
        imageView7.setOnClickListener(this);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService("connectivity")).getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The field stays null until a load succeeds, and any failure or finish clears it again.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, this.getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                // A failed load leaves no ad, so showInterstitialAd does nothing.
                interstitialAd = null;
                String.format("domain: %s, code: %d, message: %s", new Object[]{loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()});
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("ContentValues", "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the field after the ad has run keeps a used ad from being shown
                        // twice.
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
        double height = displayMetrics.heightPixels;
        double width = displayMetrics.widthPixels;
        // Feature 1 is FEATURE_NO_TITLE; the platform needs it requested before setContentView.
        dialog.requestWindowFeature(1);
        // 1024 is FLAG_FULLSCREEN, which hides the status bar over the image.
        dialog.getWindow().setFlags(1024, 1024);
        dialog.setContentView(R.layout.activity_full_screen_view);
        // Sizes the dialog to the whole display in pixels, for example 1080 x 1920.
        dialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(this.imagePath));
        dialog.show();
    }

    public final void showInterstitialAd() {
        InterstitialAd ad = this.interstitialAd;
        // Shows nothing if no ad has loaded or the last one was used or failed.
        if (ad != null) {
            ad.show(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The share intent is built before the switch, so every click, including back, needs a
        // non-null imagePath that FileProvider can map.
        File file = new File(this.imagePath);
        Uri uri = FileProvider.getUriForFile(this, "torlerio.autoblurdslrcamera.fileprovider", file);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", AppData.appName + " Created By : " + AppData.creatorName);
        intent.putExtra("android.intent.extra.STREAM", uri);
        // Each case returns, so only llForMyCreation reaches the code after the switch.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.back: {
                this.startActivity(new Intent(this, MainActivity.class));
                return;
            }
            case R.id.ivHike: {
                // startActivity throws when the named package is not installed, and the toast
                // reports this.
                try {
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
            case R.id.llForMyCreation: 
        }
        // My_Creation starts first, then the ad shows over it, and finish takes this screen off
        // the back stack.
        this.startActivity(new Intent(this, My_Creation.class));
        this.showInterstitialAd();
        this.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_share_);
        this.getWindow().setFlags(1024, 1024);
        // Read here, before initViews shows the path.
        this.imagePath = AppData.savedPath;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });
        // Loads the interstitial now so it may be ready before the user taps My Creation.
        this.loadInterstitialAd();
        this.adView = (AdView) this.findViewById(R.id.adView);
        // The banner is shown and requested only when a network is active; otherwise its
        // visibility stays as in the layout.
        if (this.isNetworkAvailable()) {
            this.adView.setVisibility(0);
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
