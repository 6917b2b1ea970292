/*
 * Lists reference topics. A tap on a topic stores its text resource key in MyConfig.txtData and
 * its heading in MyConfig.lowerTitle, then starts ReferenceList. Taps here share MyConfig.adCount
 * with the home screen, so taps on either screen count toward the next ad. When an ad is due, the
 * overlay shows, navigation waits ADS_WAITING_TIME, and showInterstitial shows an AdMob
 * interstitial or a StartApp fallback whose callbacks reset the counter.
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

public class SubReference extends Activity {
	MediaPlayer tick;
	RelativeLayout adLoadingLayout;
	private InterstitialAd adInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set when a tap qualifies for an ad; cleared only by the ad callbacks.
	 */
	Boolean isShowAds = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_reference);
		
		TextView txt_title = (TextView) findViewById (R.id.txt_title);
		txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf"));
		
		tick = MediaPlayer.create(this, R.raw.click);
		adLoadingLayout = (RelativeLayout) findViewById (R.id.lot_loading_ad);
		
		//Resize Image
		ImageView pic_intro = (ImageView) findViewById (R.id.pic_intro);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		
		pic_intro.getLayoutParams().width = dm.widthPixels;		
		// Height is 0.56 of the screen width; for a 1080-pixel screen, 1080 * 0.56 = 604.8, which
		// rounds to 605.
		pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels * 0.56);
		pic_intro.requestLayout();
		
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
		
		//Interstitial AD
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getString (R.string.admob_interstitial));
		// Loaded up front so it can be ready when the counter passes the threshold; the close
		// listener below requests the next one and resets the shared counter.
		adInterstitial.loadAd(new AdRequest.Builder().build());
		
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
	 * Closes the screen, whichever view calls it.
	 */
	public void itemOnClick(View view) {
		finish();
	}
	
	public void bannerOnClick(final View view) {
		// The sound plays before the ad check, so it is heard at once even when navigation is
		// delayed.
		tick.start();
		
		// Unlike MainActivity, this post-increment compares the old value and never resets the
		// counter here; only an ad callback sets it back to 0.
		if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
			// From a count of 0, the ninth tap is the first to qualify (old value 8 > 7). The
			// counter then stays above the threshold, so later online taps keep qualifying until a
			// callback resets it.
			isShowAds = true;
			adLoadingLayout.setVisibility(View.VISIBLE);
				
			// view is final so the Runnable can call view.getId() when it runs 800 ms later on the
			// UI thread.
			new Handler().postDelayed(new Runnable() {
				   @Override
				   public void run() {
					   toSubScreen(view.getId());			     
				   }
			}, MyConfig.ADS_WAITING_TIME);			
		} else {
			toSubScreen(view.getId());
		}
	}
	
	/**
	 * An id not in the switch leaves txtData and lowerTitle as earlier code set them, and
	 * ReferenceList is still started.
	 */
	public void toSubScreen(Integer Id) {
		//Setting Data			
		switch (Id) {
			case R.id.gen:
				MyConfig.txtData = "ref_general";	
				MyConfig.lowerTitle = "1. GENERAL";
				
				break;
			case R.id.basic:
				MyConfig.txtData = "ref_basic";	
				MyConfig.lowerTitle = "2. BASIC SKILL";				
				
				break;
			case R.id.kick:
				MyConfig.txtData = "ref_kick";	
				MyConfig.lowerTitle = "3. KICK TECHNIQUES";				
				
				break;	
			case R.id.form_wtf:
				MyConfig.txtData = "ref_form_wtf";	
				MyConfig.lowerTitle = "4. WTF FORMS";
				
				break;
			case R.id.form_itf:
				MyConfig.txtData = "ref_form_itf";	
				MyConfig.lowerTitle = "5. ITF FORMS";
							
				break;
			case R.id.spar_wtf:
				MyConfig.txtData = "ref_sparring_wtf";	
				MyConfig.lowerTitle = "6. WTF SPARRING";			
				
				break;
			case R.id.spar_itf:
				MyConfig.txtData = "ref_sparring_itf";	
				MyConfig.lowerTitle = "7. ITF SPARRING";			
				
				break;		
			case R.id.breaking:
				MyConfig.txtData = "ref_breaking";	
				MyConfig.lowerTitle = "8. BREAKING TECHNIQUES";				
			
				break;
			case R.id.self_defense:
				MyConfig.txtData = "ref_self_defense";	
				MyConfig.lowerTitle = "9. SELF DEFENSE";				
			
				break;
			case R.id.training:
				MyConfig.txtData = "ref_training";
				MyConfig.lowerTitle = "10. TRAINING";			
				
				break;
			case R.id.gnt:
				MyConfig.txtData = "ref_gnt";	
				MyConfig.lowerTitle = "11. GNT TUTORIAL";				
			
				break;
			case R.id.other:
				MyConfig.txtData = "ref_other";	
				MyConfig.lowerTitle = "12. OTHER INFO";				
			
				break;	
		}
			
		//Start New Screen	
		startActivity(new Intent(this, ReferenceList.class));
		// The ad is requested only after ReferenceList has been started.
		if(isShowAds) showInterstitial();		
	}
	
	//Check internet is connected ?
		private boolean internetConnected()
		{
			// True at the first network in CONNECTED state; a null service, a null array or no
			// connected entry give false.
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
		private void showInterstitial() {
			// A loaded AdMob interstitial is shown directly, and the listener set in onCreate does
			// the cleanup when it closes.
			if (adInterstitial != null && adInterstitial.isLoaded()) {
				adInterstitial.show();
						
			} 
			else {
				// Otherwise a new AdMob load starts if none is running, the overlay is hidden, and
				// a StartApp ad is shown. Its hidden and not-displayed callbacks both reset the
				// counter and flag, so a failed ad does not keep every tap on the ad path.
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
					public void adClicked(Ad ad) {}				
					@Override
					public void adNotDisplayed(Ad ad) {MyConfig.adCount = 0; isShowAds = false;}				
					@Override
					public void adDisplayed(Ad ad) {}
				});
			}
		}

	@Override
	protected void onDestroy() {
		// Frees the MediaPlayer created in onCreate.
		tick.release();
		super.onDestroy();
	}
}
