/*
 * Shows a menu of self-defense techniques: some buttons open fixed video addresses in an outside
 * viewer, any other clickable item opens the shared technique detail screen, and the back icon
 * closes the screen. Every click goes through itemOnClick, which counts clicks in
 * MyConfig.adCount. Once that count is past MyConfig.MAX_ADS_COUNT and a network is up, a loading
 * overlay appears, navigation waits MyConfig.ADS_WAITING_TIME, and toSubScreen then shows an
 * interstitial. A banner is added when online, and one interstitial is loaded in onCreate and
 * loaded again after each close. Both ad paths reset the counter and the isShowAds flag when an ad
 * is dismissed or fails to show.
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

public class TechSelfDefense extends Activity {
    /**
     * Interstitial from the Google Mobile Ads library, loaded ahead of time so it can show right
     * after navigation.
     */
    private InterstitialAd adInterstitial;
    MediaPlayer tick;
    /**
     * Overlay shown while an ad is pending; it is hidden again when the interstitial closes or the
     * fallback ad is requested.
     */
    RelativeLayout adLoadingLayout;

    /**
     * Fallback ad, used when the interstitial has not finished loading.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set when the current click crossed the ad threshold; toSubScreen reads it to decide whether
     * to show an ad after navigating.
     */
    Boolean isShowAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tech_self_defense);

        TextView txt_title = (TextView) findViewById(R.id.upper_text);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf");
        txt_title.setTypeface(typeface);

        tick = MediaPlayer.create(this, R.raw.click);

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Scale image height to 0.56 of screen width
        pic_intro.getLayoutParams().width = dm.widthPixels;
        // A 1080-pixel-wide screen gives round(1080 × 0.56) = round(604.8) = 605 pixels of height;
        // requestLayout makes the new size take effect.
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels*0.56);
        pic_intro.requestLayout();

        //****** Load Banner Ads **********
        if (internetConnected()) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));

            final LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            layout.addView(adView);

            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        //****** Load Interstitial Ads *********
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        // The first request starts in onCreate, so an ad can be ready by the time the click
        // threshold is reached.
        adInterstitial.loadAd(new AdRequest.Builder().build());

        adInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                // On close the next ad is requested at once and the counter is reset, so counting
                // toward the threshold starts over.
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(RelativeLayout.INVISIBLE);
                MyConfig.adCount = 0;
                isShowAds = false;
            }
        });
    }

    public void itemOnClick(final View view) {
        // The post-increment compares the count from before this click. The counter grows on every
        // click, online or not, and connectivity is checked only once the count is already over
        // the limit. With a limit of 3, clicks see 0, 1, 2 and 3, and the fifth click sees 4,
        // which takes the ad path.
        if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
            isShowAds = true;
            adLoadingLayout.setVisibility(RelativeLayout.VISIBLE);
            // Navigation is delayed on the main thread so the overlay stays up for a moment; the
            // view is captured as final for use inside the runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toSubScreen(view.getId());
                }
            }, MyConfig.ADS_WAITING_TIME);
        }
        else {
            toSubScreen(view.getId());
        }
    }

    public void toSubScreen(Integer Id) {
        // The Integer is unboxed so the switch can compare it with the resource IDs.
        switch (Id) {
            case R.id.ic_back :
                // finish only schedules the close, so the ad check after the switch still runs for
                // the back icon.
                finish();
                break;
            // Each named video button plays the click sound and hands a fixed video address to
            // whatever app handles ACTION_VIEW.
            case R.id.chong_1:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/VAKXqlHy85w")));
                break;
            case R.id.chong_2:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/Bnmsc5f82MQ")));
                break;
            case R.id.chong_3:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/wIHCosAqzKQ")));
                break;
            case R.id.chong_4:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/kUISQF97tY0")));
                break;
            case R.id.chong_5:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/jTCLi3_CdEo")));
                break;
            case R.id.chong_6:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/3gTOMF7qlKI")));
                break;
            case R.id.dalton_1:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/nCqZxNOAjm8")));
                break;
            case R.id.dalton_2:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/n4vVLmSdqkE")));
                break;
            case R.id.dalton_3:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/2wq4y1UJ-7c")));
                break;
            case R.id.dalton_4:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/B-7Xn7KkeWM")));
                break;
            case R.id.oth_1:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=-j8AmgCT46w")));
                break;
            case R.id.oth_2:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/2p5gSDY8HLw")));
                break;
            case R.id.oth_3:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=jcSiikkHw0M")));
                break;
            case R.id.oth_4:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=t_IPSR8cU1c")));
                break;
            case R.id.oth_5:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=pfStbdenS4c")));
                break;
            case R.id.oth_6:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/oCeJtLuwL0A")));
                break;
            case R.id.oth_7:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=3VEJJ59j0Hc")));
                break;
            case R.id.oth_8:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=k9e3yPDGNmM")));
                break;
            default:
                tick.start();
                // The detail screen reads its technique count and the clicked item's key from
                // shared static state; on this screen the count is fixed at 8.
                MyConfig.maxNum = 8;
                // The clicked view's ID resource name becomes the key the detail screen uses; an
                // ID with no resource name makes this call throw.
                MyConfig.txtData = getResources().getResourceEntryName(Id);
                startActivity(new Intent(this, TechniqueDetail.class));
                break;
        }

        // Runs after navigation has started, so the ad appears over the screen just opened.
        if (isShowAds)
            showInterstitial();
    }

    /**
     * Reports whether any network the system lists is CONNECTED; it is false when the service or
     * the list is missing.
     */
    private boolean internetConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    private void showInterstitial() {
        // A ready interstitial is shown, and its close listener set in onCreate does the reset.
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        }
        else {
            // Otherwise a new load is requested unless one is already running, the overlay is
            // dropped, and the fallback ad shows instead.
            if (!adInterstitial.isLoading())
                adInterstitial.loadAd(new AdRequest.Builder().build());
            adLoadingLayout.setVisibility(RelativeLayout.INVISIBLE);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    // Hiding the fallback ad or failing to show it both reset the counter and the
                    // flag, so a missed ad does not fire again on every click.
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
        // Frees the click sound player; nothing may start tick after this.
        tick.release();
        super.onDestroy();
    }
}
