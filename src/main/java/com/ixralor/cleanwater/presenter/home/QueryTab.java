/*
 * Receives the parsed tab list through Querysuccess, or an error text.
 */
package com.ixralor.cleanwater.presenter.home;

import com.ixralor.cleanwater.bean.QueryTabBean;

import java.util.List;

public interface QueryTab {
    void Querysuccess(List<QueryTabBean> beans);

    void error(String s);
}
