/*
 * Shows a two-step date range picker built on the pickerview TimePickerView. The constructor sets
 * the selectable bounds, builds the dialog with a custom layout and shows it immediately. The
 * first confirm stores the wheel's date as the start, resets the wheel to now and asks for the
 * end. The second confirm checks the end against the start; if the end is not earlier, it passes
 * both dates to OnSureListener and dismisses. The listener is read only at that second confirm, so
 * setting it right after construction is enough. isStartDate carries the step between confirms and
 * is never set back to true.
 */
package com.altador.common_resources.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.altador.common_resources.R;
import com.library.android.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 日期选择控件类
 */
public class DateSelectPickView {
    private Activity mContext;
    /**
     * Only year, month and day are set on these bounds, so their time of day stays at the moment
     * of construction.
     */
    private Calendar startDate, endDate;
    private boolean isStartDate = true;
    private TimePickerView timePickerView;

    /**
     * One of the YMDHM, YMD, YM or HM codes below; getTypeShow maps it to the visible wheels.
     */
    private int type;
    public static final int YMDHM = 1;
    public static final int YM = 3;
    public static final int HM = 4;
    public static final int YMD = 2;

    /**
     * 默认最小年份1900 最大年份2100
     *
     * @param context
     */
    public DateSelectPickView(Activity context, int type) {
        this.mContext = context;
        this.type = type;
        startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        init();
    }

    /**
     * 自定义时间范围
     *
     * @param context
     */
    public DateSelectPickView(Activity context, int type, String startS, String endS) {
        this.mContext = context;
        this.type = type;
        initDate(startS, endS);
        init();
    }

    /**
     * Calendar months are zero-based, so the month from DateUtils is lowered by one. Time of day
     * is dropped from both bounds.
     */
    private void initDate(String startS, String endS) {
        Long start = DateUtils.YMDHMToMillions(startS);
        Long end = DateUtils.YMDHMToMillions(endS);
        int startY = DateUtils.millionToYear(start);
        int startMon = DateUtils.millionToMonth(start);
        int startD = DateUtils.millionToDay(start);
        int endY = DateUtils.millionToYear(end);
        int endMon = DateUtils.millionToMonth(end);
        int endD = DateUtils.millionToDay(end);
        startDate = Calendar.getInstance();
        startDate.set(startY, startMon - 1, startD);
        endDate = Calendar.getInstance();
        endDate.set(endY, endMon - 1, endD);
    }

    /**
     * Holds the chosen start between the two confirm steps; it is now until the first confirm.
     */
    private Date start = new Date();

    private void init() {
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the global 500 ms window in CommonUtils, so a confirm within 500 ms of any
                // accepted click elsewhere is ignored.
                if (CommonUtils.isFastDoubleClick()) return;
                if (isStartDate) {
                    start = date;
                    isStartDate = false;
                    // Moves the wheel back to now so the end can be chosen.
                    timePickerView.setDate(Calendar.getInstance());
                } else {
                    // Equal instants are accepted; only an end strictly before the start shows the
                    // toast and keeps the dialog open.
                    if (start.getTime() - date.getTime() > 0) {
                        Toast.makeText(mContext, "结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show();
                    } else {
                        // With no listener set, the dialog stays open after a valid end.
                        if (onSureListener != null) {
                            onSureListener.onDoneListener(start, date);
                            timePickerView.dismiss();
                        }
                    }


                }
            }
        }).setDate(Calendar.getInstance()).setRangDate(startDate, endDate).setLayoutRes(R.layout.res_layout_data_select, new CustomListener() {

            @Override
            public void customLayout(final View v) {
                //顶部标题栏，适配沉浸式
                final View titleView = v.findViewById(com.library.android.R.id.view_navi_bar);
                final int statusHeight = 0;
                if (statusHeight > 0) {
                    titleView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
                    titleView.setLayoutParams(layoutParams);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                titleView.setPadding(0, 0, 0, 0);

                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);
                TextView tvCance = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvHint = (TextView) v.findViewById(R.id.tv_hint);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStartDate) {
                            // returnData hands the wheel's current date to the
                            // OnTimeSelectListener above, which records the start and changes the
                            // step.
                            timePickerView.returnData();
                            tvHint.setText("请选择结束时间");
                            tvSubmit.setText("确定");
                        } else {
                            timePickerView.returnData();
                        }
                    }
                });

                tvCance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timePickerView.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(18)
                .setType(getTypeShow(type))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.2F)
                .setTextXOffset(10, 0, -10, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .isCyclic(false)
                .build();
        timePickerView.show();
    }

    private OnSureListener onSureListener;

    public OnSureListener getOnSureListener() {
        return onSureListener;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onDoneListener(Date startDate, Date endDate);
    }

    /**
     * Flag order matches the setLabel wheels: year, month, day, hour, minute, second. For example,
     * YM shows only year and month, and an unknown type shows all six.
     */
    private boolean[] getTypeShow(int type) {
        switch (type) {
            case YMDHM:
                return new boolean[]{true, true, true, true, true, false};
            case YM:
                return new boolean[]{true, true, false, false, false, false};
            case HM:
                return new boolean[]{false, false, false, true, true, false};
            case YMD:
                return new boolean[]{true, true, true, false, false, false};
            default:
                return new boolean[]{true, true, true, true, true, true};
        }
    }

}
