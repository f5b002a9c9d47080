package com.taldetec.dgt.model.inner.common;

import java.io.Serializable;

/**
 * A web page to open in the in-app browser.
 */
public class CommonWebModel implements Serializable {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
