/*
 * A TextView that reports a touch as consumed only when it landed on a ClickableSpan, so taps
 * elsewhere fall through to parent views. onTouchEvent clears linkHit, lets the superclass run the
 * movement method, and then returns linkHit. LocalLinkMovementMethod sets linkHit whenever it
 * handles a span. With any other movement method, the superclass result is returned unchanged.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 含可点击文字的 TextView：只有点在链接上才消费触摸，点在其它位置交给父布局（列表项点击仍然有效）。
 * 需配合 LocalLinkMovementMethod 使用。
 */
public class TextViewFixTouchConsume extends AppCompatTextView {
    /**
     * Written by LocalLinkMovementMethod during super.onTouchEvent; it is meaningful only right
     * after that call.
     */
    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        return getMovementMethod() instanceof LocalLinkMovementMethod ? linkHit : handled;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * Created lazily on first use. The instance holds no per-widget fields, so one instance
         * serves every TextView.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            // Only down and up are handled. Moves and cancels return false and leave the selection
            // as it is.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span == null) {
                // A touch outside every link drops any highlight left by an earlier down.
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(widget);
            } else {
                // On down, the link's range is selected as press feedback; on up, the click fires.
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            return true;
        }

        /** The link under the touch, or null. */
        public static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) return null;
            // Converts the touch point to layout coordinates by removing the padding and adding
            // the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            // Without this check, getOffsetForHorizontal would map a tap past the end of a short
            // line to its last character and could hit a link there.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            // When links overlap, the first span returned by getSpans wins.
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
