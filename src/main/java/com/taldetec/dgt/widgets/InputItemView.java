/*
 * An input row made of a left icon, a text field, an optional right action text and a bottom line,
 * inflated from view_input_item at full width and a fixed sh_length_45 height. Callers set the
 * hint and icon with initContent, optionally show and wire the right text, and read the trimmed
 * entry with getContent. The overloads that take an int resolve a string resource through
 * UIUtils.getString and pass it to the String version.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.BaseLinearLayout;

public class InputItemView extends BaseLinearLayout {

    TextView rightOpt;
    EditText etInput;
    ImageView ivIcon;
    View viewLine;

    public InputItemView(Context context) {
        super(context);
        init();
        initParams();
        addView();
    }

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initParams();
        addView();
    }

    public void setPSWHidden(boolean isHidden) {
        // true masks the entry as a password; false switches to the visible-password variation, so
        // the characters show without masking.
        etInput.setInputType(!isHidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void init() {
        // Inflated with no parent and attached later by addView with the params from initParams.
        rootView = mLayoutInflater.inflate(R.layout.view_input_item, null);
        rightOpt = rootView.findViewById(R.id.tv_right);
        etInput = rootView.findViewById(R.id.et_input);
        ivIcon = rootView.findViewById(R.id.iv_left_icon);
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

    public void setRightVisible(boolean isShow) {
        // GONE removes the right text from the layout, so the field can use its space.
        if (isShow) {
            rightOpt.setVisibility(View.VISIBLE);
        } else {
            rightOpt.setVisibility(View.GONE);
        }
    }

    public String getContent() {
        // Whitespace is trimmed, so an entry of only spaces comes back as an empty string.
        return etInput.getText().toString().trim();
    }

    /**
     * Exposes the right-hand TextView so callers can change it beyond what the setters cover.
     */
    public TextView getRightText() {
        return rightOpt;
    }

    public void setRightContent(int sourceOpt) {
        setRightContent(UIUtils.getString(sourceOpt));
    }

    public void setRightContent(String text) {
        rightOpt.setText(text);
    }

    public void setRightClick(OnClickListener clickListener) {
        rightOpt.setOnClickListener(clickListener);
    }

    public void setInitText(String text) {
        etInput.setText(text);
    }

    public void initContent(int hintText, int sourceIcon) {
        initContent(UIUtils.getString(hintText), sourceIcon);
    }

    public void initContent(String hintText, int sourceIcon) {
        // Sets the hint only, not the field's text; setInitText fills in a starting value.
        ivIcon.setImageResource(sourceIcon);
        etInput.setHint(hintText);
    }
}
