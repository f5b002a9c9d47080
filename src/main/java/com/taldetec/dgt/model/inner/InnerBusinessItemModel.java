package com.taldetec.dgt.model.inner;

import com.taldetec.dgt.model.http.message.CircleMessageImageBean;

/**
 * One paragraph of a discount detail (sent as JSON in its content): 0/1 title, 3 text, 4 picture;
 * a link detail carries only link. focus marks the row being edited and is not sent.
 */
public class InnerBusinessItemModel {

    private int type;
    private String title;
    private String content;
    private String link;
    private CircleMessageImageBean uploadFile;
    private transient boolean focus;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public CircleMessageImageBean getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(CircleMessageImageBean uploadFile) {
        this.uploadFile = uploadFile;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
