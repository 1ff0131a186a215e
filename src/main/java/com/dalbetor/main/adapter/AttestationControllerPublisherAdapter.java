/*
 * Binds each organisation member to the shared row layout, relabelling its agree button as remove
 * (移除) and hiding the refuse button. A remove tap hands the member's v_uid to the OnRemoveListener
 * set by setInvitationListener.
 */
package com.dalbetor.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.AttestationControllerBean;

/**
 * The organisation's members, each with a remove button.
 */
public class AttestationControllerPublisherAdapter extends BaseQuickAdapter<AttestationControllerBean.MecBelongUserBean, BaseViewHolder> {
    public interface OnRemoveListener {
        void onRemove(String touid);
    }

    private OnRemoveListener listener;

    public AttestationControllerPublisherAdapter() {
        super(R.layout.item_attestation_row);
    }

    public void setInvitationListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationControllerBean.MecBelongUserBean item) {
        helper.setText(R.id.tv_name, item.user_nicename).setText(R.id.tv_agree, "移除");
        // The listener must be set before rows can be tapped, since the tap calls it directly.
        helper.getView(R.id.tv_agree).setOnClickListener(v -> listener.onRemove(item.getV_uid()));
        helper.getView(R.id.tv_refuse).setVisibility(android.view.View.GONE);
    }
}
