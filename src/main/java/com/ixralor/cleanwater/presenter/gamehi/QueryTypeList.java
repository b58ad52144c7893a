/*
 * Receives the parsed category list on success or an error text on failure.
 */
package com.ixralor.cleanwater.presenter.gamehi;

import com.ixralor.cleanwater.bean.QueryTypeListBean;

import java.util.List;

public interface QueryTypeList {
    void  success(List<QueryTypeListBean> beans);
    void error(String s);
}
