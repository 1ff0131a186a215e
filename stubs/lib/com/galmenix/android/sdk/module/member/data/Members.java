// Stand-in for the video-doctor SDK (outside code that no registry serves): the account holder and the family members.
package com.galmenix.android.sdk.module.member.data;

import com.galmenix.android.sdk.module.account.HHUserPro;
import java.util.List;

public class Members {
    public HHUserPro user;
    public List<HHUserPro> memberList;

    public boolean haveList() {
        return memberList != null && !memberList.isEmpty();
    }
}
