/*
 * A RefreshAdapter that shows each video's title in the shared row layout with both buttons
 * hidden; PublisherUserDetailAdapter reuses it unchanged for another user's videos.
 */
package com.dalbetor.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalbetor.common.adapter.RefreshAdapter;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.PublisherUserDetailBean;

/**
 * A publisher's videos.
 */
public class PublisherMyDetailAdapter extends RefreshAdapter<PublisherUserDetailBean.VideoBean> {
    public PublisherMyDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_attestation_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(mList.get(position).title);
        // Both buttons are hidden on every bind because the shared layout, which the request lists
        // also use, carries them.
        holder.itemView.findViewById(R.id.tv_agree).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.tv_refuse).setVisibility(View.GONE);
    }
}
