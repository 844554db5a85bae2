/*
 * Checks that closing a BaseActivity stores an exit time in SpDAO only between about 05:30 and
 * 19:30 local time. Each case sets the default time zone to the offset that makes the current UTC
 * time read as the wanted hour and minute, and tearDown puts the original zone back.
 */
package com.valnora.newqpisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnora.newqpisa.base.BaseActivity;
import com.valnora.newqpisa.dao.sp.SpDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Closes a screen with the clock's local time at hour:minute, and gives the exit time then stored. */
    private long closeAt(int hour, int minute) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // now is milliseconds since UTC midnight; the offset is the wanted time minus now, wrapped
        // into 0..24 h, then moved into -12..+12 h. Example: at 10:00 UTC, 12:00 gives +2 h; 03:00
        // gives 17 h, stored as -7 h.
        long now = (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) * 60_000L + utc.get(Calendar.SECOND) * 1000L;
        long offset = Math.floorMod((hour * 60 + minute) * 60_000L - now, 86_400_000L);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43_200_000L ? offset - 86_400_000L : offset), "test"));

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        // The stored time is reset to 0 first, so reading 0 afterwards means closing wrote
        // nothing.
        SpDAO.pushTime(controller.get(), 0);
        controller.get().finish();
        controller.destroy();
        return SpDAO.pullTime(controller.get());
    }

    @Test
    public void closingStoresTheExitTimeOnlyBetween0530And1930() {
        assertTrue(closeAt(12, 0) > 0);
        // Local seconds keep the current UTC seconds, so each case may be up to a minute past its
        // time; the times checked stay more than that away from 05:30 and 19:30.
        assertTrue(closeAt(5, 31) > 0);
        assertEquals(0, closeAt(5, 28));
        assertEquals(0, closeAt(19, 32));
        assertEquals(0, closeAt(3, 0));
    }
}
