/*
 * Runs the stretching menu screen. It sizes the intro picture to the screen width, shows an AdMob
 * banner when a network is connected and keeps an interstitial loaded in the background. Every
 * menu tap goes through itemOnClick, which increments the shared MyConfig.adCount. Once the count
 * passes MyConfig.MAX_ADS_COUNT, it shows the loading overlay, sets isShowAds and delays the jump
 * by MyConfig.ADS_WAITING_TIME. toSubScreen then opens the chosen web address with an ACTION_VIEW
 * intent and, when isShowAds is set, shows the interstitial or a StartApp ad instead. The ad
 * listeners reset the counter and the flag, so the cycle starts over after each ad.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class InitStretch extends Activity {

    //Stretch exercise access links
    final static String WARMUP_LINK = "https://www.youtube.com/watch?v=Ujly7l3-xUM";
    /**
     * Each of these is opened by toSubScreen through an ACTION_VIEW intent, one per menu item, so
     * whichever app on the device handles web addresses shows the exercise.
     */
    final static String STRETCH_LINK_1 = "https://www.youtube.com/watch?v=8eSUc-AdPME";
    final static String STRETCH_LINK_2 = "https://www.youtube.com/watch?v=aEYgYkdr42Y";
    final static String STRETCH_LINK_3 = "https://www.youtube.com/watch?v=tUg5XJ8MpGI";
    final static String STRETCH_LINK_4 = "https://www.youtube.com/watch?v=v6SdkwJpT5w";
    /**
     * Click sound played for every item except back. It is created in onCreate and released in
     * onDestroy, so it may only be started between those two calls.
     */
    MediaPlayer tick;
    private InterstitialAd adInterstitial;
    /**
     * Fallback ad, used only when the AdMob interstitial is not loaded at the moment
     * showInterstitial runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Set by itemOnClick when the click threshold is passed and read by toSubScreen after the
     * delay. It is cleared again by whichever ad listener fires when the ad ends.
     */
    Boolean isShowAds = false;
    /**
     * Overlay shown while the delayed jump is pending. It is hidden when an interstitial closes or
     * when the StartApp fallback is used.
     */
    RelativeLayout adLoadingLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ini_stretch);

        final TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf") );

        tick = MediaPlayer.create(this, R.raw.click);

        final ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The picture fills the screen width with a fixed 0.56 height-to-width ratio, so a 1080
        // pixel wide screen gives round(604.8) = 605 pixels high. requestLayout applies the
        // changed parameters.
        pic_intro.getLayoutParams().width = dm.widthPixels;
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
        pic_intro.requestLayout();

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        // Loading starts here so an ad may already be ready by the time the click threshold is
        // reached.
        adInterstitial.loadAd(new AdRequest.Builder().build());
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new request after each close gives the next threshold a fresh ad to show. The
                // overlay is then hidden and the ad state reset.
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(View.INVISIBLE);
                //Reset ad state
                MyConfig.adCount = 0;
                isShowAds = false;
            }
        });

        //Show Ads if internet connection is ok
        if(internetConnected() == true) {
            //Show AdMob banner
            AdView adView = new AdView(this);
            // SMART_BANNER spans the screen width and lets the banner height follow the screen
            // size.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));
            final LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            // The banner is added and loaded only when internetConnected is true, so with no
            // network the ad_view container stays empty.
            layout.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    /**
     * Receives the tapped view, whose id picks the destination. Back finishes the activity here,
     * and its id also passes through the ad check and toSubScreen like every other item.
     */
    public void itemOnClick(final View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }

        //Show ads after 8 items clicked
        if(MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
            // The check uses the count before the increment, so after a reset to 0 the first click
            // that qualifies is click number MAX_ADS_COUNT + 2, and only if a network is
            // connected. Offline clicks keep raising the count without showing an ad.
            isShowAds = true;
            adLoadingLayout.setVisibility(View.VISIBLE);
            // The Handler is created on the UI thread, so the runnable runs there after
            // ADS_WAITING_TIME milliseconds. v is final so the runnable can read its id.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toSubScreen(v.getId());
                }
            }, MyConfig.ADS_WAITING_TIME);
        } else {
            toSubScreen(v.getId());
        }
    }

    /**
     * Ids with no case skip the switch but still reach the ad step. The ad check comes after
     * startActivity, so the ad is requested once the viewer has been launched.
     */
    public void toSubScreen(final Integer Id) {
        switch (Id) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.warm_up:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WARMUP_LINK)));
                break;
            case R.id.stretch_1:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STRETCH_LINK_1)));
                break;
            case R.id.stretch_2:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STRETCH_LINK_2)));
                break;
            case R.id.stretch_3:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STRETCH_LINK_3)));
                break;
            case R.id.stretch_4:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STRETCH_LINK_4)));
                break;
        }
        //Show ads
        if(isShowAds == true)
            showInterstitial();
    }

    //Check internet connection
    private boolean internetConnected() {
        // Returns true as soon as any reported network is in the CONNECTED state. It returns false
        // if the service or its list is null, or if none is connected.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }

    //Show special ad
    private void showInterstitial() {
        // A loaded interstitial is shown, and its onAdClosed listener resets the state. Otherwise
        // a new load is started unless one is already running, the overlay is hidden and a
        // StartApp ad is shown in its place.
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        } else {
            //reload ads
            if(!adInterstitial.isLoading())
                adInterstitial.loadAd(new AdRequest.Builder().build());
            //hide loading
            adLoadingLayout.setVisibility(View.INVISIBLE);
            //show StartApp ads
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) { //-- reset counter
                    // Both adHidden and adNotDisplayed reset the counter and flag, so the cycle
                    // restarts whether or not the fallback ad actually appeared.
                    MyConfig.adCount = 0;
                    isShowAds = false;
                }
                @Override
                public void adDisplayed(Ad ad) {
                }
                @Override
                public void adClicked(Ad ad) {
                }
                @Override
                public void adNotDisplayed(Ad ad) {
                    MyConfig.adCount = 0;
                    isShowAds = false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the click sound's player, so tick must not be started after this.
        tick.release();
        super.onDestroy();
    }
}
