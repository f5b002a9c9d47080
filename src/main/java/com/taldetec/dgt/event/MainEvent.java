package com.taldetec.dgt.event;

/**
 * Posted by HomeActivity when a bottom tab is shown: type is the tab (0 home, 1 people, 2 me),
 * childPosition the sub-tab to open inside it.
 */
public class MainEvent {

    private int type;
    private int childPosition;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }
}
