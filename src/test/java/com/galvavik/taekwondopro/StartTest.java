/*
 * The splash copies the database and opens the main menu after 4 s, and a second copy keeps an
 * existing database. Each menu item opens its screen or link, rate and share start their intents,
 * and Back must be pressed twice to exit. When adCount has reached MAX_ADS_COUNT, the interstitial
 * delays the next screen.
 */
package com.galvavik.taekwondopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppCase {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashCopiesDatabaseThenOpensMainMenu() {
        // Deleting the copy made in set-up lets the test see the splash create the file again.
        app.getDatabasePath(DBTechnique.DB_NAME).delete();
        IntroActivity intro = start(IntroActivity.class);
        assertTrue(app.getDatabasePath(DBTechnique.DB_NAME).exists());
        // At 3.9 s nothing has started yet; the next 100 ms reaches 4 s, and MainActivity starts.
        idle(3900);
        assertNull(shadowOf(intro).getNextStartedActivity());
        idle(100);
        assertOpens(MainActivity.class, shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.isFinishing());
        // getList with an empty first argument must give 148 rows, which shows that the full table
        // was copied.
        assertEquals(148, new DBTechnique(app).getList("", "en").size());
    }

    @Test
    public void databaseCopyKeepsAnExistingDatabase() throws Exception {
        // Marks sta01, then copies again. The single favourite must survive, because an existing
        // file is not overwritten.
        new DBTechnique(app).favouriteOn("sta01");
        new DBCopy(app).createDataBase();
        assertEquals(1, new DBTechnique(app).getAllFavourites().size());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        Object[][] items = {{R.id.mnu_start, SubStarting.class}, {R.id.mnu_tech, SubTechnique.class},
                {R.id.mnu_form, SubForm.class}, {R.id.mnu_spar, SubSparring.class},
                {R.id.mnu_favourite, SubFavourite.class}, {R.id.mnu_reference, SubReference.class},
                {R.id.mnu_photo, Gallery.class}, {R.id.mnu_more, MoreApp.class}};
        for (Object[] item : items) {
            // The count is reset before every tap, so each menu tap starts from the same ad count
            // as the first.
            MyConfig.adCount = 0;
            assertOpens((Class<?>) item[1], tap(main, (Integer) item[0]));
        }
        // The two term entries both open SubTermXY and differ only in currNum, 1 or 2.
        assertOpens(SubTermXY.class, tap(main, R.id.mnu_term_ke));
        assertEquals(1, MyConfig.currNum);
        assertOpens(SubTermXY.class, tap(main, R.id.mnu_term_ek));
        assertEquals(2, MyConfig.currNum);
        assertLink("https://policy-host.example/privacy-policy.html", tap(main, R.id.mnu_policy));
    }

    @Test
    public void rateNowOpensTheStorePage() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.ic_rate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertLink(MyConfig.MY_URL, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        MainActivity main = start(MainActivity.class);
        Intent chooser = tap(main, R.id.ic_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, so the share text is read from that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertEquals(app.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The first Back shows msg_exit and keeps the screen open. After 2.1 s, a Back counts as a
        // first press again. Only a second press within two seconds shows thanks and finishes the
        // screen.
        idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals(app.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eighthTapShowsTheInterstitialBeforeTheScreen() {
        MainActivity main = start(MainActivity.class);
        // At MAX_ADS_COUNT the tap starts nothing at once and shows the loading overlay. Only
        // after ADS_WAITING_TIME does SubStarting start, with the overlay hidden and the count
        // back at 0.
        MyConfig.adCount = MyConfig.MAX_ADS_COUNT;
        View overlay = main.findViewById(R.id.lot_loading_ad);
        assertNull(tap(main, R.id.mnu_start));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(MyConfig.ADS_WAITING_TIME);
        assertOpens(SubStarting.class, shadowOf(main).getNextStartedActivity());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(0, MyConfig.adCount);
    }
}
