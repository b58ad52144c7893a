package com.ixralor.cleanwater.presenter.commun;

import com.alibaba.fastjson.JSONArray;

/**
 * Callback for a circle's header and its sub-circle tabs.
 */
public interface QueryTab {
    /**
     * Gets a circle's header and its tabs together in one array.
     */
    void success(JSONArray array);

    void error(String s);
}
