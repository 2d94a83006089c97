/*
 * Converts Unix timestamps in seconds to display strings, parses date and time strings back to
 * seconds, checks password shape and reads the app version name. Each formatting method creates a
 * new SimpleDateFormat, stores it in the shared static sf or sdf field, then formats with it, so
 * those fields only ever hold the most recently used pattern. Timestamps passed in are seconds and
 * are multiplied by 1000 before building a Date.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DateUtils {
   private static SimpleDateFormat sf = null;

    private static SimpleDateFormat sdf;

    /**
     * 获取当前日期
     * */
    public static String getCurrentDate()
    {
        Date d = new Date();
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }

    /**
     * Turns an "HH:mm" string into minutes since midnight, returned as text; with tags false it
     * adds a full day. Example: "01:30" gives 90, or (1+24)*60+30 = 1530 with tags false. Input
     * without a colon throws ArrayIndexOutOfBoundsException.
     */
    public static String getTimeToNum(String times,boolean tags){
       String nums="0";
           String[] timesNumber=times.split(":");
           int  timesOne= Integer.parseInt(timesNumber[0]);
           int   timesTwo= Integer.parseInt(timesNumber[1]);
           if(tags){
               nums=String.valueOf((timesOne)*60+timesTwo);
           }else{
               nums=String.valueOf((timesOne+24)*60+timesTwo);
           }
        return nums;
    }

    /**
     * 时间戳（秒）转日期
     * */
    public static String getDateToString(long time) {
        Date d = new Date(time*1000);
        sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(d);
    }
    public static String getDateToStringAll(long time) {
        Date d = new Date(time*1000);
        sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sf.format(d);
    }
    public static String getDateToStringRi(long time) {
        Date d = new Date(time*1000);
        sf = new SimpleDateFormat("MM.dd");
        return sf.format(d);
    }
    public static String getDateToStringFen(long time) {
        Date d = new Date(time*1000);
        sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }
    public static String getDateToStringMiao(long time) {
        Date d = new Date(time*1000);
        sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return sf.format(d);
    }


    /**
     * 时间戳转时间
     * */
    public static String[] getDateTime(int time)
    {
        // The 1000L literal widens the int seconds to long before multiplying; an int product
        // would overflow for any value above 2147483 seconds. Index 0 gets the date part, index 1
        // the time part.
        Date d = new Date(time*1000L);
        String[] arrays=new String[2];
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        arrays[0]= sf.format(d);
        sf = new SimpleDateFormat("HH:mm:ss");
        arrays[1]= sf.format(d);
        return arrays;
    }

    public static String[] getDateTimeFormatSecond(int time)
    {
        Date d = new Date(time*1000L);
        String[] arrays=new String[2];
        sf = new SimpleDateFormat("yyyy/MM/dd");
        arrays[0]= sf.format(d);
        sf = new SimpleDateFormat("HH:mm:ss");
        arrays[1]= sf.format(d);

        return arrays;
    }

    /**
     * 时间戳转时间
     * */
    public static String[] getDateTimeFormat(int time)
    {
        Date d = new Date(time*1000L);
        String[] arrays=new String[2];
        sf = new SimpleDateFormat("yyyy/MM/dd");
        arrays[0]= sf.format(d);
        sf = new SimpleDateFormat("HH:mm");
        arrays[1]= sf.format(d);

        return arrays;
    }

    /**
     * 时间戳转时间
     * */
    public static String  getDateTimeFormatYear(int time)
    {
        Date d = new Date(time*1000L);
        sf = new SimpleDateFormat("yyyy/MM/dd");
        return sf.format(d);
    }



    /**
     * 日期字符串转时间戳（秒）
     * */
    public static long getStringToDate(String times) {
         sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as the current time, so an unparseable string returns now, in seconds, instead of
        // throwing.
        Date date = new Date();
        try
        {
            date = sdf.parse(times);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date.getTime()/1000;
    }

    /**
     * 时间字符串转时间戳（秒）
     * */
    public static long getStringToDateFen(String times) {
         // Only hours and minutes are parsed, so the date becomes 1 January 1970 in the default
         // time zone. In UTC, "08:00" gives 28800.
         sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        try
        {
            date = sdf.parse(times);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date.getTime()/1000;
    }


    /**
     * matches requires the whole string to fit. It must end in a digit with a letter somewhere
     * before it, or end in a letter with a digit somewhere before it. Example: "abc123" and "a1b"
     * pass, while "a1!" and "abcdef" fail.
     */
    public static boolean isPassword(String type) {
        String passwordPattern = ".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]";
        boolean result = Pattern.matches(passwordPattern,type);
        return result;
    }

    /**
     * 获取VersionName
     */
    public static String getAppVersionName(Context context)
	{
	    String versionName="";
	    try
	    {
	        PackageManager pm=context.getPackageManager();
	        PackageInfo pi=pm.getPackageInfo(context.getPackageName(), 0);
	        versionName=pi.versionName;
	        // A missing or empty version name, or any exception while reading it, yields an empty
	        // string.
	        if (versionName==null || versionName.length()<=0)
	        {
	            return "";
	        }
	    }
	    catch (Exception e)
	    {
	        Log.e("VersionInfo", "Exception", e);
	    }
	    return versionName;
	}
    
    
}
