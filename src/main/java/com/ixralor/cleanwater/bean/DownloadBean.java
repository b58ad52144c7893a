/*
 * Plain holder of five strings with one getter and setter each; values pass through unchanged and
 * stay null until set.
 */
package com.ixralor.cleanwater.bean;

public class DownloadBean {
    private String name;
    private String type;
    /**
     * gamesize is text, so any unit or format the caller stores comes back as is; nothing here
     * converts it to a number.
     */
    private String gamesize;
    private String img;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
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
}
