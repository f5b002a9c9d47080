/*
 * Three callbacks, each delivering one model: a VersionModel, a LoginModel and an ActionInfoModel.
 */
package com.taldetec.dgt.iview.setting;

import com.taldetec.dgt.model.http.action.ActionInfoModel;
import com.taldetec.dgt.model.http.common.VersionModel;
import com.taldetec.dgt.model.http.user.LoginModel;

public interface IHomeView {
    void versionUpdate(VersionModel result);

    void userInfo(LoginModel model);

    void action(ActionInfoModel actionInfoModel);
}
