package com.ixralor.cleanwater.presenter;

/**
 * Callback for the posting check: success(1) means posting is not allowed.
 */
public interface Allowsp {
    /**
     * Runs on the main thread with the raw state value.
     */
    void success(int state);
}
