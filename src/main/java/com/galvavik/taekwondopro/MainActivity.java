/*
 * A menu tap handled by itemOnClick bumps the shared MyConfig.adCount counter. It then either
 * opens the chosen screen at once or, after enough taps while a network is connected, shows a
 * loading overlay, waits ADS_WAITING_TIME, opens the screen and calls showInterstitial.
 * showInterstitial shows a preloaded AdMob interstitial or falls back to a StartApp ad, and the
 * close callbacks of either reset the counter and the isShowAds flag so counting starts over.
 * onResume shows or hides the banner by connectivity, and onBackPressed needs two presses within
 * two seconds to leave.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class MainActivity extends Activity {

	/**
	 * Click sound, created once in onCreate and released in onDestroy.
	 */
	MediaPlayer tick;
	/**
	 * True during the two-second window after a first back press; a second press while it is set
	 * exits.
	 */
	Boolean isBackPress = false;	
	/**
	 * isShowAds is set when the current tap qualifies for an ad; toSubScreen reads it and the ad
	 * callbacks clear it.
	 */
	Boolean isShowAds = false, noBanner = true;
	
	/**
	 * Overlay shown while the delayed navigation waits for an ad; hidden by showInterstitial's
	 * fallback path or when the AdMob ad closes.
	 */
	RelativeLayout adLoadingLayout;
	LinearLayout adBanner;
	private InterstitialAd adInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		tick = MediaPlayer.create(this, R.raw.click);	
		adLoadingLayout = (RelativeLayout) findViewById (R.id.lot_loading_ad);
		
		//Show Banner
		AdView adView = new AdView(this);	
		// The banner is created and requested on every launch regardless of connectivity; onResume
		// only hides its container when offline.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString (R.string.admob_banner));		
			
		adBanner = (LinearLayout) findViewById (R.id.ad_view);
		adBanner.addView(adView);
			
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		//Interstitial AD		
		adInterstitial = new InterstitialAd(this);
		// Loading here lets the interstitial be ready by the time the tap counter first passes
		// MAX_ADS_COUNT.
		adInterstitial.setAdUnitId(getString (R.string.admob_interstitial));
		adInterstitial.loadAd(new AdRequest.Builder().build());
		
		// After an AdMob interstitial closes, the next one is requested and the counter and flag
		// are reset, so another ad needs a new run of taps.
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

	public void itemOnClick(View v) {		
		// The post-increment tests the old value, so the counter is set back to 0 only once it was
		// already above 10000, which keeps it bounded.
		if (MyConfig.adCount++ > 10000) MyConfig.adCount = 0; //Reset counting
		
		// The new value is compared, so from 0 the eighth tap (adCount 8 > 7) is the first to take
		// the ad path, and connectivity is checked only then.
		if (MyConfig.adCount > MyConfig.MAX_ADS_COUNT && internetConnected()) {
			isShowAds = true;
			adLoadingLayout.setVisibility(View.VISIBLE);
			
			// Copied into a final local so the delayed Runnable can still read the id after this
			// handler returns.
			final Integer Id = v.getId();
			// The Handler uses the calling UI thread's looper, so toSubScreen runs there 800 ms
			// later while the overlay is visible.
			new Handler().postDelayed(new Runnable() {
				   @Override
				   public void run() {
					   toSubScreen(Id);			     
				   }
			}, MyConfig.ADS_WAITING_TIME);			
		} else {
			toSubScreen(v.getId());
		}		
	}
	
	/**
	 * Ids not listed match no case and navigate nowhere, but the ad check at the end still runs.
	 */
	public void toSubScreen(Integer Id) {
		switch (Id) {
		case R.id.mnu_start:			
			tick.start();	
			startActivity(new Intent(this, SubStarting.class));
			break;
		
		case R.id.mnu_tech:
			tick.start();			
			startActivity(new Intent(this, SubTechnique.class));
			break;
						
		case R.id.mnu_form:
			tick.start();			
			startActivity(new Intent(this, SubForm.class));
			break;
				 
		case R.id.mnu_spar:
			tick.start();			
			startActivity(new Intent(this, SubSparring.class));
			break;
		case R.id.mnu_favourite:
			tick.start();
			startActivity(new Intent(this, SubFavourite.class));
			break;
		case R.id.mnu_reference:
			tick.start();
			startActivity(new Intent(this, SubReference.class));		
			break;
		
		case R.id.mnu_term_ke:
			tick.start();
			// Stores 1 in the shared MyConfig.currNum before starting SubTermXY; this is the only
			// difference from the mnu_term_ek case, which stores 2.
			MyConfig.currNum = 1;
			startActivity(new Intent(this, SubTermXY.class));
			break;
		case R.id.mnu_term_ek:
			tick.start();
			MyConfig.currNum = 2;
			startActivity(new Intent(this, SubTermXY.class));
			break;
		
		case R.id.mnu_photo:
			tick.start();			
			startActivity(new Intent(this, Gallery.class));
			break;	
		case R.id.mnu_more:
			tick.start();	
			startActivity(new Intent(this, MoreApp.class));
			break;			
			
		case R.id.mnu_policy:
			tick.start();			
			startActivity(new Intent ("android.intent.action.VIEW", Uri.parse("https://policy-host.example/privacy-policy.html")));			
			break;
			
		case R.id.ic_rate:
			// showDialog leads to onCreateDialog with id 1111; the Activity creates that dialog
			// once and reuses it on later calls.
			showDialog(1111);
			break;
			
		case R.id.ic_share:
			Intent myIntent = new Intent();
			myIntent.setAction(Intent.ACTION_SEND);				
			myIntent.setType("text/plain");
			myIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_content)); 
			myIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_subject)); 
	        
			startActivity(Intent.createChooser(myIntent, "Share"));
			break;			
		}
		
		// isShowAds stays true until an ad callback clears it, so a later click can show an
		// ad again before that happens.
		if(isShowAds) showInterstitial();		
	}
	
	@Override
	public void onBackPressed() {		
		if (isBackPress) {			
			StartAppAd.onBackPressed(this);
			Toast.makeText(getApplicationContext(), getString(R.string.thanks), Toast.LENGTH_SHORT).show();
	        
			finish();
		}
	 	else {
	 		Toast.makeText(getApplicationContext(), getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
	 		isBackPress = true;
	 		
			// The tick interval equals the total, so onTick does nothing and onFinish clears the
			// flag after 2000 ms; a press after that only re-arms it.
			new CountDownTimer(2000, 2000) {
				public void onTick(long millisUntilFinished) {}
				public void onFinish() {
					isBackPress = false;				
				}
			}.start();
	 	}
	}
	
	@Override 
	public void onResume(){
		super.onResume();
		
		// Re-checked each time the screen returns to the foreground, so the banner comes back with
		// the network without recreating the activity.
		if(internetConnected()) {			
			adBanner.setVisibility(View.VISIBLE);			
		} else {
			adBanner.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);

	    switch(id) {
	    
	    // Dialog id 2 from MyConfig is not cancelable by back or an outside touch, so only its
	    // Back button closes it, through the default dismissal since its listener is empty.
	    case MyConfig.DB_SERVER_DATA_FAIL:          
	        builder.setMessage ("\nCannot connect to server.\nPlease check Internet connection and try again.\n")
            .setTitle ("Connection error")
            .setCancelable(false)                   
            .setIcon (R.drawable.ico_error)
            .setNegativeButton ("Back",
                    new DialogInterface.OnClickListener() {      
				@Override
				public void onClick(DialogInterface dialog, int id) {								
				}
            }
            );
	        return builder.create();
	
	    case 1111:          
	        // The positive button opens MY_URL with a VIEW intent; Cancel only cancels the dialog.
	        builder.setMessage ("\nPlease take a minute to rate this app.\nThank you.\n");
	        builder.setTitle ("RATE APP");	                             
	        builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {					
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MyConfig.MY_URL)));
	            }
	        });

	        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.cancel();
	            }
	        });	        
        
	        return builder.create();               
         }
	    return super.onCreateDialog(id);
	}
	
	//Check internet is connected ?
	private boolean internetConnected()
	{
		// Returns true at the first network in CONNECTED state; a missing service, a null array or
		// no connected entry all give false.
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
	
	//Interstitial -------------------------------------------------------------------------------------------------------------------------------
	private void showInterstitial() {
		// A loaded AdMob interstitial is shown directly, and the onAdClosed listener set in
		// onCreate does the cleanup.
		if (adInterstitial != null && adInterstitial.isLoaded()) {
			adInterstitial.show();
					
		} 
		else {
			// Otherwise a fresh AdMob load starts unless one is in progress, the overlay is
			// hidden, and a StartApp ad is shown instead.
			if (!adInterstitial.isLoading()) {
					adInterstitial.loadAd(new AdRequest.Builder().build());
			}
					
			adLoadingLayout.setVisibility(View.INVISIBLE);
					
			startAppAd.showAd(new AdDisplayListener() {				
				@Override
				public void adHidden(Ad ad) {
					// The hidden and not-displayed callbacks both reset the counter and flag, so a
					// StartApp ad that fails to show still ends the ad state.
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
		tick.release();
		super.onDestroy();
	}
	//-------------------------------------------------------------------------------------------------------------------------------
}
