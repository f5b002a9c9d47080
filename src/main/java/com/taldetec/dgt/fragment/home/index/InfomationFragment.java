/*
 * Shows a pull-to-refresh feed of MessageBean posts in a ZoneAdapter, requesting pages through
 * MessagePresenter and receiving the results in the imMessageView callbacks. Row actions reach the
 * fragment through bottomViewCallbackIm, imZoneCallback and the bubble popup. Each records the
 * post acted on in messageBean, and for replies the comment in messageCommenBean, before it calls
 * the presenter or opens the CommentPopup. Later praise, comment and info results use messageBean
 * to find the row to redraw. initData and setListener use the list view, lvConfig and popups built
 * in initView.
 */
package com.taldetec.dgt.fragment.home.index;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.contact.UserInfomationActivity;
import com.taldetec.dgt.activity.message.MessageDetailActivity;
import com.taldetec.dgt.adapter.message.ZoneAdapter;
import com.taldetec.dgt.adapter.setting.OptAdapter;
import com.taldetec.dgt.callback.common.BottomViewCallbackIm;
import com.taldetec.dgt.callback.common.ImZoneCallback;
import com.taldetec.dgt.decoration.HorizontalItemDecoration;
import com.taldetec.dgt.event.MainSubEvent;
import com.taldetec.dgt.event.NoticeMsgEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.imview.IMMessageView;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.TagModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.popup.CommentPopup;
import com.taldetec.dgt.presenter.message.MessagePresenter;
import com.taldetec.dgt.utils.BitmapUtils;
import com.taldetec.dgt.utils.EnterCaseUtils;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.utils.WxShareConfig;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.library.bus.EventBusManager;
import com.yuyh.library.BubblePopupWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信息
 */
public class InfomationFragment extends AppBaseMvpFragment<MessagePresenter> implements CommentPopup.CommentCallback {
    PullToRefreshRecyclerView lvCaseHanding;
    DefaultView npoleDefaultView;
    private ZoneAdapter circleAdapter;
    private ListViewHelper listViewHelper;
    private BottomViewCallbackIm bottomViewCallbackIm;
    /**
     * The post the user last acted on, shared by every row callback, follow and the presenter
     * result handlers. It is set by comment, clickCommonPerson, handOpt and fabulous.
     */
    private MessageBean messageBean;
    /**
     * The comment being replied to, or null for a top-level comment on messageBean; follow sends
     * its id, or "" when null.
     */
    private MessageCommenBean messageCommenBean;
    private ImZoneCallback imZoneCallback;
    private CommentPopup commentPopup;
    LvConfig lvConfig;
    /**
     * 1 when the last request was for page 1 (refresh) and 2 for a later page; messageList hands
     * it to listViewHelper together with the page size 10.
     */
    private int type;
    private WxShareConfig config;
    private IMMessageView imMessageView = new IMMessageView() {
        @Override

        public void messageList(List<MessageBean> data) {
            // Passes the loaded page to listViewHelper with the refresh/more flag from the
            // matching loadData call, so type must still hold that request's value.
            listViewHelper.loadData(lvCaseHanding, data, circleAdapter, type, 10);
        }

        @Override
        public void messagePraiseList(List<MessagePraiseBean> data) {
            if (EmptyUtils.isNotEmpty(messageBean)) {
                messageBean.setMessagePraiseList(data);
                // messageBean is the item the user last acted on. Its row is found by indexOf and
                // replaced in place, so that row redraws with the new praise list; after a refresh
                // it is no longer in the adapter and nothing is replaced.
                int indexOf = circleAdapter.getData().indexOf(messageBean);
                if (indexOf != -1) circleAdapter.setData(indexOf, messageBean);
            }
        }

        @Override
        public void messageCommentList(List<MessageCommenBean> data) {
            // The same in-place row update as messagePraiseList, applied to the post's comment
            // list.
            if (EmptyUtils.isNotEmpty(messageBean)) {
                messageBean.setMessageCommentList(data);
                int indexOf = circleAdapter.getData().indexOf(messageBean);
                if (indexOf != -1) circleAdapter.setData(indexOf, messageBean);
            }
        }

        @Override
        public void messageInfo(MessageBean bean) {
            if (EmptyUtils.isNotEmpty(messageBean)) {
                // Unlike the two handlers above, this swaps in the returned bean object rather
                // than changing messageBean, so messageBean still refers to the old object
                // afterwards.
                circleAdapter.setData(circleAdapter.getData().indexOf(messageBean), bean);
            }
        }

    };

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so MainSubEvent only triggers loads
        // while the view exists.
        EventBusManager.register(this);
        mBubblePopupWindow = new BubblePopupWindow(getActivity()); //创建气泡窗体对象
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        npoleDefaultView = new DefaultView(getActivity());
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        // lvConfig wraps the list and its empty-state view; setListener later attaches the refresh
        // and load-more callbacks to it.
        lvConfig = new LvConfig(lvCaseHanding, context, npoleDefaultView);
        commentPopup = new CommentPopup(getActivity());
        // The popup calls back into follow(content) when the user submits text.
        commentPopup.setFrCallback(this);
    }

    private BubblePopupWindow mBubblePopupWindow;

    /**
     * Acts only when the anchor view's tag is a MessageBean. It builds a horizontal row of option
     * TagModels for that post and shows it in a bubble anchored to the view. A tap on an option is
     * forwarded to imZoneCallback.handOpt, which is created in initData, so this must not run
     * before initData.
     */
    public void showBobblePopup(View v) {
        if (v.getTag() instanceof MessageBean) {
            final MessageBean item = (MessageBean) v.getTag();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_opt_view, null);
            RecyclerView rv_opt = view.findViewById(R.id.rv_opt);
            rv_opt.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv_opt.addItemDecoration(new HorizontalItemDecoration(getActivity()));
            final List<TagModel> models = EnterCaseUtils.tagModels(item);
            final OptAdapter optAdapter = new OptAdapter(R.layout.layout_item_opt, models);
            optAdapter.replaceData(models);
            rv_opt.setAdapter(optAdapter);
            optAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TagModel tagModel = optAdapter.getItem(position);
                    imZoneCallback.handOpt(view, models, item, tagModel);
                }
            });
            mBubblePopupWindow.setBubbleView(view); // 设置气泡内容
            mBubblePopupWindow.show(v, 3, 0f); //显示气泡
        }


    }

    public void showDialog() {
        commentPopup.showPopupWindow();
    }

    @Override
    public void initData() {
        // The share config is built from the application context, so it does not hold on to the
        // activity.
        config = new WxShareConfig(getActivity().getApplicationContext());
        bottomViewCallbackIm = new BottomViewCallbackIm(getActivity()) {
            @Override
            public void comment(MessageBean bean) {
                // Clearing messageCommenBean makes the next follow post a top-level comment rather
                // than a reply.
                messageBean = bean;
                messageCommenBean = null;
                showDialog();
            }

            @Override
            public void clickCommonPerson(MessageCommenBean bean, MessageBean parentBean, int tag) {
                // A reply keeps both the comment, whose id becomes the reply target in follow, and
                // its parent post, which receives the comment.
                messageCommenBean = bean;
                messageBean = parentBean;
                showDialog();
            }

            @Override
            public void clickOptMore(View view, MessageBean bean) {
                // The tapped view is expected to carry its MessageBean as its tag; showBobblePopup
                // ignores views without one.
                showBobblePopup(view);
            }

            @Override
            public void clickCommonPerson(MessageCommenBean bean, int tag) {
                //用户信息
                IntentParams params = new IntentParams();
                LoginModel loginModel = new LoginModel();
                // Tag 2 (the commenter's name) opens the commenter's profile and tag 1 (the
                // replied-to name) opens the profile of the user being replied to.
                switch (tag) {
                    case 2:
                        loginModel.setUserId(bean.getCommentUserId());
                        loginModel.setNickName(bean.getCommentNickName());
                        break;
                    case 1:
                        loginModel.setUserId(bean.getTargetUserId());
                        loginModel.setNickName(bean.getTargetNickName());
                        break;
                }
                params.setLoginModel(loginModel);
                new ActivitySkip(UserInfomationActivity.class, getActivity()).startActivity(params);

            }


        };

        imZoneCallback = new ImZoneCallback() {
            @Override
            public void handOpt(View view, List<TagModel> models, MessageBean messageBean, TagModel tagModel) {
                if (EmptyUtils.isNotEmpty((mBubblePopupWindow))) {
                    mBubblePopupWindow.dismiss();
                }


                InfomationFragment.this.messageBean = messageBean;
                switch (tagModel.getOptType()) {
                    case OPT_TYPE_0:
                        //点赞
                        MobclickAgentUtils.INSTANCE.msgPraiseEvent(getContext());
                        mvpPresenter.praise(messageBean);
                        break;
                    case OPT_TYPE_1:
                        mvpPresenter.cancelPraise(messageBean);
                        break;
                    case OPT_TYPE_2:
                        InfomationFragment.this.messageBean = messageBean;
                        InfomationFragment.this.messageCommenBean = null;
                        MobclickAgentUtils.INSTANCE.msgCommentEvent(getContext());
                        showDialog();
                        return;
                    case OPT_TYPE_3:
                        //分享
                        MobclickAgentUtils.INSTANCE.msgShareEvent(getContext());
                        // The share image is a bitmap snapshot of the list view taken at the time
                        // of the tap.
                        config.shareWXMiniProgram(InfomationFragment.this.messageBean, BitmapUtils.INSTANCE.createBitmap(lvCaseHanding));
                        break;
                }
            }

            @Override
            public void fabulous(MessageBean messageBean) {
                InfomationFragment.this.messageBean = messageBean;
                // A praiseStatus of 1 sends a praise request, and any other value cancels the
                // praise.
                if (messageBean.getPraiseStatus() == 1) {
                    mvpPresenter.praise(messageBean);
                } else {
                    mvpPresenter.cancelPraise(messageBean);
                }
            }
        };

        circleAdapter = new ZoneAdapter(R.layout.layout_item_second_hand);
        circleAdapter.setBottomViewCallback(bottomViewCallbackIm);
        circleAdapter.setType(2);
        circleAdapter.setZoneCallback(imZoneCallback);
        // The callbacks are attached before the adapter is set on the list, so rows bound from
        // then on already have them.
        lvCaseHanding.setAdapter(circleAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(MainSubEvent event) {
        // Only events of type 1 are handled. With an empty list, page 1 always loads; with, for
        // example, 10 rows loaded, it reloads only when the event asks for a refresh, and
        // otherwise the event is ignored.
        if (1 == event.getType()) {
            if (circleAdapter.getData().size() > 0) {
                if (!event.isRefresh()) return;
            }
            loadData(1);
        }
    }

    @Override
    public void setListener() {
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's child view opens that post's detail screen with request code 1.
                MessageBean messageBean = circleAdapter.getItem(position);
                IntentParams params = new IntentParams();
                params.setMessageBean(messageBean);
                MobclickAgentUtils.INSTANCE.msgMsgDetailEvent(getContext());
                new ActivitySkip(MessageDetailActivity.class, getActivity()).startActivityForResult(params, 1);
            }
        });

        lvConfig.setLvLoadOrRefresh(new LvConfig.LvLoadOrRefresh() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreItems() {
                // The next page number comes from the adapter's current size and the page size of
                // 10.
                loadData(listViewHelper.getSize(circleAdapter, 10));
            }


        });
    }


    /**
     * Every load first posts a NoticeMsgEvent. Page 1 shows the refresh spinner and sets type to
     * 1, and any other page sets type to 2. The request then goes out with the fixed arguments 1
     * and "".
     */
    private void loadData(int page) {
        //主动触发
        sendEvent();
        if (page == 1) {
            //下拉刷新
            MobclickAgentUtils.INSTANCE.msgRefreshDownEvent(getContext());
            lvCaseHanding.setRefreshing(true);
            type = 1;

        } else {
            //上拉加载更多
            type = 2;
            MobclickAgentUtils.INSTANCE.msgRefreshUpEvent(getContext());

        }
        mvpPresenter.messageList(page, 1, "");

    }

    private void sendEvent() {
        NoticeMsgEvent event = new NoticeMsgEvent();
        // The event is posted with type 1 on every load, whether the load is a refresh or a later
        // page.
        event.setType(1);
        EventBusManager.post(event);
    }

    @Override
    protected MessagePresenter createPresenter() {
        // The presenter is given imMessageView, which is how list, praise, comment and info
        // results get back to this fragment.
        return new MessagePresenter(getActivity(), this, imMessageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }


    @Override
    public void bindKnife() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView, so the destroyed view no longer receives
        // bus events.
        EventBusManager.unregister(this);

    }

    @Override
    public void follow(String content) {
        // Nothing is sent if no post has been recorded. The reply target id comes from
        // messageCommenBean when a comment was tapped, and is "" for a top-level comment.
        if (EmptyUtils.isEmpty(messageBean)) return;
        String id = EmptyUtils.isNotEmpty(messageCommenBean) ? messageCommenBean.getMessageCommentId() : "";
        mvpPresenter.comment(messageBean, content, id);
    }

}
