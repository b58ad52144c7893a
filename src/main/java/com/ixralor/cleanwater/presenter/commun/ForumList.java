package com.ixralor.cleanwater.presenter.commun;

import com.ixralor.cleanwater.bean.CooMunBean;

import java.util.List;

/**
 * Callback for the forum list of the community tab.
 */
public interface ForumList {
    /**
     * Gets a new list on every success. An empty reply gives an empty list, not null.
     */
    void success(List<CooMunBean> list);

    void error(String s);
}
