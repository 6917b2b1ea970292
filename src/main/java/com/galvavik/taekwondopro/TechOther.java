/*
 * Lists other techniques, and a tap on an item plays a click, stores what to display in MyConfig's
 * static fields and opens a detail screen. The sine entry goes to SimpleActivity, and every other
 * item goes to TechniqueDetail keyed by its resource entry name. Clicks pass through itemOnClick,
 * which advances the ad counter shared in MyConfig. Once the counter is past its limit, navigation
 * waits behind a loading overlay, and an ad is shown right after the next screen starts.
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

public class TechOther extends Activity{
    MediaPlayer tick;
    private InterstitialAd adInterstitial;
    RelativeLayout adLoadingLayout;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set when a click went past the ad limit. toSubScreen reads it to decide whether to show an
     * ad after navigating, and the ad callbacks clear it.
     */
    Boolean isShowAds =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tech_other);

        TextView txt_title = (TextView) findViewById(R.id.upper_text);
        txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf"));

        tick = MediaPlayer.create(this, R.raw.click);

        ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        pic_intro.getLayoutParams().width = dm.widthPixels;
        // Sizes the intro to full width and 0.56 of that in height, so a 720-pixel-wide screen
        // gives 720 by 403 (403.2 rounded).
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
        pic_intro.requestLayout();

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        adInterstitial.loadAd(new AdRequest.Builder().build());
        // Requesting a new interstitial on close and resetting the counter and flag lets the ad
        // cycle repeat.
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(View.INVISIBLE);
                MyConfig.adCount = 0;
                isShowAds = false;
            }
        });

        if (internetConnected()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));
            LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    /**
     * v is final so the delayed Runnable can read its id. Every click advances MyConfig.adCount,
     * the back icon included. Past MAX_ADS_COUNT with a connection, toSubScreen runs after
     * ADS_WAITING_TIME with the overlay shown; otherwise it runs at once.
     */
    public void itemOnClick(final View v) {

        if (v.getId() == R.id.ic_back) finish();
        if ((MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) && internetConnected()) {
            isShowAds = true;
            adLoadingLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  toSubScreen(v.getId());
              }
          }, MyConfig.ADS_WAITING_TIME);}
        else { toSubScreen(v.getId()); }

    }

    /**
     * Data goes to the next screen through MyConfig statics rather than intent extras, so txtData
     * (and maxNum for TechniqueDetail) must be set before startActivity. Any id other than
     * oth_sine and ic_back is taken as a technique keyed by its entry name, so an item with entry
     * name foo sets txtData to foo.
     */
    public void toSubScreen(Integer Id)
    {
        switch (Id) {
            case R.id.oth_sine:
                tick.start();
                MyConfig.txtData = "tech_sine";
                startActivity(new Intent(this, SimpleActivity.class));
                break;
            case R.id.ic_back:
                finish();
                break;
            default:
                tick.start();
                MyConfig.maxNum = 2;
                MyConfig.txtData = getResources().getResourceEntryName(Id);
                startActivity(new Intent(this, TechniqueDetail.class));
                break;
        }
        // The ad appears after the next activity has been started, and only on the delayed path
        // where itemOnClick set isShowAds.
        if (isShowAds) {showInterstitial();}
    }


    /**
     * Returns true when any listed network is CONNECTED. Returns false when none is, or when the
     * service or the list is null.
     */
    private boolean internetConnected() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            final NetworkInfo[] allNetworkInfo = connec.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Prefers the loaded Google interstitial. Otherwise it starts a new load unless one is
     * running, hides the overlay and shows a StartApp ad, whose hidden and not-displayed callbacks
     * reset the counter and flag.
     */
    private void showInterstitial() {

        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        } else {
            if (!adInterstitial.isLoading()) {
                adInterstitial.loadAd(new AdRequest.Builder().build());
            }
            adLoadingLayout.setVisibility(View.INVISIBLE);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    MyConfig.adCount = 0;
                    isShowAds = false;
                }
                @Override
                public void adDisplayed(Ad ad) {}
                @Override
                public void adClicked(Ad ad) {}
                @Override
                public void adNotDisplayed(Ad ad) {MyConfig.adCount = 0; isShowAds = false;}
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the click-sound player.
        tick.release();
        super.onDestroy();
    }
}
