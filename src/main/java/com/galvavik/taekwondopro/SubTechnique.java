/*
 * Shows the technique menu: each tap raises the shared MyConfig.adCount, though this screen never
 * shows an interstitial itself. It launches either a specific technique screen or TechniqueList.
 * For TechniqueList, the chosen category travels through the statics MyConfig.currNum and
 * MyConfig.picLogo, set just before startActivity. A banner ad is added only if a network is
 * connected at creation.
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
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SubTechnique extends Activity {
	MediaPlayer tick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_technique);
		
		// Click sound for menu taps, released in onDestroy.
		tick = MediaPlayer.create(SubTechnique.this, R.raw.click);
		
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");
		txt_title.setTypeface(type);
			    
	    // Without a connection at creation the ad_view container stays empty; no later retry is
	    // made.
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

	public void itemOnClick(View v) {
		// Unlike the other menus, every tap here counts, including back and ids that match no
		// case, and the threshold is never checked. The count only feeds screens that do check it.
		MyConfig.adCount++;
		// Cleared on each tap so that categories which set no logo don't inherit the last one;
		// only the cases from mnu_thrust onward assign a logo name.
		MyConfig.picLogo="";
		switch (v.getId()) {
				case R.id.ic_back:
					finish(); break;
				case R.id.mnu_stance:
					tick.start(); 
					// Categories are numbered 1 to 12 in menu order, with break as 12. The
					// self-defense, other, quiz and search items leave currNum at its previous
					// value.
					MyConfig.currNum=1;
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_punch:
					tick.start(); 
					MyConfig.currNum=2;
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_block:
					tick.start(); 
					MyConfig.currNum=3;
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_kick:
					tick.start(); 
					MyConfig.currNum=4;
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_strike:
					tick.start(); 
					MyConfig.currNum=5;
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_thrust:
					tick.start(); 
					MyConfig.currNum=6;
					MyConfig.picLogo="mnu_thrust";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_push:
					tick.start(); 
					MyConfig.currNum=7;
					MyConfig.picLogo="mnu_push";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_step:
					tick.start(); 
					MyConfig.currNum=8;
					MyConfig.picLogo="mnu_step";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_jump:
					tick.start(); 
					MyConfig.currNum=9;
					MyConfig.picLogo="mnu_jump";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_evade:
					tick.start(); 
					MyConfig.currNum=10;
					MyConfig.picLogo="mnu_evade";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_ready_posture:
					tick.start(); 
					MyConfig.currNum=11;
					MyConfig.picLogo="mnu_readyposture";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_self_defense:
					tick.start(); startActivity(new Intent (SubTechnique.this, TechSelfDefense.class)); break;
				case R.id.mnu_break:
					tick.start(); 
					MyConfig.currNum=12;
					MyConfig.picLogo="mnu_breaking";
					startActivity(new Intent (SubTechnique.this, TechniqueList.class)); break;
				case R.id.mnu_other:
					tick.start(); startActivity(new Intent (SubTechnique.this, TechOther.class)); break;
				case R.id.mnu_quiz:
					tick.start(); startActivity(new Intent (SubTechnique.this, TechQuiz.class)); break;
				case R.id.mnu_search:
					tick.start(); startActivity(new Intent (SubTechnique.this, TechSearch.class)); break;
				default:
					break;
		}
	}
	
	/**
	 * Returns true when any reported network is CONNECTED, and false when the service or its list
	 * is null.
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

	@Override
	protected void onDestroy() {
		// Releases the player backing the click sound.
		tick.release();
		super.onDestroy();
	}
}
