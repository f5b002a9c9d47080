/*
 * Shows a paged pull-to-refresh list of messages, the same list setup as CircleFragment but
 * requesting with 1 as the second argument of messageList. onEventHome starts the first load.
 * loadData then serves both refresh and load-more, and MessagePresenter answers through
 * imMessageView, built into the presenter in createPresenter. A clicked row is remembered, so that
 * an updated message can replace it and a comment can be sent for it.
 */
package com.taldetec.dgt.fragment.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.message.MessageDetailActivity;
import com.taldetec.dgt.adapter.circle.CircleAdapter;
import com.taldetec.dgt.callback.common.ImZoneCallback;
import com.taldetec.dgt.event.CircleEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.imview.IMMessageView;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.popup.CommentPopup;
import com.taldetec.dgt.presenter.message.MessagePresenter;
import com.taldetec.dgt.utils.ListViewHelper;
import com.taldetec.dgt.utils.LvConfig;
import com.taldetec.dgt.widgets.DefaultView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends AppBaseMvpFragment<MessagePresenter> implements CommentPopup.CommentCallback {
    PullToRefreshRecyclerView lvCaseHanding;
    DefaultView npoleDefaultView;
    private ListViewHelper listViewHelper;
    LvConfig lvConfig;
    /**
     * Holds 1 after a refresh request and 2 after a load-more request; messageList reads it to
     * tell ListViewHelper how to apply the page.
     */
    private int type;
    private CircleAdapter circleAdapter;
    private LoginModel userModel;
    private MessageBean messageBean;
    private MessageCommenBean messageCommenBean;
    private IMMessageView imMessageView = new IMMessageView() {
        @Override
        public void messageList(List<MessageBean> datas) {
            listViewHelper.loadData(lvCaseHanding, datas, circleAdapter, type, 10);
        }

        @Override
        public void messageInfo(MessageBean message) {
            if (EmptyUtils.isNotEmpty(messageBean)) {
                // Locates the last clicked message with indexOf, which uses MessageBean equality,
                // and swaps in the updated copy. This is skipped if no row has been clicked yet.
                circleAdapter.setData(circleAdapter.getData().indexOf(messageBean), message);
            }
        }
    };

    private ImZoneCallback imZoneCallback;

    @Override
    public void bindKnife() {

    }

    @Override
    public void initView() {
        // initData and setListener use what is built here, so this must run before them.
        lvCaseHanding = mViewFinder.find(R.id.lv_item);
        npoleDefaultView = new DefaultView(getActivity());
        npoleDefaultView.setType(2);
        listViewHelper = new ListViewHelper();
        lvConfig = new LvConfig(lvCaseHanding, context, npoleDefaultView);
    }

    @Override
    public void initData() {
        circleAdapter = new CircleAdapter(R.layout.layout_item_circle, new ArrayList<>());
        lvCaseHanding.setAdapter(circleAdapter);
    }

    /**
     * Loads on type 1 events, the type CircleActivity sends for this tab. Once the adapter has
     * data, later events are ignored.
     */
    public void onEventHome(CircleEvent event) {
        if (event.getType() == 1) {
            if (EmptyUtils.isNotEmpty(circleAdapter.getData())) {
                return;
            }
            // The user model is stored only on this loading event, and every later refresh or
            // load-more reuses its user id.
            userModel = event.getModel();
            loadData(1);
        }
    }

    @Override
    public void setListener() {
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked message is stored before the detail screen opens, so messageInfo and
                // follow can refer to it afterwards.
                messageBean = circleAdapter.getItem(position);
                IntentParams intentParams = new IntentParams();
                intentParams.setMessageBean(messageBean);
                // The detail screen is started with request code 1.
                new ActivitySkip(MessageDetailActivity.class, getActivity()).startActivityForResult(intentParams, 1);
            }
        });

        lvConfig.setLvLoadOrRefresh(new LvConfig.LvLoadOrRefresh() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreItems() {
                // The result of getSize, from the adapter and 10, becomes the page number. Any
                // value other than 1 is sent as a load-more.
                loadData(listViewHelper.getSize(circleAdapter, 10));
            }
        });
    }

    private void loadData(int pageNo) {
        if (pageNo == 1) {
            // Only page 1 shows the refresh indicator and counts as a refresh; every other number
            // counts as load-more.
            lvCaseHanding.setRefreshing(true);
            type = 1;
        } else {
            type = 2;
        }
        String accid = "";
        // Without a user model, the account id stays empty.
        if (EmptyUtils.isNotEmpty(userModel)) {
            accid = userModel.getUserId();
        }
        // The second argument is 1 here, where CircleFragment passes 0.
        mvpPresenter.messageList(pageNo, 1, accid);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(getActivity(), this, imMessageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void follow(String content) {
        // A comment needs a clicked message; without one, the text is dropped.
        if (EmptyUtils.isEmpty(messageBean)) {
            return;
        }
        String commentUserId = "";
        // The comment is sent with an empty commentUserId unless messageCommenBean is set.
        if (EmptyUtils.isNotEmpty(messageCommenBean)) {
            commentUserId = messageCommenBean.getCommentUserId();
        }
        mvpPresenter.comment(messageBean, content, commentUserId);
    }

    @Override
    protected int getLayoutId() {
        // This fragment shares the fragment_circle layout, which initView expects to contain
        // lv_item.
        return R.layout.fragment_circle;
    }
}
