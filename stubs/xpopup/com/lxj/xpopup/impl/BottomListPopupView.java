// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** 底部列表：点一项先关闭再回调 onSelect(position, text)，点遮罩关闭 */
public class BottomListPopupView extends BasePopupView {

    public BottomListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               final OnSelectListener listener) {
        super(context);
        // The list appears at once at the bottom over the dim mask, with no slide-up animation.
        // XPopup's bottom list slides in.
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setClickable(true);
        int pad = dp(16);
        if (!TextUtils.isEmpty(title)) {
            TextView tv = row(context, title);
            tv.setTextColor(Color.GRAY);
            list.addView(tv);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            TextView tv = row(context, text);
            if (iconIds != null && i < iconIds.length) {
                tv.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                tv.setCompoundDrawablePadding(pad / 2);
            }
            tv.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSelect(position, text);
                }
            });
            list.addView(tv);
        }
        addView(list, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView row(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(dp(16), dp(14), dp(16), dp(14));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
