package com.taldetec.dgt.model.inner.common;

/**
 * A grid entry: id picks the action, icon is a drawable id (0 = none), status the state it needs.
 */
public class CommonItem {

    private int id;
    private int icon;
    private String desc;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
