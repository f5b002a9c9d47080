/*
 * Do-nothing IMessageView: every callback for lists, details, hide toggles, likes, comments and
 * publishing returns without touching its argument. It can be supplied wherever an IMessageView is
 * required, or subclassed to override only some callbacks.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.message.IMessageView;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;

import java.util.List;

public class IMMessageView implements IMessageView {

    @Override
    public void messageList(List<MessageBean> data) {

    }

    @Override
    public void messageInfo(MessageBean info) {

    }

    /**
     * The MessageBean is ignored, so no hidden state changes anywhere unless a subclass overrides
     * this.
     */
    @Override
    public void changeHideMessage(MessageBean messageBean) {

    }

    @Override
    public void praise(MessageBean messageBean) {

    }

    @Override
    public void cancelPraise(MessageBean messageBean) {

    }

    @Override
    public void messageCommentList(List<MessageCommenBean> data) {

    }

    @Override
    public void messagePraiseList(List<MessagePraiseBean> data) {

    }

    @Override
    public void comment() {

    }


    @Override
    public void publishContent(MessageBean model) {

    }
}
