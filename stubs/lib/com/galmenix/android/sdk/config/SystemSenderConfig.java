// Stand-in for the video-doctor SDK's SystemSenderConfig (outside code that no registry serves): an option holder HHSDKOptions keeps.
package com.galmenix.android.sdk.config;

public class SystemSenderConfig {
}
