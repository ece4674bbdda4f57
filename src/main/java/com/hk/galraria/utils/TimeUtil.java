/*
 * Date helpers built on SimpleDateFormat and Calendar in the default time zone. They format dates
 * with the pattern constants, read today's year, month and day, and shift dates by years, months,
 * days or hours.
 */
package com.hk.galraria.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/**
	 * SimpleDateFormat patterns: MM is the month, mm is minutes, and HH is the 24-hour hour.
	 */
	public static final String YEAR = "yyyy";
	public static final String YEAR_MOUTH = "yyyy-MM";
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String YEAR_MOUTH_DAY = "yyyy-MM-dd";
	public static final String YEARMOUTH = "yyyyMM";
	public static final String YEARMOUTHDAY = "yyyyMMdd";
	public static final String YEAR_TO_SECOND_C = "yyyyMMddHHmmss";
	public static final String TEMPORARY = "ddHHmmss";

	/**
	 * A null date gives an empty string. An invalid pattern in type makes SimpleDateFormat throw
	 * IllegalArgumentException.
	 */
	public static String dateTimeToString(Date date,String type){
		
		if (date == null)return "";
		
		SimpleDateFormat formatDate = new SimpleDateFormat(type, Locale.getDefault());
		
		return formatDate.format(date); 
	}
	
	public static String getSysDate(String strFmt) {

		SimpleDateFormat dateFm = null;
		// A null or blank format falls back to yyyy-MM-dd HH:mm:ss.
		strFmt = (OtherUtil.isEmpty(strFmt) ? TimeUtil.YYYY_MM_DD_HH_MM_SS
				: strFmt);
		dateFm = new SimpleDateFormat(strFmt);
		return dateFm.format(new Date());
	}

	public static Timestamp getSysDate() {

		Date date = new Date();

		return new Timestamp(date.getTime());

	}

	public static String getSysYear() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		int year = calendar.get(calendar.YEAR);
		return year + "";
	}

	public static String getSysMonth() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// Calendar months start at 0, so one is added: March reads as 2, becomes 3, and is
		// returned as "03".
		int month = calendar.get(calendar.MONTH) + 1;
		return month > 9 ? month + "" : "0" + month;
	}

	public static String getSysDay() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		int day = calendar.get(calendar.DATE);
		return day > 9 ? day + "" : "0" + day;
	}

	 public static Date dateAddYear(Date date, int years) {
	        date = date == null ? new Date() : date;
	        // Negative counts become 0, so this only moves forward; e.g. years -2 returns the same
	        // date, and a null date means now.
	        years = years < 1 ? 0 : years;
	        Calendar c = Calendar.getInstance();
	        c.setTime(date);
	        c.add(c.YEAR, years);
	        
	        return c.getTime();
	    }

	public static Date dateAddMonth(Date date, int months) {
		date = date == null ? new Date() : date;
		// Calendar clamps the day of month when needed: 31 January plus one month gives the last
		// day of February.
		months = months < 1 ? 0 : months;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(c.MONTH, months);
		
		return c.getTime();
	}
	
	 public static Date dateAddDays(Date dt,int days)
	    {
		 Calendar theCa = Calendar.getInstance();
		 // Unlike the year and month helpers, dt must not be null, and a negative days value moves
		 // backwards.
		 theCa.setTime(dt);
		 theCa.add(theCa.DATE, days);
		 return theCa.getTime();
	    }
	 
	 public static Date dateAddHours(Date dateTime,double HOURS) 
	 {
		if (dateTime == null) return null;
		Calendar cal = Calendar.getInstance();
		// Adds the hours as raw milliseconds, truncating any fraction: 1.5 hours adds 5,400,000
		// ms, and a negative value moves back. A null date returns null.
		cal.setTimeInMillis(dateTime.getTime() + (long) (HOURS * 3600 * 1000));
		return cal.getTime();
	}
	 
	 public static long getTimeStamp() {
			return System.currentTimeMillis();
		}
	 
}
