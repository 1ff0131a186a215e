// Stand-in for the video-doctor SDK (outside code that no registry serves): a family member of the account.
package com.galmenix.android.sdk.module.account;

import android.text.TextUtils;
import java.io.Serializable;

public class HHUserPro implements Serializable {
    public long uuid;
    public String name;
    public boolean isAccount;

    /** A member without a name must be completed before a call. */
    public boolean needAddInfo() {
        return TextUtils.isEmpty(name);
    }
}
