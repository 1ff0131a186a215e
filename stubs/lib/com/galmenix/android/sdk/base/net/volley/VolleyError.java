// Stand-in for the video-doctor SDK (outside code that no registry serves): a failed request.
package com.galmenix.android.sdk.base.net.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
