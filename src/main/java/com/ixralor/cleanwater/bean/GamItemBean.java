/*
 * Plain holder mixing int and string fields; each setter stores its argument and each getter
 * returns it, with no checks on range or format.
 */
package com.ixralor.cleanwater.bean;

public class GamItemBean {
    /**
     * game_id, types and game_goldconis are ints and read 0 until set, while the string fields
     * read null.
     */
    private int game_id;
    private String name;
    private String game_img;
    private int types;
    private String user_like;
    /**
     * package_url is kept as a plain string; nothing here checks that it is a valid URL.
     */
    private String package_url;
    private int game_goldconis;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGame_img() {
        return game_img;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setUser_like(String user_like) {
        this.user_like = user_like;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public int getGame_goldconis() {
        return game_goldconis;
    }

    public void setGame_goldconis(int game_goldconis) {
        this.game_goldconis = game_goldconis;
    }
}
