/*
 * Binds each organisation notice to the shared row, showing its content. Agree sends status 1 and
 * refuse sends status 0 to OnHandler, together with the notice's uid and type. From the type the
 * listener can choose among invitation, removal and revenue-ratio handling (types 2, 3 and 4 in
 * MecNewsList).
 */
package com.dalbetor.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.AttestationPersonalBean;

/**
 * The organisations' notices; agree (status 1) or refuse (status 0), by the notice's type.
 */
public class AttestationPersonalMessageAdapter extends BaseQuickAdapter<AttestationPersonalBean.MecNewsList, BaseViewHolder> {
    public interface OnHandlerListener {
        void OnHandler(String toUid, int status, int type);
    }

    private OnHandlerListener listener;

    public AttestationPersonalMessageAdapter() {
        super(R.layout.item_attestation_row);
    }

    public void setRequestApprovalListener(OnHandlerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationPersonalBean.MecNewsList item) {
        helper.setText(R.id.tv_name, item.content);
        helper.getView(R.id.tv_agree).setOnClickListener(v -> listener.OnHandler(item.uid, 1, item.type));
        helper.getView(R.id.tv_refuse).setOnClickListener(v -> listener.OnHandler(item.uid, 0, item.type));
    }
}
