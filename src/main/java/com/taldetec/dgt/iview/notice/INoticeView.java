/*
 * Notice callbacks: a NoticeModel list, a clear-all result with no data, and a single
 * TempNoticeModel rather than a list.
 */
package com.taldetec.dgt.iview.notice;

import com.taldetec.dgt.model.http.notice.NoticeModel;
import com.taldetec.dgt.model.http.notice.TempNoticeModel;

import java.util.List;

public interface INoticeView {
  void notificationList(List<NoticeModel> list);
  void clearUserNotifications();
  void tempNotificationList(TempNoticeModel model);
}
