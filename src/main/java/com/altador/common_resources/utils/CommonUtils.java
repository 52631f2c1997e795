/*
 * Static helpers for one Android module: parsing and reformatting date strings, turning elapsed
 * time into display text, splitting comma lists, decimal math on numeric strings, downloading and
 * recoloring bitmaps, and choosing level badge drawables. Most time methods parse through dateStr,
 * or through a SimpleDateFormat built per call with DEFAULT_FORMAT, so their inputs must match
 * "yyyy-MM-dd HH:mm:ss". The only mutable state is lastClickTime, which isFastDoubleClick shares
 * with every caller in the process, the date picker included. Empty inputs mostly return a fixed
 * fallback text instead of throwing.
 */
package com.altador.common_resources.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.altador.common_resources.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * Starts at 0, so the first isFastDoubleClick call in a process returns false.
     */
    private static long lastClickTime;

    /**
     * These durations are in seconds, not milliseconds, because fromToday compares second counts.
     */
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    public static final String YMDHM = "yyyy-MM-dd HH:mm";
    public static final String YMD = "yyyy-MM-dd";
    public static final String YMDH = "yyyy-MM-dd HH";
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * Returns true within 500 ms of the last accepted call. A rejected call leaves lastClickTime
     * unchanged, so the window counts from the last accepted click. Example: accepted at 1000 ms,
     * a call at 1300 is rejected and one at 1600 is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 拆分list中的图片
     *
     * @param images
     * @return
     */
    public static List<String> getImageList(String images) {
        // Returns a new mutable list each time. Null or empty input gives an empty list and
        // "a,b,c" gives three entries; String.split drops trailing empty parts, so "a,b," gives
        // two.
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(images)) {
            String[] split = images.split(",");
            if (imageList.size() > 0) {
                imageList.clear();
            }
            imageList.addAll(Arrays.asList(split));
        }
        return imageList;
    }

    /**
     * 获取三级行业标签
     *
     * @param label
     * @return
     */
    public static String getCategoryLabel(String label) {
        // Keeps at most the first three comma-separated parts, joined by "/": "a,b,c,d" gives
        // "a/b/c" and "a,b" gives "a/b" through the shorter branch.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(label)) {
            String[] labels = label.split(",");
            if (labels.length < 3) {
                return label.replace(",", "/");
            } else {
                for (int i = 0; i < 3; i++) {
                    builder.append(labels[i]);
                    builder.append("/");
                }
                // Removes the slash appended after the third part.
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        } else {
            return "";
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getNowDate() {
        String nowTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(CommonUtils.DEFAULT_FORMAT);
        try {
            Date date = new Date();
            nowTime = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    /**
     * 获取当前时间
     *
     * @param formatter "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String getNowDate(String formatter) {
        String nowTime = null;
        // The pattern is compiled outside the try, so an invalid formatter throws
        // IllegalArgumentException to the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatter);
        try {
            Date date = new Date();
            nowTime = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    /*====求两个时间间隔====*/
    public static String getTimeDifference(String startTime) {
        // Passes whole elapsed seconds from startTime to now on to MapUtils.getFriendlyTime. A
        // start in the future gives a negative count.
        if (TextUtils.isEmpty(startTime)) return "0小时0分钟";
        Date date = dateStr(startTime);
        long curTime = new Date().getTime();
        long startTimeStamp = date.getTime();
        return MapUtils.getFriendlyTime((int) ((curTime - startTimeStamp) / 1000));
    }

    /*====求两个时间间隔====*/
    public static String getTimeDifference(String startTime, String endTime) {
        // Same as the one-argument form but measures up to endTime, which must also be in
        // DEFAULT_FORMAT.
        if (TextUtils.isEmpty(startTime)) return "0小时0分钟";
        Date date = dateStr(startTime);
        long curTime = dateStr(endTime).getTime();
        long startTimeStamp = date.getTime();
        return MapUtils.getFriendlyTime((int) ((curTime - startTimeStamp) / 1000));
    }

    /*====判断订单是否超时====*/
    public static int getTimeoutStatus(String createTime, String nearTimeout, String fewTimeout, String noTimeout) {
        // Thresholds are minute counts as decimal strings, so non-numeric text throws
        // NumberFormatException. An age of at most nearTimeout minutes gives 0, at most noTimeout
        // minutes gives 1, and anything older gives 2. Example: near 30 and no 60 with an order 45
        // minutes old returns 1.
        if (TextUtils.isEmpty(createTime)) return 0;
        long nearTime = Integer.parseInt(nearTimeout);
        long fewTime = Integer.parseInt(fewTimeout);
        long noTime = Integer.parseInt(noTimeout);
        Date date = dateStr(createTime);
        long curTime = new Date().getTime();
        long startTimeStamp = date.getTime();
        if (curTime - startTimeStamp <= nearTime * 60 * 1000) {
            return 0;
        } else if (curTime - startTimeStamp <= noTime * 60 * 1000) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Shows the start with date and time and the end with HH:mm only, for example "<day>
     * 09:00-17:30". Both inputs must be yyyy-MM-dd HH:mm, and a side that fails to parse becomes
     * "" in its half.
     */
    public static String getTimeSlot(String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            return getTimeStr(startTime, YMDHM, YMDHM) + "-" + getTimeStr(endTime, YMDHM, "HH:mm");
        } else {
            return "";
        }
    }

    /**
     * Same as the three-argument form with the parse pattern fixed to DEFAULT_FORMAT. Empty input
     * gives the placeholder text; unparsable input gives "".
     */
    public static String getTimeStr(String time, String formatStr) {
        if (TextUtils.isEmpty(time)) {
            return "暂无时间";
        } else {
            String temp = "";
            SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT);//创建日期格式对象
            Date date = null;
            try {
                date = sdf.parse(time);//根据格式生成目标时间的日期对象
            } catch (ParseException e) {
                e.printStackTrace();
                return temp;
            }
            SimpleDateFormat format = new SimpleDateFormat(formatStr);//创建目标日期格式对象
            temp = format.format(date);//根据目标格式对象生成目标日期字符串
            return temp;
        }
    }

    /**
     * Parses with parseStr, then formats with formatStr. Going from DEFAULT_FORMAT to "HH:mm"
     * turns a time of 08:05:59 into "08:05", truncating the seconds rather than rounding them.
     */
    public static String getTimeStr(String time, String parseStr, String formatStr) {
        if (TextUtils.isEmpty(time)) {
            return "暂无时间";
        } else {
            String temp = "";
            SimpleDateFormat sdf = new SimpleDateFormat(parseStr);//创建日期格式对象
            Date date = null;
            try {
                date = sdf.parse(time);//根据格式生成目标时间的日期对象
            } catch (ParseException e) {
                e.printStackTrace();
                return temp;
            }
            SimpleDateFormat format = new SimpleDateFormat(formatStr);//创建目标日期格式对象
            temp = format.format(date);//根据目标格式对象生成目标日期字符串
            return temp;
        }
    }

    /*====将时间转换为距离今日的时间====*/
    public static String fromToday(String time) {
        // Sorts the age in seconds into buckets. Up to ONE_HOUR it shows minutes (under 60 s gives
        // "刚刚", 150 s gives "2分钟前"). Up to ONE_DAY it shows floored hours (7199 s gives "1小时前").
        // Anything older shows the date and time without seconds.
        if (TextUtils.isEmpty(time)) return "";
        Date date = dateStr(time);
        // The Calendar round trip returns the same instant as date; time1 is that instant in whole
        // seconds.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        long time1 = c1.getTime().getTime() / 1000;
        long nowTime = new Date().getTime() / 1000;

        if (nowTime - time1 <= ONE_HOUR) {
            long temp = (nowTime - time1) / 60;
            if (temp == 0) {
                return "刚刚";
            } else {
                return temp + "分钟前";
            }
        } else if (nowTime - time1 <= ONE_DAY) {
            long temp = (nowTime - time1) / 60 / 60;
            return temp + "小时前";
        } else {
            return getTimeStr(time, DEFAULT_FORMAT, "yyyy-MM-dd HH:mm");
        }
    }

    /*====比较两个日期的大小====*/
    public static int compareDate(String time1, String time2) {
        // Returns 1 only when time1 is strictly later. Equal or earlier gives -1, and 0 comes only
        // from a string failing the yyyy-MM-dd HH:mm parse.
        int timeCompareFlag = 0;
        Date date1 = null, date2 = null;
        DateFormat sdf = new SimpleDateFormat(YMDHM, Locale.CHINA);
        try {
            date1 = sdf.parse(time1);
            date2 = sdf.parse(time2);
            if (date1.getTime() - date2.getTime() > 0) {
                timeCompareFlag = 1;
            } else {
                timeCompareFlag = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeCompareFlag;
    }

    /*====将时间字符串转换为date====*/
    public static Date dateStr(String time) {
        // Returns null when no prefix of the text matches DEFAULT_FORMAT. Text after a match is
        // ignored, and the lenient default lets out-of-range fields roll over instead of failing.
        Date date = null;
        DateFormat dateFormat = new SimpleDateFormat(DEFAULT_FORMAT);
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /*====求每个订单的整体时间====*/
    public static String getTimeDuration(String startTime) {
        // Under a minute shows as one minute. Over an hour it splits into hours and leftover
        // minutes: 5430 s gives 5430/3600 = 1 and 1830/60 = 30, so "1小时30分钟".
        if (TextUtils.isEmpty(startTime)) return "0小时0分钟";
        Date date = dateStr(startTime);
        long curTime = new Date().getTime();
        long startTimeStamp = date.getTime();
        int diff = (int) ((curTime - startTimeStamp) / 1000);
        if (diff > 60 * 60) {
            return diff / 3600 + "小时" + diff % 3600 / 60 + "分钟";
        } else if (diff >= 60) {
            return "0小时" + diff / 60 + "分钟";
        } else {
            return "0小时1分钟";
        }
    }

    /*====求每个订单的整体时间====*/
    public static String getTimeDuration(String startTime, String endTime) {
        // Same split as the one-argument form, measured from startTime to endTime; if either is
        // empty the result is "0小时0分钟".
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) return "0小时0分钟";
        Date date = dateStr(startTime);
        long curTime = dateStr(endTime).getTime();
        long startTimeStamp = date.getTime();
        int diff = (int) ((curTime - startTimeStamp) / 1000);
        if (diff > 60 * 60) {
            return diff / 3600 + "小时" + diff % 3600 / 60 + "分钟";
        } else if (diff >= 60) {
            return "0小时" + diff / 60 + "分钟";
        } else {
            return "0小时1分钟";
        }
    }

    /**
     * 判断 字符串是否是数字
     *
     * @param value
     * @return
     */
    public static boolean isNumber(String value) {
        // "42" and "3.5" pass. "1e5" fails because it has no dot, and "2147483648" fails because
        // it overflows int and also has no dot.
        return isInteger(value) || isDouble(value);
    }

    private static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // The literal dot requirement rejects forms Double accepts without one, such as "1e5"
            // or "NaN".
            if (value.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getRate(String number1, String rate) {
        if (TextUtils.isEmpty(number1) || TextUtils.isEmpty(rate))
            return "0.00";
        // Non-numeric text makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bigDecimal1 = new BigDecimal(number1);
        BigDecimal big2 = new BigDecimal(rate);
        // UP rounds away from zero at two decimals: 3 × 0.333 = 0.999 gives "1.00", and 10 × 0.125
        // = 1.250 gives "1.25".
        return bigDecimal1.multiply(big2).setScale(2, RoundingMode.UP).toString();
    }

    public static String twoStringSubtract(String num1, String num2) {
        if (!TextUtils.isEmpty(num1) && !TextUtils.isEmpty(num2)) {
            BigDecimal big1 = new BigDecimal(num1);
            BigDecimal big2 = new BigDecimal(num2);
            // The result keeps the larger operand scale, so "5.5" minus "2" gives "3.5", not
            // "3.50".
            return big1.subtract(big2).toString();
        } else {
            return "0.00";
        }
    }


    /*============网络图片转Bitmap===========*/
    public static Bitmap netToLocalBitmap(String url) {
        Bitmap bitmap = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // Flushing pushes the last partly filled 1 KB buffer into dataStream; without it the
            // final bytes would be missing from data.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 and leaves both streams open.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Builds an opaque copy in which each pixel is blended over white by its alpha. index runs row
     * by row, which matches the row-major layout createBitmap expects when the stride equals
     * width.
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) return null;
        Bitmap bitmap;
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] pixels = new int[width * height];

        int index = 0;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                pixels[index] = getMixtureWhite(oldBitmap.getPixel(column, row));
                index++;
            }
        }
        bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * Color.rgb sets alpha to 255, so every output pixel is fully opaque.
     */
    private static int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);
        return Color.rgb(red, green, blue);
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Equal to color*alpha/255 + (255 - alpha), which blends the channel over white. Alpha 0
        // gives 255, alpha 255 keeps the channel, and channel 0 at alpha 128 gives 255 + 0 - 128 =
        // 127, using truncating integer division.
        int newColor = 255 + color * alpha / 255 - alpha;
        return newColor <= 255 ? newColor : 255;
    }

    /**
     * finishType picks one of twelve badges, shown lit once currentLevel reaches it: finishType 3
     * with currentLevel 5 gives the level-three on image. Badge 12 is lit only when currentLevel
     * equals 12. Any finishType outside 1 to 12 gives the level-one off image.
     */
    public static int getLevelBg(int finishType, int currentLevel) {
        int bg;
        switch (finishType) {
            case 1:
                bg = currentLevel >= 1 ? R.mipmap.icon_level_one_on : R.mipmap.icon_level_one_off;
                break;
            case 2:
                bg = currentLevel >= 2 ? R.mipmap.icon_level_two_on : R.mipmap.icon_level_two_off;
                break;
            case 3:
                bg = currentLevel >= 3 ? R.mipmap.icon_level_three_on : R.mipmap.icon_level_three_off;
                break;
            case 4:
                bg = currentLevel >= 4 ? R.mipmap.icon_level_four_on : R.mipmap.icon_level_four_off;
                break;
            case 5:
                bg = currentLevel >= 5 ? R.mipmap.icon_level_five_on : R.mipmap.icon_level_five_off;
                break;
            case 6:
                bg = currentLevel >= 6 ? R.mipmap.icon_level_six_on : R.mipmap.icon_level_six_off;
                break;
            case 7:
                bg = currentLevel >= 7 ? R.mipmap.icon_level_seven_on : R.mipmap.icon_level_seven_off;
                break;
            case 8:
                bg = currentLevel >= 8 ? R.mipmap.icon_level_eight_on : R.mipmap.icon_level_eight_off;
                break;
            case 9:
                bg = currentLevel >= 9 ? R.mipmap.icon_level_nine_on : R.mipmap.icon_level_nine_off;
                break;
            case 10:
                bg = currentLevel >= 10 ? R.mipmap.icon_level_ten_on : R.mipmap.icon_level_ten_off;
                break;
            case 11:
                bg = currentLevel >= 11 ? R.mipmap.icon_level_eleven_on : R.mipmap.icon_level_eleven_off;
                break;
            case 12:
                bg = currentLevel == 12 ? R.mipmap.icon_level_twelve_on : R.mipmap.icon_level_twelve_off;
                break;
            default:
                bg = R.mipmap.icon_level_one_off;
                break;
        }
        return bg;
    }

}
