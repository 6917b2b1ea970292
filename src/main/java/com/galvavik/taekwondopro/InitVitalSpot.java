/*
 * Runs the vital spots menu. It sizes the intro picture, adds an AdMob banner when online and
 * preloads an interstitial. Taps go through itemOnClick, which increments the shared
 * MyConfig.adCount. Once the count passes MyConfig.MAX_ADS_COUNT with a network connected, it
 * shows the loading overlay, sets isShowAds and delays the jump by MyConfig.ADS_WAITING_TIME.
 * toSubScreen writes the page content into the static MyConfig fields, starts FlexibleActivity and
 * then, when isShowAds is set, shows the interstitial or a StartApp ad. The ad listeners reset
 * both the counter and the flag.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class InitVitalSpot extends Activity {

    private InterstitialAd adInterstitial;
    /**
     * Fallback used by showInterstitial only when the interstitial is not loaded.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Click sound, valid from onCreate until onDestroy releases it. It is played for every item
     * except back.
     */
    MediaPlayer tick;

    /**
     * Raised in itemOnClick, read in toSubScreen after the delay and lowered again by the ad
     * listeners.
     */
    Boolean isShowAds = false;
    RelativeLayout adLoadingLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ini_vital_spot);

        final TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf") );

        tick = MediaPlayer.create(this, R.raw.click);

        final ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        pic_intro.getLayoutParams().width = dm.widthPixels;
        // The picture fills the screen width with a 0.73 height-to-width ratio, so a 1080 pixel
        // screen gives 1080 * 0.73 = 788.4, rounded to 788.
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.73);
        pic_intro.requestLayout();

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        // Preloaded so an ad can already be ready when the click threshold is hit.
        adInterstitial.loadAd(new AdRequest.Builder().build());
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new request after each close gives the next threshold a fresh ad. The counter
                // and flag are reset here because a closed interstitial ends the ad cycle.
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
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));
            final LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            // The banner exists only when a network was connected at creation time; offline the
            // ad_view container stays empty.
            layout.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    /**
     * Receives the tapped view. Back finishes here, and its id also goes through the counter check
     * and toSubScreen, the same as the other items.
     */
    public void itemOnClick(final View v) {

        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }

        //Show ads after 8 items clicked
        if(MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
            // The comparison uses the old count, since the increment is post-increment. Counting
            // from 0, the first qualifying tap is number MAX_ADS_COUNT + 2, and offline taps keep
            // incrementing without showing an ad.
            isShowAds = true;
            adLoadingLayout.setVisibility(View.VISIBLE);
            //show loading briefly before opening the screen
            new Handler().postDelayed(new Runnable() {
                // Runs on the UI thread, where the Handler was created, once ADS_WAITING_TIME
                // milliseconds have passed.
                public void run() {
                    toSubScreen(v.getId());
                }
            }, MyConfig.ADS_WAITING_TIME);
        } else {
            toSubScreen(v.getId());
        }
    }

    public void toSubScreen(final Integer Id) {

        // The fields shared by every vital spot page are written before the switch. No case here
        // sets textMain, so it is emptied to keep text from another screen out. Each case adds its
        // own title and picture before startActivity, so FlexibleActivity launches with all fields
        // in place, and ids with no case still reach the ad step.
        MyConfig.videoLink = "";
        MyConfig.textMain = "";
        MyConfig.picLogo = "mnu_vital";
        MyConfig.upperTitle = "Vital spots";
        switch (Id) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.vital_upper:
                tick.start();
                MyConfig.lowerTitle = "On the upper of body";
                MyConfig.picMain = "vital_upper";
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.vital_front:
                tick.start();
                MyConfig.lowerTitle = "On the front of body";
                MyConfig.picMain = "vital_front";
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.vital_back:
                tick.start();
                MyConfig.lowerTitle = "On the back of body";
                MyConfig.picMain = "vital_back";
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.vital_side:
                tick.start();
                MyConfig.lowerTitle = "On sides of body";
                MyConfig.picMain = "vital_side";
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
        }

        //Show ads
        if(isShowAds == true)
        showInterstitial();
    }

    //Check internet connection
    private boolean internetConnected() {
        // Returns true as soon as any reported network is CONNECTED, and false for a null service,
        // a null list or no connected network.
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
        // A loaded interstitial is shown and its onAdClosed listener resets the state. Otherwise a
        // reload starts unless one is running, the overlay is hidden and the StartApp ad is shown
        // in its place.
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
                    // The counter restarts from 0 once the fallback ad is dismissed.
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
                    // A fallback that fails to appear also resets the state, so isShowAds is not
                    // left set and the counter does not stay past the threshold.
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
