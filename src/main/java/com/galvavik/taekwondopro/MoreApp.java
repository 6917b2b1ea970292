/*
 * Shows a screen of three full-width images, and tapping one opens a link found by the tapped
 * view's resource name. ic_back closes the screen instead. A banner ad is added only if a network
 * is connected when the screen is created.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MoreApp extends Activity {

	MediaPlayer tick;	
	/**
	 * Resource id of the link string found for the last tap.
	 */
	int resID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_apps);
		
		TextView txt_title = (TextView) findViewById (R.id.upper_text);
		txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf"));
		tick = MediaPlayer.create(this, R.raw.click);
		
		ImageView img_1 = (ImageView) findViewById (R.id.pic_1);
		ImageView img_2 = (ImageView) findViewById (R.id.pic_2);
		ImageView img_3 = (ImageView) findViewById (R.id.pic_3);		
		
		//Resize Image
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		
		img_1.getLayoutParams().width = dm.widthPixels;		
		// Height is 0.625 of the screen width; a 1080-pixel-wide screen gives 675 pixels.
		// requestLayout applies the changed parameters.
		img_1.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.625);
		img_1.requestLayout();
		
		img_2.getLayoutParams().width = dm.widthPixels;		
		img_2.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.625);
		img_2.requestLayout();
		
		img_3.getLayoutParams().width = dm.widthPixels;		
		img_3.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.625);
		img_3.requestLayout();
		
		// add Main Banner
		if (internetConnected()) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getString (R.string.admob_banner));
				
			LinearLayout layout = (LinearLayout) findViewById (R.id.ad_view);
			layout.addView(adView);
				
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}		
	}
 
	public void itemOnClick(View v) {
		switch (v.getId()) {
			case R.id.ic_back:				
				finish();
				break;
					
			default:
				tick.start();			
				// Builds the string name from the tapped view's id name plus "_link" (a view with
				// id pic_1 looks up pic_1_link) in MyConfig.PACKAGE. When no such string exists,
				// getIdentifier returns 0 and getString then throws.
				resID = getResources().getIdentifier(getResources().getResourceEntryName(v.getId())+"_link",
						"string", MyConfig.PACKAGE); 			
				
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(resID))));
				break;
		 }	
	}
	
	//Check internet is connected ?
	private boolean internetConnected()
	{
		// True at the first network in CONNECTED state; false when the service or array is null or
		// nothing is connected.
		ConnectivityManager cm = 
			(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	
		if (cm != null)
		{
			NetworkInfo[] info = cm.getAllNetworkInfo(); 
			if (info != null)
			{
				for (int i=0; i<info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
	
		return false;
	}

	@Override
	protected void onDestroy() {
		tick.release();
		super.onDestroy();
	}
}
