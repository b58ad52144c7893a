package com.ixralor.cleanwater.presenter;

/**
 * Callback for the notice; successBeCommon receives the reply array as JSON text.
 */
public interface BeCommon {
    void successBeCommon(String json);

    /**
     * Gets the failure text with the "异常:" prefix added.
     */
    void errorBeCommon(String s);
}
