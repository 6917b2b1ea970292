/*
 * Shows a list of term headings that works like an accordion. Tapping a heading turns it red and
 * bold-italic and reveals the view named after it with "_detail" added, and it closes whichever
 * heading was open before. Tapping the open heading again closes it. oldId and newId track the
 * open pair, with 0 meaning none. Each opening tap advances the ad counter kept in MyConfig and
 * shared with other screens. Once the counter passes its limit, a delayed Google interstitial is
 * shown, or a StartApp ad when the Google one has not loaded.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class SubTermXY extends Activity {

    /**
     * Resource ids of the previously open and currently open headings. 0 means no heading, and
     * hideShowItem reads it as nothing to close.
     */
    int oldId = 0, newId = 0;
    /**
     * These three hold working values for hideShowItem and hideItem and are overwritten on every
     * call, so nothing carries over between calls.
     */
    TextView txtTitle;
    String resourceName;
    TextView txtDetail;
    MediaPlayer tick;

    private InterstitialAd adInterstitial;
    RelativeLayout adLoadingLayout;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set while an ad is waiting or on screen, so itemOnClick posts no second show. The close,
     * hidden and not-displayed callbacks clear it.
     */
    Boolean isShowAds =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        tick = MediaPlayer.create(this, R.raw.click);

        // MyConfig.currNum chooses which of two term layouts is inflated, and any value other than
        // 1 gives term_ek. Both layouts must contain every id looked up below.
        if (MyConfig.currNum == 1) { setContentView(R.layout.term_ke); }
        else {setContentView(R.layout.term_ek); }

        TextView txt_title = (TextView) findViewById(R.id.upper_text);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf");
        txt_title.setTypeface(type);

        ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        pic_intro.getLayoutParams().width = dm.widthPixels;
        // The intro picture spans the full screen width and is 0.56 of that in height. On a screen
        // 1080 pixels wide that gives 1080 by 605 (604.8 rounded).
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
        pic_intro.requestLayout();

        // The banner is added only when some network reports CONNECTED at creation time. The
        // interstitial below is requested either way.
        if (internetConnected()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));
            LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        adInterstitial.loadAd(new AdRequest.Builder().build());
        // After an interstitial closes, a fresh one is requested so the next show has one ready.
        // The counter and the waiting flag are also reset, so counting starts over.
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(View.INVISIBLE);
                MyConfig.adCount = 0;
                isShowAds = false;
            }
        });

    }


    /**
     * Closes heading oldId (skipped when 0) and opens newId. The detail view is found by name:
     * getResourceName returns the full package:type/entry name, "_detail" is appended, and
     * getIdentifier with null type and package resolves it. An entry x therefore maps to x_detail,
     * so every heading needs a TextView of that name in the inflated layout.
     */
    void hideShowItem(int oldId, int newId) {
        if (oldId != 0) {
            txtTitle = (TextView) findViewById(oldId);
            txtTitle.setBackgroundResource(R.drawable.bgr_term_close);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTypeface(null, Typeface.NORMAL);
            resourceName = getResources().getResourceName(oldId) + "_detail";
            txtDetail = (TextView) findViewById(getResources().getIdentifier(resourceName, null, null));
            txtDetail.setVisibility(View.GONE);
        }
        txtTitle = (TextView) findViewById(newId);
        txtTitle.setBackgroundResource(R.drawable.bgr_term_open);
        txtTitle.setTextColor(Color.RED);
        txtTitle.setTypeface(null, Typeface.BOLD_ITALIC);
        resourceName = getResources().getResourceName(newId) + "_detail";
        txtDetail = (TextView) findViewById(getResources().getIdentifier(resourceName, null, null));
        txtDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Closes one heading in the same way, then resets both ids to 0. The next tap on any heading
     * then opens it without trying to close another.
     */
    void hideItem(int itemId) {
        txtTitle = (TextView) findViewById(itemId);
        txtTitle.setBackgroundResource(R.drawable.bgr_term_close);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTypeface(null, Typeface.NORMAL);
        resourceName = getResources().getResourceName(itemId) + "_detail";
        txtDetail = (TextView) findViewById(getResources().getIdentifier(resourceName, null, null));
        txtDetail.setVisibility(View.GONE);
        oldId =0;
        newId = 0;
    }

    /**
     * The back icon finishes the screen, and any other clicked view is treated as a heading. A tap
     * on the open heading closes it. A tap on any other heading opens it, plays the click and
     * counts toward the shared ad limit.
     */
    public void itemOnClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            default:
                if (view.getId() != newId) {
                    tick.start();
                    // The open id must move into oldId before the new one is recorded, because
                    // hideShowItem closes whatever oldId holds.
                    oldId = newId;
                    newId = view.getId();
                    hideShowItem(oldId, newId);
                    // The counter is shared through MyConfig across screens and is incremented on
                    // every check; since the comparison reads it before the increment, the ad path
                    // first runs on the ninth qualifying tap; isShowAds keeps later taps from posting
                    // another show until an ad listener resets it.
                    if ((MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) && internetConnected() && !isShowAds) {
                        isShowAds = true;
                        adLoadingLayout.setVisibility(View.VISIBLE);
                        // The loading overlay stays visible for ADS_WAITING_TIME milliseconds
                        // before showInterstitial runs on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showInterstitial();
                            }
                        }, MyConfig.ADS_WAITING_TIME);
                    }
                } else {
                    hideItem(view.getId());
                }
                break;
        }
    }


    /**
     * Returns true as soon as any entry from getAllNetworkInfo is in state CONNECTED. Returns
     * false when the service or the array is null, or when no entry is connected.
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
     * Shows the Google interstitial if it has finished loading. Otherwise it requests one for next
     * time (unless a request is already running), hides the overlay and shows a StartApp ad
     * instead. The StartApp hidden and not-displayed callbacks reset the counter and flag, just as
     * onAdClosed does for the Google ad.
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
        // Frees the click-sound player created in onCreate.
        tick.release();
        super.onDestroy();
    }
}
