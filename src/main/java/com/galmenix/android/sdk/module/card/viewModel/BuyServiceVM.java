/*
 * Card model for a buy-service prompt. It holds the title and button title that CardBuyServiceView
 * displays, and it hands out a click listener that opens the VIP purchase page in the SDK browser.
 * The URL is looked up on each click, not at construction.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardBuyServiceView;
import com.galmenix.android.sdk.module.medical.OrderUrls;

public class BuyServiceVM extends ICardViewModel<CardBuyServiceView> {

    private String mTitle;
    private String mBtnTitle;
    /**
     * Used by the click listener to launch the browser, so the card holds the context for as long
     * as it lives.
     */
    private Context mContext;

    public BuyServiceVM(Context context, String title, String btnTitle) {
        mContext = context;
        mTitle = title;
        mBtnTitle = btnTitle;
    }

    public String getCardTitle() {
        return mTitle;
    }

    public String getCardBtnTitle() {
        return mBtnTitle;
    }

    public int getLayoutId() {
        return R.layout.hh_card_list_buy_service_layout;
    }

    @Override
    int getId() {
        // ICardViewModel.bind looks up the view with this id inside the list item layout and binds
        // it.
        return R.id.hh_buy_service_card;
    }

    /**
     * Each call returns a new listener object, so two calls never give the same instance.
     */
    public View.OnClickListener getBuyClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKRoute.browser(mContext, getBuyUrl());
            }
        };
    }

    private String getBuyUrl() {
        return OrderUrls.getBuyVipUrl();
    }

    @Override
    public int typeId() {
        return Ids.BUY_SERVICE;
    }
}
