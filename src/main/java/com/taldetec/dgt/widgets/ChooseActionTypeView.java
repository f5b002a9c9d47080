/*
 * A selectable row with a name, a content text, a radio-style circle icon and a bottom line,
 * inflated from view_action_type_item. It is attached at full width and at the fixed height of the
 * sh_length_45 dimension. Callers fill the texts with initContnt and mark the choice with
 * setChecked, which restyles only the name and the icon.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.BaseLinearLayout;

public class ChooseActionTypeView extends BaseLinearLayout {

    TextView tvAtChoose;
    TextView tvAtName;
    View viewLine;
    ImageView ivCircle;

    public ChooseActionTypeView(Context context) {
        super(context);
        init();
        initParams();
        addView();
    }

    public ChooseActionTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initParams();
        addView();
    }

    @Override
    public void init() {
        // Inflated with no parent; addView attaches it with the params built in initParams, so
        // initParams runs first.
        rootView = mLayoutInflater.inflate(R.layout.view_action_type_item, null);
        tvAtChoose = rootView.findViewById(R.id.tv_at_choose);
        ivCircle = rootView.findViewById(R.id.iv_circle);
        tvAtName = rootView.findViewById(R.id.tv_at_name);
        viewLine = rootView.findViewById(R.id.view_bottom_line);
    }

    @Override
    public void addView() {
        addView(rootView, layoutParams);
    }

    @Override
    public void initParams() {
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.getDimens(R.dimen.
                sh_length_45));
    }

    public void initContnt(String title, String contnt) {
        tvAtName.setText(title);
        tvAtChoose.setText(contnt);
    }

    public void setChecked(boolean isCheck) {
        // Checked shows the highlight color and the selected radio image; unchecked restores the
        // common text color and the empty radio image.
        if (isCheck) {
            tvAtName.setTextColor(UIUtils.getColor(R.color.color_3db8ef));
            ivCircle.setImageResource(R.mipmap.danxuan_xuanzhong);
        } else {
            tvAtName.setTextColor(UIUtils.getColor(R.color.color_common_333));
            ivCircle.setImageResource(R.mipmap.danxuan_weixuan);
        }
    }
}
