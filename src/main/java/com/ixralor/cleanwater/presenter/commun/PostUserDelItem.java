package com.ixralor.cleanwater.presenter.commun;

import com.alibaba.fastjson.JSONArray;

/**
 * Callback for deleting a comment or a post.
 */
public interface PostUserDelItem {
    /**
     * Shared by comment deletion and post deletion. Nothing in the call says which of the two
     * answered.
     */
    void success(JSONArray array);

    void error(String s);
}
