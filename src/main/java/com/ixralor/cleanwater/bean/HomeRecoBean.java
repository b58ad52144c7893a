/*
 * Plain holder of one int and five strings; its accessors store and return values unchanged.
 */
package com.ixralor.cleanwater.bean;

public class HomeRecoBean {
    /**
     * type is an int and reads 0 when never set.
     */
    private int type;
    private String name;
    private String url;
    /**
     * img holds text only; nothing here loads or checks what it names.
     */
    private String img;
    private String title;
    private String date;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }
}
