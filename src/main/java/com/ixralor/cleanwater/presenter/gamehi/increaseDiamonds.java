/*
 * Receives a status code together with the caller's url, or an error text.
 */
package com.ixralor.cleanwater.presenter.gamehi;

public interface increaseDiamonds {
    void success(int state,String url);
    void error(String s);
}
