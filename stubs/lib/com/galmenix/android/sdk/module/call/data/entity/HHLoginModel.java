// Stand-in for the video-doctor SDK (outside code that no registry serves): a doctor's login details.
package com.galmenix.android.sdk.module.call.data.entity;

import java.io.Serializable;

public class HHLoginModel implements Serializable {
}
