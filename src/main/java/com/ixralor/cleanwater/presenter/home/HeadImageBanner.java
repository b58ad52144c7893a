/*
 * Receives the url strings from the banner request, or an error text.
 */
package com.ixralor.cleanwater.presenter.home;

import java.util.List;

/**
 * 首页广告位
 */
public interface HeadImageBanner {
    void  success(List infoList);
    void error(String s);
}
