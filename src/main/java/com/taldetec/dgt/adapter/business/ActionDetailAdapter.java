/*
 * Shows the rows of an activity detail, each row being one InnerBusinessItemModel that is a title,
 * a text paragraph or a photo. convert picks the single visible view per row from the item type.
 * Photo rows are loaded through the shared ImageLoader, which also writes the decoded image size
 * back into the item's upload bean.
 */
package com.taldetec.dgt.adapter.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.inner.InnerBusinessItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

/**
 *  发起活动 活动详情适配器
 */
public class ActionDetailAdapter extends QuickAdapter<InnerBusinessItemModel> {


    public ActionDetailAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public ActionDetailAdapter(Context context, int layoutResId, List<InnerBusinessItemModel> data) {
        super(context, layoutResId, data);
    }

    /**
     * Types 0 and 1 both render as a title and 3 as a content paragraph; any other type, including
     * 2, changes none of the three views.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, InnerBusinessItemModel item) {
        TextView tvActionTitle = helper.getView(R.id.tv_action_title);
        TextView tvActionContent = helper.getView(R.id.tv_action_content);
        ImageView ivAction = helper.getView(R.id.iv_action);
        switch (item.getType()) {
            case 0:
            case 1:
                tvActionTitle.setVisibility(View.VISIBLE);
                tvActionContent.setVisibility(View.GONE);
                ivAction.setVisibility(View.GONE);
                tvActionTitle.setText(item.getTitle());
                break;
            case 3:
                tvActionTitle.setVisibility(View.GONE);
                tvActionContent.setVisibility(View.VISIBLE);
                ivAction.setVisibility(View.GONE);
                tvActionContent.setText(item.getContent());
                break;
            case 4:
                tvActionTitle.setVisibility(View.GONE);
                tvActionContent.setVisibility(View.GONE);
                ivAction.setVisibility(View.VISIBLE);
                setPargraphPhoto(helper, item);
                break;

        }
    }

    /**
     * Returns without touching the image view when the item has no upload file or the file has no
     * URL.
     */
    public void setPargraphPhoto(BaseAdapterHelper helper, InnerBusinessItemModel item) {
        ImageView ivAction = helper.getView(R.id.iv_action);
        CircleMessageImageBean uploadFile = item.getUploadFile();
        if(EmptyUtils.isEmpty(uploadFile)){
            return;
        }
        String imageUrl = uploadFile.getImageUrl();
        if (EmptyUtils.isEmpty(imageUrl)) {
            return;
        }
        // After a successful load the bitmap size is stored on the bean as strings, so later
        // readers of that bean see it; for example, a 640 by 480 image sets width "640" and height
        // "480".
        ImageLoader.getInstance().displayImage(imageUrl, ivAction, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                uploadFile.setWidth(String.valueOf(loadedImage.getWidth()));
                uploadFile.setHeight(String.valueOf(loadedImage.getHeight()));
            }
        });
    }

}
