/*
 * Dialog fragment with a single text field for editing one value. setNotice stores a type that
 * selects validation, sets the prompt and the field hint, and initContent clears the field for
 * reuse. Confirm trims the input, rejects empty or invalid values with a toast and keeps the
 * dialog open in that case. Otherwise it dismisses the dialog and passes the text to the optional
 * DialogCallback.
 */
package com.taldetec.dgt.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.Validator;
import com.galmeno.base.view.BaseDialogFragment;

public class UpdateItemDialog extends BaseDialogFragment {
    TextView tvNotice;
    TextView btnCommit;
    TextView btnCancel;
    private EditText etUpdateItem;
    View viewLine;
    DialogCallback dialogCallback;

    /**
     * Set only through setNotice; it chooses which validation the confirm click applies.
     */
    private int type;
    public UpdateItemDialog(InitViewSuccess initViewSuccess) {
        super(initViewSuccess);
    }

    public void setDialogCallback(DialogCallback dialogCallback){
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void initView(View view) {
        btnCommit = mAllLayout.findViewById(R.id.btn_commit);
        btnCancel = mAllLayout.findViewById(R.id.btn_cancel);
        tvNotice = mAllLayout.findViewById(R.id.tv_notice);
        etUpdateItem = mAllLayout.findViewById(R.id.et_update_item);
        viewLine = mAllLayout.findViewById(R.id.view_line);
    }
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch ( view.getId()){
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_commit:
                    // The input is trimmed, so a value of only spaces counts as empty.
                    String updateItem = UpdateItemDialog.this.etUpdateItem.getText().toString().trim();
                    if (EmptyUtils.isEmpty(updateItem)){
                        // The field's hint doubles as the empty-input message.
                        ToastUtils.show(getContext(),etUpdateItem.getHint());
                        return;
                    }
                    // Type 6 checks only that the length is 11 characters. Type 8 must pass
                    // Validator.isEmail. Any other type accepts every non-empty text.
                    switch (type){
                        case 6 ://手机号
                            if (updateItem.length() != 11){
                                ToastUtils.show(getContext(),"请输入正确的手机号");
                                return ;
                            }
                            break;
                        case 8 ://邮箱
                            if ( !Validator.isEmail(updateItem)){
                                ToastUtils.show(getContext(),"请输入正确的邮箱");
                                return ;
                            }
                            break;
                    }
                    // The dialog closes only after validation passes; the callback is then
                    // invoked, if one is set.
                    dismiss();

                    if (EmptyUtils.isNotEmpty(dialogCallback)){
                        dialogCallback.updateItem(updateItem);
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.dialog_update_item;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnCommit.setOnClickListener(click);
        btnCancel.setOnClickListener(click);
    }

    /**
     * The type must be set here before the user confirms, otherwise it stays 0 and no format check
     * applies.
     */
    public void setNotice(String title,String subTitle,String notice,String hint,int type){
        this.type = type;
        tvNotice.setText(notice);
        etUpdateItem.setHint(hint);
    }

    /**
     * Clears any earlier input so the dialog can be shown again empty.
     */
    public  void initContent(){
        etUpdateItem.setText("");
    }

    public interface   DialogCallback{
        void updateItem(String str);
    }
}
