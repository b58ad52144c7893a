package com.ixralor.cleanwater.presenter.commun;

import com.alibaba.fastjson.JSONArray;

/**
 * Callback for publishing a post.
 */
public interface CirSendContent {
    /**
     * Same signatures as CircleSedMsg. A class implementing both gets one shared method for both
     * replies.
     */
    void Csuccess(JSONArray array);

    void Cerror(String s);
}
