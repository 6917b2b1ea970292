/*
 * Shows the technique list for one category, chosen by the shared MyConfig.currNum set before this
 * screen opens. onCreate maps that number to a layout resource name, an optional overview video
 * address and the category's technique count, stored in MyConfig.maxNum. It then inflates the
 * layout by name, styles the title, sizes the intro picture and sets up banner and interstitial
 * ads. Clicks go through itemOnClick, which counts them toward an interstitial just as on the
 * self-defense screen. toSubScreen then plays the video, goes back, or opens the detail screen
 * with the clicked item's resource name.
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

public class TechniqueList extends Activity {
    private InterstitialAd adInterstitial;
    MediaPlayer tick;
    RelativeLayout adLoadingLayout;
    /**
     * Name of the layout resource picked by category; it is turned into an ID only at
     * setContentView.
     */
    String layout;
    /**
     * Overview video address; it stays empty for categories without one, and then the play icon
     * does nothing.
     */
    String link;

    private StartAppAd startAppAd = new StartAppAd(this);
    Boolean isShowAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        tick = MediaPlayer.create(this, R.raw.click);

        // ---------------------------------------------------------------------------
        // Settings for every layout
        // Every page will be defined the total number of techniques
        // ---------------------------------------------------------------------------
        link = "";
        // Categories 1 to 12 are handled, and only 1 to 5 carry a video address. For example, 4
        // picks tech_kick, 30 techniques and a video.
        switch (MyConfig.currNum) {
            case 1: // Stance
                link = "https://www.youtube.com/watch?v=MNSAJ04XJkU";
                MyConfig.maxNum = 27;
                layout = "tech_stance";
                break;
            case 2: // Punch
                link = "https://www.youtube.com/watch?v=MjMKwGL_Fb0";
                MyConfig.maxNum = 15;
                layout = "tech_punch";
                break;
            case 3: // Block
                link = "https://www.youtube.com/watch?v=eqVRbE_Zfv0";
                MyConfig.maxNum = 17;
                layout = "tech_block";
                break;
            case 4: // Kick
                link = "https://www.youtube.com/watch?v=m4o1NW1heMY";
                MyConfig.maxNum = 30;
                layout = "tech_kick";
                break;
            case 5: // Strike
                link = "https://www.youtube.com/watch?v=yYWtJ4zbL8M";
                MyConfig.maxNum = 13;
                layout = "tech_strike";
                break;
            case 6: //Thrust
                MyConfig.maxNum = 3;
                layout = "tech_thrust";
                break;
            case 7: //Push
                MyConfig.maxNum = 4;
                layout = "tech_push";
                break;
            case 8: // Step
                MyConfig.maxNum = 6;
                layout = "tech_step";
                break;
            case 9: // Jump
                MyConfig.maxNum = 4;
                layout = "tech_jump";
                break;
            case 10: // Evade
                MyConfig.maxNum = 4;
                layout = "tech_evade";
                break;
            case 11: // Ready Posture
                MyConfig.maxNum = 6;
                layout = "tech_ready_posture";
                break;
            case 12: // Breaking
                MyConfig.maxNum = 9;
                layout = "tech_breaking";
                break;
        }

        // getIdentifier finds the layout by name in the MyConfig.PACKAGE package and returns 0
        // when none matches; the view lookups below need this layout already inflated.
        setContentView(getResources().getIdentifier(layout,"layout",
                MyConfig.PACKAGE));
        // ---------------------------------------------------------------------------


        // ---------------------------------------------------------------------------
        // Setting Default Layout Item
        // ---------------------------------------------------------------------------
        TextView txt_title = (TextView) findViewById(R.id.upper_text);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf");
        txt_title.setTypeface(typeface);

        // Set icon in page
        if (!MyConfig.picLogo.equals("")) {
            ImageView pic_logo = (ImageView) findViewById(R.id.ic_play);
            pic_logo.setImageResource(getResources().getIdentifier(MyConfig.picLogo, "drawable",
                    MyConfig.PACKAGE));
        }

        ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Scale image height to 0.56 of screen width
        pic_intro.getLayoutParams().width = dm.widthPixels;
        // A 720-pixel-wide screen gives round(720 × 0.56) = round(403.2) = 403 pixels of height.
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels*0.56);
        pic_intro.requestLayout();

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        //****** Load Interstitial Ads *********
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        adInterstitial.loadAd(new AdRequest.Builder().build());

        // On close the next interstitial is requested and the counter and flag reset, so counting
        // toward the next ad starts from zero.
        adInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(RelativeLayout.INVISIBLE);
                MyConfig.adCount = 0;
                isShowAds = false;
            }
        });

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
    }

    public void itemOnClick(final View v) {
        // finish does not return from this method, so a back press still falls through to the
        // counting below and reaches toSubScreen, which calls finish again.
        if (v.getId() == R.id.ic_back) {
            finish();
        }

        // The count is read before the increment and grows on every click. Connectivity is checked
        // only when the count is already past MyConfig.MAX_ADS_COUNT; then the overlay shows and
        // toSubScreen runs after MyConfig.ADS_WAITING_TIME with isShowAds set.
        if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
            isShowAds = true;
            adLoadingLayout.setVisibility(RelativeLayout.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toSubScreen(v.getId());
                }
            }, MyConfig.ADS_WAITING_TIME);
        }
        else {
            toSubScreen(v.getId());
        }
    }

    public void toSubScreen(Integer Id) {
        switch (Id) {
            case R.id.ic_back :
                finish();
                break;
            case R.id.ic_play :
                // Categories with no video leave link empty, so the play icon does nothing, not
                // even the click sound.
                if (!link.equals("")) {
                    tick.start();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                break;
            default :
                tick.start();
                // MyConfig.maxNum keeps the category count set in onCreate; the detail screen gets
                // the item's resource name as its key.
                MyConfig.txtData = getResources().getResourceEntryName(Id);
                startActivity(new Intent(this, TechniqueDetail.class));
                break;
        }

        // Shown after navigation has started, so the ad covers the newly opened screen.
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
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        }
        else {
            // Fallback path: request a fresh interstitial unless one is loading, hide the overlay
            // and show the StartApp ad. Its hide and failure callbacks reset the counter and the
            // flag.
            if (!adInterstitial.isLoading())
                adInterstitial.loadAd(new AdRequest.Builder().build());
            adLoadingLayout.setVisibility(RelativeLayout.INVISIBLE);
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
        // Frees the click sound player; nothing may start tick after this.
        tick.release();
        super.onDestroy();
    }
}
