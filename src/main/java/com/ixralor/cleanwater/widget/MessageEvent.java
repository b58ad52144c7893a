package com.ixralor.cleanwater.widget;

/**
 * Posted on EventBus for login changes: 200 logged in, 201 logged out.
 */
public class MessageEvent {
    private int code;
    private String msg;

    /**
     * msg is stored, but only code can be read back.
     */
    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
