/*
 * Plain data holder: every field is private and only reachable through its own getter and setter,
 * which store and return the value unchanged with no checks.
 */
package com.ixralor.cleanwater.bean;

public class BrowseRecordsBean {
    private String time;
    private String img;
    private String content;
    private String category;
    /**
     * An int, so a record whose type was never set reads 0 rather than null.
     */
    private int type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
