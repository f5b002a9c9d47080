/*
 * Lets the user write a post, attach images, choose whether it goes to the circle (type 0) or to
 * messages (type 1), and send it. Gallery picks arrive in onActivityResult and fill the upload
 * grid adapter. Camera shots from TakePhoto are posted as a FileEvent and come back through
 * onEventHome for a single-file upload. On send, rightClick either uploads the attached images
 * first, with uploadSuccess then calling sendPublishContentPost, or publishes at once when there
 * are none. The presenter's publishContent callback in imMessageView returns messageType as the
 * result code and closes the screen.
 */
package com.taldetec.dgt.activity.message;

import android.Manifest;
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
import com.taldetec.dgt.imview.IMMessageView;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.message.MessagePresenter;
import com.taldetec.dgt.utils.CustomHelper;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.FileUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.ActionSheet;
import com.galmeno.base.view.BaseGridView;
import com.galmeno.library.bus.EventBusManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:发表消息
 */
public class SendMessageActivity extends AppBaseActivity<MessagePresenter> implements UploadFileAdapter.UploadFileCallback, TakePhoto.TakeResultListener, InvokeListener, IUploadFileView, ActionSheet.MenuItemClickListener {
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
    /**
     * Built in getImage; onItemClick reads its item ids, so it must be shown before a menu click
     * arrives.
     */
    ActionSheet menuView = null;
    private UploadFileAdapter uploadFileAdapter;
    private UpdateItemDialog updateItemDialog;
    private TakePhoto takePhoto;
    /**
     * Held only while PermissionManager reports WAIT in invoke, so onRequestPermissionsResult can
     * resume that TakePhoto call once the user answers.
     */
    private InvokeParam invokeParam;
    //选择发表的内容，默认为0，表示公态圈，1表示是消息
    private int messageType;
    private CustomHelper customHelper;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Filled by rightClick and read later by sendPublishContentPost, which may run only after an
     * upload finishes.
     */
    private String content;
    /**
     * The presenter calls back here after a successful publish. The result code is messageType
     * itself, so a caller gets 0 for circle and 1 for message; 0 has the same value as
     * RESULT_CANCELED.
     */
    IMMessageView imMessageView = new IMMessageView() {

        /**
         * 发送消息
         *
         * @param messageBean
         */
        @Override
        public void publishContent(MessageBean messageBean) {
            ToastUtils.show(getApplicationContext(), "操作成功");
            setResult(messageType);
            SendMessageActivity.this.finish();
        }
    };


    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this, this, imMessageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before the base class builds the screen. Registering on the
        // bus lets takeSuccess's FileEvent reach onEventHome.
        getTakePhoto().onCreate(savedInstanceState);
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first so it can handle its own camera and crop requests;
        // only request code 10, the gallery started by startChangeImage, is handled here.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    if (EmptyUtils.isNotEmpty(selectList)) {
                        List<UploadFile> uploadFiles = new ArrayList<>();
                        for (LocalMedia localMedia : selectList) {
                            // 例如 LocalMedia 里面返回三种path
                            // 1.media.getPath(); 为原图path
                            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                            if (EmptyUtils.isNotEmpty(localMedia.getCompressPath())) {
                                UploadFile uploadFile = new UploadFile();
                                uploadFile.setWidth(localMedia.getWidth());
                                uploadFile.setHeight(localMedia.getHeight());
                                uploadFile.setUrl(localMedia.getCompressPath());
                                // The name is taken from the cut path, not the compressed one.
                                uploadFile.setName(localMedia.getCutPath());
                                uploadFiles.add(uploadFile);
                            }
                        }
                        replaceFile(uploadFiles);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw grant results into a TakePhoto permission type. The call below then
        // carries on or drops the invocation saved in invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title4));
        // Shows the title bar's right-hand button as the green send action; the base class routes
        // its click to rightClick.
        setIdVisible(R.id.ll_right);
        setIdText(R.id.ll_right_text, UIUtils.getString(R.string.send));
        setIdRightColor(R.id.ll_right_text, UIUtils.getColor(R.color.photo_green_bg));
    }

    @Override
    public void initData() {
        uploadFileAdapter = new UploadFileAdapter(this, R.layout.layout_item_upload_file);
        uploadFileAdapter.setUploadFileCallback(this);
        gvUploadFile.setAdapter(uploadFileAdapter);
        gvUploadFile.setFocusable(false);
        uploadFilePresenter = new UploadFilePresenter(this, this, this);
        customHelper = new CustomHelper();
        // Draws the type selector for the initial messageType, which is 0 (circle) because the int
        // field is never set before this.
        setSendType();
    }

    @Override
    public void photoOpt(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_message;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void rightClick() {
        // Trimmed, so text of only spaces is passed to the presenter check as an empty string.
        content = etFeedbackText.getText().toString().trim();
        List<UploadFile> data = uploadFileAdapter.getData();
        // The presenter decides whether the text and attachments may be sent; nothing happens when
        // it returns false.
        if (mvpPresenter.checkPushContent(content, data)) {
            if (EmptyUtils.isNotEmpty(data)) {
                List<UploadFileModel> fileModels = new ArrayList<>();
                for (UploadFile file : data) {
                    UploadFileModel uploadFileModel = new UploadFileModel();
                    // Each file is read from its local path in the grid. Publishing waits for
                    // uploadSuccess, which gets the uploaded list rather than these local entries.
                    uploadFileModel.setName(FileUtils.getFileName(file.getUrl()));
                    uploadFileModel.setFile(new File(file.getUrl()));
                    fileModels.add(uploadFileModel);
                }
                uploadFilePresenter.uploadMultipleFile(fileModels, 1);
            } else {
                // No images attached, so the post is published straight away with the empty list.
                sendPublishContentPost(data);
            }
        }
    }

    /**
     * 发表图片的接口
     *
     * @param uploadFiles
     */
    private void sendPublishContentPost(List<UploadFile> uploadFiles) {
        // Logs one analytics event per type; any other value logs nothing but still publishes.
        switch (messageType) {
            case 0:
                MobclickAgentUtils.INSTANCE.publishGtqEvent(getApplicationContext());
                break;
            case 1:
                MobclickAgentUtils.INSTANCE.publishMsgEvent(getApplicationContext());
                break;
        }
        List<CircleMessageImageBean> circleImages = new ArrayList<>();
        for (UploadFile file : uploadFiles) {
            CircleMessageImageBean circleImage = new CircleMessageImageBean();
            circleImage.setImageName(file.getName());
            circleImage.setImageUrl(file.getUrl());
            // Width and height are sent as strings, for example 1080 becomes "1080".
            circleImage.setWidth(String.valueOf(file.getWidth()));
            circleImage.setHeight(String.valueOf(file.getHeight()));
            circleImages.add(circleImage);

        }
        // Uses the content saved by the last rightClick, so that method must run before this one.
        mvpPresenter.publishContent(messageType, content, circleImages);
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }


    /**
     * Delivered on the main thread even when posted from elsewhere, so the upload presenter is
     * called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(final FileEvent event) {

        // Only type 1, the camera result posted by takeSuccess, triggers an upload.
        switch (event.getType()) {
            case 1:
                uploadFile(event.getFile());
                break;
            default:
                break;
        }
    }

    /**
     * 上传文件
     *
     * @param file
     */
    private void uploadFile(File file) {
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.setName(file.getName());
        uploadFileModel.setFile(file);
        List<UploadFileModel> fileModels = new ArrayList<>();
        fileModels.add(uploadFileModel);
        uploadFilePresenter.uploadFile(fileModels, 1);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Returns quietly when TakePhoto gives no result or no image.
        if (result == null) {
            return;
        }
        TImage image = result.getImage();
        if (image == null) {
            return;
        }
        FileEvent fileEvent = new FileEvent();
        fileEvent.setType(1);
        // The compressed file is sent through the event bus instead of being uploaded here, so the
        // upload starts in onEventHome on the main thread.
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
    public void fail(Message msg) {
        super.fail(msg);
        // uploadFilePresenter is created in initData, so a failure reported before then skips
        // hiding its dialog.
        if (EmptyUtils.isNotEmpty(uploadFilePresenter)) {
            uploadFilePresenter.hideDialog();
        }
    }

    /**
     * 获得要拍照的后获取的图片
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and wrapped by TakePhotoInvocationHandler, so each TakePhoto call first
            // goes through invoke() for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 选择分类
     */
    private void getImage(View view) {
        setTheme(R.style.ActionSheetStyleIOS7);
        menuView = new ActionSheet(SendMessageActivity.this, view);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems("本地上传", "拍照上传");
        // Ids "8" and "9" match the two items in order and are parsed back to numbers in
        // onItemClick.
        menuView.addItemids("8", "9");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    /**
     * Highlights the icon and label of the chosen type and greys out the other. Values other than
     * 0 and 1 leave the selector as it is.
     */
    public void setSendType() {
        //选择是哪种发送，默认是0是公态圈，1是消息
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
            default:
                break;
        }
    }

    /**
     * 拍照功能的权限检查
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the TakePhoto method being called needs.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void clientVerify(Context contexts, int type) {

    }

    @Override
    public void uploadSuccess(List<UploadFile> uploadFiles, int isMultiple) {
        if (EmptyUtils.isEmpty(uploadFiles)) {
            return;
        }
        sendPublishContentPost(uploadFiles);
    }

    public void replaceFile(List<UploadFile> uploadFiles) {
        uploadFileAdapter.addAll(uploadFiles);
    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {
        uploadFileAdapter.remove(uploadFile);
    }

    @Override
    public void onItemClick(int position, View view) {
        String menuId = menuView.getItemid(position);
        // 8 is local upload and goes to customHelper with 0; 9 is camera upload and goes with 1.
        switch (Integer.parseInt(menuId)) {
            //本地上传，拍照上传
            case 8:
                customHelper.takePhoto(0, takePhoto);
                break;
            case 9:
                customHelper.takePhoto(1, takePhoto);
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteFile(View view) {
        // Only views tagged with an UploadFile are removed, so a view with any other tag is
        // ignored.
        if (view.getTag() instanceof UploadFile) {
            UploadFile uploadFile = (UploadFile) view.getTag();
            uploadFileAdapter.remove(uploadFile);
        }
    }

    @OnClick({R.id.iv_add_photo, R.id.ll_circle, R.id.ll_information})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_photo:
                // Request code 10 is the one onActivityResult reads for gallery picks.
                startChangeImage(10);
                break;
            case R.id.ll_circle:
                // Changing the type only updates the selector; it is read when the post is sent.
                messageType = 0;
                setSendType();
                break;
            case R.id.ll_information:
                messageType = 1;
                setSendType();
                break;
            default:
                break;
        }

    }

    /**
     * 从相册选择图片
     */
    private void startChangeImage(int change) {
        // When this check returns true, only the storage and camera permissions are requested and
        // the gallery does not open; the user has to tap again.
        if (PermissionManager.isReadAndWritePermission(this)) {//检测读写权限
            RxPermissions rxPermission = new RxPermissions(this);
            PermissionManager.applyPermission(rxPermission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            // Multi-select with compression on, which is what gives onActivityResult the
            // compressed paths it keeps.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageSpanCount(2)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(false)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .isDragFrame(true)// 是否可拖动裁剪框(固定)
                    .forResult(change);//结果回调onActivityResult code
        }
    }
}
