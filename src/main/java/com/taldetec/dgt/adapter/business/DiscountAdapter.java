/*
 * Fills a list row for each discount entry with a cover picture, the poster's avatar, a list title
 * and a nickname, hiding each one when its value is empty. Each step first checks that the row
 * layout has the view and returns if not, so one adapter can serve layouts that omit some of these
 * views. Taps on the row container go to the host's child-click listener.
 */
package com.taldetec.dgt.adapter.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {
    /**
     * Display options built once per adapter and used only for the avatar; the cover uses the
     * loader's defaults.
     */
    DisplayImageOptions displayImageOptions = ImageLoaderConfig.initRoundedAdapterOptions();

    public DiscountAdapter(int layoutResId, List<DiscountBean> data) {
        super(layoutResId, data);
    }

    public DiscountAdapter(List<DiscountBean> data) {
        super(data);
    }

    public DiscountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountBean item) {
        helper.addOnClickListener(R.id.ll_contain);
        showPhoto(helper, item);
        showHeader(helper, item);
        showListTitle(helper, item);
        showNick(helper, item);
    }

    private void showPhoto(BaseViewHolder helper, DiscountBean item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        if (iv_cover == null) {
            return;
        }
        CircleMessageImageBean picBean = item.getImageInfo();
        // The cover is shown whenever the image info is not empty, and its URL goes to the loader
        // unchanged.
        if (EmptyUtils.isNotEmpty(picBean)) {
            iv_cover.setVisibility(View.VISIBLE);
            String imageUrl = picBean.getImageUrl();
            ImageLoader.getInstance().displayImage(imageUrl, iv_cover);
        } else {
            iv_cover.setVisibility(View.GONE);
        }
    }

    private void showHeader(BaseViewHolder helper, DiscountBean item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        if (iv_header == null) {
            return;
        }
        String headImg = item.getHeadImg();
        // A non-empty avatar URL is loaded with the rounded options held in the field.
        if (EmptyUtils.isNotEmpty(headImg)) {
            iv_header.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(headImg, iv_header, displayImageOptions);
        } else {
            iv_header.setVisibility(View.GONE);
        }

    }

    private void showListTitle(BaseViewHolder helper, DiscountBean item) {
        TextView tv_title = helper.getView(R.id.tv_discount_title);
        if (tv_title == null) {
            return;
        }
        // Title and nickname follow one rule: set and show the text when it is non-empty,
        // otherwise hide the view.
        if (EmptyUtils.isNotEmpty(item.getListTitle())) {
            tv_title.setText(item.getListTitle());
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
    }

    private void showNick(BaseViewHolder helper, DiscountBean item) {
        TextView tv_nick = helper.getView(R.id.tv_user_name);
        if (tv_nick == null) {
            return;
        }
        if (EmptyUtils.isNotEmpty(item.getNickName())) {
            tv_nick.setText(item.getNickName());
            tv_nick.setVisibility(View.VISIBLE);
        } else {
            tv_nick.setVisibility(View.GONE);
        }
    }
}
