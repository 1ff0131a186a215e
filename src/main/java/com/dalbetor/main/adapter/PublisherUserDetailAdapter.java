package com.dalbetor.main.adapter;

import android.content.Context;

/**
 * Another user's videos, shown as one's own are.
 */
public class PublisherUserDetailAdapter extends PublisherMyDetailAdapter {
    /**
     * Adds nothing, so rows bind exactly as in PublisherMyDetailAdapter.
     */
    public PublisherUserDetailAdapter(Context context) {
        super(context);
    }
}
