package com.galvavik.taekwondopro;

import android.content.Intent;
import android.view.View;

/**
 * Picks the style of forms: FormList reads MyConfig.currNum, 1 for WTF and 2 for ITF.
 */
public class SubForm extends SimpleActivity {
	@Override
	String layoutName() {
		return "sub_form";
	}

	@Override
	public void itemOnClick(View v) {
		switch (v.getId()) {
		case R.id.form_wtf:
			tick.start();
			// Set before startActivity because FormList reads it when it is created.
			MyConfig.currNum = 1;
			startActivity(new Intent(this, FormList.class));
			break;
		case R.id.form_itf:
			tick.start();
			MyConfig.currNum = 2;
			startActivity(new Intent(this, FormList.class));
			break;
		default:
			// Back and every other id go to the shared handling.
			super.itemOnClick(v);
			break;
		}
	}
}
