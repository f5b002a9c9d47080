package com.taldetec.dgt.model.http.message;

import java.io.Serializable;

/**
 * One picture of a post, a discount or a shop. width and height are pixel counts as text.
 */
public class CircleMessageImageBean implements Serializable {

    private String imageName;
    private String imageUrl;
    private String width;
    private String height;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
