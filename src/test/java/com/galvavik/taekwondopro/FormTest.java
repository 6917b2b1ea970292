/*
 * Each style button sets MyConfig.currNum and opens FormList, and starting FormList sets
 * MyConfig.maxNum to 20 for WTF and 25 for ITF. FormDetail then wraps Next and Previous around
 * both ends of the ITF list.
 */
package com.galvavik.taekwondopro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormTest extends AppCase {

    @Test
    public void eachStyleOpensItsList() {
        SubForm menu = start(SubForm.class);
        assertOpens(FormList.class, tap(menu, R.id.form_wtf));
        assertEquals(1, MyConfig.currNum);
        start(FormList.class);
        assertEquals(20, MyConfig.maxNum);
        assertOpens(FormList.class, tap(menu, R.id.form_itf));
        assertEquals(2, MyConfig.currNum);
        start(FormList.class);
        assertEquals(25, MyConfig.maxNum);
    }

    @Test
    public void formDetailShowsNamesAndWrapsAtTheEnds() {
        MyConfig.currNum = 2;
        assertOpens(FormDetail.class, tap(start(FormList.class), "itf25"));
        FormDetail detail = start(FormDetail.class);
        assertEquals("Tong-Il", text(detail, R.id.txtKoName));
        assertEquals("Unification", text(detail, R.id.txtEnName));
        // From itf25, Next gives (25-1+1+25)%25+1 = 1, which is itf01. Two Previous steps then go
        // back through itf25 to itf24.
        tap(detail, R.id.ic_next);
        assertEquals("Saju Jirugi", text(detail, R.id.txtKoName));
        tap(detail, R.id.ic_prev);
        tap(detail, R.id.ic_prev);
        assertEquals("Se-Jong", text(detail, R.id.txtKoName));
    }

    @Test
    public void newPoomsaeItemOpensItsVideo() {
        MyConfig.currNum = 1;
        assertLink("https://youtu.be/2l1Uw32Z1r8", tap(start(FormList.class), R.id.wtf_new_03));
    }
}
