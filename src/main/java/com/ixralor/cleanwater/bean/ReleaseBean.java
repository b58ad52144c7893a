/*
 * Holds a single int img through a plain getter and setter.
 */
package com.ixralor.cleanwater.bean;

public class ReleaseBean {
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
