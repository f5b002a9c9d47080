package com.taldetec.dgt.event;

/**
 * Posted by HomeFragment when a sub-tab is shown: type is the sub-tab (0 圈子, 1 信息, 2 馆陶惠),
 * refresh asks an already filled list to reload.
 */
public class MainSubEvent {

    private int type;
    private boolean refresh;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
