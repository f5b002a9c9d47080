/*
 * A form row that puts a left key label, a value shown either as read-only text or as an editable
 * field, a unit text or arrow icon, an optional question icon and a bottom divider into this
 * vertical layout, all inflated from view_action_item. Each constructor first runs init to inflate
 * the layout and find the child views. The XML constructor then runs initAttrs to style those
 * views, and initParams and addView then attach the row. Whichever value widget is visible decides
 * where setAliValue, getAliValue and setEmptyAliHint read or write.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.utils.ViewFinder;
import com.galmeno.base.view.BaseLinearLayout;

public class ActionItemView extends BaseLinearLayout {
    private ImageView ivQuestion,ivGrayGo;
    private EditText etAliValue;
    private TextView tvAliLeftKey, tvAliValue,tvAliUnit;
    private View viewLine;
    /**
     * Only stored and returned by its accessors; isEdit takes its own parameter and leaves this
     * field unchanged.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Skips initAttrs, so the row keeps the defaults of the inflated layout until setters change
     * it.
     */
    public ActionItemView(Context context) {
        super(context);
        init();
        initParams();
        addView();
    }

    public ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(attrs);
        initParams();
        addView();
    }

    public void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ApplyLoanItemView);
        // getIndexCount counts only attributes actually set in XML, so unset ones leave the layout
        // defaults alone. When two attributes touch the same view, the one visited later wins;
        // ali_show_unit and ali_unit both set the visibility of tvAliUnit.
        int indexCount = typedArray.getIndexCount();
        int color;
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            // indices into R.styleable.ApplyLoanItemView
            switch (index) {
                case R.styleable.ApplyLoanItemView_ali_show_line:
                    // bottom line visibility
                    boolean showLine = typedArray.getBoolean(index, true);
                    if (showLine)
                        viewLine.setVisibility(VISIBLE);
                    else
                        viewLine.setVisibility(GONE);
                    break;
                case R.styleable.ApplyLoanItemView_ali_show_unit:
                    // unit text or arrow icon
                    boolean isSub = typedArray.getBoolean(index, true);
                    if (isSub) {
                        ivGrayGo.setVisibility(GONE);
                        tvAliUnit.setVisibility(VISIBLE);
                    }else{
                        tvAliUnit.setVisibility(GONE);
                        ivGrayGo.setVisibility(VISIBLE);
                    }
                    break;
                case R.styleable.ApplyLoanItemView_ali_read_only:
                    // read-only text or editable input
                    boolean shwoTextView = typedArray.getBoolean(index, true);
                    if (shwoTextView) {
                        tvAliValue.setVisibility(VISIBLE);
                        etAliValue.setVisibility(GONE);
                    } else {
                        etAliValue.setVisibility(VISIBLE);
                        tvAliValue.setVisibility(GONE);
                    }
                    break;
                case R.styleable.ApplyLoanItemView_ali_key:
                    // left key label
                    String aliKey = typedArray.getString(index);
                    // A "*" anywhere in the key drops the first character, so "*Name" shows as
                    // "Name". setAliKey applies the same rule at runtime.
                    if(aliKey.indexOf("*")!=-1){
                        String substring = aliKey.substring(1, aliKey.length());
                        tvAliLeftKey.setText(substring);
                    }else{
                        tvAliLeftKey.setText(aliKey);
                    }
                    break;
                case R.styleable.ApplyLoanItemView_ali_value_color:
                    // value text color
                    color = typedArray.getColor(index, 0xff333333);
                    // Both value widgets get the color, so it holds whichever one ali_read_only
                    // leaves visible.
                    etAliValue.setTextColor(color);
                    tvAliValue.setTextColor(color);
                    break;
                case R.styleable.ApplyLoanItemView_ali_unit:
                    // unit text
                    String unit = typedArray.getString(index);
                    // An empty unit hides the text with INVISIBLE, so the unit keeps its space in
                    // the row.
                    if (EmptyUtils.isEmpty(unit))
                        tvAliUnit.setVisibility(View.INVISIBLE);
                    else {
                        tvAliUnit.setVisibility(View.VISIBLE);
                        tvAliUnit.setText(unit);
                    }
                    break;
                case R.styleable.ApplyLoanItemView_ali_hint:
                    // input hint
                    String hint = typedArray.getString(index);
                    // A missing or empty hint falls back to a fixed default prompt; the hint is
                    // set on the edit field only.
                    if (EmptyUtils.isEmpty(hint))
                        etAliValue.setHint("请选择");
                    else
                        etAliValue.setHint(hint);
                    break;
                case R.styleable.ApplyLoanItemView_ali_value_size:
                    // value text size, in pixels as getDimension gives it
                    float textSize = typedArray.getDimension(index, 14.0f);
                    etAliValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // The unit gets the same size as the value so the two match.
                    tvAliUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tvAliValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void init() {
        // Inflated with no parent and attached later by addView using the params from initParams,
        // so initParams must run before addView.
        rootView = mLayoutInflater.inflate(R.layout.view_action_item, null);
        viewFinder = new ViewFinder(rootView);
        tvAliLeftKey = viewFinder.find(R.id.tv_ali_left_key);
        tvAliValue = viewFinder.find(R.id.tv_ali_value);
        etAliValue = viewFinder.find(R.id.et_ali_value);
        viewLine = viewFinder.find(R.id.view_line);
        tvAliUnit = viewFinder.find(R.id.tv_ali_unit);
        ivGrayGo = viewFinder.find(R.id.iv_gray_go);
        ivQuestion = viewFinder.find(R.id.iv_question);
    }
    /**
     * Uses GONE, which frees the arrow's space; clickStatus hides it with INVISIBLE instead.
     */
    public void hideNext(){
        ivGrayGo.setVisibility(View.GONE);
    }

    @Override
    public void addView() {
        this.setOrientation(LinearLayout.VERTICAL);
        addView(rootView, layoutParams);
    }
    /**
     * Returns the trimmed label, so after setAliKey("*Name") this gives "Name".
     */
    public String getAliKey(){
        return tvAliLeftKey.getText().toString().trim();
    }


    @Override
    public void initParams() {
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setQuestionClick(OnClickListener listener) {
        ivQuestion.setOnClickListener(listener);
    }

    public void showQuestion() {
        ivQuestion.setVisibility(View.VISIBLE);
    }
    /**
     * Only false has an effect: the arrow turns invisible and the row stops taking clicks. true
     * leaves the current state as it is, so it does not undo an earlier false.
     */
    public void clickStatus(boolean isSub){
        if (!isSub){
            ivGrayGo.setVisibility(View.INVISIBLE);
            setClickable(false);
        }
    }

    public void setAliKey(String aliKey) {
        if(aliKey.indexOf("*")!=-1){
            String substring = aliKey.substring(1, aliKey.length());
            tvAliLeftKey.setText(substring);
        }else{
            tvAliLeftKey.setText(aliKey);
        }

    }
    public void setInteger(){
        // Limits typed characters to digits; a later setInputType call replaces this key listener.
        etAliValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    public void setAliValue(String aliValue) {
        // The target is chosen by tvAliValue's visibility, which ali_read_only sets; in editable
        // mode the text goes to etAliValue.
        if (tvAliValue.getVisibility() == View.VISIBLE)
            tvAliValue.setText(aliValue);
        else
            etAliValue.setText(aliValue);
    }
    public void isEdit(int type){
        // Type 1 makes the field unfocusable so it can't be typed into. Any other value makes it
        // focusable and moves focus to it.
        if(type == 1){
            etAliValue.setFocusable(false);
            etAliValue.setFocusableInTouchMode(false);
        }else{
            etAliValue.setFocusable(true);
            etAliValue.setFocusableInTouchMode(true);
            etAliValue.requestFocus();
        }
    }

    public void setInputType(int type){
        etAliValue.setInputType(type);
    }

    public void setEmptyAliHint() {
        // In read-only mode this clears the text view's hint; in editable mode it clears the
        // field's text, not its hint.
        if (tvAliValue.getVisibility() == View.VISIBLE)
            tvAliValue.setHint("");
        else
            etAliValue.setText("");
    }

    public void setTvHint(String hintText) {
        tvAliValue.setHint(hintText);
    }

    public String getAliValue() {
        // Reads from the same widget setAliValue writes to, trimmed of surrounding whitespace.
        if (tvAliValue.getVisibility() == View.VISIBLE)
            return tvAliValue.getText().toString().trim();
        else
            return etAliValue.getText().toString().trim();

    }


    public void setAliValueColor(int color) {
        // Resolves the argument through UIUtils.getColor and recolors only the read-only text,
        // whereas ali_value_color colors both value widgets.
        tvAliValue.setTextColor(UIUtils.getColor(color));
    }

    public void hideLine() {
        viewLine.setVisibility(View.GONE);
    }

    public void showLine() {
        viewLine.setVisibility(View.VISIBLE);
    }

    public interface TitleViewCallback {
        void rightOpt(String contnt);
    }

}
