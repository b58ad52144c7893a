/*
 * Callback through which a login presenter reports success or a failure message.
 */
package com.ixralor.cleanwater.presenter.my;

public interface Login {
    void LoginSuccess(int code);
    void Loginerror(String error);
}
