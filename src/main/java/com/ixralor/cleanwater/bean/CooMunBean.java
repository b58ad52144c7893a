/*
 * Plain holder for one forum entry; ForumListImpl fills it by copying the reply's keys of the same
 * names, so id becomes 0 and the strings null when the reply lacks them.
 */
package com.ixralor.cleanwater.bean;

public class CooMunBean {
    private int id;
    private String name;
    private String img;
    private String backgroud;
    /**
     * posts and start are kept as strings, as fastjson's getString returns them, even when the
     * reply holds numbers.
     */
    private String posts;
    private String start;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
