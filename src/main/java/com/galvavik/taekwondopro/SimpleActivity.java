package com.galvavik.taekwondopro;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows the layout named by MyConfig.txtData, with the title in the Flamenco font, a banner and
 * Back. The topic pages and the other plain screens extend it with a layout of their own.
 */
public class SimpleActivity extends Activity {

	MediaPlayer tick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getIdentifier gives 0 for an unknown name, and setContentView then fails, so every
		// layoutName needs a layout of that name.
		setContentView(getResources().getIdentifier(layoutName(), "layout", MyConfig.PACKAGE));
		// Every layout shown here needs txt_title and ad_view.
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf"));
		// Subclasses start tick on each tap; it is released in onDestroy.
		tick = MediaPlayer.create(this, R.raw.click);

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_banner));
		((LinearLayout) findViewById(R.id.ad_view)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	String layoutName() {
		return MyConfig.txtData;
	}

	/**
	 * The id of the same list with its 2-digit place moved by step, wrapping within
	 * 1..MyConfig.maxNum: with maxNum 27, sta27 and 1 give sta01.
	 */
	String neighbour(String id, int step) {
		// Adding maxNum keeps the sum non-negative. With itf01, step -1 and maxNum 25:
		// (1-1-1+25)%25+1 = 25. The id must be a 3-character code followed by a number.
		int place = (Integer.parseInt(id.substring(3)) - 1 + step + MyConfig.maxNum) % MyConfig.maxNum + 1;
		return id.substring(0, 3) + String.format("%02d", place);
	}

	/** Next (1) or previous (-1) on the screens that walk a list; the others have neither. */
	void step(int step) {
	}

	/**
	 * Set up as the click handler in the layouts. Subclasses handle their own ids and fall back
	 * here for back, next and previous.
	 */
	public void itemOnClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			finish();
			break;
		case R.id.ic_next:
			step(1);
			break;
		case R.id.ic_prev:
			step(-1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player that onCreate made; this runs before the base class tears down.
		tick.release();
		super.onDestroy();
	}
}
