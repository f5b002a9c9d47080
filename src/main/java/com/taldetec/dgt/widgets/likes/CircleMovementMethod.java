/*
 * A movement method for a list of names that tracks one pressed ClickableSpan through down, move
 * and up. A down on a name adds a BackgroundColorSpan over it. A down elsewhere tints the whole
 * TextView and returns false. An up fires the click only if the finger is still on the span
 * pressed at down. Span lookup reuses LocalLinkMovementMethod.findSpan from
 * TextViewFixTouchConsume.
 */
package com.taldetec.dgt.widgets.likes;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.taldetec.dgt.widgets.TextViewFixTouchConsume;

/**
 * 点赞名单的点击处理：按下名字时给名字加背景色，抬起时触发点击；
 * 按在名字以外时给整个 TextView 加背景色，且不消费触摸（交给父布局）。
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int textViewBgColor;
    private final int clickableSpanBgColor;

    /**
     * The span under the down, kept until up, cancel, or the finger moving off it. The instance
     * tracks one press at a time.
     */
    private ClickableSpan pressedSpan;
    /**
     * The highlight span added to the buffer for pressedSpan, kept so clear removes exactly that
     * span.
     */
    private BackgroundColorSpan pressedBg;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = findSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedBg = new BackgroundColorSpan(clickableSpanBgColor);
                    buffer.setSpan(pressedBg, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return true;
                }
                widget.setBackgroundColor(textViewBgColor);
                return false;
            case MotionEvent.ACTION_UP:
                // The span is saved before clear resets pressedSpan, then compared with the span
                // under the finger at release. Example: a down on one name and an up on another
                // fires nothing.
                ClickableSpan span = pressedSpan;
                clear(widget, buffer);
                if (span != null && span == findSpan(widget, buffer, event)) {
                    span.onClick(widget);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the name drops the highlight and ends the press, so the later up
                // cannot click.
                if (pressedSpan != null && pressedSpan != findSpan(widget, buffer, event)) {
                    clear(widget, buffer);
                }
                // Keeps claiming the gesture only while a name is still pressed.
                return pressedSpan != null;
            default:
                // Cancel and any other action reset all press feedback.
                clear(widget, buffer);
                return false;
        }
    }

    private void clear(TextView widget, Spannable buffer) {
        if (pressedBg != null) {
            buffer.removeSpan(pressedBg);
        }
        pressedBg = null;
        pressedSpan = null;
        // Returns the whole-view tint from a down outside the names to transparent.
        widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        return TextViewFixTouchConsume.LocalLinkMovementMethod.findSpan(widget, buffer, event);
    }
}
