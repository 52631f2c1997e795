/*
 * Numeric keypad view that inflates its key layout into itself and walks the view tree once to
 * attach click handlers. The delete key calls the listener's delete, any other leaf TextView with
 * text reports that text through click, and keys with empty text get no handler. The listener is
 * read at click time, so it can be set or replaced after construction.
 */
package com.library.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.android.R;

/**
 * 自定义数字键盘: keys 0-9 report their digit through click, the 删除 key calls delete. The blank
 * key does nothing.
 */
public class CustomerKeyboard extends LinearLayout {
    private CustomerKeyboardClickListener listener;

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFE5E5E5);
        inflate(context, R.layout.layout_customer_keyboard, this);
        bindKeys(this);
    }

    /**
     * Depth-first over nested rows; a ViewGroup is only descended into and never gets a handler
     * itself.
     */
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            } else if (child.getId() == R.id.lib_key_delete) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.delete();
                    }
                });
            } else if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                // The label is captured at bind time; changing a key's text later does not change
                // what it reports.
                final String number = ((TextView) child).getText().toString();
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.click(number);
                    }
                });
            }
        }
    }

    /**
     * A null listener makes every key do nothing.
     */
    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        this.listener = listener;
    }

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }
}
