/*
 * Static helpers shared by screens: finding a context, converting units, inflating rows, scroll
 * and keyboard checks, yyyy-MM-dd date tests, file copy and delete, media store lookup and
 * cleanup, and prompt dialogs. The date tests all go through startOfDay, so they compare local
 * calendar days rather than rolling 24-hour windows. Each date method builds its own
 * SimpleDateFormat and parses with the default locale and time zone.
 */
package cn.evnemex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.evnemex.model.GroupBean;
import cn.evnemex.view.activity.GroupMainDetailActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * 界面、日期、文件的常用方法
 */
public class UIUtils {
    /**
     * One day in milliseconds, used to count days between midnights and to place a date-only
     * deadline at its end.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 当前显示的界面, 没有界面时为Application
     */
    public static Context getContext() {
        Activity activity = ActivityUtils.getTopActivity();
        // With no Activity on top the Application is returned, so the result is not always an
        // Activity.
        return activity != null ? activity : Utils.getApp();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. Example: 1.5 dp
        // at density 3 is 4.5, becomes 5.0 and is returned as 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 把布局加到parent的末尾, 返回加入的控件
     */
    public static View addItemView(LinearLayout parent, int layoutId) {
        // Passing the parent with attachToRoot false gives the root LinearLayout-compatible layout
        // params, and the single addView below attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(view);
        return view;
    }

    /**
     * 输入框的内容是否超出高度、可以上下滚动
     */
    public static boolean canVerticalScrollEmojiEdit(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        // Range is the text layout height minus the visible content height. Example: layout 600,
        // view 400, paddings 20 and 20 leave 360 visible, so the range is 240.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange <= 0) {
            return false;
        }
        // True if the text can move up (scrollY above 0) or down (not yet at range minus one).
        // Example: scrollY 0 with range 240 gives true.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        // The service comes from the Activity, while the EditText's token names the window whose
        // keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat per call, because instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 日期(yyyy-MM-dd)是否是今天
     */
    public static boolean isToday(String day) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day);
        // Both sides are cut to local midnight, so any time on the same day matches; text that
        // will not parse throws ParseException to the caller.
        return startOfDay(date.getTime()) == startOfDay(System.currentTimeMillis());
    }

    /**
     * 发布日期(yyyy-MM-dd)是否在今天往前3天之内
     */
    public static boolean getDayDiffFromToday(Object publishDate) throws ParseException {
        // String.valueOf accepts any object; null turns into "null", which fails to parse and
        // throws.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(String.valueOf(publishDate));
        // Whole days between the two midnights. Example: today the 10th and publish date the 8th
        // gives 2, true; the 7th gives 3, false; a future date gives a negative count, false.
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(date.getTime())) / DAY_MILLIS;
        return days >= 0 && days < 3;
    }

    /**
     * 截止时间(yyyy-MM-dd HH:mm)是否已经过了, 无法解析时当作没有过期
     */
    public static boolean isCompeDate(String dateTime) {
        try {
            // A value holding only a date fails this pattern and falls to the date-only parse
            // below.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(dateTime);
            return date.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            // Without a time the deadline is the end of that day.
            try {
                Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateTime);
                // A date-only deadline ends at the next midnight: that day's 00:00 plus 24 hours,
                // and it is past once now reaches that instant.
                return day.getTime() + DAY_MILLIS <= System.currentTimeMillis();
            } catch (ParseException e1) {
                return false;
            }
        }
    }

    private static long startOfDay(long time) {
        // Calendar.getInstance uses the default time zone, so "midnight" here is local.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 复制文件
     */
    public static boolean copy(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream creates the target or truncates an existing one.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only len bytes are written, since the last read usually fills part of the
                // buffer.
                out.write(buffer, 0, len);
            }
            // The finally block still runs after this return, so both streams are closed on
            // success and on failure.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each stream is closed on its own and close errors are swallowed, so one failing
            // close does not skip the other.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteSingleFile(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File file = new File(filePath);
        // isFile is checked first, so a directory or missing path returns false without trying to
        // delete.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录和其中的所有文件
     */
    public static boolean deleteDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first, depth-first, because File.delete only removes an empty
                // directory.
                boolean deleted = file.isDirectory() ? deleteDirectory(file.getAbsolutePath()) : file.delete();
                // Stops at the first failure; whatever was already removed stays removed, and the
                // directory itself remains.
                if (!deleted) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 删除文件后把媒体库中该路径下的记录也删掉
     */
    public static void updateFileFromDatabase(Context context, String path) {
        try {
            // Matches the row whose path equals the argument, or any row under it treated as a
            // directory, with backslash as the LIKE escape.
            String where = MediaStore.Images.Media.DATA + " = ? or " + MediaStore.Images.Media.DATA
                    + " like ? escape '\\'";
            String dir = path.endsWith("/") ? path : path + "/";
            // Backslash is escaped first so the escapes added for % and _ are not doubled; this
            // makes those characters match literally. Example: "/sd/a_b" becomes "/sd/a\_b/" and
            // is queried as "/sd/a\_b/%".
            String escaped = dir.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
                    new String[]{path, escaped + "%"});
        } catch (Exception e) {
            // Any exception is printed and dropped; the caller gets no result either way.
            e.printStackTrace();
        }
    }

    /**
     * 图片文件在媒体库中的Uri, 没有记录时让媒体库扫描加入(此时为null)
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the image row whose stored path equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The row id appended to the images content Uri gives that image's content Uri.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Without a row the method returns null in both branches; only a later call, once a row
        // for the path exists, yields a Uri.
        if (!imageFile.exists()) {
            return null;
        }
        LocalMediaUtil.scanMediaFile(context, filePath);
        return null;
    }

    /**
     * 没有权限时的提示框
     */
    public static void HintAuthorInfoDialog(String message, Activity activity) {
        // A null button listener still closes the dialog, since AlertDialog dismisses on a button
        // press by default.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * 当前不能打卡的提示框
     */
    public static void CallCardHintInfoDialog(Activity activity) {
        HintAuthorInfoDialog("此主题当前不能打卡哦！", activity);
    }

    /**
     * 申请加入群组的结果: type "1" 已加入, 确定后进入群组; "2" 等待管理员同意
     */
    public static void HintInfoDialog(String message, final Activity activity, final String type,
                                      final GroupBean.LISTBean groupBean) {
        // Not cancelable, so back or an outside tap cannot close it; only the 确定 button does,
        // which runs the check below.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("1".equals(type) && groupBean != null) {
                            // Each id and count is turned into a string by concatenation before
                            // being passed on with the group name and the bean.
                            GroupMainDetailActivity.startGroupMainDetailActivity(activity, "group",
                                    "" + groupBean.getUSERID(), "" + groupBean.getGROUPID(),
                                    "" + groupBean.getJOINTOTAL(), "" + groupBean.getCLOCKTOTAL(),
                                    "" + groupBean.getDLTOTAL(), groupBean.getGNAME(), groupBean);
                        }
                    }
                })
                .show();
    }
}
