/*
 * Receives the parsed HomeRecoBean items through Querysuccess, or an error text.
 */
package com.ixralor.cleanwater.presenter.home;

import com.ixralor.cleanwater.bean.HomeRecoBean;

import java.util.List;

public interface QueryPageArt {
    void Querysuccess(List<HomeRecoBean> beans);

    void error(String s);
}
