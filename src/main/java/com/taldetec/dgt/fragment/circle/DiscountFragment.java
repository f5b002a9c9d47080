/*
 * Shows a paged pull-to-refresh list of discounts and opens a preview for some of them. Loading
 * starts when onEventHome receives a type 2 CircleEvent while the list is empty. Refresh and
 * load-more go through loadData, which logs an event through MobclickAgentUtils and then asks
 * DiscountPresenter for a page. The page comes back through imDiscountView, which hands it to
 * ListViewHelper together with the type field that loadData set for that request.
 */
package com.taldetec.dgt.fragment.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.business.PreviewActivity;
import com.taldetec.dgt.adapter.circle.DiscountAdapter;
import com.taldetec.dgt.event.CircleEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.imview.IMDiscountView;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.discount.DiscountPresenter;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;

import java.util.List;

public class DiscountFragment extends AppBaseMvpFragment<DiscountPresenter> {
    PullToRefreshRecyclerView lvCaseHanding;
    DefaultView npoleDefaultView;
    private ListViewHelper listViewHelper;
    LvConfig lvConfig;
    /**
     * Holds 1 for a refresh and 2 for a load-more. loadData sets it, and discountInfoList reads it
     * when the page returns.
     */
    private int type;
    private DiscountAdapter discountAdapter;
    private LoginModel userModel;
    private IMDiscountView imDiscountView = new IMDiscountView() {
        @Override
        public void discountInfoList(List<DiscountBean> list) {
            // The 10 here matches the 10 passed to getSize in onLoadMoreItems, so both calls must
            // change together.
            listViewHelper.loadData(lvCaseHanding, list, discountAdapter, type, 10);
        }
    };

    @Override
    public void bindKnife() {

    }

    @Override
    public void initView() {
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        npoleDefaultView = new DefaultView(getActivity());
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        lvConfig = new LvConfig(lvCaseHanding, context, npoleDefaultView, 2);
    }

    @Override
    public void initData() {
        discountAdapter = new DiscountAdapter(R.layout.layout_item_discount);
        lvCaseHanding.setAdapter(discountAdapter);
    }

    public void onEventHome(CircleEvent event) {
        if (2 == event.getType()) {
            // Once rows are loaded, later type 2 events neither reload the list nor replace the
            // user.
            if (EmptyUtils.isNotEmpty(discountAdapter.getData())) {
                return;
            }
            userModel = event.getModel();
            loadData(1);
        }
    }

    @Override
    public void setListener() {
        discountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DiscountBean messageBean = discountAdapter.getItem(position);
                IntentParams intentParams = new IntentParams();
                intentParams.setDiscountBean(messageBean);
                // Type 2 is put on the params for every click, before the discount type is
                // checked.
                intentParams.setType(2);
                // Discount types 0 and 1 open PreviewActivity, and type 2 shows a toast saying
                // there is no detail content. Any other value does nothing.
                switch (messageBean.getDiscountType()) {
                    case 0:
                    case 1:
                        new ActivitySkip(PreviewActivity.class, getActivity()).startActivity(intentParams);
                        break;
                    case 2:
                        ToastUtils.show(getActivity(), "没有详情内容");
                        break;
                }
            }
        });
        lvConfig.setLvLoadOrRefresh(new LvConfig.LvLoadOrRefresh() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreItems() {
                // The result of getSize becomes the page number, and only 1 is treated as a
                // refresh.
                loadData(listViewHelper.getSize(discountAdapter, 10));
            }
        });
    }

    private void loadData(int pageNo) {
        if (pageNo == 1) {
            // 下拉刷新
            MobclickAgentUtils.INSTANCE.discountsRefreshDownEvent(getContext());
            lvCaseHanding.setRefreshing(true);
            type = 1;
        } else { // 上拉加载
            type = 2;
            MobclickAgentUtils.INSTANCE.discountsRefreshUpEvent(getContext());
        }
        // Without a user model, the request goes out with an empty account id.
        String accid = "";
        if (EmptyUtils.isNotEmpty(userModel)) {
            accid = userModel.getUserId();
        }
        // The page arrives at imDiscountView.discountInfoList, because that view was handed to the
        // presenter in createPresenter.
        mvpPresenter.discountInfoList(pageNo, accid);
    }

    @Override
    protected DiscountPresenter createPresenter() {
        return new DiscountPresenter(getActivity(), this, imDiscountView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        // This fragment shares the fragment_circle layout with the message tabs, and initView
        // expects that layout to contain lv_item.
        return R.layout.fragment_circle;
    }
}
