// Stand-in for the video-doctor SDK (outside code that no registry serves): the SDK screens' base: the content layout and a Toolbar action bar.
package com.galmenix.android.sdk.uikit;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class HHActivity extends AppCompatActivity {
    protected abstract int getContentLayoutId();

    protected abstract void doOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        doOnCreate(savedInstanceState);
    }

    protected void initActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
