/*
 * Lists towns by putting each PositionTownInfoBean's town name into the tv_key text view of its
 * row.
 */
package com.taldetec.dgt.adapter.country;

import android.content.Context;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;

import java.util.List;

public class CountryAdapter extends QuickAdapter<PositionTownInfoBean> {
    public CountryAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CountryAdapter(Context context, int layoutResId, List<PositionTownInfoBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PositionTownInfoBean item) {
        helper.setText(R.id.tv_key, item.getTownName());
    }
}
