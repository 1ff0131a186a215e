package com.dalbetor.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.dalbetor.common.R;

/**
 * Base of the screens: the content from getLayoutId, mContext, then main(). Layouts include
 * view_title, the title bar with the back button.
 */
public abstract class AbsActivity extends AppCompatActivity {
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void main();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout's views exist only after this call, so the back button and main() must both
        // come after it.
        setContentView(getLayoutId());
        View back = findViewById(R.id.btn_back);
        // Layouts without btn_back have no back button, and nothing is wired for them.
        if (back != null) back.setOnClickListener(v -> onBackPressed());
        // Runs last, once the content and mContext are set, so subclasses can look up their views
        // here.
        main();
    }

    /**
     * Sets the activity title, and also the title bar's text when the layout has a titleView.
     */
    public void setTitle(String title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) titleView.setText(title);
    }
}
