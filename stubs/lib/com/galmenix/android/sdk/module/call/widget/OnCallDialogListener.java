// Stand-in for the video-doctor SDK (outside code that no registry serves): what the member pickers report.
package com.galmenix.android.sdk.module.call.widget;

import com.galmenix.android.sdk.module.account.HHUserPro;

public interface OnCallDialogListener {
    void onAddMember();

    void onMultiCall(HHUserPro user);

    void onForceCall(long uuid);

    void onEdit(HHUserPro user);

    void onCall(long uuid);

    void onDismiss();
}
