/*
 * Plain holder of six strings and one int, with a getter and setter each that pass values through
 * without checks.
 */
package com.ixralor.cleanwater.bean;

public class PlayingBean {
    private String name;
    private String type;
    /**
     * gamsize is stored as text and never parsed here.
     */
    private String gamsize;
    private String img;
    private String content;
    /**
     * game_type (an int) and gametype (a String) are separate fields; setting one does not change
     * the other, and nothing here keeps them in step.
     */
    private int game_type;
    private String gametype;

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

    public String getGamsize() {
        return gamsize;
    }

    public void setGamsize(String gamsize) {
        this.gamsize = gamsize;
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

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }
}
