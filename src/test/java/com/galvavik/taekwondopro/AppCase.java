/*
 * Before each test, the set-up gives the shadow media player a default MediaInfo for any data
 * source, so that SimpleActivity can create and start its click sound. It also sets
 * MyConfig.adCount to 0 and copies the database if it is absent. The static helpers build a screen
 * through its whole lifecycle, find view ids by resource name, tap views or list rows, run the
 * main looper, and check the intents that a tap started.
 */
package com.galvavik.taekwondopro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared set-up of the screen tests: sounds known to the host, no pending ad, the database copied. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    @Before
    public void setUpApp() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        MyConfig.adCount = 0;
        new DBCopy(RuntimeEnvironment.getApplication()).createDataBase();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", MyConfig.PACKAGE);
    }

    /** Taps the view and returns the intent that the tap started, or null. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks already posted to the main looper, so work that the click handler posted
        // has happened before the started intent is read.
        idle(0);
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once only.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent tap(Activity activity, String name) {
        return tap(activity, id(name));
    }

    static Intent tapRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Passes the adapter's row view, using the position as both position and id, which fires
        // the item click listener as a touch would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, String name) {
        return activity.findViewById(id(name)).getVisibility() == View.VISIBLE;
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertLink(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
