/*
 * Card model for a named list of text lines with a bottom label; CardCommonListView reads the
 * name, lines and listener from it. A click is wired only after addClickListener stores the target
 * url and flag. On click the card shows progress and asks the server whether the user behind
 * patientUserToken is verified. It then either opens the url in the SDK browser or routes to the
 * real-user screen, and it hides progress on both success and error.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardCommonListView;
import com.galmenix.android.sdk.module.drug.rx.RealUserAct;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.uikit.widget.HHTips;

import java.util.ArrayList;
import java.util.List;

public class CommonListVM extends ICardViewModel<CardCommonListView> {


    private final String mCardName;
    /**
     * Holds only non-empty strings, because addContent skips null and "".
     */
    private final List<String> mContent = new ArrayList<>();
    private String mBottomName;
    private View.OnClickListener mClickListener;
    private String url;
    private boolean isIgnore;
    public boolean isEnable = true;
    private Context mContext;

    public CommonListVM(Context context, String cardName) {
        mContext = context;
        mCardName = cardName;
    }

    public void setBottomName(String bottomName) {
        mBottomName = bottomName;
    }

    public void addContent(String str) {
        if (!TextUtils.isEmpty(str)) {
            mContent.add(str);
        }
    }

    /**
     * A null list is ignored, and each entry passes through addContent, so empty strings are
     * filtered the same way.
     */
    public void addAllContent(List<String> entries) {
        if (entries != null) {
            for (String entry : entries) {
                addContent(entry);
            }
        }
    }

    public String getBottomName() {
        return mBottomName;
    }

    /**
     * Calling this again replaces the url and flag. The listener reads the fields at click time,
     * so it uses the latest values. Until the first call, getCardClickListener returns null.
     */
    public void addClickListener(String url, boolean isIgnore) {
        this.url = url;
        this.isIgnore = isIgnore;
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doServiceClick();
            }
        };
    }

    /**
     * Must be set before a click, because the verification request is built from it at click time.
     */
    public String patientUserToken;
    private final HHTips mTips = new HHTips();

    private void doServiceClick() {
        mTips.showProgress(mContext);
        // Both callbacks hide the progress shown above, so the indicator does not stay up after
        // either outcome.
        HHNetFetch.request(mContext, new RxBuy.CheckUserInfoByTokenConfig(patientUserToken),
                (RxBuy.CheckUser user) -> {
                    mTips.hideProgress(mContext);
                    // A null result, or a result without auth, goes to RealUserAct, which receives
                    // the possibly null user together with the url to continue to.
                    if (user != null && user.auth) {
                        SDKRoute.browser(mContext, "", url, isIgnore);
                    } else {
                        RealUserAct.forRealService(mContext, user, url);
                    }
                },
                (VolleyError e) -> {
                    mTips.hideProgress(mContext);
                    mTips.errorTips(mContext, HHNetErrorHelper.getMessage(mContext, e));
                });


    }

    public View.OnClickListener getCardClickListener() {
        return mClickListener;
    }

    public String getCardName() {
        if (TextUtils.isEmpty(mCardName)) {
            return "";
        }
        return mCardName;
    }

    public List<String> getShowContent() {
        // Returns the internal list itself, so changes made through it change what the card shows.
        return mContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_common_list_layout;
    }

    @Override
    int getId() {
        return R.id.common_list_card;
    }

    @Override
    public int typeId() {
        return Ids.COMMON_LIST;
    }
}
