/*
 * Hosts a tab strip, a child-fragment controller that swaps sub-pages, and a banner for pending
 * notifications. Tab picks, the send-message screen's result and onStart all go through
 * showPosition. That method records the index, shows the child page and posts a MainSubEvent with
 * the index and a refresh flag. A NoticeMsgEvent of type 1 makes the presenter fetch temporary
 * notifications, which come back through imNoticeView to toggle the banner and header images. The
 * controller is built in initData, so showPosition needs initData to have run first.
 */
package com.taldetec.dgt.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.message.SendMessageActivity;
import com.taldetec.dgt.activity.notice.NoticeActivity;
import com.taldetec.dgt.event.MainSubEvent;
import com.taldetec.dgt.event.NoticeMsgEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.fragment.BaseFragmentController;
import com.taldetec.dgt.fragment.FragmentControllerFactory;
import com.taldetec.dgt.imview.IMNoticeView;
import com.taldetec.dgt.model.http.notice.TempNoticeModel;
import com.taldetec.dgt.presenter.notice.NoticePresenter;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.MagicIndicatorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.library.bus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AppBaseMvpFragment<NoticePresenter> implements MagicIndicatorHelper.MagicCallback {

    /**
     * Last shown sub-page index, re-applied without refresh in onStart.
     */
    private int showPosition = 0;

    @BindView(R.id.iv_camera_full)
    ImageView ivCameraFull;

    @BindView(R.id.ll_skip_msg)
    LinearLayout llSkipMsg;

    @BindView(R.id.iv_header_1)
    ImageView ivHeader1;

    @BindView(R.id.iv_header_2)
    ImageView ivHeader2;

    @BindView(R.id.iv_header_3)
    ImageView ivHeader3;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    /**
     * Header image views in display order, filled in initData; setImgShow pairs URL i with entry
     * i.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    MagicIndicator viewIndicator;

    MagicIndicatorHelper magicIndicatorHelper;

    BaseFragmentController controller;

    private int type;

    @Override
    public void initView() {
        viewIndicator = mViewFinder.find(R.id.view_indicator);
    }

    @Override
    public void bindKnife() {
        ButterKnife.bind(this, getRootView());

    }

    @OnClick({R.id.iv_camera_full})
    public void onClick() {
        // Request code 10 is matched in onActivityResult below.
        new ActivitySkip(SendMessageActivity.class, getActivity()).startActivityForResult(this, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is used as a tab index: the indicator always moves to it, but only 0 or
        // 1 also show the child page with refresh on. A cancelled return (RESULT_CANCELED is 0)
        // therefore lands on tab 0 and refreshes.
        if (requestCode == 10) {
            magicIndicatorHelper.handlePageSelected(resultCode);
            if (resultCode == 0) {
                showPosition(0, true);
            }
            if (resultCode == 1) {
                showPosition(1, true);
            }


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(NoticeMsgEvent event) {
        LogUtil.logE("----send---msg");
        // Only type 1 fetches notifications; other types just log.
        if (1 == event.getType()) {
            mvpPresenter.tempNotificationList();
        }
    }


    @Override
    public void initData() {
        EventBusManager.register(this);

        EventBusManager.register(this);

        // Order matters: it fixes which header slot each image URL fills.
        imageViews.add(ivHeader1);
        imageViews.add(ivHeader2);
        imageViews.add(ivHeader3);

        magicIndicatorHelper = new MagicIndicatorHelper(getActivity(), this);
        magicIndicatorHelper.initTitle(DataUtils.initTitle(), viewIndicator, false);

        controller = FragmentControllerFactory.getFragment(1, getChildFragmentManager(), R.id.fl_sub_content);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-shows the remembered page each time the fragment starts and re-posts MainSubEvent,
        // with refresh off.
        showPosition(showPosition, false);
    }

    @Override
    public void setListener() {
        llSkipMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is hidden before navigating and reappears only when a later fetch
                // reports a non-zero total.
                llSkipMsg.setVisibility(View.GONE);
                //跳转到通知详情
                new ActivitySkip(NoticeActivity.class, getActivity()).startActivity();
            }
        });


    }

    private IMNoticeView imNoticeView = new IMNoticeView() {
        @Override
        public void tempNotificationList(TempNoticeModel tempNoticeModels) {
            // An empty model, or a total that is null or zero, hides the banner; otherwise the
            // banner is shown and filled.
            if (EmptyUtils.isEmpty(tempNoticeModels)) {
                llSkipMsg.setVisibility(View.GONE);
                return;
            }
            if (tempNoticeModels.getTotal() == null || tempNoticeModels.getTotal() == 0) {
                llSkipMsg.setVisibility(View.GONE);
            } else {
                llSkipMsg.setVisibility(View.VISIBLE);
                setImgShow(tempNoticeModels);
            }

        }
    };

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(getActivity(), this, imNoticeView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
        // initData re-adds the three headers whenever the view is rebuilt, so clearing here avoids
        // stale duplicates.
        imageViews.clear();
        if (EmptyUtils.isNotEmpty(controller)) {
            // Tears down the child pages created by the factory in initData.
            controller.onDestroy();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void handlePageSelected(int position) {
        // Called by MagicIndicatorHelper when the user picks a tab.
        showPosition(position, false);
    }


    /**
     * 显示icon
     *
     * @param tempNoticeModels
     */
    private void setImgShow(TempNoticeModel tempNoticeModels) {
        // The head image list must be non-null. At most three URLs are shown: with 5 URLs headers
        // 1–3 appear and the last two are skipped, and with 1 URL only header 1 is visible.
        int nums = tempNoticeModels.getHeadImgList().size();
        List<String> imgList = tempNoticeModels.getHeadImgList();
        int imageViewCount = imageViews.size();
        ivHeader1.setVisibility(View.GONE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);
        for (int i = 0; i < nums; i++) {
            String url = imgList.get(i);
            ImageView imageView = null;
            if (imageViewCount > i) {
                imageView = imageViews.get(i);
            }
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.initAdapterOptions());
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        // For example, a total of 3 yields "3条新消息".
        stringBuffer.append(tempNoticeModels.getTotal()).append("条新消息");
        tvNumber.setText(stringBuffer.toString());
    }


    private void showPosition(int position, boolean isRefresh) {
        showPosition = position;
        controller.showFragment(position);
        sendHandingEvent(isRefresh);
    }

    private void sendHandingEvent(boolean isRefresh) {
        MainSubEvent mainSubEvent = new MainSubEvent();
        // Reads the field rather than a parameter, so showPosition must set it before this call.
        mainSubEvent.setType(showPosition);
        mainSubEvent.setRefresh(isRefresh);
        EventBusManager.post(mainSubEvent);

    }

    private void showPhoto(String filePath, int type) {
    }

}
