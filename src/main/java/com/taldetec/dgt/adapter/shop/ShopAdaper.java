/*
 * Shows uploaded files as photos, each loaded by Universal Image Loader from a URL that
 * FileNameUtils.getPhotoUrl builds from the file's stored url. The display options are fetched
 * once per adapter in the constructor and reused for every row. remove, addAll and replaceAll pass
 * straight to the base QuickAdapter, so list changes and refreshes follow its behaviour.
 */
package com.taldetec.dgt.adapter.shop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.adapter.common.UploadFileAdapter;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.utils.FileNameUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;

import java.util.List;

public class ShopAdaper extends QuickAdapter<UploadFile> {
    private UploadFile uploadFile;
    private int maxLine = 1;
    /**
     * Typed as UploadFileAdapter's callback, which is a different type from the UploadFileCallback
     * interface declared at the bottom of this class.
     */
    private UploadFileAdapter.UploadFileCallback uploadFileCallback;

    public void setUploadFileCallback(UploadFileAdapter.UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    private DisplayImageOptions displayImageOptions;

    public ShopAdaper(Context context, int layoutResId) {
        super(context, layoutResId);
        displayImageOptions = ImageLoaderConfig.getConfiguration(context);
    }

    public ShopAdaper(Context context, int layoutResId, List<UploadFile> data) {
        super(context, layoutResId, data);
        displayImageOptions = ImageLoaderConfig.getConfiguration(context);
    }

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    /**
     * Storing the file also calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setUploadFile(UploadFile uploadFile) {
        this.uploadFile = uploadFile;
        this.notifyDataSetChanged();
    }

    @Override
    public void remove(UploadFile item) {
        super.remove(item);
    }

    @Override
    public void addAll(List<UploadFile> list) {
        super.addAll(list);
    }

    @Override
    public void replaceAll(List<UploadFile> list) {
        super.replaceAll(list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, UploadFile item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageLoader.getInstance().displayImage(FileNameUtils.getPhotoUrl(item.getUrl()), iv_photo, displayImageOptions);
    }

    /**
     * A pair of hooks, one for a photo action and one for deleting a file, each receiving the
     * clicked view.
     */
    public interface UploadFileCallback {

        public void photoOpt(View btn);

        public void deleteFile(View btn);
    }
}
