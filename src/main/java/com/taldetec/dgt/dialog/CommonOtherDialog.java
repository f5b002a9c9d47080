/*
 * Confirm/cancel dialog built on BaseDialog. initView looks up the text, buttons and divider in
 * mAllLayout, and setNotice then fills in the message, alignment, optional sub-notice and button
 * labels. Either button dismisses the dialog before notifying the optional DialogCallback. Confirm
 * passes back the type stored by setType, so one callback can serve several uses of the dialog.
 */
package com.taldetec.dgt.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.BaseDialog;

public class CommonOtherDialog extends BaseDialog{
    TextView tvDialogNotice;
    TextView btnCommit;
    TextView btnCancel;
    TextView tvNotice;
    View viewLine;

    DialogCallback dialogCallback;
    /**
     * Not read by the dialog itself; it is only handed back through optType when confirm is
     * pressed.
     */
    int type;
    public   void setType(int type){
        this.type = type;
    }
    public CommonOtherDialog(Context context) {
        super(context);
    }

    public   void setDialogCallback(DialogCallback dialogCallback){
        this.dialogCallback = dialogCallback;
    }
    public CommonOtherDialog(Context context, int  theme) {
        super(context, theme);
    }

    @Override
    public void initView() {
        // setNotice and initListener use these fields, so they must run only after this lookup.
        tvDialogNotice =  mAllLayout.findViewById(R.id.tv_dialog_notice) ;
        btnCommit = mAllLayout.findViewById(R.id.btn_commit);
        btnCancel = mAllLayout.findViewById(R.id.btn_cancel);
        tvNotice = mAllLayout.findViewById(R.id.tv_notice);
        viewLine = mAllLayout.findViewById(R.id.view_line);
    }

    /**
     * Both buttons dismiss first and then notify the callback, which may be null.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           switch ( view.getId()){
               case R.id.btn_cancel:
                   dismiss();
                   if (EmptyUtils.isNotEmpty(dialogCallback)){
                       dialogCallback.cancel();
                   }
                   break;
               case R.id.btn_commit:
                   dismiss();
                   if (EmptyUtils.isNotEmpty(dialogCallback)){
                       dialogCallback.optType(type);
                   }
                   break;
           }
        }
    };


    @Override
    public void initListener() {
        btnCommit.setOnClickListener(click);
        btnCancel.setOnClickListener(click);
    }

    @Override
    public void initData() {

    }

    public void setNotice(String str,String commit,String cancel){
       // Passes an empty notice and gravity 0, so the message is centred, the sub-notice is hidden
       // and the larger top margin is applied.
       setNotice(str,commit,cancel,"",0);
    }
    public void setNotice(String str,String commit,String cancel,String notice , int gravity){
        if (EmptyUtils.isNotEmpty(str)){
            // The message is parsed as HTML. An empty str leaves the previous text in place.
            tvDialogNotice.setText(Html.fromHtml(str));
        }
        // Only 1 gives left alignment; any other value centres the text.
        switch (gravity){
            case 1://靠左侧设置
                tvDialogNotice.setGravity(Gravity.LEFT);
                break;
            default:
                tvDialogNotice.setGravity(Gravity.CENTER);
        }
        // A visible sub-notice takes space above the message, so the message's top margin drops
        // from the 50 dimension to the 20 dimension.
        if (EmptyUtils.isNotEmpty(notice)){
            tvNotice.setText(notice);
            tvNotice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvDialogNotice.getLayoutParams();
            params.topMargin = UIUtils.getDimens(R.dimen.sh_length_20);
            tvDialogNotice.setLayoutParams(params);
        }else{
            tvNotice.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvDialogNotice.getLayoutParams();
            params.topMargin = UIUtils.getDimens(R.dimen.sh_length_50);
            tvDialogNotice.setLayoutParams(params);
            }
        // An empty commit label keeps whatever text the confirm button already shows.
        if (EmptyUtils.isNotEmpty(commit)){
            btnCommit.setText(commit);
        }
        // Without a cancel label, the cancel button and its divider are hidden, leaving only the
        // confirm button.
        if (EmptyUtils.isNotEmpty(cancel)){
            btnCancel.setText(cancel);
            btnCancel.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }else{
            btnCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_other_common;
    }

    /**
     * Implementers receive the cancel click, or the confirm click together with the stored type.
     */
    public   interface  DialogCallback{
        void cancel();
        void  optType(int type);
    }
}
