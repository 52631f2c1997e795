/*
 * Bottom dialog that shows one wheel of strings and reports the chosen string and its index. The
 * constructor styles the window, inflates the layout at screen width, sets up the wheel through
 * initView and attaches the cancel and confirm buttons. label and mIndex are kept current by the
 * wheel's selection listener and handed to onDoneListener on confirm.
 */
package com.library.android.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.library.android.R;
import com.library.android.utils.DimenUtils;

import java.util.List;

public class TextPickView extends Dialog {
    private Context mContext;
    private WheelView wheelView;
    private WheelAdapter mAdapter;
    private List<String> mList;
    private TextView tvCancel;
    private TextView tvDetermine;
    private String label;
    private int mIndex = 0;


    public TextPickView(Context context, List<String> list, final OnSureListener onSureListener) {
        super(context);
        mContext = context;
        mList = list;
        // requestFeature must run before setContentView below, because a window feature cannot be
        // requested once content is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // A fully transparent window background leaves only the inflated layout's own drawing
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_text_pick_view, null);

        int screenWidth = DimenUtils.getScreenWidth(mContext);
        super.setContentView(view, new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvDetermine = view.findViewById(R.id.tv_determine);
        wheelView = view.findViewById(R.id.wheelView);
        initView();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss the dialog whether or not a listener was passed.
                if (onSureListener != null) {
                    onSureListener.onCancel();
                }
                dismiss();
            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureListener != null) {
                    onSureListener.onDoneListener(label, mIndex);
                }
                dismiss();
            }
        });
    }

    private void initView() {
        // The adapter reads mList on every call, so the wheel always reflects the list field this
        // dialog holds.
        mAdapter = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mList.size();
            }

            @Override
            public String getItem(int index) {
                return mList.get(index);
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        };
        wheelView.setAdapter(mAdapter);
        wheelView.setCyclic(false);
        wheelView.setTextSize(18);
        wheelView.setLineSpacingMultiplier(2.2f);
        wheelView.setTextXOffset(10);
        // The list must hold at least one item, since get(0) or get(2) runs here; with four or
        // more items index 2 is preselected, while one to three items start at index 0.
        if (mList.size() > 3) {
            wheelView.setCurrentItem(2);
            label = mList.get(2);
            mIndex = 2;
        } else {
            wheelView.setCurrentItem(0);
            label = mList.get(0);
            mIndex = 0;
        }
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps label and mIndex in step with the wheel, so confirm reports the current
                // item, or the preselected one if the wheel never moved.
                label = mList.get(index);
                mIndex = index;
            }
        });
    }

    public interface OnSureListener {
        void onDoneListener(String road, int index);

        void onCancel();
    }
}
