package com.ixralor.cleanwater.presenter.commun;

import com.alibaba.fastjson.JSONArray;

/**
 * Callback for the posts of a sub-circle; id is the one given to ForunmData, handed back.
 */
public interface forumDetail {
    void success(JSONArray array, int id);

    /**
     * Called when the request for sub-circle id fails; no error text is passed.
     */
    void no(int id);
}
