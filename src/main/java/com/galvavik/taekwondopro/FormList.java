/*
 * Lists the forms of the style chosen by MyConfig.currNum and opens either a fixed video URL or
 * the FormDetail screen for each item. Interstitial ads are paced through the shared
 * MyConfig.adCount. Each click increments it, and once it passes MAX_ADS_COUNT while online, a
 * loading overlay appears, navigation waits ADS_WAITING_TIME, and an ad is shown after navigating.
 * The AdMob interstitial's close callback, or the hidden/not-displayed callbacks of the StartApp
 * fallback, set the counter back to zero and clear isShowAds.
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

public class FormList extends Activity {

	 MediaPlayer tick;
	 String layout;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  tick = MediaPlayer.create(this, R.raw.click);
	  // Pick the form layout for the selected style
	  switch(MyConfig.currNum){
		case 1:
			MyConfig.maxNum = 20;
			layout = "form_wtf";
			break;
			
		case 2:
			MyConfig.maxNum = 25;
			layout = "form_itf";
			break;
	  }
	  
	  setContentView(getResources().getIdentifier(layout, "layout", MyConfig.PACKAGE));
	  TextView txt_title = (TextView) findViewById(R.id.upper_text);
	  Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
	  txt_title.setTypeface(type);
	  ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
	  DisplayMetrics dm = new DisplayMetrics();
	  getWindowManager().getDefaultDisplay().getMetrics(dm);
	  pic_intro.getLayoutParams().width = dm.widthPixels;
	  // Keeps the intro picture at a fixed aspect of 0.56: a 1080 px wide screen gives
	  // round(604.8) = 605 px of height.
	  pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
	  pic_intro.requestLayout();
	  adLoadingLayout = (RelativeLayout)findViewById(R.id.lot_loading_ad);
	  adInterstitial = new InterstitialAd(this);
	  adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
	  AdRequest adRequest = new AdRequest.Builder().build();
	  // Loading starts as soon as the screen opens, so an ad may already be ready when the click
	  // counter trips.
	  adInterstitial.loadAd(adRequest);
	  adInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Requests the next ad right away so a later threshold crossing can show one. It
				// also hides the overlay and resets the pacing state.
				adInterstitial.loadAd(new AdRequest.Builder().build());
				adLoadingLayout.setVisibility(View.INVISIBLE);
				isShowAds = false;
				MyConfig.adCount = 0;
			}
		});
	  if(internetConnected())
		{
			//Ads are only shown when there is an internet connection
			AdView adBanner = new AdView(this);
			adBanner.setAdSize(AdSize.SMART_BANNER);
			adBanner.setAdUnitId(getString(R.string.admob_banner));
			LinearLayout layout = (LinearLayout)findViewById(R.id.ad_view);
			layout.addView(adBanner);
			AdRequest adRequestBanner = new AdRequest.Builder().build();
			adBanner.loadAd(adRequestBanner);
			//Display Advertisement
		}
	 }

	 public void itemOnClick(View v) {
		 if(v.getId() == R.id.ic_back)finish();
		 // The post-increment compares the old value. If MAX_ADS_COUNT were 3, clicks with prior
		 // counts 0 to 3 navigate at once, and the fifth click after a reset (prior count 4) takes
		 // the delayed ad path. The back icon also counts as a click here.
		 if(MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()){
				isShowAds = true;
				adLoadingLayout.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						toSubScreen(v.getId());
					}
				}, MyConfig.ADS_WAITING_TIME);
		 }
		 else
		 {
			 // Below the threshold, or when offline, navigation happens immediately and isShowAds
			 // stays as it was.
			 toSubScreen(v.getId());
		 }
	 }

	 /**
	  * Id is the clicked view's id. The listed wtf_new ids open fixed video URLs. Any other id
	  * puts its resource entry name into MyConfig.txtData, which FormDetail then reads, so each
	  * item's view id name must be meaningful to that screen.
	  */
	 public void toSubScreen(Integer Id) {
		 switch (Id) {
			case R.id.ic_back:
				finish();
				break;
			case R.id.wtf_new_01:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/3V9IRRoE1qg")));
				break;
			case R.id.wtf_new_02:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/1d6nBiTUxiI")));
				break;
			case R.id.wtf_new_03:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/2l1Uw32Z1r8")));
				break;
			case R.id.wtf_new_04:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/N1FFWb8eqA8")));
				break;
			case R.id.wtf_new_05:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/tjl9VYNkCgo")));
				break;
			case R.id.wtf_new_06:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/xDIB5l_bizI")));
				break;
			case R.id.wtf_new_07:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/yHywOFxWFuk")));
				break;
			case R.id.wtf_new_08:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/jRpENGRx7K8")));
				break;
			case R.id.wtf_new_09:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/wVcpl380UUE")));
				break;
			case R.id.wtf_new_10:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/L1R1anTc8Fs")));
				break;
			
			default:
				tick.start();
				MyConfig.txtData = getResources().getResourceEntryName(Id);

				startActivity(new Intent(this, FormDetail.class));
				break;
		}
		 // The ad is shown only after the next screen has been started, so it appears on top of
		 // the navigation the user asked for.
		 if(isShowAds){
			 showInterstitial();
		 }
	}
	 
	 private InterstitialAd adInterstitial;
	 RelativeLayout adLoadingLayout;
	 private StartAppAd startAppAd = new StartAppAd(this);
	 /**
	  * Set only by itemOnClick when the threshold is crossed, and cleared by the ad callbacks.
	  */
	 Boolean isShowAds = false;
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
	 /**
	  * Shows the AdMob interstitial when it has finished loading. Otherwise it makes sure another
	  * load is in progress and shows the StartApp ad in its place.
	  */
	 private void showInterstitial() {
	        // Show the ad if it's ready
	        if (adInterstitial != null && adInterstitial.isLoaded()) {
	        	adInterstitial.show();
	        } else {
	        // if the admob ad is not ready, show a StartApp ad instead
	        if(!adInterstitial.isLoading())
	        	adInterstitial.loadAd(new AdRequest.Builder().build());
	        // In the fallback path the overlay is hidden here, because onAdClosed will not run for
	        // this click.
	        adLoadingLayout.setVisibility(View.INVISIBLE);
	        // The StartApp ad is the fallback. Its hidden and not-displayed callbacks reset the
	        // counter and the flag, as onAdClosed does for the other ad.
	        startAppAd.showAd(new AdDisplayListener() {     // STARTAPP
				
				@Override
				public void adNotDisplayed(Ad ad) {
					MyConfig.adCount = 0;
					isShowAds = false;
				}
				
				@Override
				public void adHidden(Ad ad) {
					MyConfig.adCount = 0;
					isShowAds = false;
				}
				
				@Override
				public void adDisplayed(Ad ad) {
				}
				
				@Override
				public void adClicked(Ad ad) {
				}
			});
		}
	 }

	@Override
	protected void onDestroy() {
		// Frees the click sound player created in onCreate.
		tick.release();
		super.onDestroy();
	}
}
