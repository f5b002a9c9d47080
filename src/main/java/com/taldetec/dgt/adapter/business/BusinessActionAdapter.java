/*
 * Lists the editable blocks of a business post, each a BusinessItemModel of type title, content or
 * photo, and reports user taps to an outside BAAdapterCallback. convert shows the view that
 * matches the item type and makes this adapter the click listener of five views. It tags each of
 * them with either the item or its row position. onClick then dispatches by view id to the
 * matching callback method, which reads that tag to know which row was hit.
 */
package com.taldetec.dgt.adapter.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.business.BusinessItemModel;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class BusinessActionAdapter extends QuickAdapter<BusinessItemModel> implements View.OnClickListener {
    /**
     * Optional; while null, onClick drops every tap.
     */
    private BAAdapterCallback baAdapterCallback;


    public BusinessActionAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public BusinessActionAdapter(Context context, int layoutResId, List<BusinessItemModel> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, BusinessItemModel item) {
        TextView etBusinessAddTitle = helper.getView(R.id.et_business_add_title);
        TextView etBusinessAddContent = helper.getView(R.id.et_business_add_content);
        ImageView ivBusinessAddPhoto = helper.getView(R.id.iv_business_add_photo);
        ImageView tvBusinessAdd = helper.getView(R.id.tv_business_add);
        LinearLayout llBusinessAdd = helper.getView(R.id.ll_business_add);
        ImageView ivBusinessRemove = helper.getView(R.id.iv_business_remove);

        // The remove view carries the item as tag, while the add row and photo carry the Integer
        // position from helper.getPosition(), so callbacks must cast the tag to the matching type;
        // tags are reset on each bind so recycled views point at the current row.
        ivBusinessRemove.setOnClickListener(this);
        ivBusinessRemove.setTag(item);
        llBusinessAdd.setOnClickListener(this);
        llBusinessAdd.setTag(helper.getPosition());
        ivBusinessAddPhoto.setOnClickListener(this);
        ivBusinessAddPhoto.setTag(helper.getPosition());

        // The title and content views are tagged with their item so the edit callbacks can find it.
        etBusinessAddTitle.setOnClickListener(this);
        etBusinessAddTitle.setTag(item);
        etBusinessAddContent.setOnClickListener(this);
        etBusinessAddContent.setTag(item);

        // Type 0 shows the title, 1 the content and 2 the photo, with the add button visible in
        // all three; any other type leaves the views as they were.
        switch (item.getType()) {
            case 0:
                etBusinessAddTitle.setVisibility(View.VISIBLE);
                etBusinessAddContent.setVisibility(View.GONE);
                ivBusinessAddPhoto.setVisibility(View.GONE);
                tvBusinessAdd.setVisibility(View.VISIBLE);
                // Text is only set when non-empty, so an empty title or content leaves whatever
                // text the view already holds.
                if (EmptyUtils.isNotEmpty(item.getTitle())) {
                    etBusinessAddTitle.setText(item.getTitle());
                }
                break;
            case 1:
                etBusinessAddTitle.setVisibility(View.GONE);
                etBusinessAddContent.setVisibility(View.VISIBLE);
                ivBusinessAddPhoto.setVisibility(View.GONE);
                tvBusinessAdd.setVisibility(View.VISIBLE);
                if (EmptyUtils.isNotEmpty(item.getContent())) {
                    etBusinessAddContent.setText(item.getContent());
                }
                break;
            case 2:
                etBusinessAddTitle.setVisibility(View.GONE);
                etBusinessAddContent.setVisibility(View.GONE);
                ivBusinessAddPhoto.setVisibility(View.VISIBLE);
                tvBusinessAdd.setVisibility(View.VISIBLE);

                // The photo is only requested for a non-empty URL, using the shared photo display
                // options.
                if (EmptyUtils.isNotEmpty(item.getImg())) {
                    ImageLoader.getInstance().displayImage(item.getImg(), ivBusinessAddPhoto, ImageLoaderConfig.initPhotoOptions());
                }
                break;

            default:
                break;

        }
    }

    public BAAdapterCallback getBaAdapterCallback() {
        return baAdapterCallback;
    }

    public void setBaAdapterCallback(BAAdapterCallback baAdapterCallback) {
        this.baAdapterCallback = baAdapterCallback;
    }

    @Override
    public void onClick(View v) {
        // Taps before setBaAdapterCallback, or after setting it to null, are ignored.
        if (EmptyUtils.isEmpty(baAdapterCallback)) {
            return;
        }

        // The view id picks which callback runs, and the tapped view itself is passed on so the
        // receiver can read its tag; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.iv_business_remove:
                baAdapterCallback.onClickRemove(v);
                break;
            case R.id.ll_business_add:
                baAdapterCallback.onClickCallback(v);
                break;
            case R.id.et_business_add_title:
                baAdapterCallback.updateTitle(v);
                break;
            case R.id.et_business_add_content:
                baAdapterCallback.updateContent(v);
                break;
            case R.id.iv_business_add_photo:
                baAdapterCallback.onClickAddPhoto(v);
                break;

        }
    }


    /**
     * Receiver of row taps; every method gets the tapped view, whose tag identifies the row as set
     * in convert.
     */
    public interface BAAdapterCallback {
        void onClickAddPhoto(View view);

        void updateContent(View view);

        void updateTitle(View view);

        void onClickRemove(View view);

        void onClickCallback(View view);

    }
}
