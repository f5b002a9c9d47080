package com.taldetec.dgt.event;

/**
 * Asks HomeFragment to reload the new-notification banner (type 1).
 */
public class NoticeMsgEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
