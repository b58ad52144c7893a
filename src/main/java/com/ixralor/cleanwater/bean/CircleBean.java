/*
 * Holds the data of one post together with a nested type for the entries of its list. Both are
 * plain holders whose accessors store and return values without checks, and setList keeps the very
 * list object it is given, so later changes to that list show through getList.
 */
package com.ixralor.cleanwater.bean;

import java.util.List;

/**
 * One post of a circle, with its comments in list.
 */
public class CircleBean {
    /**
     * id is an int while userid, comid and frgid are strings, so an unset id reads 0 and the
     * others read null.
     */
    private int id;
    private String name;
    private String userid;
    private String img;
    private String time;
    private String content;
    private String content_img;
    /**
     * The counters give, comment, ungive and usergive are ints that start at 0; the setters accept
     * any value, negative ones included.
     */
    private int give;
    private int comment;
    private int ungive;
    private int usergive;
    private String comid;
    private String frgid;
    /**
     * getList returns null until setList runs.
     */
    private List<CircleBeanUser> list;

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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public int getGive() {
        return give;
    }

    public void setGive(int give) {
        this.give = give;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setUngive(int ungive) {
        this.ungive = ungive;
    }

    public int getUsergive() {
        return usergive;
    }

    public void setUsergive(int usergive) {
        this.usergive = usergive;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getFrgid() {
        return frgid;
    }

    public void setFrgid(String frgid) {
        this.frgid = frgid;
    }

    public List<CircleBeanUser> getList() {
        return list;
    }

    public void setList(List<CircleBeanUser> list) {
        this.list = list;
    }

    /**
     * One comment under a post.
     */
    public static class CircleBeanUser {
        /**
         * Unlike the outer id, this id is a String.
         */
        private String id;
        private String userids;
        private String name;
        private String msg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserids() {
            return userids;
        }

        public void setUserids(String userids) {
            this.userids = userids;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
