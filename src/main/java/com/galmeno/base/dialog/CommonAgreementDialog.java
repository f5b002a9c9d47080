/*
 * Agreement dialog built on BaseDialog. It takes its layout from getLayoutID, fills the two
 * description views with HTML-rendered notice text in initView, and wires the cancel and confirm
 * buttons in initListener. Cancel dismisses the dialog and tells an optional OptPopup callback,
 * while confirm dismisses it and records consent under IS_AGREEMENT. initListener uses the views
 * found in initView, so initView has to run first.
 */
package com.galmeno.base.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.constant.CommonDesc;
import com.galmeno.base.constant.PreferenceConstant;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.view.BaseDialog;

public class CommonAgreementDialog extends BaseDialog {

    private TextView tvDescOne;
    private TextView tvDescTwo;
    private TextView tvCommonCancel;
    private TextView tvCommonConfirm;

    /*筛选回调*/
    private OptPopup filterCallback;
    public void setDialogCallback(OptPopup filterCallback){
        this.filterCallback = filterCallback;
    }

    public CommonAgreementDialog(Context context) {
        super(context);
    }

    public CommonAgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.popup_common;
    }
    @Override
    public void initView() {

        tvDescOne = mAllLayout.findViewById(R.id.tv_desc_one);
        tvDescTwo = mAllLayout.findViewById(R.id.tv_desc_two);
        tvCommonCancel =  mAllLayout.findViewById(R.id.tv_common_cancel);
        tvCommonConfirm =  mAllLayout.findViewById(R.id.tv_common_confirm);

        // Html.fromHtml turns the strong markup in the strings into bold spans instead of showing
        // the tags.
        tvDescOne.setText(Html.fromHtml(CommonDesc.desc1));
        tvDescTwo.setText(Html.fromHtml(CommonDesc.desc2));

    }
    @Override
    public void initListener() {
//取消退出接口
        tvCommonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if(EmptyUtils.isNotEmpty(filterCallback)){
                    filterCallback.dismissFilterPopup();
                }
            }
        });

        tvCommonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                // Confirm stores the flag but does not notify filterCallback.
                PreferencesUtils.putBoolean(getContext(),PreferenceConstant.IS_AGREEMENT,true);
            }
        });

    }

    /*回调函数*/
    public interface OptPopup{
        void dismissFilterPopup();
    }
}
