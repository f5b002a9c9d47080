/*
 * Turns base-library HTTP results into calls on a ResultCallback and a CommonView. onSuccess hides
 * the progress view if asked, then dispatches on msg.what to a Common or CommonList handler. Each
 * handler maps a server status of 10000 to success, 1001 to needUserLogin and the rest to failure.
 * The Common handler also routes statuses 2, 3 and 5 to 11 to other, tagged with that number in
 * what. onFail hides progress and forwards the message to the view.
 */
package com.taldetec.dgt.http.lisenter;

import android.os.Message;

import com.taldetec.dgt.http.ResultCallback;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.callback.HttpCallback;
import com.galmeno.base.http.Common;
import com.galmeno.base.http.CommonList;
import com.galmeno.base.utils.Constant;
import com.galmeno.base.utils.EmptyUtils;

public class BaseRequestListener implements HttpCallback {
    private CommonView mCommonView;
    private ResultCallback mResultCallback;
    /**
     * When false, hiding the progress view is left to the caller on both success and failure.
     */
    private boolean isHideDialog = true;

    public BaseRequestListener(ResultCallback resultCallback, CommonView commonView, boolean isHideDeialog) {
        super();
        this.mResultCallback = resultCallback;
        this.mCommonView = commonView;
        this.isHideDialog = isHideDeialog;
    }

    public BaseRequestListener(ResultCallback resultCallback, CommonView commonView) {
        this(resultCallback, commonView, true);
    }

    @Override
    public void onSuccess(Message msg) {
        // Locks on the class object, so success handling across every instance runs one call at a
        // time; onFail takes no lock.
        synchronized (BaseRequestListener.class) {
            if (isHideDialog)
                mCommonView.hideProgress();

            // A what outside the two types, or an obj of the wrong class, does nothing beyond
            // hiding progress.
            switch (msg.what) {
                case Constant.COMMON_TYPE:
                    if (msg.obj instanceof Common) {
                        Common common = (Common) msg.obj;
                        commonProcessing(common);
                    }
                    break;
                case Constant.COMMON_LIST_TYPE:
                    if (msg.obj instanceof CommonList) {
                        CommonList commonList = (CommonList) msg.obj;
                        commonListProcessing(commonList);
                    }
                    break;
            }
        }
    }


    private void commonProcessing(Common common) {
        Message m = new Message();
        if ("10000".equals(common.getStatus())) {
            m.obj = common.getValues();
            // values is preferred; data is used only when EmptyUtils reports values empty, so a
            // response that has both carries values.
            if (EmptyUtils.isEmpty(common.getValues())) {
                m.obj = common.getData();
            }
            mResultCallback.success(m);
        } else {
            // Set before the branches so that other and fail both receive the server msg text.
            m.obj = common.getMsg();
            // 登录失效
            if ("1001".equals(common.getStatus())) {
                mCommonView.needUserLogin();
                return;
            }

            // 其他业务状态码交给调用方处理
            if ("2".equals(common.getStatus())) {
                m.what = 2;
                mResultCallback.other(m);
                return;
            }
            if ("3".equals(common.getStatus())) {
                m.what = 3;
                mResultCallback.other(m);
                return;
            }
            if ("5".equals(common.getStatus())) {
                m.what = 5;
                mResultCallback.other(m);
                return;
            }
            if ("6".equals(common.getStatus())) {
                m.what = 6;
                mResultCallback.other(m);
                return;
            }
            if ("7".equals(common.getStatus())) {
                m.what = 7;
                mResultCallback.other(m);
                return;
            }
            if ("8".equals(common.getStatus())) {
                m.what = 8;
                mResultCallback.other(m);
                return;
            }
            if ("9".equals(common.getStatus())) {
                m.what = 9;
                mResultCallback.other(m);
                return;
            }
            if ("10".equals(common.getStatus())) {
                m.what = 10;
                mResultCallback.other(m);
                return;
            }
            if ("11".equals(common.getStatus())) {
                m.what = 11;
                mResultCallback.other(m);
                return;
            }
            // Status 4, or any other unlisted code, reaches here with what still 0.
            mCommonView.fail(m);
        }
    }

    private void commonListProcessing(CommonList commonList) {
        Message m = new Message();
        if ("10000".equals(commonList.getCode())) {
            m.obj = commonList.getData();
            mResultCallback.success(m);
        } else if ("1001".equals(commonList.getCode())) {
            // 登录失效
            mCommonView.needUserLogin();
        } else {
            // Unlike the Common path, this message carries no obj and has what 0.
            mCommonView.fail(m);
        }
    }

    @Override
    public void onFail(Message msg) {
        if (isHideDialog)
            mCommonView.hideProgress();
        mCommonView.fail(msg);
    }
}
