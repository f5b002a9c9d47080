/*
 * Binds parts of a message feed row to its views: the creation time, the author's avatar, nickname
 * and signature, the comment list and the likes strip. Each method looks its views up by id on the
 * holder or helper it is given, then shows or hides them according to whether the data is empty.
 * showCommands and showLikes both make the shared lv_bottom_all_choose container visible when they
 * have content, and neither ever hides it, so within this class it stays visible once either has
 * shown it.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.callback.common.BottomViewCallback;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.widgets.command.CommandItemView;
import com.taldetec.dgt.widgets.likes.LikesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.TimeUtils;

import java.util.List;

/**
 * 类名称：ListItemHelper
 * 类描述：列表解析帮助类
 */
public class ListItemHelper {

    private Context context;
    private String uid;
    private int type;

    /**
     * Stores the context, uid and type as given; showCommands builds its comment views from its
     * own context argument, not from the stored one.
     */
    public ListItemHelper(Context context, String uid, int type) {
        this.context = context;
        this.uid = uid;
        this.type = type;
    }

    /**
     * @名称： showTime(MessageBean item,TextView showItemTimeValue)
     * @描述：显示时间
     */
    public void showTime(MessageBean item, TextView showItemTimeValue) {
        // With no target view or no creation time the view is left untouched, keeping whatever
        // text it already had.
        if (showItemTimeValue == null || EmptyUtils.isEmpty(item.getCreateTime())) {
            return;
        }
        // TimeUtils.getDay turns the stored creation time into the display string.
        String datetime = TimeUtils.getDay(item.getCreateTime());
        showItemTimeValue.setText(datetime);
    }

    /**
     * @名称： showHeader(LoginModel item, BaseAdapterHelper helper, DisplayImageOptions options)
     * @描述：显示Header
     */
    public void showHeader(LoginModel item, BaseAdapterHelper helper, DisplayImageOptions options) {
        // A null model returns before any view is touched, so avatar, nickname and signature keep
        // their previous contents.
        if (item == null) {
            return;
        }

        ImageView btnPortrait = helper.getView(R.id.ivHeaderPhoto);
        // Loaded through the shared ImageLoader instance with the caller's display options.
        ImageLoader.getInstance().displayImage(item.getHeadImg(), btnPortrait, options);

        helper.setText(R.id.tvSHBNick, item.getNickName());
        TextView tvSHBSelfIntroduce = helper.getView(R.id.tvSHBSelfIntroduce);
        // An empty or null signature collapses the line with GONE so it takes no space; otherwise
        // it is made visible again, which matters when an earlier bind had hidden it.
        if (TextUtils.isEmpty(item.getSignature())) {
            tvSHBSelfIntroduce.setVisibility(View.GONE);
        } else {
            tvSHBSelfIntroduce.setVisibility(View.VISIBLE);
            tvSHBSelfIntroduce.setText(item.getSignature());
        }

    }

    /**
     * @名称： showCommands(BaseViewHolder holder, List<MessageCommenBean> commenBeans, MessageBean item,
     * int maxCommentNum, BottomViewCallback callback, Context context)
     * @描述：显示评论
     */
    public void showCommands(BaseViewHolder holder, List<MessageCommenBean> commenBeans, MessageBean item,
                             int maxCommentNum, BottomViewCallback callback, Context context) {
        LinearLayout lv_comment_list = holder.getView(R.id.lv_comment_list);
        TextView tv_see_all_command = holder.getView(R.id.tv_see_all_command);
        LinearLayout lv_bottom_all_choose = holder.getView(R.id.lv_bottom_all_choose);
        View iv_common_list_line = holder.getView(R.id.iv_common_list_line);

        // Null or empty comments hide the see-all link, the list and the divider line, and return
        // before the list is rebuilt.
        if (EmptyUtils.isEmpty(commenBeans)) {
            tv_see_all_command.setVisibility(View.GONE);
            lv_comment_list.setVisibility(View.GONE);
            iv_common_list_line.setVisibility(View.GONE);
            return;
        }

        iv_common_list_line.setVisibility(View.VISIBLE);
        lv_bottom_all_choose.setVisibility(View.VISIBLE);
        lv_comment_list.setVisibility(View.VISIBLE);
        // Clearing first keeps a rebind of the same row from stacking on comment views added by an
        // earlier call.
        lv_comment_list.removeAllViews();
        for (MessageCommenBean cb : commenBeans) {
            // One CommandItemView per comment, each carrying the comment, its parent message and
            // the callback for its actions.
            CommandItemView commandItemView = new CommandItemView(context);
            commandItemView.setFixTouchConsume(cb);
            commandItemView.setMessageBean(item);
            commandItemView.setBottomViewCallbackIm(callback);
            lv_comment_list.addView(commandItemView);
        }

        // maxCommentNum, not the list size, decides the link: 12 gives a visible link whose text
        // contains 12, while 9 hides it even if nine comments are listed.
        if (maxCommentNum >= 10) {
            tv_see_all_command.setText(new StringBuffer().append("查看全部").append(maxCommentNum).append("条评论").toString());
            tv_see_all_command.setVisibility(View.VISIBLE);
        } else {
            tv_see_all_command.setVisibility(View.GONE);
        }
    }

    /**
     * @名称： showLikes(BaseViewHolder holder,Context context,List<MessagePraiseBean> praiseList, LikesView.onItemClickListener listener)
     * @描述：显示点赞显示列表
     */
    public void showLikes(BaseViewHolder holder, Context context, List<MessagePraiseBean> praiseList, LikesView.onItemClickListener listener) {
        LikesView likesView = holder.getView(R.id.view_likes_view);
        if (EmptyUtils.isEmpty(praiseList)) {
            likesView.setVisibility(View.GONE);
            return;
        }
        //显示点赞列表
        LinearLayout lv_bottom_all_choose = holder.getView(R.id.lv_bottom_all_choose);

        // The shared bottom container may be GONE at this point; it is shown whenever there are
        // likes.
        if (lv_bottom_all_choose.getVisibility() == View.GONE) {
            lv_bottom_all_choose.setVisibility(View.VISIBLE);
        }
        // Listener and list are set before notifyDataSetChanged so the refresh draws the new data.
        likesView.setVisibility(View.VISIBLE);
        likesView.setListener(listener);
        likesView.setList(praiseList);
        likesView.notifyDataSetChanged();
    }


}
