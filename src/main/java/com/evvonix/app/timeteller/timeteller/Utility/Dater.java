/*
 * Static helpers that convert between Date objects, epoch-millisecond longs and formatted strings,
 * built on SimpleDateFormat with a new formatter on each call in the default locale and time zone.
 * Format holds the pattern strings the GetString, GetDate and GetTimestamp groups take, and
 * LOGGING_FORMAT is the default for their one-argument overloads. The parsing helpers catch
 * ParseException and give back a marker instead of throwing: null, -1, or a Date at -1 ms.
 * Manipulate shifts dates by fixed millisecond amounts, picks a random date between two MM/dd/yyyy
 * strings and reads calendar fields from a Calendar set to the given date.
 */
package com.evvonix.app.timeteller.timeteller.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Dater {

    public static class Test{
        public  static void test(){
            System.out.println("Run test using JUnit!");
        }
    }

    /**
     * Patterns follow SimpleDateFormat letter rules, where case matters: MM is month and mm is
     * minute, hh runs 1-12 and HH runs 0-23.
     */
    public static class Format{
        public static final String TIMZONE_FULL = "z";
        public static final String TIMZONE = "Z";
        public static final String MILLISECOND = "S";

        /**
         * A single S prints milliseconds without padding, so 5 ms shows as 5 and 250 ms as 250,
         * and Z prints a numeric offset such as +0530.
         */
        public static final String LOGGING_FORMAT = "yyyy/MM/dd HH:mm:ss:S Z";

        public static final String MONTH_NAME = "MMMM"; // Month (text) - March
        public static final String MONTH_NAME_SHORT = "MMM"; // Month (text) - Mar
        public static final String MONTH_NUMBER = "MM"; // Month (number) - 04
        public static final String YEAR = "yyyy"; // Year (number) - 2012
        public static final String YEAR_SHORT = "yy"; // Year (number) - 12

        public static final String DAY_NAME = "EEEE"; // Day (text) - Tuesday
        public static final String DAY_NAME_SHORT = "EE"; // Day (text) - Tue
        public static final String DAY_NUMBER = "u"; // Day of week (number) - 2

        public static final String DAY_IN_YEAR = "DD"; // Day in year (number) - 092
        public static final String DAY_IN_MONTH = "dd"; // Day in month (number) - 02
        public static final String SECOND = "ss"; // Second (number) - 30
        public static final String MINUTE = "mm"; // Minute (number) - 45
        public static final String HOUR12 = "hh"; // Hour (12) - 01
        /**
         * kk runs 1-24, so midnight prints as 24, while HH on the next line runs 0-23 and prints
         * 00; TIME24 and the other kk patterns below inherit this.
         */
        public static final String HOUR24 = "kk"; // Hour (24) - 22
        public static final String HOUR23 = "HH"; // Hour (24) - 22
        public static final String HOUR11 = "KK"; // Hour (0-11) - 10


        public static final String AMPM = "a";
        public static final String TIME12_S = "hh:mm:ss a";
        public static final String TIME24_S = "kk:mm:ss";
        public static final String TIME24_S_MS = "kk:mm:ss:S";
        public static final String TIME12 = "hh:mm a";
        /**
         * The clock display and the speech phrase both use this pattern: 3:07 PM gives 03:07, and
         * the AMPM pattern supplies PM on its own.
         */
        public static final String TIME12_NOAMPM = "hh:mm";
        public static final String TIME24 = "kk:mm";

        /**===========COMPLEX===**/
        public static final String DATE_TEXT = "MMMM dd, yyyy";
        /**
         * Gives the full weekday and month names, a zero-padded day and a four-digit year, with
         * the names in the default locale.
         */
        public static final String DATE_TEXT_WEEK = "EEEE, MMMM dd, yyyy";

        public static final String _MMM_dd_yyyy_TIME12 = "EEEE, MMM dd, hh:mm a";


        public static final String DATE = "MM/dd/yyyy";
        public static final String DATE_YY = "yy/MM/dd";
        public static final String DATE_TIME24 = "MM/dd/yyyy kk:mm";
        public static final String DATE_TIME12 = "MM/dd/yyyy hh:mm a";
        public static final String DATE_TIME24_S = "MM/dd/yyyy kk:mm:ss";
        public static final String DATE_TIME12_S = "MM/dd/yyyy hh:mm:ss a";

        public static final String _dd_MM_yyyy = "dd/MM/yyyy";
        public static final String _dd_MM_yy = "dd/MM/yy";

        public static final String PREETY_FORMATE = "MMM dd, yyyy, hh:mm a" ;
        public static final String PREETY_FORMATE_WEEK = "EEE, MMM dd, yyyy, hh:mm a" ;
    }

    public static class GetString {

        /**
         * format(Object) accepts the long because it is boxed to a Long, which the formatter reads
         * as epoch milliseconds.
         */
        public static String FromLong( long timestamp, String format){
            SimpleDateFormat df = new SimpleDateFormat(format);
            return df.format(timestamp);
        }

        public static String FromLong( long timestamp ){
            return FromLong(timestamp, Format.LOGGING_FORMAT);
        }

        /**
         * Wraps the millisecond timestamp in a Date, the same as GetDate.FromLong.
         */
        public static Date FromDate( long timestamp){
            return new Date(timestamp);
        }


        /**
         * Formats the millisecond value of the date; a null date throws NullPointerException at
         * getTime.
         */
        public static String FromDate(Date date, String format){
            SimpleDateFormat df = new SimpleDateFormat(format);
            return df.format(date.getTime());
        }

        public static String FromDate(Date date){
            return FromDate(date, Format.LOGGING_FORMAT);
        }
    }

    public static class GetDate{

        /**
         * Returns null when the text does not match the pattern, so callers have to check for
         * null. Parsing is lenient by default, so an out-of-range field such as month 13 rolls
         * over into the next year instead of failing.
         */
        public static final Date  FromStringDate(String formatedDate, String formated){
            SimpleDateFormat df = new SimpleDateFormat(formated);  // Conversion
            Date date = null;
            try
            {
                date = df.parse(formatedDate);
            }
            catch (ParseException e)
            {
            }

            return date;
        }

        public static final Date FromStringDate(String formatedDate){
            return FromStringDate(formatedDate, Format.LOGGING_FORMAT);
        }

        public static Date FromLong(long timeInMillis){
            return new Date(timeInMillis);
        }
    }

    public static class GetTimestamp {
        public static long FromDate(Date date){
            return date.getTime();
        }

        public static final long FromString(String formatedDate, String formated){
            SimpleDateFormat df = new SimpleDateFormat(formated);  // Conversion
            // Stays -1 when parsing fails, so -1 is the failure marker returned to callers.
            long l = -1;
            try
            {
                l = df.parse(formatedDate).getTime();
            }
            catch (ParseException e)
            {
            }
            return l;
        }

        public static final long FromString(String formatedDate){
            return GetTimestamp.FromString(formatedDate, Format.LOGGING_FORMAT);
        }

    }

    public static class Manipulate{


        public static Date AddSeconds(Date date, int seconds) {
            // Because of the 1000L literal the product is computed as a long; for example, 90
            // seconds adds 90000 ms.
            long t = date.getTime() + (seconds * 1000L);
            return new Date(t);
        }
        public static Date AddSeconds(int seconds) {
            return AddSeconds(new Date(), seconds);
        }

        public static Date AddMinutes(Date date, int min) {
            // min*60 is evaluated in int before the long multiply; 45 minutes gives 2700, then
            // 2700000 ms.
            long t = date.getTime() + (min * 60 * 1000L);
            return new Date(t);
        }
        public static Date AddMinutes(int min) {
            return AddMinutes(new Date(), min);
        }


        public static Date AddHour(Date date, int hour) {
            // Adds a fixed 3600000 ms per hour, so 2 hours adds 7200000 ms regardless of any
            // daylight-saving change in between.
            long t = date.getTime() + (hour*60 * 60 * 1000L);
            return new Date(t);
        }
        public static Date AddHour(int hour) {
            return AddHour(new Date(), hour);
        }

        /**
         * Both bounds parse as midnight in the default time zone, and the gap is scaled by a
         * uniform double in [0,1). Bounds one day apart give a diff of 86400000, and a draw of 0.5
         * lands 43200000 ms after the start. A reversed pair gives a date between end and start.
         * If either parse fails, lDate stays -1 and Date(-1) is returned.
         */
        public static Date GetRandomDateInRange(String starDate_MM_dd_yyyy, String endDate_MM_dd_yyyy){
            SimpleDateFormat df = new SimpleDateFormat(Format.DATE);  // Conversion
            long lDate = -1;
            Random rand = new Random();
            try
            {
                Date start = df.parse(starDate_MM_dd_yyyy);   // string to date
                Date end = df.parse(endDate_MM_dd_yyyy);
                long startTime = start.getTime();
                long endTime = end.getTime();

                long diff = endTime - startTime;
                double d = rand.nextDouble() * diff;
                lDate = startTime + (long) d;

            }
            catch (ParseException e)
            {
            }

            return  new Date(lDate);
        }


        /**
         * Matches on calendar day in the default time zone and ignores the time of day, so 23:59
         * and 00:01 of the following day differ even though they are two minutes apart.
         */
        public static boolean CompareDate(Date date1, Date date2){
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
            return sameDay;
        }

        public static int GetYear(Date date){
            Calendar calendar = Dater.Manipulate.GetCalendar(date);
            return calendar.get(Calendar.YEAR);
        }

        public static int GetYear(){
            return GetYear(new Date());
        }

        public static int GetMonth(Date date){
            Calendar calendar = Dater.Manipulate.GetCalendar(date);
            // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
            return calendar.get(Calendar.MONTH);
        }

        public static int GetMonth(){
            return GetMonth(new Date());
        }

        public static int GetDate(Date date){
            Calendar calendar = Dater.Manipulate.GetCalendar(date);
            // DAY_OF_MONTH is one-based, so the first of the month returns 1.
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        public static int GetDate(){
            return GetDate(new Date());
        }

        public static int GetHour(Date date){
            Calendar calendar = Dater.Manipulate.GetCalendar(date);
            // Calendar.HOUR is the 12-hour field running 0-11, so midnight and noon both return 0
            // and 3 PM returns 3.
            return calendar.get(Calendar.HOUR);
        }

        public static int GetHour(){
            return GetHour(new Date());
        }

        public static int GetMinute(Date date){
            Calendar calendar = Dater.Manipulate.GetCalendar(date);
            return calendar.get(Calendar.MINUTE);
        }

        public static int GetMinute(){
            return GetMinute(new Date());
        }

        public static int GetSecond(Date date){
            Calendar calendar = Dater.Manipulate.GetCalendar(date);
            return calendar.get(Calendar.SECOND);
        }

        public static int GetSecond(){
            return GetSecond(new Date());
        }




        /**
         * Each call creates a new Calendar in the default time zone and locale, so the getters
         * above read fields as local time.
         */
        private static Calendar GetCalendar(Date date){
            Calendar calendar =  Calendar.getInstance();
            calendar.setTime(date);
            return  calendar;
        }

    }
}
