/*
 * Shows the etiquette screen, where tapping an item toggles a detail TextView whose resource name
 * is the item's own name plus "_x". oldId and newId track which item is open. Opening a new item
 * hides the previous detail, and tapping the open item again hides it and resets both to 0. The
 * intro image is sized from the screen width, and a banner ad is added only when a network is
 * connected.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.content.Context;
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

public class InitEtiquette extends Activity {

	TextView txtDetail;
	MediaPlayer tick;
	/**
	 * 0 means no item is open. newId is the item whose detail is currently visible.
	 */
	int oldId = 0;
	int newId = 0;
	String resourceName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tick = MediaPlayer.create(InitEtiquette.this, R.raw.click);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ini_etiquette);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
		txt_title.setTypeface(type);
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
	
	/**
	 * getResourceName returns the full "package:id/name" form, and getIdentifier with null type
	 * and package parses that form. So an item "pkg:id/item_a" maps to "pkg:id/item_a_x". Every
	 * clickable item except back needs a matching _x TextView in the layout.
	 */
	void hideShowItem(int oldId, int newId){
		if(oldId!=0){
			// Hide old content
			resourceName = getResources().getResourceName(oldId) + "_x";
			txtDetail = (TextView)findViewById(getResources().getIdentifier(resourceName, null, null));
			txtDetail.setVisibility(View.GONE);
		}
		// Show new content
		resourceName = getResources().getResourceName(newId) + "_x";
		txtDetail = (TextView)findViewById(getResources().getIdentifier(resourceName, null, null));
		txtDetail.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clearing both ids means the next tap on any item, including this one, is treated as opening
	 * a new item.
	 */
	void hideItem(int itemId){
		resourceName = getResources().getResourceName(itemId) + "_x";
		txtDetail = (TextView)findViewById(getResources().getIdentifier(resourceName, null, null));
		txtDetail.setVisibility(View.GONE);
		oldId = 0;
		newId = 0;
	}
	
	public void itemOnClick(View v){
		switch (v.getId()){
		case R.id.ic_back :
			finish();
			break;
		default:
			// Compared with newId, the currently open item, so a second tap on it takes the hide
			// branch.
			if(v.getId()!=newId){
				tick.start();
				// The current item must be saved as old before newId is overwritten, or the
				// previous detail would never be hidden.
				oldId = newId;
				newId = v.getId();
				hideShowItem(oldId, newId);
			}
			else {
				hideItem(v.getId());
			}
			break;
		}
	}
	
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
		tick.release();
		super.onDestroy();
	}
}
