/*
 * Card model that shows a doctor's info; clicking it opens that doctor's expert detail page in the
 * SDK browser. The click listener is built once in the constructor, and the page's base URL is
 * chosen on each click from the current network environment.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.call.data.entity.HHDoctorInfo;
import com.galmenix.android.sdk.module.card.widget.ExpertInfoView;

public class ExpertInfoVM extends ICardViewModel<ExpertInfoView> {

    private final HHDoctorInfo doctorInfo;
    private final View.OnClickListener onClickListener;
    private final Context mContext;

    public ExpertInfoVM(Context context, HHDoctorInfo info) {
        doctorInfo = info;
        mContext = context;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forDetail();
            }
        };
    }

    private void forDetail() {
        if (doctorInfo != null) {
            // The doctor id is appended directly to a base that ends in the expertId query key, so
            // doctorid 42 gives a url ending in "expertId=42". A null doctorInfo makes the click
            // do nothing.
            String url = getExpertUrl() + doctorInfo.doctorid;
            SDKRoute.browser(mContext, "专家介绍", url);
        }
    }

    private String getExpertUrl() {
        // The test host is used while NetEnvironmental reports a test environment, and the
        // production host otherwise; the check runs on every click.
        if (NetEnvironmental.isTest()) {
            return "https://test.clinic-portal.example/client-sdk-1/#/pages/expertDetail/expertDetail?&expertId=";
        }
        return "https://sec.clinic-portal.example/client-sdk-1/#/pages/expertDetail/expertDetail?&expertId=";
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public HHDoctorInfo getDoctorInfo() {
        return doctorInfo;
    }


    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_expert_info_layout;
    }

    @Override
    int getId() {
        return R.id.hh_expert_info;
    }

    @Override
    public int typeId() {
        return Ids.EXPERT_INFO;
    }
}
