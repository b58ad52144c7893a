package com.ixralor.cleanwater.eventbus;

/**
 * Posted on EventBus; state 777 asks the game hall to reload its categories.
 */
public class LoginBus {
    /**
     * Public and not final, so any subscriber can change it for the subscribers that run after it.
     */
    public int state;

    public LoginBus(int state) {
        this.state = state;
    }
}
