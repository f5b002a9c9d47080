/*
 * Binds each circle message to a list row showing the first attached picture as a thumbnail, the
 * creation date split into day and month labels, and the text content. The content's background
 * depends on whether the message has pictures, so a text-only message is drawn on the input-style
 * background. A click on the row's container goes to the host's child-click listener.
 */
package com.taldetec.dgt.adapter.circle;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.TimeUtils;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public CircleAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    public CircleAdapter(List<MessageBean> data) {
        super(data);
    }

    public CircleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.addOnClickListener(R.id.ll_item_contain);
        showPhoto(helper, item);
        showTime(helper, item);
        showContent(helper, item);
    }

    private void showContent(BaseViewHolder helper, MessageBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        if (EmptyUtils.isNotEmpty(item.getContent())) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(item.getContent());
        } else {
            tv_content.setVisibility(View.GONE);
        }
        // With pictures the text sits on plain white; without them it takes the
        // taldetec_common_input drawable.
        if (EmptyUtils.isNotEmpty(item.getCircleMessageImageList())) {
            tv_content.setBackgroundColor(Color.WHITE);
        } else {
            tv_content.setBackgroundResource(R.drawable.taldetec_common_input);
        }

    }

    private void showPhoto(BaseViewHolder helper, MessageBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        List<CircleMessageImageBean> circleMessageImageList = item.getCircleMessageImageList();
        if (EmptyUtils.isNotEmpty(circleMessageImageList)) {
            // Only the first picture is shown, however many the message has.
            CircleMessageImageBean picBean = circleMessageImageList.get(0);
            iv_photo.setVisibility(View.VISIBLE);
            String thumbnailImg = ImageUtils.getThumbnailImg(picBean.getImageUrl(), 200, true);
            ImageLoader.getInstance().displayImage(thumbnailImg, iv_photo);
        } else {
            iv_photo.setVisibility(View.GONE);
        }
    }

    /**
     * Both date labels are shown or hidden together, based only on whether the create time is
     * non-empty.
     */
    private void showTime(BaseViewHolder helper, MessageBean item) {
        TextView tv_day = helper.getView(R.id.tv_day);
        TextView tv_month = helper.getView(R.id.tv_month);
        if (EmptyUtils.isNotEmpty(item.getCreateTime())) {
            tv_day.setVisibility(View.VISIBLE);
            tv_month.setVisibility(View.VISIBLE);
            // Any exception from formatting or parsing is caught and dropped, so binding of the
            // row continues.
            try {
                tv_day.setText(TimeUtils.dayTransFormat(item.getCreateTime(),
                        TimeUtils.DATE_FORMAT_DAY));
                // parseInt drops a leading zero before the 月 suffix, so a month string "03" gives
                // the label "3月".
                tv_month.setText(
                        Integer.parseInt(
                                TimeUtils.dayTransFormat(item.getCreateTime(),
                                        TimeUtils.DATE_FORMAT_MONTH)) + "月");
            } catch (Throwable ignored) {
            }
        } else {
            tv_day.setVisibility(View.GONE);
            tv_month.setVisibility(View.GONE);
        }
    }
}
