/*
 * Presents the starting-topics menu: each item plays a click and starts a dedicated screen, or the
 * shared SimpleActivity with a content key set in MyConfig.txtData. Taps count in
 * MyConfig.adCount. Past MyConfig.MAX_ADS_COUNT, with a network up, the launch is delayed by
 * MyConfig.ADS_WAITING_TIME behind a loading overlay, and an interstitial follows it. The AdMob
 * interstitial is preferred, with StartApp as fallback, and each ad's closing callbacks reset the
 * counter and isShowAds.
 */
package com.galvavik.taekwondopro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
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

public class SubStarting extends Activity {	
	MediaPlayer tick;
	
	RelativeLayout adLoadingLayout;	
	private InterstitialAd adInterstitial;
	/**
	 * Fallback ad shown by showInterstitial when no AdMob interstitial is loaded.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Raised only on the delayed ad path and cleared by ad callbacks; while true, each toSubScreen
	 * call ends with showInterstitial.
	 */
	Boolean isShowAds=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_starting);	
		
		tick = MediaPlayer.create(SubStarting.this, R.raw.click);
		
	    TextView txt_title = (TextView) findViewById(R.id.txt_title);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
		txt_title.setTypeface(type);
			
		///Ads
		adLoadingLayout = (RelativeLayout)findViewById(R.id.lot_loading_ad);
		
		// The load starts here so that an interstitial may be ready by the time the tap threshold
		// is hit.
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
		adInterstitial.loadAd(new AdRequest.Builder().build());
		adInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// A shown interstitial can't be reused, so the next one is requested at once, and
				// the overlay, counter and flag are reset.
				adInterstitial.loadAd(new AdRequest.Builder().build());	
				adLoadingLayout.setVisibility(View.INVISIBLE);	
				MyConfig.adCount=0;
				isShowAds = false;
			}
		});
	    
	    // Offline at creation means no banner for this activity's lifetime; it is not retried
	    // later.
	    if(internetConnected()) {
	        AdView adView = new AdView(this);
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adView.setAdUnitId(getString(R.string.admob_banner));	
	        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_view);
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    }
		
	}
	
	public void itemOnClick(final View v) {
		// The back button returns before the counter line, so leaving the menu never counts toward
		// an ad.
		if (v.getId() == R.id.ic_back) {			
			finish();
			return;
		}	
			
		// Post-increment tests the pre-tap count, so the first triggering tap is the one made when
		// the count already equals MAX_ADS_COUNT + 1.
		if ((MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT  && internetConnected())) {				
			isShowAds = true;
			adLoadingLayout.setVisibility(View.VISIBLE);
			// The final view is read after the delay; the overlay set just above covers the wait.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					toSubScreen(v.getId());					
				}
			}, MyConfig.ADS_WAITING_TIME);								
		} else {						
			toSubScreen(v.getId());
		}
		
	}
	
	/**
	 * Unknown ids fall through to the default with no sound or navigation, but the ad check at the
	 * end still runs.
	 */
	public void toSubScreen(Integer id) {
		switch (id) {
			case R.id.mnu_history:
				tick.start(); startActivity(new Intent(SubStarting.this, InitHistory.class));break;
			case R.id.mnu_master:
				tick.start(); startActivity(new Intent(SubStarting.this, InitMaster.class)); break;
			case R.id.mnu_tenet:
				tick.start(); startActivity(new Intent(SubStarting.this, InitTenet.class)); break;
			case R.id.mnu_rank:
				tick.start(); startActivity(new Intent(SubStarting.this, InitRank.class)); break;
			case R.id.mnu_greet:
				tick.start(); startActivity(new Intent(SubStarting.this, InitGreet.class));break;
			case R.id.mnu_tie:
				tick.start(); startActivity(new Intent(SubStarting.this, InitTieBelt.class));break;
			case R.id.mnu_vital:
				tick.start(); startActivity(new Intent(SubStarting.this, InitVitalSpot.class));break;
			case R.id.mnu_body_weapon:
				tick.start(); 
				// The content key travels in a shared static rather than the Intent, so it has to
				// be assigned before startActivity, and it stays set after the launch.
				MyConfig.txtData="ini_body_weapon";
				startActivity(new Intent(SubStarting.this, SimpleActivity.class));
				break;
			case R.id.mnu_stretch:
				tick.start(); startActivity(new Intent(SubStarting.this, InitStretch.class));break;
			case R.id.mnu_body_term:
				tick.start();
				MyConfig.txtData="ini_body_term";
				startActivity(new Intent(SubStarting.this, SimpleActivity.class));
				break;
			case R.id.mnu_etiquette:
				tick.start(); startActivity(new Intent(SubStarting.this, InitEtiquette.class));break;
			case R.id.mnu_element:
				tick.start();
				MyConfig.txtData="ini_element";
				startActivity(new Intent(SubStarting.this, SimpleActivity.class));
				break;
			default:
				break;
		}
		// Called after startActivity, so the ad appears over the newly opened screen.
		if(isShowAds){showInterstitial();}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch(id) {
		case MyConfig.DB_SERVER_DATA_FAIL:
			builder.setMessage("\nCannot connect to server.\nPlease check Internet connection and try again.\n")
				.setTitle("Connection error")
				.setCancelable(false)
				.setIcon(R.drawable.ico_error)
				.setNegativeButton("Back",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;

	}
	
	/**
	 * True on the first network found CONNECTED; a null service or null list gives false.
	 */
	private boolean internetConnected() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo[] info = cm.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}
	
	/**
	 * Prefers a loaded AdMob interstitial. Otherwise it starts a reload unless one is running,
	 * hides the overlay itself, and shows the StartApp ad.
	 */
	private void showInterstitial() {
	    if (adInterstitial != null && adInterstitial.isLoaded()) {
	        adInterstitial.show();
	    } else {
	    	if(!adInterstitial.isLoading()){
				adInterstitial.loadAd(new AdRequest.Builder().build());
			}	    	
	    	adLoadingLayout.setVisibility(View.INVISIBLE);
	    	startAppAd.showAd(new AdDisplayListener() {	
				@Override
				public void adNotDisplayed(Ad ad) {MyConfig.adCount=0; isShowAds = false;}
				
				@Override
				public void adHidden(Ad ad) {MyConfig.adCount=0; isShowAds = false;}
				
				@Override
				public void adDisplayed(Ad ad) {}					
				
				@Override
				public void adClicked(Ad ad) {}
			});
	    }
	}

	@Override
	protected void onDestroy() {
		// Releases the click sound's player when the activity is torn down.
		tick.release();
		super.onDestroy();
	}
}
