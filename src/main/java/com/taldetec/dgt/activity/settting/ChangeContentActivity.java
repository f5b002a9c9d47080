/*
 * Edits one text field of the user's profile: the nickname when type is 1, the signature when it
 * is 2. Both model and type come from the bundle, so initBundleData must run before initData,
 * which prefills the field and opens the keyboard. Saving builds an UpdateUserInfo holding only
 * the edited field and sends it through perfectInformation. On success, userEditUser shows a toast
 * and closes the page. The keyboard is closed again in onDestroy.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.UpdateUserInfo;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.contact.ContactPresenter;
import com.taldetec.dgt.task.ImContactView;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.KeyBoardUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;

/**
 * 修改内容
 */
public class ChangeContentActivity extends AppBaseActivity<ContactPresenter> {

    EditText npoleEtNickname;
    private LoginModel model;
    /**
     * 1 edits the nickname and 2 the signature; the value comes from the bundle and stays 0 when
     * no params arrive.
     */
    private int type;
    private UpdateUserInfo updateUserInfo;
    private ImContactView imContactView = new ImContactView() {
        @Override
        public void userEditUser() {
            ToastUtils.show(getApplicationContext(),"修改成功");
            finishCurrentPage();
        }
    };

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this, this, imContactView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_content;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title8));
        npoleEtNickname = findViewById(R.id.npole_et_nickname);
        setIdVisible(R.id.ll_right);
        setRight(UIUtils.getString(R.string.save));
        npoleEtNickname.setHint(UIUtils.getString(R.string.input_hint));
    }

    @Override
    public void initData() {
        // Without a model from the bundle, the field is not prefilled and the keyboard is not
        // opened.
        if (EmptyUtils.isEmpty(model)){
            return;
        }
        switch (type){
            case 1:
                if (EmptyUtils.isNotEmpty(model.getNickName())){
                    npoleEtNickname.setText(model.getNickName());
                }
                break;
            case 2:
                if (EmptyUtils.isNotEmpty(model.getSignature())){
                    npoleEtNickname.setText(model.getSignature());
                }
                break;
        }
        // The caret goes to the end of any prefilled text; for example, a nickname of five
        // characters puts the selection at 5.
        String info = npoleEtNickname.getText().toString();
        KeyBoardUtils.openKeybord(npoleEtNickname,this);
        if (EmptyUtils.isNotEmpty(info)){
            npoleEtNickname.requestFocus();
            npoleEtNickname.setSelection(info.length());
        }
    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams params = BundleUtils.getObj(bundle,IntentParams.class);
        if (EmptyUtils.isEmpty(params)){
            return;
        }
        model = params.getLoginModel();
        type = params.getType();
    }

    @Override
    public void setListener() {
        npoleEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // User info and roles are requested each time the screen starts.
        mvpPresenter.getUserInfoAndRoles();
    }

    @Override
    protected void rightClick() {
        // The input is trimmed, so text made only of whitespace counts as empty and no request is
        // sent.
        String info = npoleEtNickname.getText().toString().trim();
        updateUserInfo = new UpdateUserInfo();
        if (EmptyUtils.isNotEmpty(model)&&EmptyUtils.isNotEmpty(info)){
            // Only the field matching type is filled; for any other type, the UpdateUserInfo goes
            // out with neither field set.
            switch (type){
                case 1:
                    updateUserInfo.setNickName(info);
                    break;
                case 2:
                    updateUserInfo.setSignature(info);
                    break;
            }
            mvpPresenter.perfectInformation(updateUserInfo);
        }
    }

    void initUserData(LoginModel loginModel){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard opened in initData is closed here as the screen is destroyed.
        KeyBoardUtils.closeKeybord(npoleEtNickname,this);
    }
}
