package com.library.android.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class DimenUtils {

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
