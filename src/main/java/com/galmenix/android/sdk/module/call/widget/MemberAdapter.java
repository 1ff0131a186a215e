/*
 * Binds each MemberAdapterEntity row to a single text view. Name rows and the add row share one
 * item layout and differ only in text colour.
 */
package com.galmenix.android.sdk.module.call.widget;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.uikit.adapter.BaseAdapter;
import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberAdapterEntity> {
    MemberAdapter(List<MemberAdapterEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberAdapterEntity item) {
        holder.setText(R.id.name, item.getShowText());
        // The add row uses hp_sdk_blue; every other row uses hp_black_33.
        if (item.getItemType() == MemberAdapterEntity.TYPE_ADD)
            holder.setTextColor(R.id.name, R.color.hp_sdk_blue);
        else
            holder.setTextColor(R.id.name, R.color.hp_black_33);
    }

    @Override
    protected void initLayouts() {
        // Both row types are registered to the same layout so the adapter can resolve either type.
        addItemType(MemberAdapterEntity.TYPE_NAME, R.layout.hh_call_member_item_layout);
        addItemType(MemberAdapterEntity.TYPE_ADD, R.layout.hh_call_member_item_layout);
    }
}
