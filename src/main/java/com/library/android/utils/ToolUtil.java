package com.library.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 * Amounts travel as Strings; the arithmetic here is BigDecimal. Money is shown with 2 decimals.
 */
public class ToolUtil {

    private static final int SCALE = 2;

    /** 是否有网络连接 */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 是否安装了某应用 */
    public static boolean hasPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 隐藏软键盘 */
    public static void hideBrod(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 比较两个日期
     *
     * @return 1 when a is after b, -1 when a is before b, 0 when equal or either can't be parsed
     */
    public static int compareDate(String a, String b, String pattern) {
        if (a == null || b == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date dateA = format.parse(a);
            Date dateB = format.parse(b);
            return Integer.signum(dateA.compareTo(dateB));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 比较两个数值字符串
     *
     * @return 1 when a > b, -1 when a < b, 0 when equal; null, empty or non-numeric counts as 0
     */
    public static int compareSize(String a, String b) {
        return orZero(a).compareTo(orZero(b));
    }

    /** 拨打电话 (opens the dialer with the number filled in) */
    public static void dialPhoneNumber(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** 保留两位小数 (HALF_UP), e.g. "30" -> "30.00"; empty -> "0.00" */
    public static String formatDecimal(String value) {
        return formatDecimal(value, RoundingMode.HALF_UP);
    }

    /** 保留两位小数, rounded with the given mode */
    public static String formatDecimal(String value, RoundingMode mode) {
        return orZero(value).setScale(SCALE, mode).toPlainString();
    }

    /** 保留两位小数 (HALF_UP) */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /** 去掉小数末尾的0, e.g. "8.50" -> "8.5", "9.00" -> "9" */
    public static String formatInteger(String value) {
        BigDecimal decimal = orZero(value);
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    /** 复制到剪贴板; false when there is nothing to copy or no clipboard */
    public static boolean copy(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /** 今天之后第day天的日期 yyyy-MM-dd (0 = today) */
    public static String getNextDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** 当前月的最大天数 */
    public static int MaxDayFromDay_OF_MONTH() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 版本名称; "" when unknown */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 隐藏手机号中间四位, e.g. 13812345678 -> 138****5678 */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 毫秒 -> 年 yyyy */
    public static String millionToY(long millis) {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(millis));
    }

    /** a + b; empty counts as 0, "" when either is not a number */
    public static String twoStringAdd(String a, String b) {
        if (isNotNumber(a) || isNotNumber(b)) {
            return "";
        }
        return orZero(a).add(orZero(b)).toPlainString();
    }

    /** a - b; empty counts as 0, "" when either is not a number */
    public static String twoStringSubtract(String a, String b) {
        if (isNotNumber(a) || isNotNumber(b)) {
            return "";
        }
        return orZero(a).subtract(orZero(b)).toPlainString();
    }

    /** a × b (exact); empty counts as 0, "" when either is not a number */
    public static String twoStringMultiply(String a, String b) {
        if (isNotNumber(a) || isNotNumber(b)) {
            return "";
        }
        return orZero(a).multiply(orZero(b)).toPlainString();
    }

    /** a ÷ b to 2 decimals (HALF_UP) */
    public static String twoStringDivide(String a, String b) {
        return twoStringDivide(a, b, RoundingMode.HALF_UP);
    }

    /** a ÷ b to 2 decimals with the given rounding; "" when either is empty or b is 0 */
    public static String twoStringDivide(String a, String b, RoundingMode mode) {
        BigDecimal x = toDecimal(a);
        BigDecimal y = toDecimal(b);
        if (x == null || y == null || y.signum() == 0) {
            return "";
        }
        return x.divide(y, SCALE, mode).toPlainString();
    }

    /** the number, or null for null, blank or non-numeric text */
    private static BigDecimal toDecimal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** the number, 0 for null, blank or non-numeric text */
    private static BigDecimal orZero(String value) {
        BigDecimal decimal = toDecimal(value);
        return decimal == null ? BigDecimal.ZERO : decimal;
    }

    /** true for text that is present but not a number */
    private static boolean isNotNumber(String value) {
        return value != null && !value.trim().isEmpty() && toDecimal(value) == null;
    }
}
