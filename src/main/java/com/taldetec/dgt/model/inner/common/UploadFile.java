package com.taldetec.dgt.model.inner.common;

import java.io.Serializable;

/**
 * An uploaded (or picked, before upload) file: name is the stored file name, url where it is.
 */
public class UploadFile implements Serializable {

    private String name;
    private String url;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
