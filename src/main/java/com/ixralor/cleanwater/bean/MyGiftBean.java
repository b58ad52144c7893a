/*
 * Plain holder of four strings, each with a getter and setter that store and return the value
 * unchanged; nothing is checked, and unset fields read null.
 */
package com.ixralor.cleanwater.bean;

public class MyGiftBean {
    private String name;
    private String img;
    private String ji;
    private String nr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }
}
