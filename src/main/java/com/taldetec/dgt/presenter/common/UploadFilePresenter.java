/*
 * Uploads files on behalf of an IUploadFileView and deletes them from the server. Each upload
 * first checks the size of the first file against a 50 MB limit; a failure is reported through
 * CommonView.fail and nothing is sent. A single upload shows a cancellable ProgressDialog, feeds
 * it progress, and hands the one UploadFile result to uploadSuccess. cancelUpload cancels by URL,
 * sets isCancel so late progress and success callbacks are dropped, and hides the dialog. A
 * multiple upload sends one request per file through one shared listener and counts finished
 * requests under a lock, calling uploadSuccess once the count reaches the list size. removeFile
 * asks for deletion by file name and reports back through removeSuccess.
 */
package com.taldetec.dgt.presenter.common;

import android.content.Context;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.taldetec.dgt.base.DialogCommon;
import com.taldetec.dgt.dialog.ProgressDialog;
import com.taldetec.dgt.http.HttpConstant;
import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.taldetec.dgt.utils.FileUtil;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.callback.ProgressCallback;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传专用的Presenter，
 * 与其他presenter不同
 */
public class UploadFilePresenter extends APPBasePresenter<IUploadFileView> {

    /**
     * Reset to true at the start of each uploadFile and set to false once the dialog has been
     * shown.
     */
    private boolean isFirst=true;

    /**
     * Set by cancelUpload and cleared at the start of each uploadFile. Only the single-upload
     * progress and success handlers read it.
     */
    private boolean isCancel=false;

    /**
     * Lock guarding finishedCount and fileModels while multi-upload callbacks update them.
     */
    private Object lock=new Object();

    /**
     * Reset to 0 by each uploadMultipleFile call. Both success and other callbacks add one to it.
     */
    private int finishedCount=0;

    /**
     * Replaced by a new list for each multiple upload, so a list already handed to uploadSuccess
     * is not added to by a later batch.
     */
    private List<UploadFile> fileModels =new ArrayList<>();

    /**
     * A single dialog serves every upload of this presenter; its notice text is set once its view
     * reports ready.
     */
    private ProgressDialog progressDialog=new ProgressDialog(new BaseDialogFragment.InitViewSuccess() {
        @Override
        public void initViewSuccess() {
            progressDialog.setNotice(DialogCommon.TITLE_6);
        }
    });

    public UploadFilePresenter(Context mContext, CommonView mCommonView, IUploadFileView mvpView) {
        super(mContext, mCommonView, mvpView);
        // Pressing cancel on the dialog stops the upload through cancelUpload instead of only
        // closing the dialog.
        progressDialog.setProgressCallback(new ProgressDialog.ProgressCallback() {
            @Override
            public void cancel() {
                cancelUpload();
            }
        });
    }

    /**
     * Only element 0 is checked. If EmptyUtils finds its file empty, the check passes. If
     * checkFileSizeIsLimit returns false for 50 "M", the list is refused. An empty list makes
     * get(0) throw, and that exception reaches the caller.
     */
    public boolean isUploadFile(List<UploadFileModel> uploadFileModels) throws Exception {
        //只验证一个文件的大小
        UploadFileModel uploadFileModel = uploadFileModels.get(0);
        if (EmptyUtils.isNotEmpty(uploadFileModel.getFile())) {
            long fileSize = FileUtil.getFileSize(uploadFileModel.getFile());

            if (!FileUtil.checkFileSizeIsLimit( fileSize, 50L, "M")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exceptions from the size check are printed and then treated as a pass, so the upload
     * proceeds.
     */
    public boolean isThough(List<UploadFileModel> uploadFileModels) {
        //首先验证文件的大小
        try {
            if (!isUploadFile(uploadFileModels)) {
                //大于50M
                Message failObj = new Message();
                failObj.obj = "文件大小不能超过50MB";
                mCommonView.fail(failObj);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 上传文件
     *
     * @param uploadFileModels
     */
    public void uploadFile(List<UploadFileModel> uploadFileModels, final int requestType) {
        if (!this.isThough(uploadFileModels)) {
            return;
        }

        // Both flags are reset per call, so a cancel from an earlier upload does not silence this
        // one.
        isFirst=true;
        isCancel=false;

        // The dialog is shown only when the context is an AppCompatActivity that is not finishing,
        // and only when there is a network to send the upload on.
        if(context instanceof AppCompatActivity && isHaveInterNet()){
            AppCompatActivity appCompatActivity= (AppCompatActivity) context;
            if(!appCompatActivity.isFinishing()){
                if (isFirst){
                    progressDialog.show(appCompatActivity.getSupportFragmentManager(), null);
                    isFirst=false;
                }
            }
        }

        // With no network nothing is sent and no callback ever fires; the dialog was not shown
        // either.
        if (isHaveInterNet()) {

            /**
             * 处理上传数据
             */
            ProgressCallback progressCallback = new ProgressCallback() {
                @Override
                public void inProgress(float progress, long total, int id) {
                    //正在加载
                    if(context instanceof AppCompatActivity){
                        AppCompatActivity appCompatActivity= (AppCompatActivity) context;
                        if(!appCompatActivity.isFinishing()){
                            // Progress is applied only while the activity is alive and the upload
                            // has not been cancelled.
                            if(isCancel){
                                return;
                            }
                            progressDialog.setProgress(progress);
                        }
                    }
                }
            };

            /**
             * 接受上传返回数据
             */
            ResultCallbackIm baseDialogCallback = new ResultCallbackIm() {

                @Override
                public void success(Message msg) {
                    Object object=msg.obj;
                    // A result that arrives after cancelUpload is dropped without notifying the
                    // view.
                    if(isCancel){
                        return;
                    }

                    if(object==null){
                        return;
                    }

                    // The single result is wrapped in a one-element list so that both upload paths
                    // report through the same uploadSuccess signature.
                    if (msg.obj instanceof UploadFile){
                        UploadFile uploadFile = (UploadFile) msg.obj;
                        List<UploadFile> fileModels=new ArrayList<>();
                        fileModels.add(uploadFile);
                        mvpView.uploadSuccess(fileModels, requestType);
                    }

                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                }
            };

            // Every answer, an empty one, a refusal or an expired login included, and every failure
            // ends the upload, so the dialog goes with it.
            BaseRequestListener baseRequestListener = new BaseRequestListener(baseDialogCallback, mCommonView,false){
                // This override calls hideDialog after the base handling, so the dialog also
                // closes on paths where the success handler above returned early.
                @Override
                public void onSuccess(Message msg) {
                    super.onSuccess(msg);
                    hideDialog();
                }

                @Override
                public void onFail(Message msg) {
                    super.onFail(msg);
                    hideDialog();
                }
            };

            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            mHttpBusiness.uploadFile(httpUploadParams.getNoOtherParams(), uploadFileModels, baseRequestListener, progressCallback, UploadFile.class);
        }
    }


    /**
     * 上传多文件
     *
     * @param uploadFileModels
     */
    public void uploadMultipleFile(List<UploadFileModel> uploadFileModels, final int requestType){
        if (!this.isThough(uploadFileModels)) {
            return;
        }
        // Total is fixed before sending; each request adds one to finishedCount when it finishes.
        final int total=uploadFileModels.size();
        // Example: three files give total 3. Two success calls and one other call bring
        // finishedCount to 3 on the last arrival, and uploadSuccess then receives the two results.
        finishedCount=0;

        fileModels=new ArrayList<>();

        if (isHaveInterNet()) {

            // Multiple uploads use the CommonView's progress indicator instead of the cancellable
            // dialog, and the empty progress callback below reports no per-file progress.
            mCommonView.showProgress();
            /**
             * 处理上传数据
             */
            ProgressCallback progressCallback = new ProgressCallback() {
                @Override
                public void inProgress(float progress, long total, int id) {
                }
            };

            /**
             * 接受上传返回数据
             */
            ResultCallbackIm baseDialogCallback = new ResultCallbackIm() {
                // A result delivered through other still counts toward total but adds nothing to
                // the list, so uploadSuccess fires even when some files end this way.
                @Override
                public void other(Message msg) {
                    // Increment and comparison sit in one synchronized block, so only one callback
                    // can see finishedCount equal total and call uploadSuccess.
                    synchronized (lock){
                        finishedCount++;
                        if(finishedCount==total){
                            mvpView.uploadSuccess(fileModels, requestType);
                        }
                    }
                }

                @Override
                public void success(Message msg) {

                    synchronized (lock){
                        // A null result still uses up its place in the count; the instanceof check
                        // leaves it out of the list.
                        finishedCount++;
                        // Results are added in the order they arrive, not in the order of the
                        // input list.
                        if (msg.obj instanceof UploadFile){
                            UploadFile uploadFile1 = (UploadFile) msg.obj;
                            fileModels.add(uploadFile1);
                        }
                        if(finishedCount==total){
                            mvpView.uploadSuccess(fileModels, requestType);
                        }
                    }

                }
            };

            // One listener is shared by every request of this batch, which lets all of them update
            // the same count and list.
            BaseRequestListener baseRequestListener = new BaseRequestListener(baseDialogCallback, mCommonView,false);

            HttpUploadParams httpUploadParams = new HttpUploadParams(context);

            // Each file goes in its own single-element list as a separate request, so the size of
            // the list is the number of callbacks expected.
            for(int i=0;i < uploadFileModels.size(); i++){
                UploadFileModel uploadFileModel=uploadFileModels.get(i);
                List<UploadFileModel> uploadFileModelList=new ArrayList<>();
                uploadFileModelList.add(uploadFileModel);
                mHttpBusiness.uploadFile(httpUploadParams.getNoOtherParams(), uploadFileModelList, baseRequestListener, progressCallback, UploadFile.class);
            }
        }
    }


    /**
     * 删除文件
     *
     * @param uploadFile
     */
    public void removeFile(final UploadFile uploadFile){
        if (isHaveInterNet()) {
            ResultCallbackIm baseDialogCallback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    // The view receives the UploadFile that was passed in, not anything taken from
                    // the server's reply.
                    mvpView.removeSuccess(uploadFile);
                }
            };

            BaseRequestListener baseRequestListener = new BaseRequestListener(baseDialogCallback, mCommonView,false);

            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            // The server is told which file to delete only by its name.
            httpUploadParams.putParams("fileName",uploadFile.getName());
            mHttpBusiness.removeFile(httpUploadParams.getNoOtherParams(), baseRequestListener,Object.class);
        }
    }

    /**
     * 取消上传文件
     */
    public void cancelUpload(){
        // Cancellation is requested for the HttpConstant.fileUpload URL as a whole, not for one
        // request handle.
        mHttpBusiness.cancelUrl(HttpConstant.fileUpload);
        // The multiple-upload handlers do not read this flag, so it only affects callbacks started
        // by uploadFile.
        isCancel=true;
        hideDialog();
    }

    /**
     * 隐藏弹窗
     */
    public void hideDialog(){
        // Each guard returns without action, so calling this when the dialog is absent or has no
        // Dialog yet does nothing. Dismiss runs only while the dialog is showing.
        if(EmptyUtils.isEmpty(progressDialog)){
            return;
        }

        if(EmptyUtils.isEmpty(progressDialog.getDialog())){
            return;
        }
        if(EmptyUtils.isNotEmpty(progressDialog) && progressDialog.getDialog().isShowing()){
            progressDialog.dismiss();
        }
    }
}
