/*
 * Summary card model whose data fields and click listener are public and set directly by whoever
 * creates it. The class itself supplies only the layout, the id of the bound view and the adapter
 * type.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.SummaryView;

public class SummaryCard extends ICardViewModel<SummaryView> {

    public String mName;
    public String mTime;
    public String mTitle;

    public long mMedicId;
    public long mPatientUUID;
    public String mOrderId;

    /**
     * Stays null unless the creator assigns it.
     */
    public View.OnClickListener mClick;

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_summary_layout;
    }

    @Override
    int getId() {
        return R.id.summary;
    }

    @Override
    public int typeId() {
        return Ids.SUMMARY;
    }
}
