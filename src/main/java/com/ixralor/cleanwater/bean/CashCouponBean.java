/*
 * Plain holder of four strings, each with a getter and setter that pass the value through
 * untouched; all four stay null until a setter runs.
 */
package com.ixralor.cleanwater.bean;

public class CashCouponBean {
    private String name;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String range;
    private String img;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
