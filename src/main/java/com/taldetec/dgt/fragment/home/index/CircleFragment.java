/*
 * Shows a pull-to-refresh feed of MessageBean posts through ZoneAdapter and lets the user praise,
 * comment on, reply to and share them. Loading starts from a MainSubEvent of type 0 on the bus or
 * from LvConfig's refresh and load-more callbacks. It then passes through loadData to
 * MessagePresenter.messageList and comes back through imMessageView.messageList into
 * ListViewHelper. The adapter callbacks and the bubble popup store the post being acted on in
 * messageBean, and for replies the comment in messageCommenBean, before calling the presenter or
 * opening CommentPopup. follow and the praise and comment results later read those same fields.
 * initView must run before initData and setListener, since they use the list view, popups and
 * LvConfig it creates.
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

public class CircleFragment extends AppBaseMvpFragment<MessagePresenter> implements CommentPopup.CommentCallback {

    /**
     * Pull-to-refresh list found in initView; it is also the view turned into a bitmap when a post
     * is shared.
     */
    PullToRefreshRecyclerView lvCaseHanding;

    LvConfig lvConfig;
    DefaultView npoleDefaultView;
    private ZoneAdapter circleAdapter;
    /**
     * Post the user last acted on. The praise, comment, reply and option handlers set it, and
     * follow and the presenter result callbacks read it to locate the row to update.
     */
    private MessageBean messageBean;
    /**
     * Comment being replied to; null means the next text submitted in CommentPopup becomes a
     * top-level comment on messageBean.
     */
    private MessageCommenBean messageCommenBean;
    private ListViewHelper listViewHelper;
    /**
     * 1 when the pending request is for the first page, 2 for a later page. It is handed to
     * ListViewHelper when the list arrives, so loadData sets it before asking the presenter.
     */
    private int type;
    private ImZoneCallback imZoneCallback;
    private BubblePopupWindow mBubblePopupWindow;

    private CommentPopup commentPopup;
    private WxShareConfig config;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // between the two.
        EventBusManager.register(this);
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        mBubblePopupWindow = new BubblePopupWindow(getActivity());
        npoleDefaultView = new DefaultView(getActivity());
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        lvConfig = new LvConfig(lvCaseHanding, context, npoleDefaultView);
        commentPopup = new CommentPopup(getActivity());
        // Text the user submits in the popup comes back to follow on this fragment.
        commentPopup.setFrCallback(this);
    }

    /**
     * An empty hint gives a plain comment box, while clickCommonPerson passes a reply prefix
     * followed by the commenter's nick name.
     */
    public void showDialog(String text) {
        commentPopup.showPopupWindow();
        commentPopup.setHint(text);
    }

    /***
     * 显示消息操作气泡弹窗
     */
    public void showBobblePopup(View view) {
        // The tag must hold the post the button belongs to; with any other tag nothing is shown.
        if (view.getTag() instanceof MessageBean) {
            MessageBean item = (MessageBean) view.getTag();
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_opt_view, null);
            RecyclerView rvOpt = popView.findViewById(R.id.rv_opt);
            rvOpt.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rvOpt.addItemDecoration(new HorizontalItemDecoration(getActivity()));
            // The choices offered come from the post itself through EnterCaseUtils, and the same
            // list is passed on to handOpt.
            List<TagModel> models = EnterCaseUtils.tagModels(item);
            OptAdapter optAdapter = new OptAdapter(R.layout.layout_item_opt, models);
            optAdapter.replaceData(models);
            rvOpt.setAdapter(optAdapter);
            optAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    TagModel model = optAdapter.getItem(i);
                    // imZoneCallback is created in initData, so this popup depends on initData
                    // having run first.
                    imZoneCallback.handOpt(view, models, item, model);
                }
            });
            mBubblePopupWindow.setBubbleView(popView);
            mBubblePopupWindow.show(view, 3, 0);
        }
    }

    private BottomViewCallbackIm bottomViewCallbackIm;

    @Override
    public void initData() {
        config = new WxShareConfig(getActivity().getApplicationContext());
        bottomViewCallbackIm = new BottomViewCallbackIm(getActivity()) {
            @Override
            public void comment(MessageBean messageBean) {
                // Starting a top-level comment clears the reply target, so follow sends an empty
                // comment id.
                CircleFragment.this.messageBean = messageBean;
                messageCommenBean = null;
                showDialog("");
            }

            @Override
            public void clickCommonPerson(MessageCommenBean messageCommenBean, MessageBean messageBean, int position) {
                // For a reply, both the post and the comment are kept so that follow can send the
                // comment's id.
                CircleFragment.this.messageCommenBean = messageCommenBean;
                CircleFragment.this.messageBean = messageBean;
                StringBuffer buffer = new StringBuffer();
                buffer.append("回复：").append(messageCommenBean.getCommentNickName());
                showDialog(buffer.toString());
            }

            @Override
            public void clickOptMore(View view, MessageBean messageBean) {
                showBobblePopup(view);
            }

            @Override
            public void clickCommonPerson(MessageCommenBean messageCommenBean, int clickType) {
                IntentParams params = new IntentParams();
                LoginModel user = new LoginModel();
                // 1 opens the comment's target user and 2 its author. Any other value leaves the
                // LoginModel without an id or a name.
                switch (clickType) {
                    case 1:
                        user.setUserId(messageCommenBean.getTargetUserId());
                        user.setNickName(messageCommenBean.getTargetNickName());
                        break;
                    case 2:
                        user.setUserId(messageCommenBean.getCommentUserId());
                        user.setNickName(messageCommenBean.getCommentNickName());
                        break;
                }
                params.setLoginModel(user);
                ActivitySkip activitySkip = new ActivitySkip(UserInfomationActivity.class, getActivity());
                activitySkip.startActivity(params);
            }
        };

        imZoneCallback = new ImZoneCallback() {
            @Override
            public void handOpt(View view, List<TagModel> models, MessageBean item, TagModel model) {
                // The bubble is closed before the chosen option is acted on.
                if (EmptyUtils.isNotEmpty(mBubblePopupWindow)) {
                    mBubblePopupWindow.dismiss();
                }
                // Stored first so that the praise and comment results, and follow, apply to this
                // post.
                messageBean = item;
                switch (model.getOptType()) {
                    case OPT_TYPE_0:
                        MobclickAgentUtils.INSTANCE.gtqPraiseEvent(getContext());
                        mvpPresenter.praise(item);
                        break;
                    case OPT_TYPE_1:
                        mvpPresenter.cancelPraise(item);
                        break;
                    case OPT_TYPE_2:
                        messageBean = item;
                        messageCommenBean = null;
                        showDialog("");
                        MobclickAgentUtils.INSTANCE.gtqCommentEvent(getContext());
                        break;
                    case OPT_TYPE_3:
                        MobclickAgentUtils.INSTANCE.gtqShareEvent(getContext());
                        // The share uses messageBean, which is the tapped item here, together with
                        // a bitmap made from the list view.
                        config.shareWXMiniProgram(messageBean, BitmapUtils.INSTANCE.createBitmap(lvCaseHanding));
                        break;
                }
            }

            @Override
            public void fabulous(MessageBean messageBean) {
                CircleFragment.this.messageBean = messageBean;
                // A praise status of 1 sends a praise and any other value cancels it. The result
                // comes back in messagePraiseList for this same post.
                if (messageBean.getPraiseStatus() == 1) {
                    mvpPresenter.praise(messageBean);
                } else {
                    mvpPresenter.cancelPraise(messageBean);
                }
            }
        };
        circleAdapter = new ZoneAdapter(R.layout.layout_item_second_hand);
        circleAdapter.setBottomViewCallback(bottomViewCallbackIm);
        circleAdapter.setType(1);
        circleAdapter.setZoneCallback(imZoneCallback);
        lvCaseHanding.setAdapter(circleAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(MainSubEvent event) {
        // Only type 0 events concern this tab.
        if (0 == event.getType()) {
            // A list that already has rows reloads only when the event asks for a refresh; with 5
            // rows and isRefresh false the method returns here.
            if (circleAdapter.getData().size() > 0 && !event.isRefresh()) {
                return;
            }
            loadData(1);
        }
    }

    @Override
    public void setListener() {
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click on a row opens that post's detail screen for result, with request
                // code 1.
                MessageBean messageBean = circleAdapter.getItem(position);
                IntentParams params = new IntentParams();
                params.setMessageBean(messageBean);
                MobclickAgentUtils.INSTANCE.gtqMsgDetailEvent(getContext());
                ActivitySkip activitySkip = new ActivitySkip(MessageDetailActivity.class, getActivity());
                activitySkip.startActivityForResult(params, 1);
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
                // 10, the same size messageList passes back when the data arrives.
                loadData(listViewHelper.getSize(circleAdapter, 10));
            }
        });
    }

    private IMMessageView imMessageView = new IMMessageView() {

        @Override
        public void messageInfo(MessageBean bean) {
            // The fresh bean keeps the comments and images already held by the old one. Its row is
            // located with indexOf; after a refresh messageBean is no longer in the adapter and
            // nothing is replaced.
            if (EmptyUtils.isNotEmpty(messageBean)) {
                bean.setMessageCommentList(messageBean.getMessageCommentList());
                bean.setCircleMessageImageList(messageBean.getCircleMessageImageList());
                int indexOf = circleAdapter.getData().indexOf(messageBean);
                if (indexOf != -1) circleAdapter.setData(indexOf, bean);
            }
        }

        @Override
        public void messageList(List<MessageBean> data) {
            // type still holds the value that loadData set for the request this list answers.
            listViewHelper.loadData(lvCaseHanding, data, circleAdapter, type, 10);
        }

        @Override
        public void messagePraiseList(List<MessagePraiseBean> messagePraiseList) {
            if (EmptyUtils.isNotEmpty(messageBean)) {
                messageBean.setMessagePraiseList(messagePraiseList);
                // indexOf relies on the bean's equality. A post no longer in the list gives -1 and
                // leaves the adapter untouched.
                int indexOf = circleAdapter.getData().indexOf(messageBean);
                if (indexOf != -1) circleAdapter.setData(indexOf, messageBean);
            }
        }

        @Override
        public void messageCommentList(List<MessageCommenBean> messageCommentList) {
            if (EmptyUtils.isNotEmpty(messageBean)) {
                messageBean.setMessageCommentList(messageCommentList);
                // Same lookup as the praise result, after the new comment list has been attached
                // to the stored post.
                int indexOf = circleAdapter.getData().indexOf(messageBean);
                if (indexOf != -1) circleAdapter.setData(indexOf, messageBean);
            }
        }

        @Override
        public void comment() {
            super.comment();
        }
    };

    private void loadData(int page) {
        // A NoticeMsgEvent of type 1 is posted on every load, whether it is the first page or a
        // later one.
        sendEvent();
        if (page == 1) {
            MobclickAgentUtils.INSTANCE.gtqRefreshDownEvent(getContext());
            // Only a first-page load shows the refresh indicator and records the pull-down event;
            // later pages record the pull-up event.
            lvCaseHanding.setRefreshing(true);
            type = 1;
        } else {
            MobclickAgentUtils.INSTANCE.gtqRefreshUpEvent(getContext());
            type = 2;
        }
        // The answer arrives in imMessageView.messageList, which reads the type set just above.
        mvpPresenter.messageList(page, 0, "");
    }

    private void sendEvent() {
        NoticeMsgEvent msgEvent = new NoticeMsgEvent();
        msgEvent.setType(1);
        EventBusManager.post(msgEvent);
    }

    @Override
    protected MessagePresenter createPresenter() {
        // Results from the presenter are delivered to imMessageView rather than to the fragment
        // itself.
        return new MessagePresenter(getActivity(), this, imMessageView);
    }

    @Override
    public void bindKnife() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    @Override
    public void follow(String content) {
        // Nothing is sent if no post has been chosen yet.
        if (EmptyUtils.isEmpty(messageBean)) return;
        // An empty id marks a top-level comment, while a reply carries the id of the comment
        // stored in messageCommenBean.
        String messageCommentId = "";
        if (EmptyUtils.isNotEmpty(messageCommenBean)) {
            messageCommentId = messageCommenBean.getMessageCommentId();
        }
        mvpPresenter.comment(messageBean, content, messageCommentId);
    }
}
