package com.galvavik.taekwondopro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The techniques marked favourite. A row hands its position on in MyConfig.currNum to
 * TechniqueDetailFav, which walks the MyConfig.IdArray that getAllFavourites fills.
 */
public class SubFavourite extends SimpleActivity {
	ListView listView;

	@Override
	String layoutName() {
		return "sub_favourite";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.list);
		// The empty view shows while no technique is marked.
		listView.setEmptyView(findViewById(R.id.txtEmtyList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				tick.start();
				// The position indexes MyConfig.IdArray, so the rows must stay in the order
				// getAllFavourites gave.
				MyConfig.currNum = position;
				startActivity(new Intent(SubFavourite.this, TechniqueDetailFav.class));
			}
		});
	}

	// Loaded each time the screen shows, so a mark changed on the detail screen is seen on return.
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter each time also refills IdArray for TechniqueDetailFav.
		listView.setAdapter(new TechniqueListAdapter(this, new DBTechnique(this).getAllFavourites()));
	}
}
