/*
 * Shows each image at the full available width and sizes its ImageView height from the image's
 * stated width and height, so the proportions hold. Without a usable width, the height falls back
 * to a fixed 200dp.
 */
package com.taldetec.dgt.adapter.setting;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ScreenManager;
import com.galmeno.base.utils.UIUtils;

import java.util.List;

public class ShopDetailImgAdaper extends BaseQuickAdapter<CircleMessageImageBean, BaseViewHolder> {
    public ShopDetailImgAdaper(int layoutResId, List<CircleMessageImageBean> data) {
        super(layoutResId, data);
    }

    public ShopDetailImgAdaper(List<CircleMessageImageBean> data) {
        super(data);
    }

    public ShopDetailImgAdaper(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMessageImageBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_shop_item);
        ImageLoader.getInstance().displayImage(item.getImageUrl(), iv_photo);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_photo.getLayoutParams(); //取控件当前的布局参数
        // The width arrives as a string, and zero is excluded because it is the divisor of the
        // scale factor below.
        if (EmptyUtils.isNotEmpty(item.getWidth()) && Integer.parseInt(item.getWidth()) != 0) {
            int width = Integer.parseInt(item.getWidth());
            // The scale factor is the available width (screen width minus twice sh_length_15) over
            // the image width. For example, if that leaves 990px and the image is 1980x1000, the
            // factor is 0.5 and the height becomes round(500 + 0.5) = 501px.
            float bilv = (ScreenManager.getInstance().getScreenWidth() - UIUtils.getDimens(R.dimen.sh_length_15) * 2) / (float) width;
            linearParams.height = Math.round(Float.parseFloat(item.getHeight()) * bilv + 0.5F);// 按可用宽度等比设置控件高度
        } else {
            // the layout's 200dp, which a recycled row may have lost
            linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
        }
    }
}
