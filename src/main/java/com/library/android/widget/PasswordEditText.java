package com.library.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框: six boxes, one dot per entered digit. Digits come from the system number keyboard
 * or from addPassword (CustomerKeyboard); when the sixth digit is in, the PasswordFullListener
 * receives the whole password.
 */
public class PasswordEditText extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float density;
    private PasswordFullListener passwordFullListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#D2D2D2"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square boxes: the height follows the width unless the layout fixes it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / PASSWORD_LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is never drawn, only the boxes and the dots.
        float half = borderPaint.getStrokeWidth() / 2f;
        float width = getWidth();
        float height = getHeight();
        rect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
        float cell = width / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        float dotRadius = Math.min(cell, height) / 8f;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2f, height / 2f, dotRadius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fired on the change that makes the password complete (the super constructor sets an
        // empty text before the listener can exist).
        if (passwordFullListener != null && text != null && text.length() == PASSWORD_LENGTH
                && lengthAfter > 0) {
            passwordFullListener.passwordFull(text.toString());
        }
    }

    /**
     * 添加一位密码 (ignored once six digits are in)
     */
    public void addPassword(String number) {
        if (number == null || getText() == null) return;
        if (getText().length() + number.length() > PASSWORD_LENGTH) return;
        getText().append(number);
    }

    /**
     * 删除最后一位密码
     */
    public void deleteLastPassword() {
        if (getText() == null) return;
        int length = getText().length();
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }

    public void setPasswordFullListener(PasswordFullListener passwordFullListener) {
        this.passwordFullListener = passwordFullListener;
    }

    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
