/*
 * Shows a splash screen with a randomly chosen background picture. It resets the shared ad
 * counter, initializes the AdMob and StartApp libraries and creates the database through DBCopy.
 * After four seconds it replaces itself with MainActivity using a fade.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class IntroActivity extends Activity {

    Random myRandom = new Random();
	int i;
    String pic;
    ImageView img_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts the shared photo index at 1 each time this screen is created.
        MyConfig.currPhotoNum = 1;
        setContentView(R.layout.intro);

        img_main = (ImageView) findViewById(R.id.img_main);

        // nextInt(MAX_INTRO_BGR) gives 0..15, so i is 1..16 and must match bgr_1.jpg .. bgr_16.jpg
        // in the assets.
        i = myRandom.nextInt(MyConfig.MAX_INTRO_BGR) + 1;

        pic = "bgr/bgr_" + i + ".jpg";
        AssetManager manager = this.getAssets();
        // If the asset is missing or unreadable, the stack trace is printed and the ImageView
        // keeps whatever the layout gives it.
        try {
            InputStream open = manager.open(pic);
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            open.close();
            img_main.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Reset AdCount
        MyConfig.adCount = 0;
        //Initialize Ad provider
        MobileAds.initialize(this, MyConfig.ADMOB_APP_ID);
        StartAppSDK.init(this, MyConfig.STARTAPP_APP_ID, true);
        // Turns off the StartApp splash ad.
        StartAppAd.disableSplash();

        final DBCopy myDbHelper = new DBCopy(this);
        try {
            // A failure here is rethrown as an Error, which nothing in onCreate catches, so the
            // activity's startup ends.
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        // Close the database if it's open
        myDbHelper.close();

        // Waits 4000 milliseconds on the UI thread before moving on.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new_intent();
            }
        }, 4000);

    }

    //Open MainActivity
    void new_intent() {
        Intent intent = new Intent (IntroActivity.this, MainActivity.class);
        // finish runs before startActivity, so this screen leaves the back stack.
        // overridePendingTransition then applies the fade animations to the switch.
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    // Prevent go back
    @Override
    public void onBackPressed() {
    }

}
