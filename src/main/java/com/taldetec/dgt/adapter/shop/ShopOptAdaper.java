/*
 * Binds CommonItem entries, each with an icon resource and a description, to rows whose container
 * taps are reported through the base adapter's child-click listener.
 */
package com.taldetec.dgt.adapter.shop;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.inner.common.CommonItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShopOptAdaper extends BaseQuickAdapter<CommonItem, BaseViewHolder> {

    private int maxLine = 1;
    private DisplayImageOptions displayImageOptions;

    public ShopOptAdaper(int layoutResId) {
        super(layoutResId);
    }

    public ShopOptAdaper(int layoutResId, List<CommonItem> data) {
        super(layoutResId, data);
    }

    public ShopOptAdaper(List<CommonItem> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItem item) {
        // Registering ll_shop_contain here routes its taps to the adapter's
        // OnItemChildClickListener, where the caller tells rows apart by position.
        helper.addOnClickListener(R.id.ll_shop_contain);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        // An icon of 0 means no resource, so the image view keeps whatever drawable it already
        // holds.
        if (item.getIcon() != 0) {
            ivPhoto.setImageResource(item.getIcon());
        }
        tvName.setText(item.getDesc());
    }
}
