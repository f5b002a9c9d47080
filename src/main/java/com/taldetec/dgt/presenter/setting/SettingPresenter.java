/*
 * Handles settings actions: logging out, and clearing or measuring the app cache. The cache work
 * is done by RemoveCacheTask and GetCacheTask. Both are added to a single Consumer owned by this
 * presenter, so all cache tasks from one presenter go through that instance. clearCache queues its
 * task only while mvpView is present, whereas loadCache always queues.
 */
package com.taldetec.dgt.presenter.setting;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.setting.ISettingView;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.taldetec.dgt.task.GetCacheTask;
import com.taldetec.dgt.task.RemoveCacheTask;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.Consumer;
import com.galmeno.base.utils.EmptyUtils;

public class SettingPresenter extends APPBasePresenter<ISettingView> {
    /**
     * Created once per presenter and shared by clearCache and loadCache. The tasks themselves
     * carry only the context.
     */
    private Consumer consumer = new Consumer();

    public SettingPresenter(Context context, CommonView mCommonView, ISettingView mvpView) {
        super(context, mCommonView, mvpView);
    }

    /**
     * 退出登录
     */
    public void mLogout() {
        if (isHaveInterNet()) {
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    mvpView.logoutSuccess();
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The remove task is skipped when no view is attached.
        if (EmptyUtils.isNotEmpty(mvpView)) {
            RemoveCacheTask removeCacheTask = new RemoveCacheTask(context);
            consumer.add(removeCacheTask);
        }
    }

    public void loadCache() {
        // This task is added whether or not a view is attached.
        GetCacheTask getCacheTask = new GetCacheTask(context);
        consumer.add(getCacheTask);
    }
}
