/*
 * Shows the belt-system menu. Each item writes the MyConfig fields that FlexibleActivity reads,
 * then starts that screen, so this screen decides what the generic detail view shows. The intro
 * image height is 0.56 of the screen width, and a banner ad is added only when some network is
 * connected.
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

public class InitRank extends Activity {

	MediaPlayer tick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ini_belt_color);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
		txt_title.setTypeface(type);
		tick = MediaPlayer.create(this, R.raw.click);
		ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pic_intro.getLayoutParams().width = dm.widthPixels;
		pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
		pic_intro.requestLayout();
		if(internetConnected())
		{
			//Ads are only shown when there is an internet connection
			AdView adBanner = new AdView(this);
			adBanner.setAdSize(AdSize.SMART_BANNER);
			adBanner.setAdUnitId(getString(R.string.admob_banner));
			LinearLayout layout = (LinearLayout)findViewById(R.id.ad_view);
			layout.addView(adBanner);
			AdRequest adRequest = new AdRequest.Builder().build();
			adBanner.loadAd(adRequest);
			//Display Advertisement
		}
	}
	
	public void itemOnClick(View v){
		// These shared values are written on every click, back included, before the switch. Empty
		// videoLink and textMain make FlexibleActivity skip the logo link and keep its default
		// main text.
		MyConfig.videoLink = "";
		MyConfig.textMain = "";
		MyConfig.picLogo = "mnu_rank";
		MyConfig.upperTitle = "Belt system";
		switch (v.getId()){
		case R.id.ic_back :
			finish();
			break;
		// Every belt case differs only in lowerTitle and picMain. picMain must name an existing
		// drawable, because FlexibleActivity resolves it by name within MyConfig.PACKAGE.
		case R.id.belt_1:
			tick.start();
			MyConfig.lowerTitle = "Reference 1";
			MyConfig.picMain = "belt_color_1";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.belt_2:
			tick.start();
			MyConfig.lowerTitle = "Reference 2";
			MyConfig.picMain = "belt_color_2";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.belt_3:
			tick.start();
			MyConfig.lowerTitle = "Reference 3";
			MyConfig.picMain = "belt_color_3";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.belt_4:
			tick.start();
			MyConfig.lowerTitle = "Reference 4";
			MyConfig.picMain = "belt_color_4";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.belt_5:
			tick.start();
			MyConfig.lowerTitle = "Reference 5";
			MyConfig.picMain = "belt_color_5";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.belt_6:
			tick.start();
			MyConfig.lowerTitle = "Reference 6";
			MyConfig.picMain = "belt_color_6";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		// The testing-program and schedule entries follow the same pattern as the six belt
		// references, with their own caption and drawable.
		case R.id.belt_test:
			tick.start();
			MyConfig.lowerTitle = "A belt testing program";
			MyConfig.picMain = "belt_color_test";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		case R.id.belt_time:
			tick.start();
			MyConfig.lowerTitle = "A ranking schedule";
			MyConfig.picMain = "belt_color_time";
			startActivity(new Intent(this, FlexibleActivity.class));
			break;
		}
	}
	
	/**
	 * Returns true at the first network reporting CONNECTED, and false when the service or its
	 * network list is null or no network is connected.
	 */
	private boolean internetConnected(){  
	    ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (conMgr != null){
	        NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
	        if (netInfo != null){
	            for (int i = 0; i < netInfo.length; i++){
	                if (netInfo[i].getState() == NetworkInfo.State.CONNECTED){
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	} 

	@Override
	protected void onDestroy() {
		// Releases the click sound player. It must not be used after this point.
		tick.release();
		super.onDestroy();
	}
}
