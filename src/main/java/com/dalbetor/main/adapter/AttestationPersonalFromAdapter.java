/*
 * Binds each organisation the publisher belongs to, showing its name, relabelling the agree button
 * as exit (退出) and hiding refuse. A tap calls the OnExitAttestationListener set by
 * setExitListener.
 */
package com.dalbetor.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.AttestationPersonalBean;

/**
 * The organisations the publisher belongs to, each with a leave button.
 */
public class AttestationPersonalFromAdapter extends BaseQuickAdapter<AttestationPersonalBean.MecInfo, BaseViewHolder> {
    public interface OnExitAttestationListener {
        void exitAttestationListener();
    }

    private OnExitAttestationListener listener;

    public AttestationPersonalFromAdapter() {
        super(R.layout.item_attestation_row);
    }

    public void setExitListener(OnExitAttestationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationPersonalBean.MecInfo item) {
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_agree, "退出");
        // The callback carries no organisation id, so every row triggers the same exit.
        helper.getView(R.id.tv_agree).setOnClickListener(v -> listener.exitAttestationListener());
        helper.getView(R.id.tv_refuse).setVisibility(android.view.View.GONE);
    }
}
