package com.galvavik.taekwondopro;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The form keyed by MyConfig.txtData (wtf01, itf05, ...): its names and description come from the
 * string-array of that name. Next and previous walk the MyConfig.maxNum forms of its list.
 */
public class FormDetail extends SimpleActivity {
	String id;

	@Override
	String layoutName() {
		return "form_detail";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showForm(MyConfig.txtData);
	}

	/**
	 * data holds the Korean name, English name and description, in that order. The picture is the
	 * drawable named by the first three characters, so itf05 shows "itf".
	 */
	void showForm(String formId) {
		id = formId;
		String[] data = getResources().getStringArray(getResources().getIdentifier(id, "array", MyConfig.PACKAGE));
		FormRecord form = new FormRecord(id, data[0], data[1]);
		((TextView) findViewById(R.id.txtKoName)).setText(form.getNameKO());
		((TextView) findViewById(R.id.txtEnName)).setText(form.getNameEN());
		((TextView) findViewById(R.id.main_text)).setText(data[2]);
		((ImageView) findViewById(R.id.main_image)).setImageResource(
				getResources().getIdentifier(id.substring(0, 3), "drawable", MyConfig.PACKAGE));
	}

	@Override
	void step(int step) {
		tick.start();
		// Wraps at the ends: with 25 ITF forms, next from itf25 gives itf01.
		showForm(neighbour(id, step));
	}
}
