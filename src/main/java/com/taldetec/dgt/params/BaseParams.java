package com.taldetec.dgt.params;

import java.io.Serializable;

/**
 * Common part of the parameters passed between screens: a type telling the target screen which
 * mode to open in, and a free text.
 */
public class BaseParams implements Serializable {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
