// Stand-in for the video-doctor SDK (outside code that no registry serves): the dialog that asks before leaving for the drug partner's page.
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galmenix.android.sdk.R;

public class HHAuthDialog extends Dialog {
    public final TextView cancelButton;
    public final TextView nextButton;

    HHAuthDialog(Context context, View.OnClickListener cancel, View.OnClickListener next) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView message = new TextView(context);
        message.setText("即将前往合作药房购药");
        root.addView(message);
        cancelButton = button(root, context.getString(R.string.hh_cancel), cancel);
        nextButton = button(root, "去购药", next);
        setContentView(root);
    }

    private TextView button(LinearLayout root, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(0, 32, 0, 0);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        });
        root.addView(button);
        return button;
    }

    public static class HHAuthDialogBuilder {
        private final Context context;
        private View.OnClickListener cancel;
        private View.OnClickListener next;

        public HHAuthDialogBuilder(Context context) {
            this.context = context;
        }

        public HHAuthDialogBuilder setCancelListener(View.OnClickListener listener) {
            cancel = listener;
            return this;
        }

        public HHAuthDialogBuilder setNextListener(View.OnClickListener listener) {
            next = listener;
            return this;
        }

        public HHAuthDialog build() {
            return new HHAuthDialog(context, cancel, next);
        }
    }
}
