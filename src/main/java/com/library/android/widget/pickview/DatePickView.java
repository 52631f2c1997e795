/*
 * Shows a wheel picker for a date or time as soon as it is constructed, bounded by a start and end
 * date and limited to the columns picked by one of the type constants. Both constructors set
 * startDate and endDate first and then call init, which builds the TimePickerView with a custom
 * layout whose confirm button pushes the selected Date to the OnSureListener and whose cancel
 * button only dismisses. Because the listener field is read only when a date is selected,
 * setOnSureListener can be called after the picker is already showing.
 */
package com.library.android.widget.pickview;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.library.android.R;
import com.library.android.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePickView {
    /**
     * Type codes for the constructors; getTypeShow maps each to the columns shown, and any other
     * value shows all six columns.
     */
    public static final int YMD = 2;            //年月日
    public static final int YM = 3;             //年月
    public static final int Y = 5;              //年份
    public static final int YMDHM = 1;          //年、月、日、时、分
    public static final int HM = 4;             //时、分

    private int type;
    private Activity mContext;
    private Calendar startDate;
    private Calendar endDate;
    private TimePickerView timePickerView;
    private OnSureListener onSureListener;

    public DatePickView(Activity context, int type) {
        this.mContext = context;
        this.type = type;
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range runs from 1 January 1900 to 31 December
        // 2100; set leaves the time-of-day fields as getInstance filled them.
        startDate.set(1900, 0, 1);
        endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        init();
    }

    public DatePickView(Activity context, int type, String startTime, String endTime) {
        this.mContext = context;
        this.type = type;
        initDate(startTime, endTime);
        init();
    }

    /**
     * 设置开始时间和结束时间
     */
    private void initDate(String startTime, String endTime) {
        // Both strings go through DateUtils to milliseconds and then to year, month and day, so
        // only the date part of each bound is kept.
        Long startDateMillion = DateUtils.YMDHMToMillions(startTime);
        Long endDateMillion = DateUtils.YMDHMToMillions(endTime);

        int sY = DateUtils.millionToYear(startDateMillion);
        int sM = DateUtils.millionToMonth(startDateMillion);
        int sD = DateUtils.millionToDay(startDateMillion);
        int eY = DateUtils.millionToYear(endDateMillion);
        int eM = DateUtils.millionToMonth(endDateMillion);
        int eD = DateUtils.millionToDay(endDateMillion);

        //设置开始时间
        startDate = Calendar.getInstance();
        // The month is lowered by one for Calendar's zero-based months; a value of 3 becomes index
        // 2, which Calendar treats as March.
        startDate.set(sY, sM - 1, sD);
        //设置结束时间
        endDate = Calendar.getInstance();
        endDate.set(eY, eM - 1, eD);
    }

    private void init() {
        // The picker opens on the current time within the range below; setType, setLabel and
        // setTextXOffset each take six entries in the order year, month, day, hour, minute,
        // second.
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (onSureListener != null) {
                    onSureListener.onDoneListener(date);
                }
            }
        })
                .setDate(Calendar.getInstance())// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.mine_layout_ymd_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final View viewNaviBar = v.findViewById(R.id.view_navi_bar);
                        // statusBarHeight is fixed at 0, so the else branch always runs and the
                        // spacer view is hidden with zero padding.
                        int statusBarHeight = 0;
                        if (statusBarHeight > 0) {
                            viewNaviBar.setVisibility(View.VISIBLE);
                            viewNaviBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
                        } else {
                            viewNaviBar.setVisibility(View.GONE);
                        }
                        viewNaviBar.setPadding(0, 0, 0, 0);

                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to the
                                // OnTimeSelectListener above before dismissing; cancel dismisses
                                // without calling it.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(getTypeShow(type))
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setLineSpacingMultiplier(2.2f)
                .setTextXOffset(10, 0, -10, 0, 0, 0)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .isCyclic(false)
                .build();
        timePickerView.show();
    }


    public OnSureListener getOnSureListener() {
        return onSureListener;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onDoneListener(Date date);
    }

    /**
     * 设置显示的类型
     */
    private boolean[] getTypeShow(int type) {
        // Each array has six flags in the order year, month, day, hour, minute, second; for HM
        // only the hour and minute flags are true.
        boolean[] type_temp;
        switch (type) {
            case YMDHM:
                type_temp = new boolean[]{true, true, true, true, true, false};
                break;
            case YMD:
                type_temp = new boolean[]{true, true, true, false, false, false};
                break;
            case YM:
                type_temp = new boolean[]{true, true, false, false, false, false};
                break;
            case HM:
                type_temp = new boolean[]{false, false, false, true, true, false};
                break;
            case Y:
                type_temp = new boolean[]{true, false, false, false, false, false};
                break;
            default:
                type_temp = new boolean[]{true, true, true, true, true, true};
                break;
        }
        return type_temp;
    }

    /**
     * 获取底部虚拟按钮的高度
     */
    private int getNavigationBarHeight() {
        // On API 17 and later the bar is detected by comparing the display's real height with its
        // usable height.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            int result = 0;
            Resources resources = mContext.getResources();
            // The height comes from the platform's navigation_bar_height dimension, looked up by
            // name in the android package.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(id);
            // The gap must exceed the dimension minus 10 px; with a 126 px dimension and heights
            // 2340 and 2214, the gap 126 beats 116 and 126 is returned, otherwise 0.
            if ((realSize.y - size.y) > (statusBarHeight - 10)) {
                result = statusBarHeight;
            }

            return result;
        } else {
            // Before API 17 a bar is assumed only when the device has neither a permanent menu key
            // nor a hardware back key.
            boolean menu = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!menu && !back) {
                Resources resources = mContext.getResources();
                int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                int statusBarHeight = resources.getDimensionPixelSize(id);
                return statusBarHeight;
            } else {
                return 0;
            }
        }
    }
}
