/*
 * Covers the sparring, reference, term, gallery and more-apps screens by tapping views and
 * checking visibility, text colours, list rows and started intents. For the gallery test, python's
 * http.server serves the stubs/image-host folder on the port named in MyConfig.IMAGE_DIR. The test
 * then stops that server so the app takes its failure path.
 */
package com.galvavik.taekwondopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends AppCase {

    @Test
    public void sparringOpensLinksAndTogglesTexts() {
        SubSparring sparring = start(SubSparring.class);
        assertLink("https://youtu.be/t3cW6l3SK2Y", tap(sparring, R.id.pre_arranged_w1));
        tap(sparring, "free_3");
        assertTrue(shown(sparring, "free_3_x"));
        // Opening doc_5 hides free_3_x, so only one sparring text is open at a time. A second tap
        // on doc_5 closes it again.
        tap(sparring, "doc_5");
        assertFalse(shown(sparring, "free_3_x"));
        assertTrue(shown(sparring, "doc_5_x"));
        tap(sparring, "doc_5");
        assertFalse(shown(sparring, "doc_5_x"));
    }

    @Test
    public void referenceBannerListsItsEntriesAndOpensOne() {
        assertOpens(ReferenceList.class, tap(start(SubReference.class), R.id.kick));
        ReferenceList references = start(ReferenceList.class);
        assertEquals("3. KICK TECHNIQUES", text(references, R.id.txt_title));
        assertEquals(2, ((ListView) references.findViewById(R.id.list)).getCount());
        // Row 1 must open the second entry of ref_kick_link, the array whose name is the list's
        // own array name plus "_link".
        assertLink(references.getResources().getStringArray(R.array.ref_kick_link)[1], tapRow(references, 1));
    }

    @Test
    public void termOpensItsDetailInBothDirections() {
        // With currNum 1, the titles are Korean terms and the details are in English. With currNum
        // 2 the two swap, as the second screen checks.
        MyConfig.currNum = 1;
        SubTermXY terms = start(SubTermXY.class);
        TextView title = (TextView) terms.findViewById(R.id.term_charyeot);
        assertEquals("Charyeot", title.getText().toString());
        tap(terms, R.id.term_charyeot);
        assertTrue(shown(terms, "term_charyeot_detail"));
        assertEquals("Attention", text(terms, R.id.term_charyeot_detail));
        assertEquals(Color.RED, title.getCurrentTextColor());
        tap(terms, R.id.term_charyeot);
        assertFalse(shown(terms, "term_charyeot_detail"));
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        MyConfig.currNum = 2;
        SubTermXY reverse = start(SubTermXY.class);
        assertEquals("Attention", text(reverse, R.id.term_charyeot));
        assertEquals("Charyeot", text(reverse, R.id.term_charyeot_detail));
    }

    @Test
    public void galleryWalksThePhotosOfTheImageHost() throws Exception {
        // The server must listen on the port that the app's own photo URLs use, or the app's
        // fetches would miss it.
        int port = new URL(MyConfig.IMAGE_DIR).getPort();
        Process host = new ProcessBuilder("python3", "-m", "http.server", "--bind", "127.0.0.1", String.valueOf(port),
                "--directory", new File("stubs/image-host").getAbsolutePath()).start();
        try {
            // The python process takes time before it accepts connections, so the test polls until
            // a socket connects.
            waitFor(() -> {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            MyConfig.currPhotoNum = 1;
            Gallery gallery = start(Gallery.class);
            ImageView photo = (ImageView) gallery.findViewById(R.id.main_image);
            // The wait ends once the image view holds a drawable 120 pixels high, the size of the
            // first served photo.
            waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicHeight() == 120);
            tap(gallery, R.id.ic_next);
            waitFor(() -> MyConfig.currPhotoNum == 2);
            tap(gallery, R.id.ic_prev);
            waitFor(() -> MyConfig.currPhotoNum == 1);
            // From photo 1, Previous returns early. After half a second there is still no dialog,
            // and the number stays 1.
            tap(gallery, R.id.ic_prev);
            Thread.sleep(500);
            idle(0);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(1, MyConfig.currPhotoNum);
            host.destroy();
            host.waitFor();
            // With the server gone, the fetch fails, so the dialog shows and currPhotoNum stays 1,
            // because it changes only on success.
            tap(gallery, R.id.ic_next);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Connection error", shadowOf(dialog).getTitle());
            assertEquals(1, MyConfig.currPhotoNum);
        } finally {
            // Stops the server even when an assertion failed; destroying a process that has
            // already ended has no effect.
            host.destroy();
        }
    }

    /**
     * Checks the condition up to 250 times, sleeping 20 ms and running the main looper between
     * checks, about 5 s in all. It then asserts once more, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void moreAppsPictureOpensItsLink() {
        MoreApp more = start(MoreApp.class);
        assertLink(more.getString(R.string.pic_2_link), tap(more, R.id.pic_2));
    }
}
