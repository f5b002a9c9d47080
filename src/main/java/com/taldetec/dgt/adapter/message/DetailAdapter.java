/*
 * Shows the comments on a message: avatar, nickname, date and text. When a comment replies to
 * someone, the text starts with a two-character reply prefix, then the target nickname and a
 * colon, and that nickname is a clickable span. Taps go to DetailCallback in three ways: the
 * avatar calls header, the row calls userInfo and the target name calls replyPerson. Each view
 * carries its MessageCommenBean as a tag so the handlers know which comment was tapped.
 */
package com.taldetec.dgt.adapter.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.widgets.TextViewFixTouchConsume;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class DetailAdapter extends QuickAdapter<MessageCommenBean> implements View.OnClickListener {

    private DisplayImageOptions displayImageOptions;
    private String uid;
    /**
     * Row tap handler; it does nothing when the view has no tag or no callback is set.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(EmptyUtils.isEmpty(v.getTag())||EmptyUtils.isEmpty(callback)){
                return;
            }
            MessageCommenBean tag = (MessageCommenBean)v.getTag();
            callback.userInfo(tag);
        }
    };
    private DetailCallback callback;

    public DetailCallback getCallback() {
        return callback;
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    public DetailAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public DetailAdapter(Context context, int layoutResId, List<MessageCommenBean> data,String uid) {
        super(context, layoutResId, data);
        // Only this constructor builds image options; the two-argument one leaves them null.
        displayImageOptions = ImageLoaderConfig.initAdapterOptions();
        this.uid = uid;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final MessageCommenBean item) {
        ImageView iv_command_header =  helper.getView(R.id.iv_command_header);
        LinearLayout ll_item_detail = helper.getView(R.id.ll_item_detail);
        // Goes to this adapter's own onClick, which calls callback.header.
        iv_command_header.setOnClickListener(this);
        // 设置 虚现的点击事件 弹出用户信息
        ll_item_detail.setTag(item);
        ll_item_detail.setOnClickListener(clickListener);
        iv_command_header.setTag(item);
        ImageLoader.getInstance().displayImage(item.getCommentHeadImg(), iv_command_header, displayImageOptions);
        helper.setText(R.id.tv_command_nick_name, item.getCommentNickName());
        helper.setText(R.id.tv_command_date, item.getCreateTime());
        TextViewFixTouchConsume tv_command_content =  helper.getView(R.id.tv_command_content);
        // The reply prefix and clickable span are built only when the comment's nickname is
        // present; otherwise the content is shown as plain text.
        if (EmptyUtils.isNotEmpty(item.getCommentNickName())) {
            // A transparent highlight stops a coloured background from flashing when the span is
            // tapped.
            tv_command_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            StringBuffer command = new StringBuffer();
            if (EmptyUtils.isNotEmpty(item.getTargetNickName())) {
                command.append("回复");
                command.append(item.getTargetNickName());
                command.append(":");
            }
            command.append(item.getCommentContent());
            SpannableString spannableString = new SpannableString(command.toString());
            if (EmptyUtils.isNotEmpty(item.getTargetNickName())) {
                spannableString.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EmptyUtils.isNotEmpty(callback)) {
                            callback.replyPerson(item);
                        }
                    }
                }), 2, item.getTargetNickName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_command_content.setTag(item);
            tv_command_content.setText(spannableString);
            // Without a movement method the ClickableSpan never receives taps.
            tv_command_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        } else {
            tv_command_content.setText(item.getCommentContent());
        }

    }

    @Override
    public void onClick(View v) {
        // Unlike the other handlers, this one does not check for null, so a callback must be set
        // before any avatar is tapped.
        MessageCommenBean tag = (MessageCommenBean) v.getTag();
        callback.header(tag);
    }

    /**
     * Wraps a plain click listener as a span. updateDrawState only sets the nickname colour and
     * does not call super, so the span is drawn without the default underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.nick_name_color));
        }
    }

    public interface DetailCallback{
        //  查看头像
        void header(MessageCommenBean item);
        /**
         * Called when the comment row itself is tapped.
         */
        void userInfo(MessageCommenBean item);
        /**
         * Called when the reply target's nickname inside the comment text is tapped.
         */
        void replyPerson(MessageCommenBean item);
    }
}
