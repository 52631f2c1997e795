/*
 * Builds and shows a bottom action sheet. Builder collects the title, the rows and one listener;
 * show() creates the dialog, fills it through bind, then displays it. The constructor inflates the
 * layout, wires the cancel button and pins the window to the bottom at full width, and bind adds
 * one inflated row per item under the title. Each show() creates a new dialog from the Builder's
 * current state.
 */
package com.library.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部选择框: a sheet that slides up from the bottom with an optional title, one row per item and a
 * 取消 button. Tapping a row closes the sheet and reports the row's index (in the order the items
 * were added) and text.
 */
public class ActionSheetDialog extends Dialog {
    /**
     * Title and row container from dialog_action_sheet; bind writes into both.
     */
    private final TextView tvTitle;
    private final LinearLayout llItems;

    private ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // Inflated with no parent, since setContentView places the view in the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.lib_sheet_title);
        llItems = view.findViewById(R.id.lib_sheet_items);
        view.findViewById(R.id.lib_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A touch outside the sheet closes it the same way the cancel button does, with no
        // listener call.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // When getWindow returns null, the bottom placement, animation and sizing are skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height, so the sheet spans the screen and grows with the
            // number of rows.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void bind(String title, boolean showTitle, final List<String> items,
                      final Builder.OnItemClickListener listener) {
        // The title shows only if setNoTitle was not called and the title is neither null nor
        // empty.
        if (showTitle && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            // Copied into finals so each row's click handler keeps its own index and text.
            final int position = i;
            final String item = items.get(i);
            // Inflated against llItems for its layout params but not attached yet; addView
            // attaches it once it is set up.
            View row = inflater.inflate(R.layout.item_action_sheet, llItems, false);
            // No divider above the first row when there is no title above it.
            row.findViewById(R.id.lib_sheet_item_divider)
                    .setVisibility(i == 0 && tvTitle.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
            TextView tvItem = row.findViewById(R.id.lib_sheet_item_text);
            tvItem.setText(item);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first, then the listener gets the index and text; with no
                    // listener a tap only closes it.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            // Rows are appended in list order, so position equals the index in items: adding
            // {"拍照","相册"} makes 拍照 position 0 and 相册 position 1.
            llItems.addView(row);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private boolean showTitle = true;
        /**
         * Accumulates across addSheetItem calls and is never cleared, so a reused Builder keeps
         * its earlier rows.
         */
        private final List<String> items = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Hides the title, whatever setTitle set.
         */
        public Builder setNoTitle() {
            this.showTitle = false;
            return this;
        }

        /**
         * Appends the rows; calling it again adds more after them.
         */
        public Builder addSheetItem(String[] sheetItems) {
            if (sheetItems != null) {
                // A null array is ignored; duplicate strings become separate rows.
                items.addAll(Arrays.asList(sheetItems));
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Each call builds a fresh dialog, so showing twice gives two independent dialogs.
         */
        public ActionSheetDialog show() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            dialog.bind(title, showTitle, items, onItemClickListener);
            dialog.show();
            return dialog;
        }

        /**
         * position is the zero-based row index.
         */
        public interface OnItemClickListener {
            void onItemClick(int position, String item);
        }
    }
}
