/*
 * Binds each pending publisher request to the shared row layout, showing the nickname and the
 * request's message. The agree and refuse buttons pass the request's uid, with type 1 or 2, to the
 * listener set by setRequestApprovalListener.
 */
package com.dalbetor.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.AttestationControllerBean;

/**
 * Publishers' requests to join; approve (type 1) or refuse (type 2).
 */
public class AttestationControllerPublisherMessageAdapter extends BaseQuickAdapter<AttestationControllerBean.PubliNewsListBean, BaseViewHolder> {
    public interface OnRequestApprovalListener {
        void onRequestApproval(String toUid, int type);
    }

    private OnRequestApprovalListener listener;

    public AttestationControllerPublisherMessageAdapter() {
        super(R.layout.item_attestation_row);
    }

    public void setRequestApprovalListener(OnRequestApprovalListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationControllerBean.PubliNewsListBean item) {
        // The nickname and the content share one text, joined by a full-width colon.
        helper.setText(R.id.tv_name, item.user_nicename + "：" + item.content);
        helper.getView(R.id.tv_agree).setOnClickListener(v -> listener.onRequestApproval(item.uid, 1));
        helper.getView(R.id.tv_refuse).setOnClickListener(v -> listener.onRequestApproval(item.uid, 2));
    }
}
