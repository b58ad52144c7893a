/*
 * Plain name-and-img holder; img here is an int, unlike the String img of the other beans.
 */
package com.ixralor.cleanwater.bean;

public class MyButtonBean {
    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
