/*
 * A common presenter base that stores the context, builds an HttpBusinessIm request helper from
 * it, and keeps the shared CommonView for generic responses along with a Message object.
 * Subclasses send requests through these protected fields, and isHaveInterNet passes NetWorkUtils'
 * connectivity answer straight through.
 */
package com.taldetec.dgt.presenter;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpBusiness;
import com.taldetec.dgt.http.HttpBusinessIm;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.NetWorkUtils;

public class APPBasePresenter<T> extends BasePresenter<T> {
    protected Context context;
    protected HttpBusiness mHttpBusiness;
    protected CommonView mCommonView;
    protected Message msg;

    public APPBasePresenter(Context mContext, CommonView mCommonView, T mvpView) {
        super(mvpView);
        this.context = mContext;
        mHttpBusiness = new HttpBusinessIm(mContext);
        this.mCommonView = mCommonView;
        msg = new Message();
    }

    public boolean isHaveInterNet() {
        if (NetWorkUtils.isNetConnect(context)) {
            return true;
        }
        return false;
    }
}
