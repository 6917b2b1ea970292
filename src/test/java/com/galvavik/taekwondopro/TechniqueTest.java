/*
 * Robolectric tests that drive the technique screens by starting an activity, tapping a view and
 * checking which screen or link opens and what it then shows. The screens pass the chosen
 * technique through static MyConfig fields such as txtData, maxNum and currNum. Tests therefore
 * read or set those fields between starting one screen and the next. Pictures are checked by
 * sampling the same pixel from the asset file and from the shown bitmap.
 */
package com.galvavik.taekwondopro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class TechniqueTest extends AppCase {

    @Test
    public void categoryItemOpensItsTechniqueAndNextWraps() throws IOException {
        SubTechnique menu = start(SubTechnique.class);
        assertOpens(TechniqueList.class, tap(menu, R.id.mnu_kick));
        // Tapping the menu item is expected to have set MyConfig.maxNum, which the next assertion
        // checks, before the list screen is started.
        TechniqueList kicks = start(TechniqueList.class);
        assertEquals(30, MyConfig.maxNum);
        assertOpens(TechniqueDetail.class, tap(kicks, "kic30"));
        TechniqueDetail detail = start(TechniqueDetail.class);
        assertEquals("Dubeon chagi", text(detail, R.id.txtKoName));
        assertEquals("Double kick", text(detail, R.id.txtEnName));
        assertEquals(pixel(detail, "kic/dubeon chagi.jpg"), shownPixel(detail));
        // Next from this technique gives "Ap chagi", and two steps back then give "Modumbal
        // chagi", so the sequence wraps in both directions.
        tap(detail, R.id.ic_next);
        assertEquals("Ap chagi", text(detail, R.id.txtKoName));
        tap(detail, R.id.ic_prev);
        tap(detail, R.id.ic_prev);
        assertEquals("Modumbal chagi", text(detail, R.id.txtKoName));
    }

    @Test
    public void categoryVideoOpensFromPlay() {
        // These static fields are set directly because the list screen reads them when it starts,
        // and earlier tests may have left other values.
        MyConfig.currNum = 1;
        MyConfig.picLogo = "";
        assertLink("https://www.youtube.com/watch?v=MNSAJ04XJkU", tap(start(TechniqueList.class), R.id.ic_play));
    }

    @Test
    public void favouriteIsListedUntilUnmarked() {
        // Puts the id and count in MyConfig directly, in place of a list tap, so the detail screen
        // opens on this technique.
        MyConfig.txtData = "sta05";
        MyConfig.maxNum = 27;
        tap(start(TechniqueDetail.class), R.id.chk_favourite);
        ActivityController<SubFavourite> controller = Robolectric.buildActivity(SubFavourite.class).setup();
        SubFavourite favourites = controller.get();
        ListView list = (ListView) favourites.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertOpens(TechniqueDetailFav.class, tapRow(favourites, 0));
        // Tapping the first favourite row is expected to set currNum to that row's index.
        assertEquals(0, MyConfig.currNum);
        TechniqueDetailFav detail = start(TechniqueDetailFav.class);
        assertEquals("Ap kubi", text(detail, R.id.txtKoName));
        tap(detail, R.id.chk_favourite);
        // Pausing and resuming runs the screen's resume path, after which the list is expected to
        // have dropped the unmarked technique and show the empty-list text.
        controller.pause().resume();
        assertEquals(0, ((ListView) favourites.findViewById(R.id.list)).getCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.txtEmtyList).getVisibility());
    }

    @Test
    public void quizRightAnswerTicksAndStartsANewRound() throws IOException {
        TechQuiz quiz = start(TechQuiz.class);
        ImageView check = (ImageView) quiz.findViewById(R.id.img_check);
        int answer = quiz.answerNumber;
        // Picks an option other than the right one: answers 1, 2 and 3 give 2, 3 and 1.
        int wrong = answer % 3 + 1;
        String[] round = answers(quiz);
        // answerNumber counts from 1 and the array from 0, hence the minus one.
        assertEquals(pixel(quiz, quiz.id.substring(0, 3) + "/" + round[answer - 1].toLowerCase() + ".jpg"), shownPixel(quiz));
        tap(quiz, "an_" + wrong);
        assertEquals(R.drawable.ic_cross, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, check.getVisibility());
        // After the delay the mark hides, and a wrong tap must leave the same right answer and the
        // same three options.
        idle(TechQuiz.SHOW_DELAY);
        assertEquals(View.INVISIBLE, check.getVisibility());
        assertEquals(answer, quiz.answerNumber);
        assertEquals(String.join(",", round), String.join(",", answers(quiz)));
        tap(quiz, "an_" + answer);
        assertEquals(R.drawable.ic_tick, shadowOf(check.getDrawable()).getCreatedFromResId());
        // A right answer is expected to bump MyConfig.adCount by one once the delay has run.
        int rounds = MyConfig.adCount;
        idle(TechQuiz.SHOW_DELAY);
        assertEquals(rounds + 1, MyConfig.adCount);
        assertEquals(View.INVISIBLE, check.getVisibility());
    }

    private static String[] answers(TechQuiz quiz) {
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) names[i] = quiz.answerArr[i].getText().toString();
        return names;
    }

    /** The centre pixel of a technique picture, as the asset holds it and as the screen shows it. */
    private static int pixel(Activity activity, String asset) throws IOException {
        // The stream is closed by try-with-resources even if decoding fails.
        try (InputStream in = activity.getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in).getPixel(60, 45);
        }
    }

    /**
     * Assumes the main image holds a BitmapDrawable and samples the same point as pixel().
     */
    private static int shownPixel(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.main_image)).getDrawable()).getBitmap().getPixel(60, 45);
    }

    @Test
    public void searchMatchesKoreanOrEnglishPartsAndOpensAResult() {
        ActivityController<TechSearch> screen = Robolectric.buildActivity(TechSearch.class).setup();
        TechSearch search = screen.get();
        ListView list = (ListView) search.findViewById(R.id.list);
        // The count with an empty query is the full technique list, restored after clearing at the
        // end.
        assertEquals(148, list.getCount());
        ((EditText) search.findViewById(R.id.edt_search)).setText("kubi");
        tap(search, R.id.ic_search);
        assertEquals(2, list.getCount());
        // Switches matching from Korean to English names before the second query.
        tap(search, R.id.ic_language);
        ((EditText) search.findViewById(R.id.edt_search)).setText("roundhouse");
        tap(search, R.id.ic_search);
        assertEquals(5, list.getCount());
        assertOpens(TechniqueDetailFav.class, tapRow(search, 1));
        TechniqueDetailFav detail = start(TechniqueDetailFav.class);
        assertEquals("Jumping roundhouse kick", text(detail, R.id.txtEnName));
        tap(search, R.id.ic_clear);
        tap(search, R.id.ic_search);
        assertEquals(148, list.getCount());
        // Destroying the screen is expected to release both sound players into the END state.
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(search.tick).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(search.ding).getState());
    }

    @Test
    public void selfDefenseOpensVideosAndTechniques() {
        TechSelfDefense selfDefense = start(TechSelfDefense.class);
        assertLink("https://youtu.be/VAKXqlHy85w", tap(selfDefense, R.id.chong_1));
        assertOpens(TechniqueDetail.class, tap(selfDefense, "def08"));
        TechniqueDetail detail = start(TechniqueDetail.class);
        assertEquals("Kal makgi", text(detail, R.id.txtKoName));
    }

    @Test
    public void otherOpensTheSinePageAndItsTechniques() {
        TechOther other = start(TechOther.class);
        assertOpens(SimpleActivity.class, tap(other, R.id.oth_sine));
        assertOpens(TechniqueDetail.class, tap(other, "oth02"));
        // Tapping a technique here is expected to set maxNum for this category.
        assertEquals(2, MyConfig.maxNum);
        assertEquals("Gyeongnye", text(start(TechniqueDetail.class), R.id.txtKoName));
    }
}
