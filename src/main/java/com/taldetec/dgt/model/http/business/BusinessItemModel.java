/*
 * A template block whose type is fixed when it is built and decides which other fields matter:
 * title for 0, content for 1, and img with imgID for 2.
 */
package com.taldetec.dgt.model.http.business;

import java.io.Serializable;

/**
 * One block of a business template: 0 title, 1 text, 2 image (img is its URL, imgID its upload name).
 */
public class BusinessItemModel implements Serializable {

    private int type;
    private String title;
    private String content;
    private String img;
    /**
     * Kept apart from img so that the URL used for display and the name sent on upload can differ.
     */
    private String imgID;

    /**
     * There is no no-argument constructor, so code that builds blocks must choose the type up
     * front; setType can still change it later.
     */
    public BusinessItemModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgID() {
        return imgID;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }
}
