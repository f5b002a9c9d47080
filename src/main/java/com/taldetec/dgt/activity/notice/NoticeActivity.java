/*
 * Shows the user's notifications in a paged pull-to-refresh list and lets them open or clear them.
 * initView builds the list widgets, initData creates the adapter and requests page 1, and the
 * presenter sends results back through imNoticeView, which passes them to ListViewHelper.
 * setListener uses noticeAdapter and lvConfig, so initData must have run before it. Tapping an
 * item child opens either a web page or a message detail screen, depending on the notification
 * type. The right title button asks the presenter to clear all notifications.
 */
package com.taldetec.dgt.activity.notice;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.common.CommonWebActivity;
import com.taldetec.dgt.activity.message.MessageDetailActivity;
import com.taldetec.dgt.adapter.notice.NoticeAdapter;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.imview.IMNoticeView;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.notice.NoticeModel;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.CommonWebModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.notice.NoticePresenter;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息
 */
public class NoticeActivity extends AppBaseActivity<NoticePresenter> {

    PullToRefreshRecyclerView lvCaseHanding;
    NoticeAdapter noticeAdapter;
    /**
     * Set by loadData to 1 when page 1 is requested and to 2 for any later page, and read when the
     * response arrives to tell ListViewHelper which kind of load it is.
     */
    private int type;
    LvConfig lvConfig;
    ListViewHelper listViewHelper;
    DefaultView npoleDefaultView;
    private LoginModel loginModel;

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this, this, imNoticeView);
    }

    IMNoticeView imNoticeView = new IMNoticeView() {

        @Override
        public void notificationList(List<NoticeModel> list) {
            // Results are handed over with the type of the last request and a page size of 20, the
            // same size onLoadMoreItems uses to work out the next page.
            listViewHelper.loadData(lvCaseHanding, list, noticeAdapter, type, 20);
        }

        @Override
        public void clearUserNotifications() {
            ToastUtils.show(getApplicationContext(),"内容已清空");
            // After a successful clear the list is emptied locally instead of being reloaded from
            // the presenter.
            noticeAdapter.replaceData(new ArrayList<>());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title6));
        setIdVisible(R.id.ll_right);
        setRightTitle(UIUtils.getString(R.string.clear));
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        npoleDefaultView = new DefaultView(this);
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        lvConfig = new LvConfig(lvCaseHanding, this,npoleDefaultView);
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        noticeAdapter = new NoticeAdapter(R.layout.layout_item_notice);
        lvConfig = new LvConfig(lvCaseHanding, this,npoleDefaultView);
        lvCaseHanding.setAdapter(noticeAdapter);
        loadData(1);
    }

    private void loadData(int pageIndex) {
        // Page 1 means a refresh, so the pull-to-refresh indicator is shown; later pages load
        // without it.
        if (pageIndex == 1){
            lvCaseHanding.setRefreshing(true);
            type = 1;
        }else {
            type = 2;
        }
        mvpPresenter.notificationList(pageIndex);
    }

    @Override
    public void setListener() {
        noticeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NoticeModel item = noticeAdapter.getItem(position);
            IntentParams params = new IntentParams();

            // Type 0 opens the usage-rules web page built from Config.getWebsitUrl() plus
            // UserRule.html; types 1 and 2 open the message detail for the notification's original
            // target id with type 1; any other type does nothing.
            switch (item.getNotificationType()) {
                case 0:
                    //使用规则
                    CommonWebModel commonWebModel = new CommonWebModel();
                    commonWebModel.setUrl(Config.getWebsitUrl() + "UserRule.html");
                    commonWebModel.setTitle("使用规则");
                    params.setCommonWebModel(commonWebModel);
                    new ActivitySkip(CommonWebActivity.class, this).startActivity(params);
                    break;
                case 1:
                case 2:
                    MessageBean bean = new MessageBean();
                    bean.setMessageId(item.getOriginalTargetId());
                    params.setType(1);
                    params.setMessageBean(bean);
                    new ActivitySkip(MessageDetailActivity.class, this).startActivity(params);
                    break;
            }
        });

        lvConfig.setLvLoadOrRefresh(new LvConfig.LvLoadOrRefresh() {

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreItems() {
                // The next page index comes from ListViewHelper.getSize on the adapter's current
                // contents, with the same page size of 20.
                loadData(listViewHelper.getSize(noticeAdapter, 20));
            }
        });

    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams params = BundleUtils.getObj(bundle,IntentParams.class);
        if (EmptyUtils.isEmpty(params)){
            return;
        }
        loginModel = params.getLoginModel();
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // The list is not touched here; it is emptied in the clearUserNotifications callback once
        // the presenter reports success.
        mvpPresenter.clearUserNotifications();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
