/*
 * Concrete adapter base that fixes the view helper type to BaseAdapterHelper, so subclasses only
 * bind items of type T, and adds page-count and raw-data accessors over the inherited list.
 */
package com.galmeno.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }

    /**
     * Integer division drops a partial page: 25 items with pageSize 10 gives 2, and a pageSize of
     * 0 throws ArithmeticException.
     */
    public int pageSize(int pageSize){
        return getCount()/pageSize;
    }

    public int getPage(int pageSize){
        return getCount()/pageSize;
    }
    public List getData(){
        return this.data;
    }

}
