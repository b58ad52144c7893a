package com.ixralor.cleanwater.presenter.commun;

import com.alibaba.fastjson.JSONArray;

/**
 * Callback for adding a comment to a post.
 */
public interface CircleSedMsg {
    /**
     * Same signatures as CirSendContent, so an implementer of both cannot tell the replies apart.
     */
    void Csuccess(JSONArray array);

    void Cerror(String s);
}
