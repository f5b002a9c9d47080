package com.taldetec.dgt.event;

import com.taldetec.dgt.model.http.user.LoginModel;

/**
 * Sent by CircleActivity to its tabs: type is the tab to load (0 圈子, 1 信息, 2 馆陶惠), model the
 * user whose posts are listed.
 */
public class CircleEvent {

    private int type;
    private LoginModel model;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LoginModel getModel() {
        return model;
    }

    public void setModel(LoginModel model) {
        this.model = model;
    }
}
