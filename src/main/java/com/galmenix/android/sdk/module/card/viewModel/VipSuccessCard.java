/*
 * VIP success card model that shows a list of content lines and an expiry string, both set once in
 * the constructor.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.CardVipSuccessView;

import java.util.List;

public class VipSuccessCard extends ICardViewModel<CardVipSuccessView> {

    /**
     * The list passed in is stored as it is and returned by getShowContent, so a null list stays
     * null and later changes by the caller show up on the card.
     */
    private List<String> mContent;
    private String mExp;

    public VipSuccessCard(List<String> content, String exp) {
        mContent = content;
        mExp = exp;
    }

    public List<String> getShowContent() {
        return mContent;
    }

    public String getVipExp() {
        return mExp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_vip_success_layout;
    }

    @Override
    int getId() {
        return R.id.vip_card;
    }

    @Override
    public int typeId() {
        return Ids.VIP;
    }
}
