// Stand-in for the video-doctor SDK (outside code that no registry serves): the SDK's user model.
package com.galmenix.android.sdk.base.user;

import java.io.Serializable;

public class HHUser implements Serializable {
}
