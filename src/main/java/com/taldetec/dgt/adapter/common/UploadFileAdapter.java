/*
 * Shows a grid or list of uploaded photos, each with a delete button and a tap area over the
 * photo. Clicks are not handled here. Each clickable view carries its UploadFile as a tag, and the
 * click is passed to the registered UploadFileCallback, which reads the tag back to find the file.
 * The photo is loaded by Universal Image Loader from a URL that FileNameUtils builds from the
 * item's stored url.
 */
package com.taldetec.dgt.adapter.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.utils.FileNameUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class UploadFileAdapter extends QuickAdapter<UploadFile> {
    /**
     * Optional; while it is null, taps on delete and on the photo do nothing.
     */
    private UploadFileCallback uploadFileCallback;
    private int maxLine = 1;
    private UploadFile uploadFile;
    private DisplayImageOptions displayImageOptions ;

    public UploadFileAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        displayImageOptions = ImageLoaderConfig.getConfiguration(context);
    }

    public UploadFileAdapter(Context context, int layoutResId, List<UploadFile> data) {
        super(context, layoutResId, data);
        displayImageOptions = ImageLoaderConfig.getConfiguration(context);
    }

    public void setUploadFileCallback(UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    /**
     * Any change of the held file redraws every row through notifyDataSetChanged.
     */
    public void setUploadFile(UploadFile uploadFile) {
        this.uploadFile = uploadFile;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, UploadFile item) {
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        View view_photo_click = helper.getView(R.id.view_photo_click);
        RelativeLayout rl_photo = helper.getView(R.id.rl_photo);
        // The tag is how deleteFile learns which UploadFile the tapped button belongs to.
        iv_delete.setTag(item);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(uploadFileCallback)) {
                    return;
                }
                uploadFileCallback.deleteFile(v);
            }
        });
        view_photo_click.setTag(item);
        view_photo_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(uploadFileCallback)) {
                    return;
                }
                uploadFileCallback.photoOpt(v);
            }
        });
        // Set on every bind, so a reused row always shows its tap area.
        view_photo_click.setVisibility(View.VISIBLE);
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // These are the shared adapter options from ImageLoaderConfig, not the displayImageOptions
        // field.
        ImageLoader.getInstance().displayImage(FileNameUtils.getPhotoUrl(item.getUrl()), iv_photo,
                ImageLoaderConfig.initAdapterOptions());
    }


    /**
     * Both methods receive the tapped view, and its tag holds the UploadFile of that row.
     */
    public interface UploadFileCallback {
        void photoOpt(View view);

        void deleteFile(View view);
    }

    @Override
    public void remove(UploadFile item) {
        super.remove(item);
    }

    @Override
    public void addAll(List<UploadFile> newData) {
        super.addAll(newData);
    }

    @Override
    public void replaceAll(List<UploadFile> newData) {
        super.replaceAll(newData);
    }
}
