/*
 * Message callbacks covering lists and single messages, hide toggles, like and unlike, comment and
 * like lists, comment completion and publishing; callbacks about one message receive the affected
 * MessageBean.
 */
package com.taldetec.dgt.iview.message;

import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;

import java.util.List;

public interface IMessageView {

    void messageList(List<MessageBean> data);

    void messageInfo(MessageBean info);

    void changeHideMessage(MessageBean messageBean);

    void praise(MessageBean messageBean);

    void cancelPraise(MessageBean messageBean);

    void messageCommentList(List<MessageCommenBean> data);

    void messagePraiseList(List<MessagePraiseBean> data);

    /**
     * Unlike its neighbours, comment() carries no data, so an implementer must track which message
     * was involved itself.
     */
    void comment();


    void publishContent(MessageBean messageBean);
}
