/*
 * Edit text that puts a clear icon in the right compound-drawable slot while it has focus and
 * non-empty text, and empties the field when a tap lifts over that icon. updateClearIcon is the
 * only method that sets the slot; construction, focus changes and text changes all call it. The
 * touch handler checks that the icon is currently in the slot before treating a tap as a clear.
 */
package com.library.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.library.android.R;

/**
 * 带清除按钮的输入框: while the field has focus and holds text, a clear icon shows at its right end;
 * tapping the icon empties the field. Any left/top/bottom drawables from XML are kept.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawables();
        // A right drawable set in XML is reused as the clear icon; otherwise the library's
        // lib_icon_clear is used.
        clearDrawable = drawables[2] != null ? drawables[2]
                : ContextCompat.getDrawable(context, R.drawable.lib_icon_clear);
        // Fixed 18dp square bounds, e.g. 54 px at density 3; setCompoundDrawables draws with these
        // bounds rather than the intrinsic size.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before clearDrawable is set.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP while the icon is showing is handled here; every other event goes to the
        // normal handler.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconShown()) {
            int right = getWidth() - getPaddingRight();
            // The hit area starts one icon width plus the drawable padding left of the right
            // padding edge and runs to the view's right edge; e.g. width 600, right padding 30,
            // icon 54 and drawable padding 12 give x from 504 to 600.
            int left = right - clearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Emptying the text triggers onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconShown() {
        // An identity check: the slot holds clearDrawable only after updateClearIcon has placed it
        // there.
        return getCompoundDrawables()[2] == clearDrawable && clearDrawable != null;
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
