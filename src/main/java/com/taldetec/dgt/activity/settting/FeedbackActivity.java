/*
 * Collects feedback text, one of two categories held in messageType, and attached images, and
 * submits them through FeedbackPresenter from rightClick. Tapping the add-photo view opens an
 * ActionSheet. The chosen item starts TakePhoto, whose takeSuccess posts a FileEvent of type 1 on
 * the event bus. This activity receives that event on the main thread and passes the file to
 * UploadFilePresenter, and uploadSuccess appends the returned items to the grid adapter that
 * rightClick later submits. TakePhoto needs onCreate, onSaveInstanceState and onActivityResult
 * forwarded to it, and permission results are routed through invoke and
 * onRequestPermissionsResult.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.common.UploadFileAdapter;
import com.taldetec.dgt.dialog.UpdateItemDialog;
import com.taldetec.dgt.event.FileEvent;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.iview.setting.IFeedbackView;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.setting.FeedbackPresenter;
import com.taldetec.dgt.utils.CustomHelper;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.ActionSheet;
import com.galmeno.base.view.BaseGridView;
import com.galmeno.library.bus.EventBusManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：意见反馈
 */
public class FeedbackActivity extends AppBaseActivity<FeedbackPresenter> implements IFeedbackView, UploadFileAdapter.UploadFileCallback, TakePhoto.TakeResultListener, InvokeListener, IUploadFileView,
        ActionSheet.MenuItemClickListener {

    @BindView(R.id.et_feedback_text)
    EditText etFeedbackText;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.gv_upload_file)
    BaseGridView gvUploadFile;
    @BindView(R.id.ll_charge_back_photo)
    LinearLayout llChargeBackPhoto;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.iv_information)
    ImageView ivInformation;
    @BindView(R.id.tv_information)
    TextView tvInformation;
    @BindView(R.id.ll_information)
    LinearLayout llInformation;

    private UploadFileAdapter uploadFileAdapter;
    private UploadFilePresenter uploadFilePresenter;
    private UpdateItemDialog updateItemDialog;
    private TakePhoto takePhoto;
    private CustomHelper customHelper;
    /**
     * Set only when a permission check returns WAIT, so that onRequestPermissionsResult can resume
     * the pending TakePhoto call once the user answers.
     */
    private InvokeParam invokeParam;
    //反馈内容
    private String content;
    //0-圈子反馈,1-资讯反馈
    private int messageType;
    /**
     * Rebuilt on every add-photo tap; onItemClick reads the item ids back from it.
     */
    ActionSheet menuView = null;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, this, this);
    }

    @Override
    public void clientVerify(Context context, int permsRequestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto creates the instance lazily. Its state and the bus registration are set up
        // before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so FileEvents are no longer delivered to a
        // destroyed activity.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see camera and gallery results to call takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type, then lets PermissionManager continue or
        // drop the invokeParam saved by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title22));
        setIdVisible(R.id.ll_right);
        setIdText(R.id.ll_right_text, UIUtils.getString(R.string.commit));
        setIdRightColor(R.id.ll_right_text, UIUtils.getColor(R.color.photo_green_bg));
    }

    @Override
    public void initData() {
        //初始化Adapter
        uploadFileAdapter = new UploadFileAdapter(this, R.layout.layout_item_upload_file);
        uploadFileAdapter.setUploadFileCallback(this);
        gvUploadFile.setAdapter(uploadFileAdapter);
        gvUploadFile.setFocusable(false);
        uploadFilePresenter = new UploadFilePresenter(this, this, this);
        customHelper = new CustomHelper();
        // messageType starts at 0, so the first option is shown as selected on entry.
        setSendType();
    }

    @OnClick({R.id.iv_add_photo, R.id.ll_circle, R.id.ll_information})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_circle:
                // The field is updated before setSendType, because setSendType repaints both
                // options from the field's value.
                messageType = 0;
                setSendType();
                break;
            case R.id.ll_information:
                messageType = 1;
                setSendType();
                break;
            case R.id.iv_add_photo:
                getImage(view);
                break;
        }

    }

    @Override
    protected void rightClick() {
        // Trimming makes whitespace-only input count as empty, and such a submission returns
        // silently with no message.
        content = etFeedbackText.getText().toString().trim();
        if (EmptyUtils.isEmpty(content)) {
            return;
        }
        // The attachments are the adapter's current items, which may be an empty list.
        mvpPresenter.feedbackInfoSubmit(content, messageType, uploadFileAdapter.getData());
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void photoOpt(View view) {

    }

    @Override
    public void deleteFile(View view) {
        // Acts only when the view's tag is an UploadFile. The grid item is removed later, in
        // removeSuccess, once the presenter confirms.
        if (view.getTag() instanceof UploadFile) {
            UploadFile uploadFile = (UploadFile) view.getTag();
            uploadFilePresenter.removeFile(uploadFile);
        }
    }

    @Override
    public void feedbackSuccess() {
        ToastUtils.show(getApplicationContext(), "提交成功");
        finish();
    }

    @Override
    public void onItemClick(int itemPosition, View view) {
        // Parses the id strings "8" and "9" set in getImage: 8 calls takePhoto(0) and 9 calls
        // takePhoto(1). Any other id does nothing.
        int type = Integer.parseInt(menuView.getItemid(itemPosition));
        switch (type) {
            case 8:
                customHelper.takePhoto(0, takePhoto);
                break;
            case 9:
                customHelper.takePhoto(1, takePhoto);
                break;
        }
    }


    /**
     * Main-thread delivery lets the upload start and the later adapter updates run on the UI
     * thread. Only events of type 1 are handled; others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(FileEvent fileEvent) {
        int type = fileEvent.getType();
        switch (type) {
            case 1:
                uploadFile(fileEvent.getFile());
                break;
            default:
                break;
        }
    }

    /**
     * 功能：上传图片
     *
     * @param file
     */
    private void uploadFile(File file) {
        // The single file is wrapped in a one-element list for the presenter's list-based upload
        // call.
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.setName(file.getName());
        uploadFileModel.setFile(file);

        List<UploadFileModel> uploadFileModels = new ArrayList<>();
        uploadFileModels.add(uploadFileModel);
        uploadFilePresenter.uploadFile(uploadFileModels, 1);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null result or a null image ends the callback quietly, with no upload and no message.
        if (result == null) {
            return;
        }
        TImage image = result.getImage();
        if (image == null) {
            return;
        }
        // The file is not uploaded here. It is posted as a type-1 FileEvent that returns through
        // onEventHome. The compressed path is the one uploaded.
        FileEvent fileEvent = new FileEvent();
        fileEvent.setType(1);
        fileEvent.setFile(new File(image.getCompressPath()));
        EventBusManager.post(fileEvent);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void fail(Message message) {
        super.fail(message);
        // Hides the upload presenter's dialog when a request fails. The check covers a failure
        // that arrives before initData has created the presenter.
        if (EmptyUtils.isNotEmpty(uploadFilePresenter)) {
            uploadFilePresenter.hideDialog();
        }
    }

    /**
     * 功能：获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping with TakePhotoInvocationHandler makes TakePhoto calls pass through invoke
            // for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void getImage(View view) {
        // The theme is set before the sheet is built from this activity's context.
        setTheme(R.style.ActionSheetStyleIOS7);
        menuView = new ActionSheet(this, view);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems("本地上传", "拍照上传");

        // These id strings are what onItemClick parses back into 8 or 9.
        menuView.addItemids("8", "9");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    public void setSendType() {
        // A messageType other than 0 or 1 leaves both options' views unchanged.
        switch (messageType) {
            case 0:
                ivCircle.setImageResource(R.mipmap.danxuan_xuanzhong);
                tvCircle.setTextColor(UIUtils.getColor(R.color.common_green));
                ivInformation.setImageResource(R.mipmap.danxuan_weixuan);
                tvInformation.setTextColor(UIUtils.getColor(R.color.comment_text));
                break;
            case 1:
                ivCircle.setImageResource(R.mipmap.danxuan_weixuan);
                tvCircle.setTextColor(UIUtils.getColor(R.color.comment_text));
                ivInformation.setImageResource(R.mipmap.danxuan_xuanzhong);
                tvInformation.setTextColor(UIUtils.getColor(R.color.common_green));
                break;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks permission for the TakePhoto method being called. On WAIT the parameters are kept
        // so the call can be replayed from onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void uploadSuccess(List<UploadFile> files, int type) {
        // A null or empty result list leaves the grid unchanged.
        if (EmptyUtils.isEmpty(files)) {
            return;
        }
        uploadFileAdapter.addAll(files);
    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {
        uploadFileAdapter.remove(uploadFile);
    }
}
