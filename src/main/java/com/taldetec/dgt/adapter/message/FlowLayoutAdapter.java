/*
 * Shows the avatars of users who praised a message, one image view for each MessagePraiseBean,
 * loaded by Universal Image Loader. Each image view carries its bean as a tag for any click
 * handling set up elsewhere.
 */
package com.taldetec.dgt.adapter.message;

import android.content.Context;
import android.widget.ImageView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;

import java.util.List;

public class FlowLayoutAdapter extends QuickAdapter<MessagePraiseBean> {

    /**
     * Built once for each adapter instance and shared by every row.
     */
    private DisplayImageOptions displayImageOptions = ImageLoaderConfig.initAdapterOptions();

    public FlowLayoutAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public FlowLayoutAdapter(Context context, int layoutResId, List<MessagePraiseBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MessagePraiseBean item) {
        showHeader(helper, item);
    }

    private void showHeader(BaseAdapterHelper helper, MessagePraiseBean item) {
        ImageView iv_flow_photo = helper.getView(R.id.iv_flow_photo);
        ImageLoader.getInstance().displayImage(item.getHeadImg(), iv_flow_photo, displayImageOptions);
        iv_flow_photo.setTag(item);
    }

    @Override
    public List<MessagePraiseBean> getData() {
        return data;
    }
}
