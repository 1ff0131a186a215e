/*
 * Maps a tapped row position from either call dialog to one action on OnCallDialogListener.
 * Position 0 is the account holder, positions 1 to n are members, and anything beyond is the
 * add-member row. For a single call, a member with incomplete info leads to an edit or a forced
 * call depending on HHConfig; otherwise it is a plain call. For a multi call, only members with
 * accounts are passed on. Any exception is logged and the shared LocalState is released.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.LocalState;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.orhanobut.logger.Logger;

public class DialogCallback {

    public static void callback(Context context, int position, Members data, boolean isMultiCall, OnCallDialogListener listener) {
        try {
            HHUserPro user = null;
            if (position == 0) {
                // The account holder cannot be picked for a multi call, so a tip is shown and
                // nothing else happens.
                if (isMultiCall) {
                    new HHTips().errorTips(context, context.getString(R.string.hh_sdk_multi_call_self_tips));
                    return;
                } else {
                    user = data != null ? data.user : null;
                }
            } else {
                if (data != null && data.haveList()) {
                    // Shifts by one because row 0 is the account holder. For example, with 2
                    // members, position 3 becomes index 2, which is not below 2, so onAddMember
                    // fires.
                    position = position - 1;
                    if (position >= data.memberList.size()) {
                        if (listener != null) {
                            listener.onAddMember();
                        }
                    } else {
                        user = data.memberList.get(position);
                    }
                } else if (listener != null) {
                    listener.onAddMember();
                }
            }
            if (user != null) {
                if (isMultiCall) {
                    // multi call
                    if (user.isAccount) {
                        if (listener != null) {
                            listener.onMultiCall(user);
                        }
                    } else {
                        new HHTips().errorTips(context, context.getString(R.string.hp_multi_error_tips));
                    }
                } else {
                    // member info incomplete: edit first unless skipping is configured
                    if (user.needAddInfo()) {
                        if (HHConfig.isSkipEditMember) {
                            if (listener != null) {
                                listener.onForceCall(user.uuid);
                            }
                        } else {
                            if (listener != null) {
                                listener.onEdit(user);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onCall(user.uuid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("DialogCallback error:" + e.getMessage());
            // Releases the LocalState singleton whenever any step above throws, including listener
            // callbacks.
            LocalState.getInstance().release();
        }
    }

}
