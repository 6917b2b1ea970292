/*
 * Builds a sparring screen whose items either open an external web page or video, or toggle a
 * hidden detail text under the tapped item. Taps go through itemOnClick, which counts them in the
 * shared MyConfig.adCount; once the count passes MyConfig.MAX_ADS_COUNT and a network is up, it
 * shows a loading overlay, waits MyConfig.ADS_WAITING_TIME, then runs toSubScreen and shows an
 * interstitial. The AdMob interstitial is preferred, with a StartApp ad as fallback. Either ad's
 * close callbacks reset the counter and the isShowAds flag, so the cycle starts again.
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

public class SubSparring extends Activity {	
	/**
	 * Short click sound played before each navigation or expand; it is created in onCreate and
	 * released in onDestroy.
	 */
	MediaPlayer tick;
	String resourceName;	
	/**
	 * Ids of the previously and currently expanded items; 0 means none, and hideShowItem relies on
	 * that to skip hiding.
	 */
	int oldId=0,newId=0;
	TextView txtDetail;
	
	RelativeLayout adLoadingLayout;	
	private InterstitialAd adInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set only on the delayed ad path and cleared by ad callbacks; while it stays true, every
	 * toSubScreen call ends by calling showInterstitial.
	 */
	Boolean isShowAds=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_sparring);
		
		adLoadingLayout = (RelativeLayout)findViewById(R.id.lot_loading_ad);
		
		TextView txt_title = (TextView) findViewById(R.id.upper_text);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
		txt_title.setTypeface(type);
		
		tick = MediaPlayer.create(SubSparring.this, R.raw.click);
		
		ImageView pic_intro = (ImageView) findViewById(R.id.pic_intro);
		DisplayMetrics dm = new DisplayMetrics();
	    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    pic_intro.getLayoutParams().width = dm.widthPixels;
	    // Keeps the intro image at a fixed 0.56 height-to-width ratio across the full screen
	    // width, for example 1080 px wide gives round(604.8) = 605 px high; Math.round returns a
	    // long, hence the cast.
	    pic_intro.getLayoutParams().height = (int) Math.round(dm.widthPixels*0.56);
	    pic_intro.requestLayout();  
	    
	    // The banner is only added when a network is connected, so offline the ad_view container
	    // stays empty for this activity's lifetime.
	    if(internetConnected()) {
	        AdView adView = new AdView(this);
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adView.setAdUnitId(getString(R.string.admob_banner));	
	        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_view);
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    }
	    
	    // The first interstitial load starts here so one may be ready by the time the tap
	    // threshold is reached.
	    adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
		adInterstitial.loadAd(new AdRequest.Builder().build());
		adInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				adInterstitial.loadAd(new AdRequest.Builder().build());
				adLoadingLayout.setVisibility(View.INVISIBLE);
				MyConfig.adCount=0;
				isShowAds = false;
			}	
		});
	}
	
	/**
	 * Collapses the detail for oldId, if any, then expands the one for newId; each detail view is
	 * found by name, not by a stored reference.
	 */
	void hideShowItem(int oldId, int newId ) {		
		if(oldId!=0) {
			// getResourceName gives the full "package:type/entry" name, and getIdentifier accepts
			// that form with null type and package. So an item whose id entry is foo maps to the
			// view whose id entry is foo_x, and every expandable item needs such a companion
			// TextView.
			resourceName = this.getResources().getResourceName(oldId)+"_x";
			txtDetail  = (TextView) findViewById(this.getResources().getIdentifier(resourceName , null, null));
			txtDetail.setVisibility(View.GONE);
		}
		resourceName = this.getResources().getResourceName(newId)+"_x";
		txtDetail  = (TextView) findViewById(this.getResources().getIdentifier(resourceName , null, null));
		txtDetail.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Collapses the item's detail and clears both tracked ids, so the next tap on any item counts
	 * as a fresh expand.
	 */
	void hideItem(int itemId ) {		
		resourceName = this.getResources().getResourceName(itemId)+"_x";
		txtDetail  = (TextView) findViewById(this.getResources().getIdentifier(resourceName , null, null));
		txtDetail.setVisibility(View.GONE);
		oldId=0;newId=0;
		
	}
	
	/**
	 * The back button finishes without touching the ad counter; every other tap counts toward the
	 * interstitial.
	 */
	public void itemOnClick(final View view) {
		switch (view.getId()) {
			case R.id.ic_back:
				finish();break;
			default:
				// Post-increment compares the count from before this tap. When the count equals
				// MAX_ADS_COUNT, the tap still takes the plain path, and only the next tap, seeing
				// MAX_ADS_COUNT + 1, triggers the ad.
				if ((MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT  && internetConnected())) {							
					isShowAds = true; adLoadingLayout.setVisibility(View.VISIBLE);
					// The view is captured as final so the delayed runnable can read its id after
					// ADS_WAITING_TIME, while the overlay stays visible.
					new Handler().postDelayed(new Runnable() {
						public void run() {toSubScreen(view.getId()); } }, MyConfig.ADS_WAITING_TIME);													
				} else {						
					toSubScreen(view.getId());
				}
		}		
	}
	
	/**
	 * Each listed link id plays the click and hands an ACTION_VIEW intent to whatever app handles
	 * the address. Any other id is treated as an expandable item.
	 */
	public void toSubScreen(Integer id) {
		switch (id) {
			case R.id.pre_arranged_w1:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/t3cW6l3SK2Y")));break;
			case R.id.pre_arranged_w2:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/t4G2bthklNI")));break;
			case R.id.pre_arranged_w3:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/uqRRS3bnDlI")));break;
			case R.id.pre_arranged_w4:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/G6Xh-gGUnGs")));break;
			case R.id.pre_arranged_w5:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/PLdrAx7LC_c")));break;
			case R.id.pre_arranged_w6:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/59NQYehKbEk")));break;
			case R.id.pre_arranged_w7:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/uvh_XrzzMq4")));break;
			case R.id.pre_arranged_w8:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/kWoke2iWcWs")));break;
			case R.id.pre_arranged_w9:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=pSIL_RK-eqU")));break;
			case R.id.pre_arranged_w10:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/3HJwL2gsQhU")));break;
			case R.id.pre_arranged_i1:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=1--AQZDNwkg")));break;
			case R.id.pre_arranged_i2:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=etApgxsDt8s")));break;
			case R.id.pre_arranged_i3:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=GaRUcg0VrBI")));break;
			case R.id.pre_arranged_i4:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/WKD-1xp3HJE")));break;
			case R.id.pre_arranged_c1:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=v8eoU9F4qfM")));break;
			case R.id.pre_arranged_c2:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=Gpbjfbsl1OY")));break;
			case R.id.free_1:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=uXrSEDmHonA")));break;
			case R.id.free_2:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=I_Gf-FgpiJQ")));break;
			case R.id.free_4:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=RQS3rWv49y8")));break;
			case R.id.free_5:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=ABXVESiPPeo")));break;
			case R.id.free_6:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=DqXS-8xGNrM")));break;
			case R.id.free_7:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=T2ZqkJh9o3g")));break;
			case R.id.free_8:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=aGW1Y8LOxtU")));break;
			case R.id.free_9:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=54XNSEdDwGc")));break;
			case R.id.doc_2:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.worldtaekwondofederation.net/rules/")));break;
			case R.id.doc_3:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.wikihow.com/Win-in-Competitive-Sparring-(Taekwondo)")));break;
			case R.id.doc_1:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.taekwondoitf.org/rules/#rules-regulations")));break;
			case R.id.doc_4:
				tick.start(); startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.taekwondo-information.org/taekwondo-sparring-rules.html")));break;
			default:
				// A new item replaces the expanded one: the previous newId becomes oldId so it
				// gets collapsed. Tapping the expanded item again collapses it without the click
				// sound.
				if (id!=newId) {
					tick.start();
					oldId=newId; newId=id;								
					hideShowItem(oldId, newId);
				} else {
					hideItem(id);
				}
				break;
		}		
		// Runs after navigation, so the ad appears over the screen or app that was just opened.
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
	 * Returns true as soon as any reported network is in the CONNECTED state. A missing service or
	 * a null network list both yield false.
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
	 * Shows the AdMob interstitial if loaded. Otherwise it asks for a new load, unless one is
	 * already running, and shows a StartApp ad in its place.
	 */
	private void showInterstitial() {
	    if (adInterstitial != null && adInterstitial.isLoaded()) {
	        adInterstitial.show();
	    } else {
	    	if(!adInterstitial.isLoading()){
				adInterstitial.loadAd(new AdRequest.Builder().build());
			}	    	
	    	// The overlay is hidden before the fallback ad, because no AdMob close callback will
	    	// fire to hide it.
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
		// Frees the native player resources held by the click sound.
		tick.release();
		super.onDestroy();
	}
}
