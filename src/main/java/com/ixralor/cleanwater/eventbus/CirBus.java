package com.ixralor.cleanwater.eventbus;

/**
 * Posted on EventBus after a post was published; the circle lists reload.
 */
public class CirBus {
    private int code;
    private String msg;
    private int type;

    /**
     * The code, message and type are fixed here, and nothing changes them afterwards.
     */
    public CirBus(int code, String msg, int type) {
        this.code = code;
        this.msg = msg;
        this.type = type;
    }
}
