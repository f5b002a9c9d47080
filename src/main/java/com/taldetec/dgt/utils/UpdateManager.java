/*
 * Downloads an APK from a version record's URL into a fixed folder on external storage, shows
 * progress in a dialog, then starts installation of the file. showDownloadDialog is the entry
 * point. It creates progressDialog before the download starts, and the download callbacks use that
 * dialog. A failure closes the dialog, shows a toast and notifies the DownloadCallback.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.taldetec.dgt.base.DialogCommon;
import com.taldetec.dgt.dialog.ProgressDialog;
import com.taldetec.dgt.model.http.common.VersionModel;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.IntentUtils;
import com.galmeno.base.utils.SdcardUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.view.BaseDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpdateManager {

    /**
     * The same name serves as the download target and as the file the installer looks up, so both
     * steps agree on the file.
     */
    public static final String APP_NAME = "dgt-official.apk";


    private Context mContext;

    private ProgressDialog progressDialog;
    private ProgressBar mProgress;

    /**
     * Holds the last whole percent sent to the dialog; it starts at -1 so the first progress
     * report always gets through.
     */
    private int mProcess = -1;

    private SdcardUtils sdcardUtils;

    /**
     * 下载回调
     */
    private DownloadCallback downloadCallback;


    public UpdateManager(Context mContext, DownloadCallback downloadCallback) {
        this.mContext = mContext;
        sdcardUtils = new SdcardUtils();
        this.downloadCallback = downloadCallback;
    }

    private void downloadApk(String url) {
        OkHttpUtils.get().tag(this).url(url).build()
                .execute(new FileCallBack(sdcardUtils.getSDPATH() + "/taldetec", APP_NAME) {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Progress is a fraction from 0 to 1, turned into a whole percent. The
                        // dialog is updated only when that percent changes; for example, 0.421 and
                        // 0.428 both give 42 and cause a single update.
                        int fProgress = (int) (progress * 100);
                        if (fProgress != mProcess) {
                            mProcess = fProgress;
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        ToastUtils.show(mContext, "下载失败，请重试");
                        // The callback is null-checked before it is used here.
                        if (EmptyUtils.isNotEmpty(downloadCallback)) {
                            downloadCallback.downloadFail();
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        progressDialog.dismiss();
                        IntentUtils.installApk(mContext, APP_NAME, sdcardUtils);
                    }
                });

    }

    public void showDownloadDialog(VersionModel setData) {

        // An empty URL reports failure at once, without a dialog; in that case downloadCallback
        // must be non-null.
        if (EmptyUtils.isEmpty(setData.getUrl())) {
            downloadCallback.downloadFail();
            return;
        }

        progressDialog = new ProgressDialog(new BaseDialogFragment.InitViewSuccess() {
            @Override
            public void initViewSuccess() {
                // The title and message are set in this callback, once the dialog's views have
                // been created.
                progressDialog.setNotice(DialogCommon.TITLE_6, DialogCommon.MESSAGE_14);
            }
        });

        // The dialog is shown only when the context is an AppCompatActivity, because it needs that
        // activity's FragmentManager.
        if (mContext instanceof AppCompatActivity) {
            progressDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), null);
        }


        if (EmptyUtils.isNotEmpty(setData.getUrl())) {
            downloadApk(FileNameUtils.getPhotoUrl(setData.getUrl()));
        }


    }

    /**
     * 定义下载回调
     */
    public interface DownloadCallback {

        /**
         * 下载失败
         */
        void downloadFail();

    }

}
