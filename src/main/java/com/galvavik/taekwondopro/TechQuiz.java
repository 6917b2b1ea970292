/*
 * Runs a picture quiz over the technique table. initData reads three rows a short random step
 * apart, writes their Korean names on three answer buttons and shows the picture of one of them
 * chosen at random. answerOnClick compares the digit of the tapped button with that choice. A
 * match flashes green and loads a new question after a second; a miss flashes red and then accepts
 * taps again. keyLock blocks taps while a question loads or feedback shows, and each new question
 * advances the ad counter shared in MyConfig.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TechQuiz extends Activity {

    DBTechnique mydb = new DBTechnique(this);
    Cursor cs;
    MediaPlayer tick,ding;

    /**
     * rid is the next database row to read, from 1 to MAX_RECORD, and answerNumber is the 1-based
     * button holding the right name. i is shared by the loop in initData and by the answer
     * handlers.
     */
    int rid, screenWidth, i, answerNumber;
    /**
     * While true, answerOnClick ignores taps.
     */
    boolean keyLock;
    String KoreanName, id, s;
    ImageView pic_main, img_check;
    TextView upper_title;
    Random myRandom = new Random();
    /**
     * Rows are numbered 1 to MAX_RECORD and the walk wraps within that range. NEXT_RANGE bounds
     * each step to 1 to 3 rows, and SHOW_DELAY is the feedback time in milliseconds.
     */
    static final int MAX_RECORD = 148;
    static final int NEXT_RANGE = 3;
    static final int MAX_ANSWER = 3;
    static final int SHOW_DELAY = 1000;

    /**
     * Index k holds button an_(k+1), matching the digit that answerOnClick reads from the entry
     * name.
     */
    TextView[] answerArr = new TextView[MAX_ANSWER];

    private InterstitialAd adInterstitial;
    RelativeLayout adLoadingLayout;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tech_quiz);

        pic_main = (ImageView) findViewById(R.id.main_image);
        img_check = (ImageView) findViewById(R.id.img_check);
        upper_title = (TextView) findViewById(R.id.upper_text);
        upper_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf"));

        adLoadingLayout = (RelativeLayout) findViewById(R.id.lot_loading_ad);

        answerArr[0] = (TextView) findViewById(R.id.an_1);
        answerArr[1] = (TextView) findViewById(R.id.an_2);
        answerArr[2] = (TextView) findViewById(R.id.an_3);

        tick = MediaPlayer.create(this, R.raw.click);
        ding = MediaPlayer.create(this, R.raw.ding);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The quiz picture is 70% of the width on an 800-pixel-wide screen (560) and 85% on any
        // other, so a 1080-pixel-wide screen gives 918.
        if (dm.widthPixels == 800)  screenWidth = (int) Math.round(dm.widthPixels * 0.7);
        else                        screenWidth = (int) Math.round(dm.widthPixels * 0.85);

        if (internetConnected()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));
            LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        adInterstitial.loadAd(new AdRequest.Builder().build());
        // Requests a fresh interstitial after one closes and restarts the count.
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(View.INVISIBLE);
                MyConfig.adCount = 0;
            }
        });

        // Random starting row in the range 1 to 148.
        rid = myRandom.nextInt(MAX_RECORD) + 1;
        initData();
    }


    /**
     * Queries the three rows in turn. They are always distinct, because three steps of 1 to 3
     * advance at most 9 rows, well under 148. rid is left one step past the third row, so the next
     * question continues the walk.
     */
    public void initData() {
        keyLock = true;
        answerNumber = myRandom.nextInt(MAX_ANSWER) + 1;
        for (i = 1; i <= MAX_ANSWER; i++) {
            cs = mydb.getDataByRowId(rid);
            cs.moveToFirst();
            KoreanName = cs.getString(cs.getColumnIndex("ko"));
            answerArr[i - 1].setText(KoreanName);
            if (i == answerNumber) {
                id = cs.getString(cs.getColumnIndex("id"));
                AssetManager manager = getAssets();
                try {
                    // The asset path uses the first three characters of the row's id as the
                    // folder, then the Korean name in lower case with ".jpg". An id abc12 with
                    // name Xyz gives abc/xyz.jpg. A missing file is only logged, and the previous
                    // picture stays.
                    InputStream open = manager.open(id.substring(0, 3) + "/" + KoreanName.toLowerCase() + ".jpg");
                    Bitmap bitmap = BitmapFactory.decodeStream(open);
                    open.close();
                    int imgW = bitmap.getWidth();
                    int imgH = bitmap.getHeight();
                    pic_main.setImageBitmap(bitmap);
                    pic_main.getLayoutParams().width = screenWidth;
                    // The height keeps the image's aspect ratio using integer arithmetic: a width
                    // of 918 and a 640 by 480 image give 918*480/640 = 688.
                    pic_main.getLayoutParams().height = screenWidth * imgH / imgW;
                    pic_main.requestLayout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cs.close();
            rid = rid + myRandom.nextInt(NEXT_RANGE) + 1;
            // Wraps past the end, so rid 147 plus a step of 3 is 150, which becomes 2.
            if (rid > MAX_RECORD) rid -= MAX_RECORD;
        }
        img_check.setVisibility(View.INVISIBLE);
        keyLock = false;

        // Counts every question shown, including the first one from onCreate.
        if ((MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) && internetConnected()) {
            adLoadingLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            }, MyConfig.ADS_WAITING_TIME);
        }
    }


    /**
     * The button is identified by the last character of its entry name, so an_2 gives 2 and
     * answerArr[1]. The delayed Runnables read the field i later. keyLock stays true until then,
     * so no other tap can change i in between. The correct-answer Runnable restores the colour
     * before initData reuses i.
     */
    public void answerOnClick(View view) {
        if (!keyLock) {
            keyLock = true;
            s = getResources().getResourceEntryName(view.getId());
            s = s.substring(s.length() - 1);
            i = Integer.valueOf(s);
            if (i == answerNumber) {
                ding.start();
                img_check.setImageResource(R.drawable.ic_tick);
                img_check.setVisibility(View.VISIBLE);
                answerArr[i - 1].setTextColor(Color.parseColor("#00ff00"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        answerArr[i - 1].setTextColor(Color.parseColor("#ffffff"));
                        // initData clears keyLock at its end, so taps resume with the new
                        // question.
                        initData();
                    }
                }, SHOW_DELAY);
            } else {
                tick.start();
                img_check.setImageResource(R.drawable.ic_cross);
                img_check.setVisibility(View.VISIBLE);
                answerArr[i - 1].setTextColor(Color.parseColor("#ff0000"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_check.setVisibility(View.INVISIBLE);
                        answerArr[i - 1].setTextColor(Color.parseColor("#ffffff"));
                        // After a miss the same question stays on screen and taps are accepted
                        // again.
                        keyLock = false;
                    }
                }, SHOW_DELAY);
            }
        }
    }


    /**
     * Only the back icon does anything here.
     */
    public void itemOnClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the Google interstitial if it is loaded. Otherwise it starts a new load unless one is
     * running, hides the overlay and shows a StartApp ad whose callbacks reset the counter.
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
                }
                @Override
                public void adDisplayed(Ad ad) {}
                @Override
                public void adClicked(Ad ad) {}
                @Override
                public void adNotDisplayed(Ad ad) {MyConfig.adCount = 0;}
            });
        }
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

    @Override
    protected void onDestroy() {
        // Releases both sound players created in onCreate.
        tick.release();
        ding.release();
        super.onDestroy();
    }
}
