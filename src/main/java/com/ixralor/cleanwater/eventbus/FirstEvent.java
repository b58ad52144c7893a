package com.ixralor.cleanwater.eventbus;

/**
 * Posted on EventBus after a comment was accepted: the row position, the commenter's name and the text.
 */
public class FirstEvent {
    /**
     * All three values are set only by the constructor. There are no setters, so a new comment
     * needs a new event.
     */
    private int postion;
    private String name;
    private String txt;

    public FirstEvent(int postion, String name, String txt) {
        this.postion = postion;
        this.name = name;
        this.txt = txt;
    }

    public int getPostion() {
        return postion;
    }

    public String getName() {
        return name;
    }

    public String getTxt() {
        return txt;
    }
}
