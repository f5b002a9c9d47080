/*
 * Shows one message as a list header above its paged comment list, and lets the user praise,
 * comment, reply, share and toggle the message's visibility. The bundle supplies the message and a
 * mode; initData builds the adapter and header, loads comment page 1 and asks the presenter for
 * the full message, whose callback then requests the praise list that redraws the header. Server
 * results come back through the imMessageView callbacks, which update messageBean and the list.
 * New comments and replies share one popup: messageCommenBean holds the reply target and follow
 * sends the text against it.
 */
package com.taldetec.dgt.activity.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.message.DetailAdapter;
import com.taldetec.dgt.adapter.setting.OptAdapter;
import com.taldetec.dgt.callback.common.BottomViewCallbackIm;
import com.taldetec.dgt.decoration.HorizontalItemDecoration;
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
import com.taldetec.dgt.utils.DetailCommandHelper;
import com.taldetec.dgt.utils.EnterCaseUtils;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.WxShareConfig;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.ActionSheet;
import com.yuyh.library.BubblePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageDetailActivity  extends
        AppBaseActivity<MessagePresenter> implements DetailCommandHelper.DetailCommandCallback,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, CommentPopup.CommentCallback, DetailAdapter.DetailCallback {

    /**
     * Filled in by ButterKnife in bindView, so it is null before that call.
     */
    @BindView(R.id.lv_second_detail_list)
    PullToRefreshListView lvSecondDetailList;

    private DetailCommandHelper detailCommandHelper;
    private DetailAdapter adapter;
    /**
     * Backing list shared with DetailAdapter for the comment rows.
     */
    private List<MessageCommenBean> models = new ArrayList<>();
    private ListViewHelper adapterHelper;
    /**
     * type is the load mode handed to ListViewHelper.loadData: 1 for a refresh or a reload after
     * commenting, 2 for load-more; it is set just before each comment request so the response is
     * handled in that mode.
     */
    private int type = 1, msgType = 1;
    private String receiveId = "0";
    private boolean isAnonymous = false;
    private BubblePopupWindow mBubblePopupWindow;
    private int index, postType, setShowStatus, showType, postId, parentId, comId;
    private IntentParams params = new IntentParams();
    private BottomViewCallbackIm bottomViewCallbackIm;
    /**
     * Read from the bundle; any value other than 1 draws the header from the passed message at
     * once instead of waiting for the server copy.
     */
    private int messageType = 0;
    private OptionsPickerView optionsPickerView;
    private ActionSheet menuView;
    private MessageBean getAllCircleDataModel;

    @Override
    protected MessagePresenter createPresenter() {
        // The presenter reports its results through imMessageView below, not through this
        // activity's own methods.
        return new MessagePresenter(this, this, imMessageView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initView() {
        // One bubble is reused for every options menu; showBobblePopup swaps its content each
        // time.
        mBubblePopupWindow = new BubblePopupWindow(this);
        setTitle(UIUtils.getString(R.string.title12));
        optionsPickerView = new OptionsPickerView<>(this);
        // A single comment popup serves both new comments and replies, with this activity as its
        // callback.
        commentPopup = new CommentPopup(this);
        commentPopup.setFrCallback(this);
    }

    @Override
    protected void rightClick() {
        // Nothing to toggle until a message is known.
        if (EmptyUtils.isEmpty(messageBean)) return;
        String title;
        final int finalStatus;
        // Only the opposite of the current state is offered: hideStatus 1 gives the option 设为公开
        // with target status 0, any other value gives 设为不公开 with target status 1.
        if (messageBean.getHideStatus() == 1) {
            title = "设为公开";
            finalStatus = 0;
        } else {
            title = "设为不公开";
            finalStatus = 1;
        }
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asBottomList("", new String[]{title},
                        null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The list has one item, so any selection applies finalStatus; the
                                // result arrives in imMessageView.changeHideMessage.
                                mvpPresenter.changeHideMessage(messageBean, finalStatus);
                            }
                        })
                .show();
    }

    private WxShareConfig config;

    @Override
    public void initData() {
        config = new WxShareConfig(getApplicationContext());
        // Commenting opens the popup with an empty hint; the more button opens the option bubble
        // anchored to the view that was clicked.
        bottomViewCallbackIm = new BottomViewCallbackIm(this) {
            @Override
            public void comment(final MessageBean messageBean) {
                showDialog("");
            }

            @Override
            public void clickOptMore(View view, final MessageBean messageBean) {
                showBobblePopup(view);
            }
        };
        adapterHelper = new ListViewHelper();
        adapter = new DetailAdapter(this, R.layout.layout_item_detail_command, models, "");
        adapter.setCallback(this);
        lvSecondDetailList.setAdapter(adapter);
        // Runs after the adapter is set, because initTopDetail adds the header to the list and
        // requests the first page of comments.
        initTopDetail();
    }

    private MessageBean messageBean;
    private MessageCommenBean messageCommenBean;

    /**
     * Inflates the header, attaches it to the list, wires its callbacks, then loads comment page 1
     * and the full message. It reads messageBean, so initBundleData must already have set it.
     */
    public void initTopDetail() {
        View topView = View.inflate(this, R.layout.layout_item_second_hand, null);
        detailCommandHelper = new DetailCommandHelper(this, "", 0, topView);
        lvSecondDetailList.getRefreshableView().addHeaderView(topView);
        postType = 1;
        detailCommandHelper.setCommandCallback(this);
        detailCommandHelper.setBottomViewCallback(bottomViewCallbackIm);
        refreshData();
        // With messageType 1 the header stays empty until messageInfo and the praise list return;
        // otherwise it is first drawn from the bundle's copy and redrawn later.
        if (messageType!=1) {
            initMessageBean(messageBean);
            mvpPresenter.messageInfo(messageBean.getMessageId());
        } else {
            mvpPresenter.messageInfo(messageBean.getMessageId());
        }
    }

    private void initMessageBean(MessageBean messageBean) {
        // Shows the owner-only menu when the stored user_info preference string equals the
        // message's user id; rightClick then offers the visibility toggle.
        if (PreferencesUtils.getString(this, "user_info").equals(messageBean.getUserId())) {
            setIdVisible(R.id.ll_right);
            setRightIcon(R.mipmap.gengduo);
        }
        detailCommandHelper.initCircleZone(messageBean);
    }

    /**
     * Receives presenter results. The message chain is messageInfo, which stores the fresh message
     * and requests page 1 of praises, then messagePraiseList, which attaches them and redraws the
     * header.
     */
    IMMessageView imMessageView = new IMMessageView() {
        @Override
        public void messageCommentList(List<MessageCommenBean> list) {
            adapterHelper.loadData(lvSecondDetailList, list, adapter, type);
        }

        @Override
        public void messagePraiseList(List<MessagePraiseBean> list) {
            messageBean.setMessagePraiseList(list);
            // Skips the redraw while no header helper exists.
            if (detailCommandHelper != null) {
                detailCommandHelper.initCircleZone(messageBean);
            }
        }

        @Override
        public void messageInfo(MessageBean messageBean) {
            super.messageInfo(messageBean);
            MessageDetailActivity.this.messageBean = messageBean;
            mvpPresenter.messagePraiseList(MessageDetailActivity.this.messageBean, 1, false);
        }

        @Override
        public void changeHideMessage(MessageBean messageBean) {
            // Keeping the returned message makes the next rightClick offer the opposite state.
            MessageDetailActivity.this.messageBean = messageBean;
            ToastUtils.show(MessageDetailActivity.this, "更改状态成功");
        }

    };

    @Override
    public void initBundleData(Bundle bundle) {
        // IntentParams carries the message and the mode later read by initTopDetail.
        IntentParams object = BundleUtils.getObj(bundle, IntentParams.class);
        this.messageBean = object.getMessageBean();
        this.messageType = object.getType();
    }


    /**
     * Does nothing unless the clicked view is tagged with a MessageBean. The options come from
     * EnterCaseUtils.tagModels for that message, laid out as a horizontal row in the shared bubble
     * anchored to the view, and a tap on one goes to handOpt with the same message.
     */
    public void showBobblePopup(View view) {
        if (view.getTag() instanceof MessageBean) {
            final MessageBean item = (MessageBean) view.getTag();
            View topView = LayoutInflater.from(this).inflate(R.layout.layout_popup_opt_view, null);
            RecyclerView rv_opt = topView.findViewById(R.id.rv_opt);
            rv_opt.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rv_opt.addItemDecoration(new HorizontalItemDecoration(this));
            final List<TagModel> models = EnterCaseUtils.tagModels(item);
            final OptAdapter optAdapter = new OptAdapter(R.layout.layout_item_opt, models);
            optAdapter.replaceData(models);
            rv_opt.setAdapter(optAdapter);
            optAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final TagModel tagModel = optAdapter.getItem(position);
                    handOpt(view, models, item, tagModel);
                }
            });
            mBubblePopupWindow.setBubbleView(topView);
            mBubblePopupWindow.show(view, 3, 0);
        }
    }

    @Override
    public void setListener() {
        lvSecondDetailList.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }


    public void follow(String content) {
        if (EmptyUtils.isEmpty(messageBean)) return;
        // An empty id sends a top-level comment; a messageCommenBean set by userInfo turns it into
        // a reply to that comment.
        String commentId = "";
        if (EmptyUtils.isNotEmpty(messageCommenBean)) {
            commentId = messageCommenBean.getMessageCommentId();
        }
        // The comment's reload is page 1, which replaces the list, even after a load-more.
        type = 1;
        mvpPresenter.comment(messageBean, content, commentId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Mode 2 for load-more; the page number comes from ListViewHelper.getSize given the
        // adapter and 20.
        type = 2;
        getData(adapterHelper.getSize(adapter, 20));
    }

    @Override
    public void report(Object model, View containerView) {
        if (EmptyUtils.isEmpty(model)) return;
    }

    @Override
    public void fabulous(MessageBean messageBean) {

    }

    @Override
    public void isShowCallback(Object model, View container) {

    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    public void refreshData() {
        // Resets to mode 1 and page 1 for a full reload.
        type = 1;
        getData(1);
    }

    public void getData(int index) {
        // Results return through imMessageView.messageCommentList, which applies the current type.
        mvpPresenter.messageCommentList(messageBean, index);
    }

    @Override
    protected void finishCurrentPage() {
        // params is never filled in this class, so the result carries a fresh IntentParams.
        mvpPresenter.setResult(params, this);
    }

    private void update(Object o) {

    }

    private CommentPopup commentPopup;

    /**
     * Dismisses the bubble first, then acts on the option's type; unknown types do nothing.
     */
    @Override
    public void handOpt(View v, final List<TagModel> models, final MessageBean messageBean, TagModel item) {
        if (EmptyUtils.isNotEmpty(mBubblePopupWindow)) {
            mBubblePopupWindow.dismiss();
        }
        switch (item.getOptType()) {
            case OPT_TYPE_0:
                mvpPresenter.praise(messageBean);
                break;
            case OPT_TYPE_1:
                mvpPresenter.cancelPraise(messageBean);
                break;
            case OPT_TYPE_2:
                // Clears the reply target so follow sends a top-level comment on this message
                // rather than a reply.
                this.messageBean = messageBean;
                messageCommenBean = null;
                showDialog("");
                break;
            case OPT_TYPE_3:
                // Shares this.messageBean rather than the tapped message, with a snapshot of the
                // whole list view as the image.
                Bitmap bitmap = BitmapUtils.INSTANCE.createBitmap(lvSecondDetailList);
                config.shareWXMiniProgram(this.messageBean, bitmap);
                break;

            default:
                break;
        }
    }

    @Override
    public void userInfo(MessageCommenBean messageCommenBean) {
        // Remembered as the reply target for follow; the hint becomes 回复: followed by the
        // commenter's nickname.
        this.messageCommenBean = messageCommenBean;
        showDialog(new StringBuffer().append("回复:").append(messageCommenBean.getCommentNickName()).toString());
    }

    @Override
    public void header(MessageCommenBean messageBean) {
        // header and replyPerson both open a user page through the bottom callback with source 3;
        // header uses the commenter's id, replyPerson the replied-to user's id.
        LoginModel loginModel = new LoginModel();
        loginModel.setUserId(messageBean.getCommentUserId());
        bottomViewCallbackIm.clickHeader(loginModel, 3);
    }

    @Override
    public void replyPerson(MessageCommenBean messageBean) {
        LoginModel loginModel = new LoginModel();
        loginModel.setUserId(messageBean.getTargetUserId());
        bottomViewCallbackIm.clickHeader(loginModel, 3);
    }

    public void showDialog(String model) {
        // Shows the shared comment popup with the given hint text.
        commentPopup.showPopupWindow();
        commentPopup.setHint(model);
    }

}
