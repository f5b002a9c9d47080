/*
 * Shows contact rows for LoginModel users: nickname, an optional address line and a thumbnail
 * avatar. Taps on the rl_contact area are reported through BaseQuickAdapter's item-child click
 * listener, not handled here. The avatar view carries the model as a tag, so a listener can read
 * back which contact was tapped.
 */
package com.taldetec.dgt.adapter.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class CommonContactsAdapter extends BaseQuickAdapter<LoginModel, BaseViewHolder> {

    public CommonContactsAdapter(@LayoutRes int layoutResId, @Nullable List<LoginModel> data) {
        super(layoutResId, data);
    }

    public CommonContactsAdapter(@Nullable List<LoginModel> data) {
        super(data);
    }

    public CommonContactsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Swaps in the whole list at once through replaceData and does not append.
     */
    public void addGroupReplaceData(List<LoginModel> data) {
        replaceData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginModel item) {
        // Registers rl_contact as a child view, so a tap on it reaches the listener set with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_contact);
        ImageView iv_header = helper.getView(R.id.iv_left_header);
        iv_header.setTag(item);
        TextView tv_name = helper.getView(R.id.tv_name);
        if (EmptyUtils.isNotEmpty(item.getNickName())) {
            tv_name.setText(item.getNickName());
        }else {
            // Clearing the text keeps a reused row from showing an earlier contact's name.
            tv_name.setText("");
        }
        TextView tv_village = helper.getView(R.id.tv_village);
        // DataUtils builds the address from the model. When it is empty the view is GONE, so the
        // row takes no space for it.
        String address = DataUtils.getAddress(item);
        if (EmptyUtils.isNotEmpty(address)) {
            tv_village.setVisibility(View.VISIBLE);
            tv_village.setText(address);
        } else {
            tv_village.setVisibility(View.GONE);
        }
        //  设置头像
        String headThumb = ImageUtils.getThumbnailImg(item.getHeadImg());
        ImageLoader.getInstance().displayImage(headThumb, iv_header,
                ImageLoaderConfig.initAdapterOptions());
    }

}
