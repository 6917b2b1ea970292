/*
 * Lists the titles from string-array MyConfig.txtData. A tap starts an ACTION_VIEW intent for the
 * entry at the same index in the "_link" array. The two arrays are matched only by position, so
 * they must keep the same order, and links needs at least as many entries as titles.
 */
package com.galvavik.taekwondopro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The references of string-array MyConfig.txtData under the title MyConfig.lowerTitle; a tap opens
 * the address at the same place in string-array "<txtData>_link".
 */
public class ReferenceList extends SimpleActivity {
	@Override
	String layoutName() {
		return "reference_list";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txt_title)).setText(MyConfig.lowerTitle);
		String[] titles = getResources().getStringArray(
				getResources().getIdentifier(MyConfig.txtData, "array", MyConfig.PACKAGE));
		final String[] links = getResources().getStringArray(
				getResources().getIdentifier(MyConfig.txtData + "_link", "array", MyConfig.PACKAGE));
		ListView listView = (ListView) findViewById(R.id.list);
		// simple_list_item_1 shows each title as a single line of text. Adapter positions equal
		// indexes in both arrays, so row 1 opens links[1].
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				tick.start();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
			}
		});
	}
}
