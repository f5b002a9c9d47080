/*
 * A settings-row view that inflates view_option_item into itself and keeps references to its
 * title, description and arrow views. When the view is built from XML, it reads the OptionItemView
 * attributes once in the constructor. Afterwards, code can change the description and the arrow's
 * visibility.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;

/**
 * 设置行：标题（布局属性 optionTitle）、右侧说明文字（optionDesc / setDesc）、右箭头（optionShowArrow，默认显示）。
 */
public class OptionItemView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final ImageView ivArrow;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot=true places the inflated layout under this view, which is why the
        // findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_option_item, this, true);
        tvTitle = findViewById(R.id.tv_option_title);
        tvDesc = findViewById(R.id.tv_option_desc);
        ivArrow = findViewById(R.id.iv_option_arrow);
        // Views created in code get no attributes, so the title, description and arrow keep
        // whatever the inflated layout sets.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
            tvTitle.setText(a.getString(R.styleable.OptionItemView_optionTitle));
            tvDesc.setText(a.getString(R.styleable.OptionItemView_optionDesc));
            isShowArrowIndicator(a.getBoolean(R.styleable.OptionItemView_optionShowArrow, true));
            a.recycle();
        }
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public String getDesc() {
        // TextView.getText does not return null, so this gives an empty string when no description
        // was set.
        return tvDesc.getText().toString();
    }

    /**
     * 设置是否显示右箭头。
     */
    public void isShowArrowIndicator(boolean show) {
        // GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
        ivArrow.setVisibility(show ? VISIBLE : GONE);
    }
}
