/*
 * Builds a dialog anchored to the bottom of the screen, holding a vertical list of text rows above
 * a cancel row. Callers chain the Builder setters and addItem, then call create. create inflates
 * the layout and adds one centred TextView per item in insertion order, with dividers between
 * them. Each row's listener runs before the dialog dismisses. The window is then pinned to the
 * bottom. Text colour and cancelability are applied at create time, while the cancel listener is
 * read from the Builder only when the cancel row is clicked.
 */
package com.dalbetor.phonelive.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbetor.phonelive.R;
import com.dalbetor.phonelive.util.DensityUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 添加几个item
 * <p>
 * 指定每个item的文字和点击事件
 */
public class BottomLinearDialog extends Dialog {


    public BottomLinearDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Collects row texts, listeners and styling, then assembles a configured BottomLinearDialog in
     * create.
     */
    public static class Builder {

        private Context context;
        private int textColor;
        /**
         * Keyed by row text, so adding the same text twice keeps its first position but replaces
         * its listener; insertion order sets row order from top to bottom.
         */
        private LinkedHashMap<String, View.OnClickListener> items;
        private View.OnClickListener cancelListener;
        /**
         * Defaults to true and is handed to Dialog.setCancelable in create, which governs whether
         * the back key closes the dialog.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
            items = new LinkedHashMap<>();
            textColor = Color.BLACK;
            cancelable = true;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder addItem(String item, View.OnClickListener onClickListener) {
            items.put(item, onClickListener);
            return this;
        }

        public BottomLinearDialog create() {

            final BottomLinearDialog dialog = new BottomLinearDialog(context, R.style.BottomDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_linear, null);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            LinearLayout llContentLayout = view.findViewById(R.id.ll_dialog_content_layout);
            tvCancel.setTextColor(textColor);
            // Reads cancelListener when clicked, so a listener set on the Builder after create
            // still runs; it is optional and always runs before dismiss.
            tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            });
            if (!items.isEmpty()) {
                int index = 0;
                int count = items.entrySet().size();
                for (Map.Entry<String, View.OnClickListener> entry : items.entrySet()) {
                    index++;
                    TextView textView = getItemView(context, entry.getKey());
                    // Each row calls its own listener first and then dismisses, so item handlers
                    // see the dialog still showing.
                    textView.setOnClickListener(v -> {
                        entry.getValue().onClick(v);
                        dialog.dismiss();
                    });
                    llContentLayout.addView(textView);
                    // Dividers go only between rows: with three items index reaches 1, 2 and 3, so
                    // dividers follow rows 1 and 2 and none follows the last.
                    if (index < count) {
                        llContentLayout.addView(getDivider(context));
                    }

                }
            }

            dialog.setCancelable(cancelable);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // getWindow can return null, so the bottom gravity is applied only when a window
            // exists.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }

            return dialog;
        }

        private TextView getItemView(Context context, String item) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(16);
            textView.setTextColor(textColor);
            textView.setText(item);
            ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Overrides WRAP_CONTENT with a fixed 56dp row height, converted to pixels through
            // DensityUtil.
            layoutParams.height = DensityUtil.dip2px(context, 56);
            textView.setLayoutParams(layoutParams);
            return textView;
        }

        private View getDivider(Context context) {
            View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_e0));
            ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The height is 2 raw pixels rather than dp, so the line looks thinner on denser
            // screens.
            layoutParams.height = 2;
            view.setLayoutParams(layoutParams);
            return view;
        }
    }
}
