/*
 * Fills the detail view of one circle message and passes on its clicks. The constructor wraps the
 * root view in a ViewFinder. initCircleZone then stores the message and shows its text, header,
 * photo grid and praise list, and gridViewOpt lays out the action buttons built by EnterCaseUtils.
 * Header, more-button and praise taps are sent to the BottomViewCallback, and photo taps open a
 * preview; each of these does nothing until that callback is set. Action-button taps go on to the
 * DetailCommandCallback when one is set.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.adapter.message.CaseOptAdapter;
import com.taldetec.dgt.adapter.message.FlowLayoutAdapter;
import com.taldetec.dgt.callback.common.BottomViewCallback;
import com.taldetec.dgt.callback.common.BottomViewCallbackIm;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.model.inner.TagModel;
import com.taldetec.dgt.widgets.MultiImageView;
import com.taldetec.dgt.widgets.likes.LikesView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.TimeUtils;
import com.galmeno.base.utils.ViewFinder;
import com.galmeno.base.view.BaseGridView;
import com.galmeno.base.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 评论帮助类
 */
public class DetailCommandHelper implements View.OnClickListener, CaseOptAdapter.CaseHandingOptCallback {
    private Context context;
    /**
     * Public so callers can reach the helper that draws the photo grid.
     */
    public GridViewHelper gridViewHelper;
    private String uid;
    private int type;
    private ViewFinder viewFinder;
    private BottomViewCallback bottomViewCallback;
    public DetailCommandCallback commandCallback;
    /**
     * The message last passed to initCircleZone; the header click builds its author from this
     * field, so initCircleZone must run before that click can do anything useful.
     */
    private MessageBean tempObject;

    /**
     * Takes the concrete BottomViewCallbackIm but stores it as the interface. The click handlers
     * return early while it is unset.
     */
    public void setBottomViewCallback(BottomViewCallbackIm bottomViewCallback) {
        this.bottomViewCallback = bottomViewCallback;
    }

    public DetailCommandHelper(Context context, String uid, int type, View view) {
        this.context = context;
        this.uid = uid;
        this.type = type;
        gridViewHelper = new GridViewHelper();
        // All later lookups go through this finder, so every view id used below must exist under
        // the given view.
        viewFinder = new ViewFinder(view);
    }

    private void initHeaderData(MessageBean itemsBean) {
        // With no message there is nothing to draw, and the header keeps its old content.
        if (EmptyUtils.isEmpty(itemsBean)) return;
        TextView tvSHBNick = viewFinder.find(R.id.tvSHBNick);
        tvSHBNick.setText(itemsBean.getNickName());
        //分享简介
        TextView tvSHBSelfIntroduce = viewFinder.find(R.id.tvSHBSelfIntroduce);
        TextView time = viewFinder.find(R.id.tv_date);
        time.setText(TimeUtils.getDay(itemsBean.getCreateTime()));
        ImageView ivHeaderPhoto = viewFinder.find(R.id.ivHeaderPhoto);
        //加载头像
        ImageLoader.getInstance().displayImage(itemsBean.getHeadImg(), ivHeaderPhoto, ImageLoaderConfig.initAdapterOptions());
        // The header tap is handled in onClick, which reads the author from tempObject and not
        // from this tag.
        ivHeaderPhoto.setOnClickListener(this);
        ivHeaderPhoto.setTag(itemsBean);
        // The address uses the same view id as the intro text above, so a single TextView either
        // shows the address or is hidden.
        final TextView tvAddress = viewFinder.find(R.id.tvSHBSelfIntroduce);
        //显示地址
        if (TextUtils.isEmpty(itemsBean.getMessageAddress())) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(itemsBean.getMessageAddress());
        }
    }

    //图片click
    private void initPhoto(List<CircleMessageImageBean> photoPaths, MultiImageView bgvPhoto) {
        bgvPhoto.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (EmptyUtils.isEmpty(bottomViewCallback)) return;
                bottomViewCallback.showPhoto(photoPaths, position);
            }
        });
        if (photoPaths != null && photoPaths.size() > 0) {
            bgvPhoto.setVisibility(View.VISIBLE);
            bgvPhoto.setList(photoPaths);
        } else {
            bgvPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Description : 初始化圈子动态
     *
     * @param tempObject
     */
    public void initCircleZone(MessageBean tempObject) {
        this.tempObject = tempObject;
        TextView tvSHBContent = viewFinder.find(R.id.tvSHBContent);
        if (TextUtils.isEmpty(tempObject.getContent())) {
            tvSHBContent.setVisibility(View.GONE);
        } else {
            tvSHBContent.setVisibility(View.VISIBLE);
            tvSHBContent.setText(tempObject.getContent());
        }
        List<CircleMessageImageBean> circleMessageImageBeans = new ArrayList<>();
        // The circle image list is preferred; when it is null or empty the message image list is
        // used as it is, even if that one is empty too.
        if (EmptyUtils.isNotEmpty(tempObject.getCircleMessageImageList())) {
            circleMessageImageBeans = tempObject.getCircleMessageImageList();
        } else {
            circleMessageImageBeans = tempObject.getMessageImageList();
        }
        BaseGridView bgvPhoto = viewFinder.find(R.id.bgv_photo);
        LinearLayout llBottomFlow = viewFinder.find(R.id.ll_bottom_flow);
        FlowLayout flowLayout = viewFinder.find(R.id.fl_praise_tag);
        ImageView view = viewFinder.find(R.id.iv_message_more);
        view.setTag(tempObject);
        // The lambda checks the callback at tap time, so a callback set after initCircleZone still
        // receives the taps.
        view.setOnClickListener(v -> {
            if (EmptyUtils.isNotEmpty(bottomViewCallback)) bottomViewCallback.clickOptMore(v, tempObject);
        });
        initHeaderData(tempObject);
        //显示图片
        List<CircleMessageImageBean> finalCircleMessageImageBeans1 = circleMessageImageBeans;
        gridViewHelper.showGridViewPhoto(bgvPhoto, circleMessageImageBeans, context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no BottomViewCallback is set, even though the preview is
                // opened through XPopupUtils; it gets the tapped position and every image URL in
                // list order.
                if (EmptyUtils.isEmpty(bottomViewCallback)) return;
                List<String> url = new ArrayList<>();
                for (int i = 0; i < finalCircleMessageImageBeans1.size(); i++) {
                    url.add(finalCircleMessageImageBeans1.get(i).getImageUrl());
                }
                XPopupUtils.INSTANCE.showMultiplePhoto(context, position, url);
            }
        });
        showPraise(flowLayout, llBottomFlow, tempObject);
    }

    /**
     * Description : 展示点赞
     *
     * @param listener
     * @param data
     */
    private void showLikes(LikesView.onItemClickListener listener, List<MessagePraiseBean> data) {
        LikesView viewById = viewFinder.find(R.id.view_likes_view);
        if (EmptyUtils.isEmpty(data)) {
            viewById.setVisibility(View.GONE);
            return;
        }
        LinearLayout lvAllLikes = viewFinder.find(R.id.lv_bottom_all_choose);
        if (lvAllLikes.getVisibility() == View.GONE) {
            lvAllLikes.setVisibility(View.VISIBLE);
        }
        viewById.setVisibility(View.VISIBLE);
        viewById.setListener(listener);
        viewById.setList(data);
        viewById.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Every click is dropped until a BottomViewCallback is set.
        if (EmptyUtils.isEmpty(bottomViewCallback)) return;
        switch (v.getId()) {
            //头像点击
            case R.id.ivHeaderPhoto:
                // Builds the author from the message stored by initCircleZone, taking its
                // nickname, head image and user id.
                bottomViewCallback.clickHeader(DataUtils.getLoginModel(tempObject), 3);
                break;
        }
    }

    public DetailCommandCallback getCommandCallback() {
        return commandCallback;
    }

    public void setCommandCallback(DetailCommandCallback commandCallback) {
        this.commandCallback = commandCallback;
    }

    /**
     * Description : 展示点赞
     *
     * @param tagLayout
     */
    public void showPraise(FlowLayout tagLayout, LinearLayout linearLayout, MessageBean messageBean) {
        // An empty praise list hides the whole praise row and leaves the adapter as it was.
        if (EmptyUtils.isEmpty(messageBean.getMessagePraiseList())) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        FlowLayoutAdapter adapter;
        // The adapter is created once per FlowLayout and reused on later calls, so a repeat call
        // only replaces its items.
        if (EmptyUtils.isEmpty(tagLayout.getAdapter())) {
            adapter = new FlowLayoutAdapter(context, R.layout.layout_item_img, new ArrayList<MessagePraiseBean>()) {
                @Override
                public boolean isEnabled(int position) {
                    return false;
                }
            };
            tagLayout.setAdapter(adapter);
        } else {
            adapter = (FlowLayoutAdapter) tagLayout.getAdapter();
        }
        if (EmptyUtils.isEmpty(messageBean.getMessagePraiseList())) {
            linearLayout.setVisibility(View.GONE);
            adapter.replaceAll(new ArrayList<MessagePraiseBean>());
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        // Replaces the adapter's whole list with the message's praises.
        adapter.replaceAll(messageBean.getMessagePraiseList());
        FlowLayoutAdapter finalAdapter = adapter;
        // The listener is set again on each call and looks up the item through the adapter when
        // tapped, so it reads the list current at that moment.
        tagLayout.setItemClickListener(new FlowLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                if (EmptyUtils.isEmpty(bottomViewCallback)) return;
                MessagePraiseBean item = finalAdapter.getItem(position);
                // Passes on the id of the user who gave the tapped praise.
                bottomViewCallback.personDetail(item.getCreateUserId());
            }
        });
    }


    /**
     * Description : 展示操作框
     *
     * @param gridView
     * @param messageBean
     */
    public void gridViewOpt(GridView gridView, MessageBean messageBean) {
        // The tag list is rebuilt from the message on each call.
        List<TagModel> data = EnterCaseUtils.tagModels(messageBean);
        int size = data.size();
        // The column count follows the tag count, capped at three; e.g. two tags give two columns,
        // while three or more, and also zero, give three.
        if (size == 1) {
            gridView.setNumColumns(1);
        } else if (size == 2) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }
        // With no tags the grid is hidden. Otherwise a new adapter is made on each call with this
        // helper as its callback, so button taps reach handOpt below.
        if (size == 0) gridView.setVisibility(View.GONE);
        else {
            gridView.setVisibility(View.VISIBLE);
            CaseOptAdapter adapter = new CaseOptAdapter(context, R.layout.layout_item_hand_opt, data, messageBean);
            adapter.setCaseHandingOptCallback(this);
            adapter.replaceAll(data);
            gridView.setAdapter(adapter);
        }
    }


    @Override
    public void handOpt(View v, List<TagModel> data, MessageBean msgBean, TagModel tagModel) {
        // Taps are dropped when no DetailCommandCallback is set.
        if (commandCallback != null) {
            commandCallback.handOpt(v, data, msgBean, tagModel);
        }
    }

    /**
     * Of these methods, this class calls only handOpt.
     */
    public interface DetailCommandCallback {
        void fabulous(MessageBean messageBean);

        void handOpt(View v, List<TagModel> data, MessageBean msgBean, TagModel tagModel);

        void isShowCallback(Object data, View id);

        void report(Object data, View id);
    }

}
