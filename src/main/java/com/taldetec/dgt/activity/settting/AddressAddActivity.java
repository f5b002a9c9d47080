/*
 * Form for adding a new address, with fields for real name, address and mobile number. The right
 * title button reads the fields, asks the presenter to validate them and, if they pass, to save
 * them. When the presenter reports a successful save through saveUserAddress, the screen closes.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.imview.IMAddressView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.presenter.setting.AddressPresenter;
import com.taldetec.dgt.utils.DataUtils;
import com.galmeno.base.utils.UIUtils;

/**
 * 新增地址
 */
public class AddressAddActivity extends AppBaseActivity<AddressPresenter> implements View.OnClickListener{

    private TextView npoleTvUserName;
    private EditText npoleEtUserAddress,npoleEtUserMobile,npoleEtRealName;
    private LoginModel loginModel;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this, this, new IMAddressView() {
            @Override
            public void saveUserAddress() {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        npoleEtUserAddress = findViewById(R.id.npole_et_user_address);
        npoleEtUserMobile = findViewById(R.id.npole_et_user_mobile);
        npoleEtRealName = findViewById(R.id.npole_et_real_name);
        setTitle(UIUtils.getString(R.string.title10));
        setRight(UIUtils.getString(R.string.save));
        setIdVisible(R.id.ll_right);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void clientVerify(Context context, int type) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }


    @Override
    public void bindView() {

    }

    @Override
    protected void rightClick() {
        // Each field is read through DataUtils.getEditContent before validation.
        String realName = DataUtils.getEditContent(npoleEtRealName);
        String detail = DataUtils.getEditContent(npoleEtUserAddress);
        String mobile = DataUtils.getEditContent(npoleEtUserMobile);
        // the address field supplies both the address and the detail argument
        if (mvpPresenter.checkAddress(detail,detail,realName,mobile)){
            // Nothing is sent when checkAddress rejects the input; on a successful save the
            // presenter calls saveUserAddress, which closes this screen.
            mvpPresenter.saveUserAddress(detail,detail,realName,mobile);
        }
    }
}
