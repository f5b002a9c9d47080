package com.taldetec.dgt.event;

import com.taldetec.dgt.model.http.user.LoginModel;

/**
 * Asks MeFragment to show another user's profile (type 1); model carries that user's id.
 */
public class UserInfoEvent {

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
