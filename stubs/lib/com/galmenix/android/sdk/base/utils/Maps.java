// Stand-in for the video-doctor SDK (outside code that no registry serves): builds a parameter map from key, value pairs.
package com.galmenix.android.sdk.base.utils;

import java.util.HashMap;

public final class Maps {
    private Maps() {
    }

    public static HashMap<String, Object> of(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return map;
    }
}
