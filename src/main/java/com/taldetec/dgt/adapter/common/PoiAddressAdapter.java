/*
 * Shows a list of map points of interest, putting each item's title into the row's tv_poi_address
 * text view. QuickAdapter calls convert once for each row it binds, and each bind also logs the
 * item.
 */
package com.taldetec.dgt.adapter.common;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.taldetec.dgt.R;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;

import java.util.List;

public class PoiAddressAdapter  extends QuickAdapter<PoiItem> {

    public PoiAddressAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public PoiAddressAdapter(Context context, int layoutResId, List<PoiItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PoiItem item) {
        LogUtil.logE("--->--"+item.toString());
        TextView tv_poi_address = helper.getView(R.id.tv_poi_address);
        if (EmptyUtils.isNotEmpty(item.getTitle())){
            tv_poi_address.setText(item.getTitle());
        }else {
            tv_poi_address.setText("");
        }

    }

}
