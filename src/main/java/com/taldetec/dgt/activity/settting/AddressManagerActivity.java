/*
 * Lists the user's saved addresses in a paged pull-to-refresh list, reloading page 1 each time the
 * screen starts. The adapter calls back into this activity to delete or choose an address.
 * Deletion remembers the tapped item in currentAddressItem and asks the presenter to remove it by
 * id; the presenter's removeUserAddress callback then drops that item from the adapter. When the
 * screen was opened with type 2, choosing an address returns its id to the caller and closes the
 * screen. The right title button opens AddressAddActivity.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.setting.AddressAdapter;
import com.taldetec.dgt.base.IntentConstant;
import com.taldetec.dgt.imview.IMAddressView;
import com.taldetec.dgt.model.http.address.AddressBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.setting.AddressPresenter;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.List;

/**
 * 地址管理
 */
public class AddressManagerActivity extends AppBaseActivity<AddressPresenter> implements AddressAdapter.AddressCallback {

    PullToRefreshRecyclerView lvCaseHanding;
    DefaultView npoleDefaultView;
    LvConfig lvConfig;
    ListViewHelper listViewHelper;
    AddressAdapter addressAdapter;
    private int type;
    /**
     * Copied from the bundle's type; 2 puts the screen in selection mode for chooseAddress, while
     * any other value (0 when no params arrive) means tapping an address has no effect.
     */
    private int pageOptType;
    private LoginModel loginModel;
    /**
     * Holds the last address passed to deleteAddress; when the removal response arrives, the
     * callback removes whichever item this field holds at that moment.
     */
    private AddressBean currentAddressItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this, this, imAddressView);
    }

    IMAddressView imAddressView = new IMAddressView() {
        @Override
        public void userAddressList(List<AddressBean> list) {
            listViewHelper.loadData(lvCaseHanding, list, addressAdapter, type, 20);
        }

        @Override
        public void removeUserAddress() {
            if (currentAddressItem != null){
                // The lookup relies on AddressBean equality; if the item is no longer in the
                // adapter, for example after a refresh replaced the data, indexOf returns -1 and
                // nothing is removed.
                int indexOf = addressAdapter.getData().indexOf(currentAddressItem);
                if (indexOf != -1){
                    addressAdapter.remove(indexOf);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title11));

        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        npoleDefaultView = new DefaultView(this);
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        lvConfig = new LvConfig(lvCaseHanding, this,npoleDefaultView);
        setIdVisible(R.id.ll_right);
        setTitle(UIUtils.getString(R.string.title10));
        setRight(UIUtils.getString(R.string.addition));
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        addressAdapter = new AddressAdapter(R.layout.item_view_address);
        addressAdapter.setmAddressCallback(this);
        lvConfig = new LvConfig(lvCaseHanding, this,npoleDefaultView);
        lvCaseHanding.setAdapter(addressAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because loading happens in onStart rather than initData, the list is fetched again every
        // time the screen becomes visible, including on return from AddressAddActivity.
        loadData(1);
    }

    private void loadData(int pageIndex) {
        if (pageIndex == 1){
            lvCaseHanding.setRefreshing(true);
            type = 1;
        }else {
            type = 2;
        }
        mvpPresenter.userAddressList(pageIndex);
    }

    @Override
    public void setListener() {
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        lvConfig.setLvLoadOrRefresh(new LvConfig.LvLoadOrRefresh() {

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreItems() {
                loadData(listViewHelper.getSize(addressAdapter, 20));
            }
        });

    }

    @Override
    protected void rightClick() {
        // The add screen is started with request code 1; a newly added address shows up through
        // the reload in onStart.
        new ActivitySkip(AddressAddActivity.class, AddressManagerActivity.this).startActivityForResult(1);
    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams params = BundleUtils.getObj(bundle,IntentParams.class);
        if (EmptyUtils.isEmpty(params)){
            return;
        }
        loginModel = params.getLoginModel();
        pageOptType = params.getType();
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void deleteAddress(AddressBean addressBean) {
        // The item is remembered before the request so that removeUserAddress knows which row to
        // drop.
        currentAddressItem = addressBean;
        mvpPresenter.removeUserAddress(addressBean.getUserAddressId());
    }

    @Override
    public void chooseAddress(AddressBean addressBean) {
        if (pageOptType == 2){
            Intent intent = new Intent();
            intent.putExtra(IntentConstant.INSTANCE.getADDRESS_ID(),addressBean.getUserAddressId());
            // Result code 2 carries the chosen id back to the caller under the ADDRESS_ID key from
            // IntentConstant.
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
