/*
 * Builds a title bar by inflating its own layout into this RelativeLayout. It then reads the
 * title, the right text and the back-button visibility from XML attributes and applies them
 * through the same setters that callers use later. By default the back button finishes the nearest
 * Activity, found by unwrapping the view's context, and setLeftListener replaces that action.
 */
package com.library.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.android.R;

/**
 * 标题栏: back button on the left, title in the middle, an optional text action on the right.
 * XML: app:toolbarTitle, app:toolbarRightText, app:toolbarShowBack (default true).
 * Unless setLeftListener replaces it, the back button finishes the host activity.
 */
public class Toolbar extends RelativeLayout {
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_toolbar, this);
        // White is set only when the XML or style gave no background, so a declared background is
        // kept.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        ivLeft = findViewById(R.id.lib_toolbar_left);
        tvTitle = findViewById(R.id.lib_toolbar_title);
        tvRight = findViewById(R.id.lib_toolbar_right);

        // The attributes are read after the child views are found because setTitle and
        // setRightText below write into those views, and the TypedArray must be recycled once it
        // has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LibToolbar);
        String title = a.getString(R.styleable.LibToolbar_toolbarTitle);
        String rightText = a.getString(R.styleable.LibToolbar_toolbarRightText);
        boolean showBack = a.getBoolean(R.styleable.LibToolbar_toolbarShowBack, true);
        a.recycle();

        setTitle(title);
        setRightText(rightText);
        ivLeft.setVisibility(showBack ? VISIBLE : GONE);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title == null ? "" : title);
    }

    /**
     * Shows the right action with this text; an empty text hides it.
     */
    public void setRightText(String text) {
        // Null is handled like an empty string: the text is cleared and the action is hidden.
        tvRight.setText(text == null ? "" : text);
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Replaces the default back action (finish the activity).
     */
    public void setLeftListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity, so a view
     * inflated with a themed wrapper still reaches its host. It returns null when the chain ends
     * without one, and the back click then does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
