/*
 * Checks Dater's formatting, parsing, arithmetic and field reads against one fixed instant. The
 * default locale is pinned to US and the default zone to UTC around each test, so expected strings
 * and fields do not depend on the machine; the previous defaults are saved first and restored
 * after. Bad input is expected to come back as null from GetDate, -1 from GetTimestamp and a Date
 * of -1 from GetRandomDateInRange rather than as an exception.
 */
package com.evvonix.app.timeteller.timeteller.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DaterTest {
    private Locale locale;
    private TimeZone timeZone;

    // 2012-04-02 22:45:30.007 UTC
    private static final long EVENING = 1333406730007L;

    @Before
    public void pinLocaleAndZone() {
        // Saved before changing, since the defaults are JVM-wide and would otherwise leak into
        // later test classes.
        locale = Locale.getDefault();
        timeZone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreLocaleAndZone() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void formatsWithPatternOrLoggingDefault() {
        Date date = new Date(EVENING);
        assertEquals("10:45", Dater.GetString.FromDate(date, Dater.Format.TIME12_NOAMPM));
        assertEquals("PM", Dater.GetString.FromLong(EVENING, Dater.Format.AMPM));
        // With no pattern, the expected text has the milliseconds unpadded as 7 and the zone as
        // +0000, and both entry points must agree.
        assertEquals("2012/04/02 22:45:30:7 +0000", Dater.GetString.FromDate(date));
        assertEquals("2012/04/02 22:45:30:7 +0000", Dater.GetString.FromLong(EVENING));
    }

    @Test
    public void parsesWhatItFormatsAndFlagsWhatItCannot() {
        // Formatting with the default and parsing back must recover the exact milliseconds.
        assertEquals(EVENING, Dater.GetDate.FromStringDate(Dater.GetString.FromLong(EVENING)).getTime());
        // This pattern has no milliseconds field, so the 7 ms of EVENING are lost and the result
        // is 7 ms earlier.
        assertEquals(new Date(EVENING - 7), Dater.GetDate.FromStringDate("04/02/2012 22:45:30", "MM/dd/yyyy HH:mm:ss"));
        assertNull(Dater.GetDate.FromStringDate("not a date"));

        assertEquals(EVENING, Dater.GetTimestamp.FromString("2012/04/02 22:45:30:7 +0000"));
        // Dashed text does not match the slash-separated DATE pattern, so -1 is expected instead
        // of an exception.
        assertEquals(-1, Dater.GetTimestamp.FromString("2012-04-02", Dater.Format.DATE));
    }

    @Test
    public void addsSecondsMinutesAndHours() {
        Date date = new Date(EVENING);
        // 3,000,000 s is 3,000,000,000 ms, past Integer.MAX_VALUE
        assertEquals(EVENING + 3000000000L, Dater.Manipulate.AddSeconds(date, 3000000).getTime());
        // 90 minutes is 90 × 60,000 = 5,400,000 ms; 2 hours is 7,200,000 ms.
        assertEquals(EVENING + 5400000, Dater.Manipulate.AddMinutes(date, 90).getTime());
        assertEquals(EVENING + 7200000, Dater.Manipulate.AddHour(date, 2).getTime());
    }

    @Test
    public void randomDateLiesInRangeOrIsMinusOneOnBadText() {
        long start = Dater.GetTimestamp.FromString("01/01/2020", Dater.Format.DATE);
        long end = Dater.GetTimestamp.FromString("01/03/2020", Dater.Format.DATE);
        for (int i = 0; i < 100; i++) {
            long t = Dater.Manipulate.GetRandomDateInRange("01/01/2020", "01/03/2020").getTime();
            // The end date is excluded: every sample must fall in [start, end).
            assertTrue(t >= start && t < end);
        }
        assertEquals(new Date(-1), Dater.Manipulate.GetRandomDateInRange("2020-01-01", "01/03/2020"));
    }

    @Test
    public void comparesCalendarDaysOnly() {
        Date midnight = Dater.GetDate.FromStringDate("04/02/2012 00:00:00", "MM/dd/yyyy HH:mm:ss");
        assertTrue(Dater.Manipulate.CompareDate(midnight, new Date(EVENING)));
        // One second before midnight falls on the previous day, so the dates differ by a second
        // yet count as different days.
        assertFalse(Dater.Manipulate.CompareDate(Dater.Manipulate.AddSeconds(midnight, -1), midnight));
    }

    @Test
    public void monthIsZeroBasedAndHourIsTwelveHourField() {
        Date date = new Date(EVENING);
        assertEquals(3, Dater.Manipulate.GetMonth(date)); // April, zero-based
        assertEquals(10, Dater.Manipulate.GetHour(date)); // 22:45 on the 12-hour field
        // 22:45 plus 13 h 15 min is 12:00 the next day, which the 12-hour field reports as 0, not
        // 12.
        assertEquals(0, Dater.Manipulate.GetHour(Dater.Manipulate.AddMinutes(date, 75 + 12 * 60))); // noon
    }
}
