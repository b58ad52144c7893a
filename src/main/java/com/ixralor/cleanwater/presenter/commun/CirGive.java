package com.ixralor.cleanwater.presenter.commun;

import com.alibaba.fastjson.JSONArray;

/**
 * Callback for liking or un-liking a post.
 */
public interface CirGive {
    /**
     * Gets the reply array unchanged.
     */
    void giveuccess(JSONArray array);

    void giveerror(String s);
}
