/*
 * Binds each discount entry to a list row with a cover thumbnail, the poster's avatar, a list
 * title and a nickname, hiding any part whose value is empty. Every view is looked up without a
 * null check, so the row layout must contain all of them. Taps on the ll_contain container go to
 * the host's child-click listener.
 */
package com.taldetec.dgt.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {
  public DiscountAdapter(int layoutResId, List<DiscountBean> data) {
    super(layoutResId, data);
  }

  public DiscountAdapter(List<DiscountBean> data) {
    super(data);
  }

  public DiscountAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, DiscountBean item) {
    helper.addOnClickListener(R.id.ll_contain);
    showCover(helper, item);
    showHeader(helper, item);
    showListTitle(helper, item);
    showNick(helper, item);
  }

  private void showCover(BaseViewHolder helper, DiscountBean item) {
    ImageView iv_cover = helper.getView(R.id.iv_cover);
    CircleMessageImageBean picBean = item.getImageInfo();
    // The cover is shown whenever the image info exists, and the loader gets a thumbnail URL
    // derived from its image URL.
    if (EmptyUtils.isNotEmpty(picBean)) {
      iv_cover.setVisibility(View.VISIBLE);
      String thumbnailImg =
          ImageUtils.getThumbnailImg(picBean.getImageUrl());
      ImageLoader.getInstance().displayImage(thumbnailImg, iv_cover);
    } else {
      iv_cover.setVisibility(View.GONE);
    }
  }

  private void showHeader(BaseViewHolder helper, DiscountBean item) {
    ImageView iv_header = helper.getView(R.id.iv_header);
    String headImg = item.getHeadImg();
    // The avatar loads with the loader's default display options.
    if (EmptyUtils.isNotEmpty(headImg)) {
      iv_header.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(headImg, iv_header);
    } else {
      iv_header.setVisibility(View.GONE);
    }
  }

  private void showListTitle(BaseViewHolder helper, DiscountBean item) {
    TextView tv_title = helper.getView(R.id.tv_discount_title);
    // Title and nickname each show their text only when it is non-empty and are hidden otherwise.
    if (EmptyUtils.isNotEmpty(item.getListTitle())) {
      tv_title.setText(item.getListTitle());
      tv_title.setVisibility(View.VISIBLE);
    } else {
      tv_title.setVisibility(View.GONE);
    }
  }

  private void showNick(BaseViewHolder helper, DiscountBean item) {
    TextView tv_nick = helper.getView(R.id.tv_user_name);
    if (EmptyUtils.isNotEmpty(item.getNickName())) {
      tv_nick.setText(item.getNickName());
      tv_nick.setVisibility(View.VISIBLE);
    } else {
      tv_nick.setVisibility(View.GONE);
    }
  }
}
