/*
 * Each starting-menu entry opens its topic class. Three plain pages instead open a SimpleActivity
 * whose layout comes from MyConfig.txtData. The topic pages show their titles, and the tenet,
 * rank, vital-spot, stretch and etiquette screens open their detail page, picture, video or text.
 */
package com.galvavik.taekwondopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;

public class StartingTest extends AppCase {

    @Test
    public void everyTopicOpensFromTheMenu() {
        SubStarting menu = start(SubStarting.class);
        Object[][] topics = {{R.id.mnu_history, InitHistory.class}, {R.id.mnu_master, InitMaster.class},
                {R.id.mnu_tenet, InitTenet.class}, {R.id.mnu_rank, InitRank.class}, {R.id.mnu_greet, InitGreet.class},
                {R.id.mnu_tie, InitTieBelt.class}, {R.id.mnu_vital, InitVitalSpot.class},
                {R.id.mnu_stretch, InitStretch.class}, {R.id.mnu_etiquette, InitEtiquette.class}};
        for (Object[] topic : topics) {
            MyConfig.adCount = 0;
            assertOpens((Class<?>) topic[1], tap(menu, (Integer) topic[0]));
        }
        // These entries have no class of their own: they set txtData to a layout name and open the
        // base SimpleActivity, which inflates that layout.
        Object[][] pages = {{R.id.mnu_body_weapon, "ini_body_weapon"}, {R.id.mnu_body_term, "ini_body_term"},
                {R.id.mnu_element, "ini_element"}};
        for (Object[] page : pages) {
            MyConfig.adCount = 0;
            assertOpens(SimpleActivity.class, tap(menu, (Integer) page[0]));
            assertEquals(page[1], MyConfig.txtData);
        }
    }

    @Test
    public void topicPagesShowTheirOwnLayout() {
        Object[][] pages = {{InitHistory.class, "History"}, {InitMaster.class, "Masters"},
                {InitGreet.class, "Greeting"}, {InitTieBelt.class, "Tying the belt"}};
        for (Object[] page : pages) {
            // The cast is unchecked because the array holds each Class value as an Object.
            @SuppressWarnings("unchecked")
            Activity topic = start((Class<Activity>) page[0]);
            assertEquals(page[1], text(topic, R.id.txt_title));
        }
        // SimpleActivity's layoutName returns txtData, so ini_element selects the layout titled
        // Elements.
        MyConfig.txtData = "ini_element";
        SimpleActivity simple = start(SimpleActivity.class);
        assertEquals("Elements", text(simple, R.id.txt_title));
        // The back icon's click ends in finish, so the screen then reports that it is finishing.
        tap(simple, R.id.ic_back);
        assertTrue(simple.isFinishing());
    }

    @Test
    public void tenetOpensItsTitleAndText() {
        InitTenet tenets = start(InitTenet.class);
        // The page is built after the tap, so it shows what the tap chose: the section title, the
        // numbered tenet and its text.
        assertOpens(FlexibleActivity.class, tap(tenets, R.id.tenet_3));
        FlexibleActivity page = start(FlexibleActivity.class);
        assertEquals("Taekwondo Tenet", text(page, R.id.upper_text));
        assertEquals("3. Perseverance", text(page, R.id.lower_text));
        assertEquals(page.getString(R.string.tenet_3), text(page, R.id.main_text));
    }

    @Test
    public void beltAndVitalSpotShowTheirPicture() {
        assertOpens(FlexibleActivity.class, tap(start(InitRank.class), R.id.belt_6));
        assertEquals(R.drawable.belt_color_6, shownPicture());
        assertOpens(FlexibleActivity.class, tap(start(InitVitalSpot.class), R.id.vital_back));
        assertEquals(R.drawable.vital_back, shownPicture());
        assertEquals("On the back of body", text(start(FlexibleActivity.class), R.id.lower_text));
    }

    /**
     * Builds a new FlexibleActivity and reads, through the shadow drawable, the drawable resource
     * its main image was created from.
     */
    private int shownPicture() {
        ImageView picture = (ImageView) start(FlexibleActivity.class).findViewById(R.id.main_image);
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stretchItemOpensItsVideo() {
        assertLink(InitStretch.STRETCH_LINK_2, tap(start(InitStretch.class), R.id.stretch_2));
    }

    @Test
    public void etiquetteOpensOneTextAtATime() {
        InitEtiquette etiquette = start(InitEtiquette.class);
        // The etiquette texts start hidden. Opening eti_2 closes eti_1, and a second tap on eti_2
        // closes eti_2 itself.
        assertFalse(shown(etiquette, "eti_1_x"));
        tap(etiquette, "eti_1");
        assertTrue(shown(etiquette, "eti_1_x"));
        tap(etiquette, "eti_2");
        assertFalse(shown(etiquette, "eti_1_x"));
        assertTrue(shown(etiquette, "eti_2_x"));
        tap(etiquette, "eti_2");
        assertFalse(shown(etiquette, "eti_2_x"));
    }
}
