/*
 * Runs the tenet menu screen. It sizes the intro picture to the screen width, adds an AdMob banner
 * when a network is connected and plays a click sound on each tenet tap. A tap writes the page
 * content into the static MyConfig fields and then starts FlexibleActivity, so those fields hold
 * the chosen tenet when that screen is created. Unlike the stretch and vital spot menus, this
 * screen keeps no click counter and shows no interstitial.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class InitTenet extends Activity {

    /**
     * Click sound created in onCreate and released in onDestroy. It is started for each tenet item
     * but not for back.
     */
    MediaPlayer tick;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ini_tenet);

        final TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf") );

        tick = MediaPlayer.create(this, R.raw.click);

        final ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The picture fills the screen width and its height is 0.56 of that width, so a 720 pixel
        // wide screen gives round(403.2) = 403 pixels high.
        pic_intro.getLayoutParams().width = dm.widthPixels;
        pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
        pic_intro.requestLayout();

        //Show Ads if internet connection is ok
        if(internetConnected() == true) {
            //Show AdMob banner
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));
            final LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
            // The banner is added only when a network is connected at creation time, so offline
            // the ad_view container stays empty.
            layout.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    /**
     * The fields shared by all tenets are set first, before the switch, so each case only fills in
     * its own title, picture and text. Back also runs these assignments before finish, which
     * leaves the fields set but starts nothing.
     */
    public void itemOnClick(final View v) {
        // Cleared so a link left by another screen does not carry into the tenet page.
        MyConfig.videoLink = "";
        MyConfig.picLogo = "mnu_tenet";
        MyConfig.upperTitle = "Taekwondo Tenet";
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tenet_1:
                tick.start();
                MyConfig.lowerTitle = "1. Courtesy";
                MyConfig.picMain = "tenet_1";
                // getIdentifier looks the string up by name in MyConfig.PACKAGE and returns 0 if
                // no such resource exists. getString(0) then throws Resources.NotFoundException,
                // so each tenet_N name needs a matching string resource.
                MyConfig.textMain = getString(getResources().getIdentifier("tenet_1", "string", MyConfig.PACKAGE));
                // startActivity comes last, after every MyConfig field for this tenet has been
                // written.
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.tenet_2:
                tick.start();
                MyConfig.lowerTitle = "2. Integrity";
                MyConfig.picMain = "tenet_2";
                MyConfig.textMain = getString(getResources().getIdentifier("tenet_2", "string", MyConfig.PACKAGE));
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.tenet_3:
                tick.start();
                MyConfig.lowerTitle = "3. Perseverance";
                MyConfig.picMain = "tenet_3";
                MyConfig.textMain = getString(getResources().getIdentifier("tenet_3", "string", MyConfig.PACKAGE));
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.tenet_4:
                tick.start();
                MyConfig.lowerTitle = "4. Self Control";
                MyConfig.picMain = "tenet_4";
                MyConfig.textMain = getString(getResources().getIdentifier("tenet_4", "string", MyConfig.PACKAGE));
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
            case R.id.tenet_5:
                tick.start();
                MyConfig.lowerTitle = "5. Indomitable Spirit";
                MyConfig.picMain = "tenet_5";
                MyConfig.textMain = getString(getResources().getIdentifier("tenet_5", "string", MyConfig.PACKAGE));
                startActivity(new Intent(this, FlexibleActivity.class));
                break;
        }
    }

    //Check internet connection
    private boolean internetConnected() {
        // Any network in the CONNECTED state counts as online. A null service or a null list gives
        // false.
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

    @Override
    protected void onDestroy() {
        // Frees the player created in onCreate, so tick must not be started after this.
        tick.release();
        super.onDestroy();
    }
}
