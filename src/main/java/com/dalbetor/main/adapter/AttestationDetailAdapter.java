/*
 * Loads each image url into the row's ImageView with Glide, labelling it for accessibility with
 * the verified user's nickname.
 */
package com.dalbetor.main.adapter;

import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetor.main.R;
import com.dalbetor.main.bean.AttestationDetailBean;

/**
 * The verification's images.
 */
public class AttestationDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private AttestationDetailBean bean;

    public AttestationDetailAdapter() {
        super(R.layout.item_attestation_image);
    }

    public void setAttestationDetailBean(AttestationDetailBean bean) {
        this.bean = bean;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.img);
        // Reads bean on every bind, so setAttestationDetailBean, with a bean that carries
        // userInfo, must come before the list shows rows.
        image.setContentDescription(bean.getUserInfo().getUser_nicename());
        Glide.with(image).load(item).into(image);
    }
}
