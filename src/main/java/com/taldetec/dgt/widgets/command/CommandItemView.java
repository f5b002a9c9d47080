/*
 * Renders one comment as a clickable rich-text row: the commenter nickname, an optional "replied
 * to" target name, then the comment content. Constructors inflate the layout, build match-parent
 * by wrap-content params and attach the row. Callers then pass the message through setMessageBean
 * and the comment through setFixTouchConsume. Taps on the whole row, the commenter name or the
 * target name are forwarded to the BottomViewCallback with type code 1 or 2, and are dropped when
 * no callback has been set.
 */
package com.taldetec.dgt.widgets.command;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.taldetec.dgt.R;
import com.taldetec.dgt.callback.common.BottomViewCallback;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.widgets.TextViewFixTouchConsume;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ViewFinder;
import com.galmeno.base.view.BaseLinearLayout;

public class CommandItemView extends BaseLinearLayout {
    BottomViewCallback bottomViewCallback;
    TextViewFixTouchConsume fixTouchConsume;

    public CommandItemView(Context context) {
        super(context);
        // Order matters here: init creates rootView, initParams creates layoutParams, and addView
        // needs both to exist.
        init();
        initParams();
        addView();
    }

    public CommandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initParams();
        addView();
    }

    public void setBottomViewCallbackIm(BottomViewCallback bottomViewCallbackIm) {
        this.bottomViewCallback = bottomViewCallbackIm;
    }

    private CommandItemCallback commandItemCallback;
    private MessageCommenBean commandModel;
    private MessageBean messageBean;

    /**
     * Handles taps on the reply-target name and reports type 1; it quits unless the tapped view
     * carries a tag, which setFixTouchConsume sets to the comment model.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (EmptyUtils.isEmpty(v.getTag())) return;

            if (EmptyUtils.isEmpty(bottomViewCallback)) return;
            bottomViewCallback.clickCommonPerson(commandModel, 1);
        }
    };

    /**
     * Whole-row tap; it reads messageBean when the tap happens, so setMessageBean may be called
     * any time after construction.
     */
    private View.OnClickListener commandItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (EmptyUtils.isEmpty(bottomViewCallback)) return;
            bottomViewCallback.clickCommonPerson(commandModel, messageBean, 2);
        }
    };

    /**
     * Tap on the commenter's own name; reports type 2 without the message, unlike the row tap.
     */
    private View.OnClickListener commenterNameClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (EmptyUtils.isEmpty(bottomViewCallback)) return;
            bottomViewCallback.clickCommonPerson(commandModel, 2);
        }
    };

    public interface CommandItemCallback {
        public void userInfo(MessageCommenBean commandModel, int type);
    }

    @Override
    public void init() {
        rootView = mLayoutInflater.inflate(R.layout.view_command_item, null);
        viewFinder = new ViewFinder(rootView);
        fixTouchConsume = viewFinder.find(R.id.tv_command_item);
        rootView.setTag(messageBean);
        rootView.setOnClickListener(commandItemClick);
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    /**
     * Stores the model so the click listeners report it, then builds the row text; only a comment
     * with a nickname gets clickable spans.
     */
    public void setFixTouchConsume(MessageCommenBean model) {
        this.commandModel = model;
        if (EmptyUtils.isNotEmpty(model.getCommentNickName())) {
            StringBuffer sb = new StringBuffer();
            int nameLength = model.getCommentNickName().length();
            // A transparent highlight keeps the TextView from painting a colored background over a
            // span while it is pressed.
            fixTouchConsume.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));

            sb.append(model.getCommentNickName());
            if (!EmptyUtils.isEmpty(model.getTargetMessageId()) && EmptyUtils.isEmpty(model.getTargetMessageId())) {

            }
            // Text becomes "name回复target:content" when there is a target, otherwise
            // "name:content".
            if (EmptyUtils.isNotEmpty(model.getTargetNickName())) {
                sb.append("回复");
                sb.append(model.getTargetNickName());
                sb.append(":");
                sb.append(model.getCommentContent());
            } else {
                sb.append(":");
                sb.append(model.getCommentContent());
            }

            SpannableString spannable = new SpannableString(sb.toString());
            if (EmptyUtils.isNotEmpty(model.getTargetNickName())) {
                int targetNameLength = model.getTargetNickName().length();
                // The target name starts after the commenter name plus the two-character "回复";
                // e.g. commenter "Ann" (3) and target "Bob" (3) give a span from 5 to 8.
                int startIndex = nameLength + 2;
                spannable.setSpan(new Clickable(clickListener), startIndex, (startIndex + targetNameLength), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The commenter span always covers the first nameLength characters, whether or not a
            // target exists.
            spannable.setSpan(new Clickable(commenterNameClick), 0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //使TextView具有响应点击事件的功能
            fixTouchConsume.setTag(model);
            fixTouchConsume.setText(spannable);
            fixTouchConsume.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        } else {
            // Without a nickname the row shows plain content with no spans, and the TextView tag
            // is left as it was.
            fixTouchConsume.setText(model.getCommentContent());
        }
    }

    @Override
    public void addView() {
        addView(rootView, layoutParams);
    }

    /**
     * Clickable span that forwards taps to a listener and paints the text in the nickname color;
     * updateDrawState does not call super, so ClickableSpan's default link color and underline are
     * not applied.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            super();
            this.mListener = mListener;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.nick_name_color));
        }
    }


    @Override
    public void initParams() {
        // Centers children vertically; the params built here are used by addView to make the row
        // fill the width.
        setGravity(Gravity.CENTER_VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }
}
