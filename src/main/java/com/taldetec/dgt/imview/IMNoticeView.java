/*
 * Empty INoticeView: the notice list, clear and temporary-notice callbacks ignore their input, so
 * it can fill a required INoticeView slot or serve as an override base.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.notice.INoticeView;
import com.taldetec.dgt.model.http.notice.NoticeModel;
import com.taldetec.dgt.model.http.notice.TempNoticeModel;

import java.util.List;

public class IMNoticeView implements INoticeView {
    @Override
    public void notificationList(List<NoticeModel> list) {

    }

    @Override
    public void clearUserNotifications() {

    }

    @Override
    public void tempNotificationList(TempNoticeModel model) {

    }
}
