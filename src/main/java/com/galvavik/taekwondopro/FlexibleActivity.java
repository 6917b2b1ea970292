/*
 * Shows one generic detail screen whose whole content comes from MyConfig statics that the calling
 * screen sets before starting it: titles, a main drawable name, optional main text, an optional
 * logo drawable name and an optional video link. Drawable names are resolved to resource ids at
 * runtime within MyConfig.PACKAGE. Tapping the logo opens the video link through an ACTION_VIEW
 * intent, and tapping the back icon closes the screen. A banner ad is added only when some network
 * reports a connected state.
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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FlexibleActivity extends Activity{


	MediaPlayer tick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flexible_info);
		TextView upper_title = (TextView) findViewById(R.id.upper_text);
		TextView lower_title = (TextView) findViewById(R.id.lower_text);
		TextView text_main = (TextView) findViewById(R.id.main_text);
		ImageView pic_main = (ImageView) findViewById(R.id.main_image);
		ImageView pic_logo = (ImageView) findViewById(R.id.ic_logo);
		//Initialize all needed components
		
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
		upper_title.setTypeface(type);
		//Apply font for the title
	    tick = MediaPlayer.create(this, R.raw.click);
		//Initialize click sound
		upper_title.setText(MyConfig.upperTitle);
		lower_title.setText(MyConfig.lowerTitle);
		// getIdentifier returns 0 when no drawable has that name, so picMain must match an
		// existing drawable resource.
		pic_main.setImageResource(getResources().getIdentifier(MyConfig.picMain, "drawable", MyConfig.PACKAGE));
		// An empty string keeps whatever text or logo the layout already defines.
		if(!MyConfig.textMain.equals(""))text_main.setText(MyConfig.textMain);
		if(!MyConfig.picLogo.equals(""))pic_logo.setImageResource(getResources().getIdentifier(MyConfig.picLogo, "drawable", MyConfig.PACKAGE));
		//Assigning content
		
		if(internetConnected()){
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

	/**
	 * Dispatches on the clicked view's id. Ids other than back and the logo are ignored.
	 */
	public void itemOnClick(View v){
		switch (v.getId()){
		case R.id.ic_back:
			finish();
			break;
		case R.id.ic_logo:
			// With an empty videoLink, a logo tap does nothing, not even the click sound.
			if(!MyConfig.videoLink.equals("")){
				tick.start();
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(MyConfig.videoLink));
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * Returns true at the first network whose state is CONNECTED. Returns false if the
	 * connectivity service is null, reports no networks, or none of them is connected.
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
		// Frees the MediaPlayer created in onCreate. It must not be started after this.
		tick.release();
		super.onDestroy();
	}
}
