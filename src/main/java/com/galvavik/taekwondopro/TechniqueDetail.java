package com.galvavik.taekwondopro;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The technique MyConfig.txtData from the database: picture, Korean and English name, and its
 * favourite mark. Next and previous walk the MyConfig.maxNum techniques of its category.
 */
public class TechniqueDetail extends SimpleActivity {
	DBTechnique mydb;
	String id;

	@Override
	String layoutName() {
		return "technique_detail";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mydb = new DBTechnique(this);
		// firstId and stepId are what TechniqueDetailFav overrides to walk IdArray instead of the
		// id's own number.
		showTechnique(firstId());
	}

	String firstId() {
		return MyConfig.txtData;
	}

	String stepId(int step) {
		// With maxNum 27, sta27 and step 1 give sta01.
		return neighbour(id, step);
	}

	@Override
	void step(int step) {
		tick.start();
		showTechnique(stepId(step));
	}

	void showTechnique(String techniqueId) {
		id = techniqueId;
		Cursor cs = mydb.getData(id);
		// An id with no row leaves the views as they were; the cursor is still closed below.
		if (cs.moveToFirst()) {
			String ko = cs.getString(cs.getColumnIndex("ko"));
			((TextView) findViewById(R.id.txtKoName)).setText(ko);
			((TextView) findViewById(R.id.txtEnName)).setText(cs.getString(cs.getColumnIndex("en")));
			((CheckBox) findViewById(R.id.chk_favourite)).setChecked(cs.getInt(cs.getColumnIndex(DBTechnique.KEY_FAVOURITE)) == 1);
			// The same picture path as TechQuiz: the id's category code, then the lower-cased name.
			try {
				// A missing picture is only logged; the names and the mark still show.
				InputStream open = getAssets().open(id.substring(0, 3) + "/" + ko.toLowerCase() + ".jpg");
				((ImageView) findViewById(R.id.main_image)).setImageBitmap(BitmapFactory.decodeStream(open));
				open.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Closed whether or not a row was found.
		cs.close();
	}

	@Override
	public void itemOnClick(View v) {
		// Only the favourite checkbox is handled here; every other id goes to the shared handling.
		if (v.getId() != R.id.chk_favourite) {
			super.itemOnClick(v);
			return;
		}
		tick.start();
		// By the time the click arrives, the checkbox already shows its new state, so isChecked is
		// the state to store.
		if (((CheckBox) v).isChecked()) mydb.favouriteOn(id);
		else mydb.favouriteOff(id);
	}
}
