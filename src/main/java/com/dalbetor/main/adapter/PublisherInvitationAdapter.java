/*
 * A RefreshAdapter whose rows come from the paged invitation list. Each bound row shows the user's
 * nickname, relabels the agree button as invite (邀请) and hides refuse. An invite tap gives the
 * user's uid to the OnInvitationListener.
 */
package com.dalbetor.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalbetor.common.adapter.RefreshAdapter;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.PublisherInvitationBean;

/**
 * Users that can be invited, each with an invite button.
 */
public class PublisherInvitationAdapter extends RefreshAdapter<PublisherInvitationBean.PubliListBean> {
    public interface OnInvitationListener {
        void onInvitation(String touid);
    }

    private OnInvitationListener listener;

    public PublisherInvitationAdapter(Context context) {
        super(context);
    }

    public void setInvitationListener(OnInvitationListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough because binding looks its views up on itemView
        // each time.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_attestation_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublisherInvitationBean.PubliListBean item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.user_nicename);
        TextView invite = holder.itemView.findViewById(R.id.tv_agree);
        invite.setText("邀请");
        // The click listener is reset on each bind, so a recycled row always invites the user it
        // currently shows.
        invite.setOnClickListener(v -> listener.onInvitation(item.uid));
        holder.itemView.findViewById(R.id.tv_refuse).setVisibility(View.GONE);
    }
}
