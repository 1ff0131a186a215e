/*
 * Turns a Members result into the flat row list the member picker shows: the account holder first,
 * then each family member in list order, then an optional add-member row. Each row carries only
 * its display text and a row type, which MemberAdapter uses to pick its text colour.
 * DialogCallback relies on this row order when it maps a tapped position back to a user.
 */
package com.galmenix.android.sdk.module.call.data.entity;

import android.text.TextUtils;

import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.adapter.AdapterEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapterEntity implements AdapterEntity {
    // add member entry
    public static final int TYPE_ADD = 1001;
    // name
    public static final int TYPE_NAME = 1000;

    private String mText;
    private int mType;

    public MemberAdapterEntity(int type, String text) {
        mType = type;
        mText = text;
    }

    public String getShowText() {
        return mText;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    /**
     * Row order matters because DialogCallback maps position 0 to data.user and position n to
     * memberList[n-1]. Empty names get placeholder text. For example, user "A", members "B" and
     * "", with adding allowed and multi call off, gives "A", "B", "未知", "添加成员".
     */
    public static List<MemberAdapterEntity> convertName(Members data) {

        List<MemberAdapterEntity> list = new ArrayList<>();
        if (data != null && data.user != null) {
            String text = data.user.name;
            if (TextUtils.isEmpty(text)) {
                text = "本人";
            }
            MemberAdapterEntity item = new MemberAdapterEntity(TYPE_NAME, text);
            list.add(item);
        }
        if (data != null && data.haveList()) {
            List<HHUserPro> members = data.memberList;
            for (HHUserPro item : members) {
                String text = item.name;
                if (TextUtils.isEmpty(text)) {
                    text = "未知";
                }
                MemberAdapterEntity entity = new MemberAdapterEntity(TYPE_NAME, text);
                list.add(entity);
            }
        }
        // The add row is appended only when adding is allowed and multi call is hidden. Its
        // position is one past the last member, which DialogCallback treats as an add request.
        if (HHConfig.canAddMember && !HHConfig.canShowMultiCall) {
            MemberAdapterEntity last = new MemberAdapterEntity(TYPE_ADD, "添加成员");
            list.add(last);
        }

        return list;
    }
}
