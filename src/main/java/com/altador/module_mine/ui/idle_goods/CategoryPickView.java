/*
 * A bottom-anchored dialog with two linked wheels for choosing a category and one of its
 * subcategories. The constructor sets up the window and layout, then initView() fills the first
 * wheel from the given list and picks a starting entry. It calls initSecondView() to rebuild the
 * second wheel from that entry's children. The four id/name fields track the current choice.
 * Scrolling the first wheel swaps the child list and resets the second choice, while scrolling the
 * second changes only the child fields. Confirming passes all four values to OnSureListener and
 * closes the dialog.
 */
package com.altador.module_mine.ui.idle_goods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.altador.common_resources.dto.CateDataDto;
import com.altador.module_mine.R;
import com.library.android.utils.DimenUtils;

import java.util.List;

public class CategoryPickView extends Dialog {
    private TextView tvCancel;
    private TextView tvDetermine;
    private WheelView firstCategory;
    private WheelView secondCategory;
    private Context mContext;
    private WheelAdapter firstAdapter;
    private WheelAdapter secondAdapter;
    private List<CateDataDto> mFirstList;
    private List<CateDataDto.ChildrenBean> mSecondList;
    /**
     * Empty strings mean nothing is chosen; secondId and secondName stay empty when the chosen
     * category has no children.
     */
    private String firstId = "";
    private String firstName = "";
    private String secondId = "";
    private String secondName = "";
    private OnSureListener onSureListener;

    public OnSureListener getOnSureListener() {
        return onSureListener;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public CategoryPickView(Context context, List<CateDataDto> list, OnSureListener onSureListener) {
        super(context);
        mContext = context;
        mFirstList = list;
        this.onSureListener = onSureListener;
        // requestFeature must run before any content is added to the window, so the window is set
        // up before setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        // A fully transparent window background drops the default dialog frame, so only the
        // inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(R.layout.mine_dialog_category_pick_view, null);
        int width = DimenUtils.getScreenWidth(mContext);
        // The content takes the full screen width, so the sheet spans edge to edge at the bottom.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(view, layoutParams);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvDetermine = view.findViewById(R.id.tv_determine);
        firstCategory = view.findViewById(R.id.first_category);
        secondCategory = view.findViewById(R.id.second_category);
        initView();
    }

    private void initView() {
        firstAdapter = new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mFirstList.size();
            }

            @Override
            public Object getItem(int index) {
                return mFirstList.get(index).getName();
            }

            // Returns 0 for any object. The wheels are positioned with setCurrentItem and never
            // look up items through this method.
            @Override
            public int indexOf(Object o) {
                return 0;
            }
        };
        firstCategory.setAdapter(firstAdapter);
        firstCategory.setCyclic(false);
        firstCategory.setTextSize(18);
        firstCategory.setLineSpacingMultiplier(2.2f);
        firstCategory.setTextXOffset(10);
        // With three or more categories the wheel starts on index 2, otherwise on index 0. For a
        // list of 5, the second wheel opens on the children of the third entry. Shorter lists
        // still read get(0), so the list needs at least one entry.
        if (mFirstList.size() >= 3) {
            firstCategory.setCurrentItem(2);
            mSecondList = mFirstList.get(2).getChildren();
            firstId = mFirstList.get(2).getId();
            firstName = mFirstList.get(2).getName();
        } else {
            firstCategory.setCurrentItem(0);
            mSecondList = mFirstList.get(0).getChildren();
            firstId = mFirstList.get(0).getId();
            firstName = mFirstList.get(0).getName();
        }
        initSecondView();
        firstCategory.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The children are swapped and the second wheel is rebuilt first. initSecondView()
                // resets secondId and secondName to the new first child, so an old child choice
                // never pairs with a new parent.
                mSecondList = mFirstList.get(index).getChildren();
                initSecondView();
                firstId = mFirstList.get(index).getId();
                firstName = mFirstList.get(index).getName();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirming does nothing and the dialog stays open.
                if (onSureListener != null) {
                    onSureListener.onDoneListener(firstId, firstName, secondId, secondName);
                    dismiss();
                }
            }
        });
    }

    private void initSecondView() {
        // Setting a fresh adapter on each call makes the wheel take its item count from the
        // current mSecondList.
        secondAdapter = new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mSecondList.size();
            }

            @Override
            public Object getItem(int index) {
                return mSecondList.get(index).getName();
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        };
        secondCategory.setAdapter(secondAdapter);
        secondCategory.setCyclic(false);
        secondCategory.setTextSize(18);
        secondCategory.setLineSpacingMultiplier(2.2f);
        secondCategory.setTextXOffset(10);
        // Reset to the top, so the wheel position matches the first child stored just below.
        secondCategory.setCurrentItem(0);

        // An empty child list shows a toast and clears secondId and secondName.
        secondId = "";
        secondName = "";
        if (mSecondList.size() > 0) {
            secondId = mSecondList.get(0).getId();
            secondName = mSecondList.get(0).getName();
            secondCategory.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    secondId = mSecondList.get(index).getId();
                    secondName = mSecondList.get(index).getName();
                }
            });
        } else {
            // The toast only informs the user; the dialog stays open and confirming still passes
            // the empty child values.
            Toast.makeText(mContext, "该分类无子分类！", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnSureListener {
        void onDoneListener(String firstId, String firstName, String secondId, String secondName);
    }
}
