/*
 * Binds each circle message into a list row: a header with the poster's avatar, time, nickname and
 * optional address, then the message text, a photo grid, and a bottom area of likes and comments
 * drawn through ListItemHelper. Taps leave the adapter through two optional callbacks.
 * BottomViewCallbackIm receives avatar, more-button, see-all-comments and liker taps, while
 * ZoneCallback receives the quick-action requests forwarded by handOpt. The avatar view carries
 * its MessageBean as a tag, so the shared onClick can tell which row was tapped. Photo taps open a
 * full-screen multi-photo viewer built from the message's image URLs.
 */
package com.taldetec.dgt.adapter.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.callback.common.BottomViewCallbackIm;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.model.inner.TagModel;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.GridViewHelper;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.ImageUtils;
import com.taldetec.dgt.utils.ListItemHelper;
import com.taldetec.dgt.utils.XPopupUtils;
import com.taldetec.dgt.widgets.MultiImageView;
import com.taldetec.dgt.widgets.command.CommandItemView;
import com.taldetec.dgt.widgets.likes.LikesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

//圈子
public class ZoneAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> implements CaseOptAdapter.CaseHandingOptCallback, MultiImageView.OnItemClickListener, View.OnClickListener, CommandItemView.CommandItemCallback {

    /**
     * Either callback may be left unset. The click paths below return early while
     * bottomViewCallback is null, onClick also requires zoneCallback, and handOpt requires only
     * zoneCallback.
     */
    private BottomViewCallbackIm bottomViewCallback;
    private GridViewHelper       gridViewHelper;
    /**
     * Passed unchanged to clickHeader on avatar taps; it is 0 until setType is called.
     */
    private int                  type;
    private ZoneCallback         zoneCallback;
    private int                  showType;
    /**
     * Built once per adapter and reused for every avatar load.
     */
    private DisplayImageOptions  displayImageOptions;
    /**
     * Draws the time, comment list and like list of each row.
     */
    private ListItemHelper       itemHelper;

    /**
     * All three constructors set up the same helpers and differ only in what they pass to
     * BaseQuickAdapter.
     */
    public ZoneAdapter(List<MessageBean> data) {
        super(data);
        itemHelper = new ListItemHelper(mContext, "", 3);
        displayImageOptions = ImageLoaderConfig.initAdapterOptions();
        gridViewHelper = new GridViewHelper();
    }

    public ZoneAdapter(int layoutResId) {
        super(layoutResId);
        gridViewHelper = new GridViewHelper();
        itemHelper = new ListItemHelper(mContext, "", 3);
        displayImageOptions = ImageLoaderConfig.initAdapterOptions();
    }

    public ZoneAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
        gridViewHelper = new GridViewHelper();
        itemHelper = new ListItemHelper(mContext, "", 3);
        displayImageOptions = ImageLoaderConfig.initAdapterOptions();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZoneCallback(ZoneCallback zoneCallback) {
        this.zoneCallback = zoneCallback;
    }

    public BottomViewCallbackIm getBottomViewCallback() {
        return bottomViewCallback;
    }

    public void setBottomViewCallback(BottomViewCallbackIm bottomViewCallback) {
        this.bottomViewCallback = bottomViewCallback;
    }

    /**
     * Fills the header part of a row. The avatar loads the thumbnail form of the head image URL
     * and registers this adapter as its click listener, with the message stored as the view tag
     * for onClick to read back.
     */
    private void showHeader(BaseViewHolder helper, final MessageBean item) {
        LinearLayout llHeaderLay = helper.getView(R.id.ll_header_layout);
        TextView tv_date = helper.getView(R.id.tv_date);
        itemHelper.showTime(item, tv_date);
        llHeaderLay.setVisibility(View.VISIBLE);

        ImageView headImage = helper.getView(R.id.ivHeaderPhoto);
        final String url = ImageUtils.getThumbnailImg(item.getHeadImg());
        ImageLoader.getInstance().displayImage(url, headImage, displayImageOptions);


        headImage.setOnClickListener(this);
        headImage.setTag(item);

        helper.setText(R.id.tvSHBNick, item.getNickName());
        TextView tvSHBSelfIntroduce = helper.getView(R.id.tvSHBSelfIntroduce);

        // The address line is hidden when empty and made visible again otherwise, because a
        // recycled row keeps whatever visibility an earlier message left on it.
        if (TextUtils.isEmpty(item.getMessageAddress())) {
            tvSHBSelfIntroduce.setVisibility(View.GONE);
        } else {
            tvSHBSelfIntroduce.setVisibility(View.VISIBLE);
            tvSHBSelfIntroduce.setText(item.getMessageAddress());
        }
    }

    /**
     * Binds one message row in a fixed order: header, text, more button, photo grid, bottom-area
     * visibility, comments, then likes. Each optional view is set both ways, so a reused row never
     * shows a previous message's content.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MessageBean item) {

        // Taps on the whole ll_circle area are reported through BaseQuickAdapter's child-click
        // listener, not through this class.
        helper.addOnClickListener(R.id.ll_circle);
        showHeader(helper, item);
        TextView tvSHBContent = helper.getView(R.id.tvSHBContent);
        if (TextUtils.isEmpty(item.getContent())) {
            tvSHBContent.setVisibility(View.GONE);
        } else {
            tvSHBContent.setVisibility(View.VISIBLE);
            tvSHBContent.setText(item.getContent());
        }
        final List<CircleMessageImageBean> photos = item.getCircleMessageImageList();
        final BaseGridView bgv_photo = helper.getView(R.id.bgv_photo);

        final LinearLayout lv_bottom_all_choose = helper.getView(R.id.lv_bottom_all_choose);

        final ImageView message_more = helper.getView(R.id.iv_message_more);

        message_more.setTag(item);
        // The lambda uses the captured item rather than the view tag, and does nothing while no
        // bottom callback is set.
        message_more.setOnClickListener(v -> {
            if (EmptyUtils.isEmpty(bottomViewCallback)) {
                return;
            }
            bottomViewCallback.clickOptMore(v, item);
        });

        // The grid click collects the URLs of all photos in order and opens the viewer at the
        // tapped index. With three photos, tapping the second passes position 1 and all three
        // URLs. It returns early while bottomViewCallback is null, even though the viewer call
        // does not use it.
        gridViewHelper.showGridViewPhoto(bgv_photo, photos, mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (EmptyUtils.isEmpty(bottomViewCallback)) {
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    urls.add(photos.get(i).getImageUrl());
                }

                XPopupUtils.INSTANCE.showMultiplePhoto(mContext, position, urls);
            }
        });
        //没有点赞也没有评论时隐藏底部布局
        if (EmptyUtils.isEmpty(item.getMessagePraiseList()) && EmptyUtils.isEmpty(item.getMessageCommentList())) {
            lv_bottom_all_choose.setVisibility(View.GONE);
        } else {
            lv_bottom_all_choose.setVisibility(View.VISIBLE);
        }

        // The comment total and the bottom callback are handed to ListItemHelper, which draws this
        // message's comment entries.
        itemHelper.showCommands(helper, item.getMessageCommentList(), item, item.getMessageCommentTotal(), bottomViewCallback, mContext);

        itemHelper.showLikes(helper, mContext, item.getMessagePraiseList(), new LikesView.onItemClickListener() {
            @Override
            public void onItemClick(int position, MessagePraiseBean msgPraise) {
                if (EmptyUtils.isEmpty(bottomViewCallback)) {
                    return;
                }
                // A tap on a liker asks for that person's details by the liker's user id.
                bottomViewCallback.personDetail(msgPraise.getCreateUserId());
            }
        });

    }

    //多选举报快捷操作
    @Override
    public void handOpt(View view, List<TagModel> mList, MessageBean messageBean, TagModel tagModel) {
        if (EmptyUtils.isEmpty(zoneCallback)) {
            return;
        }
        zoneCallback.handOpt(view, mList, messageBean, tagModel);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void userInfo(MessageCommenBean msgCommen, int position) {

    }

    /**
     * Shared handler for avatar taps and for the see-all-comments view, chosen by view id. It does
     * nothing unless both callbacks are set. It expects the tapped view's tag to be a MessageBean,
     * as showHeader sets for the avatar; a view with any other tag would fail the cast. Ids other
     * than the two cases are ignored.
     */
    @Override
    public void onClick(View v) {
        if (EmptyUtils.isEmpty(bottomViewCallback)) {
            return;
        }
        if (EmptyUtils.isEmpty(zoneCallback)) {
            return;
        }
        MessageBean responseModel = (MessageBean) v.getTag();
        switch (v.getId()) {
            case R.id.ivHeaderPhoto:
                // The message is turned into a login model and passed along with the adapter's
                // type value.
                bottomViewCallback.clickHeader(DataUtils.getLoginModel(responseModel), type);
                break;
            case R.id.tv_see_all_command:
                bottomViewCallback.comment(responseModel);
                break;
        }

    }


    /**
     * Of these four methods, this adapter calls only handOpt.
     */
    public interface ZoneCallback {
        void zoneChoose(MessageBean replyBean, View view);

        //点赞
        void fabulous(MessageBean replyBean);

        //评论举报
        void zoneReport(MessageBean replyBean);

        //快捷操作
        void handOpt(View view, List<TagModel> mList, MessageBean messageBean, TagModel tagModel);
    }
}
