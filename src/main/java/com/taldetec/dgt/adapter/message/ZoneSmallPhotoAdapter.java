/*
 * Shows a message's photos as small thumbnails and reports taps through a standard AdapterView
 * item-click listener. Each image URL passes through ImageUtils.getThumbnailImg before it is
 * loaded with the shared display options. A tap forwards the row position as both position and id,
 * with a null parent view.
 */
package com.taldetec.dgt.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class ZoneSmallPhotoAdapter extends QuickAdapter<CircleMessageImageBean> {

    /**
     * Built once per adapter and reused for every thumbnail load.
     */
    private DisplayImageOptions displayImageOptions;
    /**
     * Optional, set through setOnItemClickListener; while it is unset, thumbnail taps do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public ZoneSmallPhotoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        displayImageOptions = ImageLoaderConfig.initAdapterOptions();
    }

    public ZoneSmallPhotoAdapter(Context context, int layoutResId, List<CircleMessageImageBean> data) {
        super(context, layoutResId, data);
        displayImageOptions = ImageLoaderConfig.initAdapterOptions();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, CircleMessageImageBean item) {
        ImageView iv_three_photo = helper.getView(R.id.iv_three_photo);

        String url = ImageUtils.getThumbnailImg(item.getImageUrl(), 200, true);

        ImageLoader.getInstance().displayImage(url, iv_three_photo, displayImageOptions);

        iv_three_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(itemClickListener)) {
                    return;
                }
                itemClickListener.onItemClick(null, v, helper.getPosition(), helper.getPosition());
            }
        });
    }
}
