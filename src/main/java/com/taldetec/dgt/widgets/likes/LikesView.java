/*
 * A TextView that shows everyone who liked an item on one line: a leading image, then each
 * nickname as a clickable colored span, with commas between them. Callers give the data with
 * setList and the handler with setListener, then call notifyDataSetChanged to rebuild the text.
 * setList alone changes nothing on screen. Tapping a name hands the matching MessagePraiseBean to
 * the listener.
 */
package com.taldetec.dgt.widgets.likes;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;

import java.util.List;

public class LikesView extends TextView {

    private Context mContext;
    private List<MessagePraiseBean> list;
    private onItemClickListener listener;

    public LikesView(Context context) {
        this(context, null);
    }

    public LikesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setList(List<MessagePraiseBean> list) {
        this.list = list;
    }

    public void notifyDataSetChanged() {
        // A null or empty list returns early, so any text shown before stays in place.
        if (list == null || list.size() <= 0) return;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        //添加图片
        stringBuilder.append(setImageSpan());
        for (int i = 0, size = list.size(); i < size; i++) {
            MessagePraiseBean bean = list.get(i);
            //添加点击事件
            stringBuilder.append(setClickableSpan(bean.getNickName(), bean));
            // Commas go only between names and a single space follows the last one; e.g. names A
            // and B give the image, a space, then "A , B ".
            if (i != list.size() - 1) {
                stringBuilder.append(" , ");
            } else {
                stringBuilder.append(" ");
            }
        }

        setText(stringBuilder);
        // Spans only receive taps once a movement method is installed; this one is given light
        // gray for both of its color arguments.
        setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));
    }


    public SpannableString setClickableSpan(final String str, final MessagePraiseBean bean) {
        SpannableString spannableString = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // The id argument is always 0 here; the tapped item is identified by the bean.
                    listener.onItemClick(0, bean);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(getContext().getResources().getColor(R.color.nick_name_color));
                //去除下划线
                ds.setUnderlineText(false);
            }
        };

        // The span covers the whole nickname, so every character of it is tappable.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString setImageSpan() {
        // Two spaces: the image replaces the first, and the second leaves a gap before the first
        // name.
        SpannableString spannableString = new SpannableString("  ");
        ImageSpan span = new ImageSpan(getContext(), R.mipmap.xin, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface onItemClickListener {
        void onItemClick(int id, MessagePraiseBean bean);
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

}
