// Stand-in for the video-doctor SDK (outside code that no registry serves): an answer without a body.
package com.galmenix.android.sdk.base.model;

public class HHEmptyModel {
}
