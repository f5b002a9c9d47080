/*
 * Shows an auto-playing banner above a pull-to-refresh list of DiscountBean offers, loaded page by
 * page through DiscountPresenter. The first load comes from a MainSubEvent of type 2 and happens
 * only while the list is empty. Later loads come from LvConfig's refresh and load-more callbacks.
 * Each load goes through loadData, which records in type whether it is a first page, and the reply
 * in imDiscountView hands the page to ListViewHelper. Tapping an offer opens PreviewActivity or
 * shows a toast, depending on its discount type.
 */
package com.taldetec.dgt.fragment.home.index;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.business.PreviewActivity;
import com.taldetec.dgt.adapter.business.DiscountAdapter;
import com.taldetec.dgt.event.MainSubEvent;
import com.taldetec.dgt.event.NoticeMsgEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.imview.IMDiscountView;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.discount.DiscountPresenter;
import com.taldetec.dgt.utils.BannerGlideImageLoader;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.library.bus.EventBusManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscountFragment extends AppBaseMvpFragment<DiscountPresenter> {

    PullToRefreshRecyclerView lvCaseHanding;
    LvConfig lvConfig;
    DefaultView npoleDefaultView;
    private DiscountAdapter discountAdapter;

    private ListViewHelper listViewHelper;
    /**
     * 1 for a first-page request and 2 for a later page. discountInfoList reads it when the data
     * arrives, so loadData sets it before the presenter call.
     */
    private int type;
    private Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discount;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView.
        EventBusManager.register(this);
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        banner = mViewFinder.find(R.id.banner);
        //设置样式里面有圆点
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(getImages());
        //开始轮播
        banner.start();
        // Banner taps do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        npoleDefaultView = new DefaultView(getActivity());
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        /**** 设置数据加载失败，空布局*/
        lvConfig = new LvConfig(lvCaseHanding, context, npoleDefaultView, 2);
    }

    /**
     * The banner gets a single local image resource; no banner data is loaded from the presenter.
     */
    private List<Integer> getImages() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.beijing);
        return list;
    }

    /**
     * @return 实例化 P 层
     */
    @Override
    protected DiscountPresenter createPresenter() {
        return new DiscountPresenter(getActivity(), this, imDiscountView);
    }

    @Override
    public void initData() {
        // Created here, so setListener, which attaches listeners to this adapter, has to run after
        // initData.
        discountAdapter = new DiscountAdapter(R.layout.layout_item_discount);
        lvCaseHanding.setAdapter(discountAdapter);
    }

    @Override
    public void bindKnife() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(MainSubEvent event) {
        if (2 == event.getType()) {
            // Unlike the circle tab, there is no refresh flag here: any data already present stops
            // the load, so refreshing is left to the pull gesture.
            if (discountAdapter.getData().size() > 0) return;
            loadData(1);
        }
    }

    @Override
    public void setListener() {
        discountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DiscountBean discountBean = discountAdapter.getItem(position);
                IntentParams params = new IntentParams();
                params.setDiscountBean(discountBean);
                // The offer and type 2 are passed on to PreviewActivity together.
                params.setType(2);
                // Types 0 and 1 open the preview, type 2 only records an event and shows a toast,
                // and any other value does nothing.
                switch (discountBean.getDiscountType()) {
                    case 0:
                    case 1:
                        MobclickAgentUtils.INSTANCE.gthDetailEvent(getContext());
                        ActivitySkip activitySkip = new ActivitySkip(PreviewActivity.class, getActivity());
                        activitySkip.startActivity(params);
                        break;
                    case 2:
                        MobclickAgentUtils.INSTANCE.gthDetailNoEvent(getContext());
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
                // ListViewHelper computes the next page number from the adapter and the page size
                // 10, which discountInfoList also passes when the page arrives.
                loadData(listViewHelper.getSize(discountAdapter, 10));
            }
        });
    }

    /**
     * 优惠列表接口回调
     **/
    private IMDiscountView imDiscountView = new IMDiscountView() {
        @Override
        public void discountInfoList(List<DiscountBean> data) {
            // type was set by the loadData call that started this request.
            listViewHelper.loadData(lvCaseHanding, data, discountAdapter, type, 10);
        }

    };

    private void loadData(int page) {
        // Posts a NoticeMsgEvent of type 1 on every load.
        sendEvent();
        if (page == 1) {
            // Only the first page shows the refresh indicator; unlike the circle tab, no refresh
            // analytics event is sent.
            lvCaseHanding.setRefreshing(true);
            type = 1;
        } else {
            type = 2;
        }
        // The reply is delivered to imDiscountView.discountInfoList.
        mvpPresenter.discountInfoList(page, "");
    }

    private void sendEvent() {
        NoticeMsgEvent msgEvent = new NoticeMsgEvent();
        msgEvent.setType(1);
        EventBusManager.post(msgEvent);
    }

}
