package com.altador.common_resources.utils;

import java.util.Locale;

/**
 * @Description: 地图相关的时间、距离显示格式
 */
public class MapUtils {

    /**
     * Seconds as hours and minutes, e.g. 3900 gives "1小时5分钟". Negative values count as 0.
     */
    public static String getFriendlyTime(int second) {
        int seconds = Math.max(second, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours + "小时" + minutes + "分钟";
    }

    /**
     * Metres below one kilometre as "850米", longer ones as "1.2公里".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", lenMeter / 1000.0);
    }

    /**
     * The distance field of the order DTOs (metres) in the same form as getFriendlyLength.
     */
    public static String getFriendlyLengths(double lenMeter) {
        return getFriendlyLength((int) Math.round(lenMeter));
    }
}
