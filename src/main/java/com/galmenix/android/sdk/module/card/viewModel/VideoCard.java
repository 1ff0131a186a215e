/*
 * Video card model that holds a cover, a title and a url fixed at construction, plus a public
 * click listener that the creator assigns. The view reads the title and cover through the getters.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.CardVideoView;

public class VideoCard extends ICardViewModel<CardVideoView> {

    /**
     * Stays null unless the creator sets it.
     */
    public View.OnClickListener mOnClick;
    private String mTitle;
    private String mUrl;
    private String mCover;

    public VideoCard(String cover, String title, String url) {
        mCover = cover;
        mTitle = title;
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_video_layout;
    }

    @Override
    int getId() {
        return R.id.video_card;
    }

    @Override
    public int typeId() {
        return Ids.VIDEO;
    }
}
