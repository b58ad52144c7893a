/*
 * Plain holder of five strings, each read and written through its own getter and setter with no
 * checks, so unset values read null.
 */
package com.ixralor.cleanwater.bean;

public class MessageRecordBean {
    private String name;
    /**
     * time is stored as text and never parsed here.
     */
    private String time;
    private String img;
    private String content;
    /**
     * content_img is a separate field from img; setting one never changes the other.
     */
    private String content_img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getContent_img() {
        return content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }
}
