// Stand-in for the video-doctor SDK (outside code that no registry serves): one request: its parameters, the answer's type and the server path.
package com.galmenix.android.sdk.base.net.open;

import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class SDKNetConfig {
    final HashMap<String, Object> params;

    public SDKNetConfig(HashMap<String, Object> params, String host) {
        this.params = params;
    }

    public abstract Type parserJsonType();

    public abstract String serverApiPath();
}
