/*
 * Card model for a named list of text lines with a bottom label and an optional click that opens a
 * url in the SDK browser. Content is filtered when added, and CardThirdServiceView reads it back
 * through getShowContent. Unlike CommonListVM, the click opens the url directly with no
 * user-verification request, and each listener captures its own context, url and flag.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardThirdServiceView;

import java.util.ArrayList;
import java.util.List;

public class ThirdService extends ICardViewModel<CardThirdServiceView> {

    private final String mCardName;
    private final List<String> mContent = new ArrayList<>();
    private String mBottomName;
    private View.OnClickListener mClickListener;

    public ThirdService(String cardName) {
        mCardName = cardName;
    }

    public void setBottomName(String bottomName) {
        mBottomName = bottomName;
    }

    /**
     * Drops null and empty strings, so the shown list holds only non-empty lines.
     */
    public void addContent(String str) {
        if (!TextUtils.isEmpty(str)) {
            mContent.add(str);
        }
    }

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
     * Until this is called, getCardClickListener returns null. A later call replaces the listener
     * with one that captures the new context, url and flag.
     */
    public void addClickListener(Context context, String url, boolean isThird) {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKRoute.browser(context, "", url, isThird);
            }
        };
    }

    public View.OnClickListener getCardClickListener() {
        return mClickListener;
    }

    /**
     * A null or empty name yields "", so the view never receives null from this getter.
     */
    public String getCardName() {
        if (TextUtils.isEmpty(mCardName)) {
            return "";
        }
        return mCardName;
    }

    public List<String> getShowContent() {
        // Returns the internal list itself, so callers that modify it change the card's content.
        return mContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_third_service_layout;
    }

    @Override
    int getId() {
        return R.id.service_card;
    }

    @Override
    public int typeId() {
        return Ids.THIRD_SERVICE;
    }
}
