/*
 * Binds notification entries into list rows showing the sender's avatar, the message content, an
 * attached photo, the creation time, the sender's nickname, and a praise icon. Each part follows
 * the same rule: it is shown with its value when the field is non-empty and set to GONE otherwise.
 * This keeps a reused row from showing an earlier notice's data. Taps on the whole
 * ll_contain_notice area are reported through BaseQuickAdapter's child-click listener.
 */
package com.taldetec.dgt.adapter.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.notice.NoticeModel;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeModel, BaseViewHolder> {


    public NoticeAdapter(int layoutResId, List<NoticeModel> data) {
        super(layoutResId, data);
    }

    public NoticeAdapter(List<NoticeModel> data) {
        super(data);
    }

    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeModel item) {
        helper.addOnClickListener(R.id.ll_contain_notice);
        showHeader(helper, item);
        showContent(helper, item);
        showPhoto(helper, item);
        showTime(helper, item);
        showNickName(helper, item);
        // 通知类型  1、点赞 2、评论
        ImageView iv_praise = helper.getView(R.id.iv_praise);
        // Only type 1 shows the praise icon, and any other value hides it, so comment notices
        // appear without it.
        if (item.getNotificationType() == 1) {
            iv_praise.setVisibility(View.VISIBLE);
        } else {
            iv_praise.setVisibility(View.GONE);
        }

    }

    private void showNickName(BaseViewHolder helper, NoticeModel item) {
        String sendUserNickName = item.getSendUserNickName();
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        // Checked with EmptyUtils, so an empty nickname hides the view just as a missing one does.
        if (EmptyUtils.isEmpty(sendUserNickName)) {
            tv_nickname.setVisibility(View.GONE);
        } else {
            tv_nickname.setText(sendUserNickName);
            tv_nickname.setVisibility(View.VISIBLE);
        }

    }

    private void showHeader(BaseViewHolder helper, NoticeModel item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        String sendUserHeadImage = item.getSendUserHeadImage();
        if (EmptyUtils.isNotEmpty(sendUserHeadImage)) {
            iv_header.setVisibility(View.VISIBLE);
            // The avatar loads with adapter options newly built on each bind, while showPhoto
            // below passes no options and gets the loader's configured defaults.
            ImageLoader.getInstance().displayImage(sendUserHeadImage,iv_header,ImageLoaderConfig.initAdapterOptions());

        } else {
            iv_header.setVisibility(View.GONE);
        }
    }

    private void showContent(BaseViewHolder helper, NoticeModel item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        String content = item.getContent();

        if (EmptyUtils.isNotEmpty(content)) {
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
    }

    private void showPhoto(BaseViewHolder helper, NoticeModel item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        String imageInfo = item.getImageInfo();
        if (EmptyUtils.isNotEmpty(imageInfo)) {
            iv_photo.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(imageInfo, iv_photo);
        } else {
            iv_photo.setVisibility(View.GONE);
        }
    }

    private void showTime(BaseViewHolder helper, NoticeModel item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        String createTime = item.getCreateTime();
        if (EmptyUtils.isNotEmpty(createTime)) {
            // The time string is shown exactly as it arrives, with no formatting.
            tv_time.setText(createTime);
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.GONE);
        }

    }
}
