/*
 * Shows a paged, pull-to-refresh list of users for the town passed in the intent, and opens a
 * detail screen for a tapped user. initBundleData reads the town from IntentParams, initData
 * installs the adapter and requests the first page, and the presenter answers through
 * imContactView, which hands the list to ListViewHelper. The field type records whether the latest
 * request was a refresh (1) or a load-more (2), so the answer is applied the matching way.
 * setListener uses the adapter and lvConfig built in initData, so initData must have run before
 * it.
 */
package com.taldetec.dgt.activity.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.contact.CommonContactsAdapter;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.contact.ContactPresenter;
import com.taldetec.dgt.task.ImContactView;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.List;

public class ContactActivity extends AppBaseActivity<ContactPresenter> {
    PullToRefreshRecyclerView lvCaseHanding;
    CommonContactsAdapter commonContactsAdapter;
    ListViewHelper listViewHelper;
    LvConfig lvConfig;
    DefaultView npoleDefaultView;
    private PositionTownInfoBean positionTownInfoBean;

    /**
     * Result callback given to ContactPresenter; it passes the list on with the kind of request
     * that produced it and a page size of 20, the same size onLoadMoreItems uses.
     */
    ImContactView imContactView = new ImContactView() {
        @Override
        public void imLinkMansS(List<LoginModel> linkMansBeans) {
            listViewHelper.loadData(lvCaseHanding, linkMansBeans, commonContactsAdapter, type, 20);
        }
    };

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this, this, imContactView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title5));
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        npoleDefaultView = new DefaultView(this);
        npoleDefaultView.setType(2);

        listViewHelper = new ListViewHelper();
        lvConfig = new LvConfig(lvCaseHanding, this, npoleDefaultView);
    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams params = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isEmpty(params)) {
            return;
        }
        positionTownInfoBean = params.getPositionTownInfoBean();
    }

    @Override
    public void initData() {
        commonContactsAdapter = new CommonContactsAdapter(R.layout.item_view_userinfo);
        // Replaces the LvConfig built in initView with one over the same list and empty view;
        // setListener registers its callbacks on this instance.
        lvConfig = new LvConfig(lvCaseHanding, this, npoleDefaultView);
        lvCaseHanding.setAdapter(commonContactsAdapter);
        loadData(1);
    }

    /**
     * Set by loadData: 1 after a refresh, 2 after any other request, read later by imLinkMansS.
     */
    private int type;

    /**
     * The parameter shadows the field. The presenter receives the argument itself, while the field
     * only keeps 1 or 2; for example, an argument of 3 sends 3 and stores 2. It needs
     * positionTownInfoBean to have been set by initBundleData.
     */
    private void loadData(int type) {
        if (type == 1) {
            lvCaseHanding.setRefreshing(true);
            this.type = 1;
        } else {
            this.type = 2;
            // The analytics event is logged only for load-more requests, not refreshes.
            MobclickAgentUtils.INSTANCE.peopleUpEvent(getApplicationContext());
        }
        mvpPresenter.countrySubUserList(type, positionTownInfoBean.getTownId());
    }

    @Override
    public void setListener() {

        commonContactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                MobclickAgentUtils.INSTANCE.peopleUserDetailEvent(getApplicationContext());

                // The tapped row's LoginModel travels in IntentParams; UserInfomationActivity
                // reads it back in its initBundleData.
                LoginModel loginModel = commonContactsAdapter.getItem(position);
                ActivitySkip activitySkip = new ActivitySkip(UserInfomationActivity.class, ContactActivity.this);
                IntentParams params = new IntentParams();
                params.setLoginModel(loginModel);
                activitySkip.startActivity(params);
            }
        });
        lvConfig.setLvLoadOrRefresh(new LvConfig.LvLoadOrRefresh() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreItems() {
                // The value from ListViewHelper.getSize, worked out from the adapter and page size
                // 20, goes straight to the presenter as the request argument; any result other
                // than 1 counts as a load-more.
                loadData(listViewHelper.getSize(commonContactsAdapter, 20));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class has no @BindView or @OnClick members; its views come from mViewFinder in
        // initView.
        ButterKnife.bind(this);
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void clientVerify(Context context, int resId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
