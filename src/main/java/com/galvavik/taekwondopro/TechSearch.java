/*
 * Searches a technique database by Korean or English name and lists the matches, and tapping a
 * match opens a detail screen. onCreate loads a first list from an empty query and wires the row
 * click handler and the keyboard's search action. It also adds a banner ad, but only when some
 * network is connected. searchNow reruns the query with the typed text and the current language
 * and swaps in a new adapter, while itemOnClick routes the toolbar icons to back, search, language
 * toggle or clear. The chosen row's index reaches the detail screen through the shared static
 * field MyConfig.currNum.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class TechSearch extends Activity{
    /**
     * Database helper, built with this activity passed in when the activity object is created;
     * every query goes through its getList(text, language).
     */
    DBTechnique mydb;

    List<TechniqueRecord> techniqueList;
    TechniqueListAdapter adapter;
    ListView listView;
    EditText edt_search;
    MediaPlayer tick;
    MediaPlayer ding;
    /**
     * Language code sent with each query; only "ko" and "en" are ever assigned, and it changes
     * together with key and the language icon.
     */
    String language = "ko";
    ImageView img_language;

    /**
     * Toggle state for the language icon: 0 goes with "ko" and 1 with "en".
     */
    int key = 0;

    public TechSearch() {
        mydb = new DBTechnique(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tech_search);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        img_language = (ImageView) findViewById(R.id.ic_language);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf");
        txt_title.setTypeface(typeface);

        // Keeps the soft keyboard closed when the screen opens, even though a search box is on it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edt_search = (EditText)findViewById(R.id.edt_search);

        tick = MediaPlayer.create(this, R.raw.click);
        ding = MediaPlayer.create(this, R.raw.ding);
        //****** Load Advertising **********
        if (internetConnected()) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner));

            final LinearLayout layout = (LinearLayout)findViewById(R.id.ad_view);
            layout.addView(adView);

            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        //**************************************************//

        //************* Load List of search result *****************
        techniqueList = mydb.getList("", language);
        listView = (ListView)findViewById(R.id.list);

        // The first list comes from an empty query in Korean mode. The adapter keeps the list it
        // is given, so each later search builds a new adapter rather than changing this one.
        adapter = new TechniqueListAdapter(this, techniqueList);
        listView.setAdapter(adapter);

        TextView txtEmtyComment = (TextView)findViewById(R.id.txtEmtyList);
        // When the adapter reports zero rows, the list is hidden and this text view is shown
        // instead.
        listView.setEmptyView(txtEmtyComment);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                tick.start();
                // Passes the 0-based row position, not a record ID, through shared static state
                // for the detail screen to read; tapping the third result stores 2.
                MyConfig.currNum = position;
                toSubScreen();
            }
        });
        //**********************************************************//

        //*********** Handling when enter button is pressed *********
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchNow();
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void toSubScreen() {
        startActivity(new Intent(this, TechniqueDetailFav.class));
    }

    public void searchNow() {
        String s = edt_search.getText().toString();
        // The typed text is sent exactly as entered, untrimmed, together with the language
        // selected at that moment.
        techniqueList = mydb.getList(s, language);

        adapter = new TechniqueListAdapter(this, techniqueList);
        listView.setAdapter(adapter);

        // Close Keyboard
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the search box's window once the new results are in place.
        in.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    public void itemOnClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back :
                finish();
                break;
            case R.id.ic_search :
                tick.start();
                searchNow();
                break;
            case R.id.ic_language :
                ding.start();
                // Each tap flips between the two modes, and the icon and toast show which name
                // field the next search will match. The list is not queried again here, so results
                // change only on the next search.
                if (key == 0) {
                    key = 1;
                    language = "en";
                    img_language.setImageResource(R.drawable.ic_en);
                    Toast.makeText(getApplicationContext(), "Search in English name", Toast.LENGTH_SHORT).show();
                }
                else {
                    key = 0;
                    language = "ko";
                    img_language.setImageResource(R.drawable.ic_ko);
                    Toast.makeText(getApplicationContext(), "Search in Korean name", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_clear :
                tick.start();
                // Clears only the text; the shown results stay until another search runs.
                edt_search.setText("");
                break;
        }
    }

    /**
     * Returns true at the first network the system reports in the CONNECTED state. It returns
     * false when the connectivity service is missing, the info array is null or nothing is
     * connected.
     */
    private boolean internetConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Both sound players are freed here, so no handler may start them after this point.
        tick.release();
        ding.release();
        super.onDestroy();
    }
}
