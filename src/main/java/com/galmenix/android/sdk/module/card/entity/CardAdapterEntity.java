/*
 * Wraps one card view model as a list adapter item and adds an id, a time string and sender info,
 * which the caller sets after construction. The adapter reads the item type and layout from the
 * wrapped model. setBuy lets a caller check each entity against an order id so that only a
 * matching drug card switches to its bought state.
 */
package com.galmenix.android.sdk.module.card.entity;

import android.text.TextUtils;

import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.card.viewModel.ICardViewModel;
import com.galmenix.android.sdk.uikit.adapter.AdapterEntity;

public class CardAdapterEntity implements AdapterEntity {

    /**
     * Type and layout lookups both delegate to this model; getLayoutId returns 0 when it is null.
     */
    private ICardViewModel mCard;
    private long id;
    private String mTime;
    private CardSenderInfo mSenderInfo;

    public CardAdapterEntity(ICardViewModel viewModel) {
        mCard = viewModel;
    }

    public void setSenderInfo(CardSenderInfo senderInfo) {
        mSenderInfo = senderInfo;
    }

    public CardSenderInfo getSenderInfo() {
        return mSenderInfo;
    }

    public String getTime() {
        return mTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public int getItemType() {
        return mCard.typeId();
    }

    public int getLayoutId() {
        return mCard != null ? mCard.getLayoutId() : 0;
    }

    public ICardViewModel getCardVM() {
        return mCard;
    }

    /**
     * 订单id匹配时将处方card标记为已购买
     */
    public boolean setBuy(String id) {
        if (mCard instanceof DrugCard) {
            // TextUtils.equals treats two nulls as equal, so a drug card with a null order id also
            // matches a null argument.
            boolean isSame = TextUtils.equals(id, ((DrugCard) mCard).mOrderId);
            if (isSame) {
                ((DrugCard) mCard).setBuy();
                return true;
            }
        }
        // Other card types and ids that do not match return false and leave the card unchanged.
        return false;
    }


}
