/*
 * Receives either the parsed game items on success or an error text on failure.
 */
package com.ixralor.cleanwater.presenter.gamehi;

import com.ixralor.cleanwater.bean.GamItemBean;

import java.util.List;

public interface QueryGameList {
    void  success(List<GamItemBean> beans);
    void error(String s);
}
