package com.ixralor.cleanwater.presenter;

import com.google.gson.JsonArray;

/**
 * Callback for sending feedback.
 */
public interface FeedPre {
    /**
     * Gets the reply array exactly as gson parsed it.
     */
    void success(JsonArray array);

    void error(String s);
}
