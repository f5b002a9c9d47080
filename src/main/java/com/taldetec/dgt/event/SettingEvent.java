package com.taldetec.dgt.event;

/**
 * Cache task result: type 0 carries the cache size text, type 1 means the cache was cleared.
 */
public class SettingEvent {

    private int type;
    private String size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
