/*
 * Runs a form for shop authentication: a location picked on a map screen or typed, a detail
 * address, and shop photos, then sends them for review through ShopPresenter when the title bar's
 * right button is tapped. Photos come from the gallery picker, via the onActivityResult branch for
 * request 10, or from TakePhoto, whose takeSuccess posts a FileEvent over EventBus back to
 * onEventHome. Both paths end in uploadFile, which hands the file to UploadFilePresenter;
 * uploadSuccess and removeSuccess keep the adapter's list in step with the server. The params
 * field is the shared state: map results fill its location fields, and rightClick adds the images
 * and addresses before submitting.
 */
package com.taldetec.dgt.activity.settting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.common.ChooseMapActivity;
import com.taldetec.dgt.adapter.common.UploadFileAdapter;
import com.taldetec.dgt.adapter.shop.ShopAdaper;
import com.taldetec.dgt.dialog.CommonOtherDialog;
import com.taldetec.dgt.dialog.DialogCommonIm;
import com.taldetec.dgt.dialog.UpdateItemDialog;
import com.taldetec.dgt.event.FileEvent;
import com.taldetec.dgt.imview.IMShopView;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.inner.ShopUploadParams;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.shop.ShopPresenter;
import com.taldetec.dgt.utils.CustomHelper;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.GpsUtils;
import com.taldetec.dgt.utils.HelperItemUtils;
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
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.ActionSheet;
import com.galmeno.base.view.BaseListView;
import com.galmeno.library.bus.EventBusManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the sink for several callbacks: adapter actions (deleteFile), TakePhoto results,
 * TakePhoto permission checks (invoke), upload presenter results and action-sheet taps.
 */
public class ShopAuthenticationActivity extends AppBaseActivity<ShopPresenter> implements UploadFileAdapter.UploadFileCallback, TakePhoto.TakeResultListener, InvokeListener, IUploadFileView, ActionSheet.MenuItemClickListener {

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.ll_choose_location)
    LinearLayout llChooseLocation;

    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;

    @BindView(R.id.gv_upload_file)
    BaseListView gvUploadFile;

    private CommonOtherDialog commonOtherDialog;

    @BindView(R.id.tv_add_photo)
    TextView tvAddPhoto;

    private UpdateItemDialog updateItemDialog;

    private int messageType;

    private String content;


    private TakePhoto takePhoto;
    /**
     * Created by getImage and read back in onItemClick to turn the tapped position into its item
     * id.
     */
    ActionSheet menuView = null;
    /**
     * Held only while a permission request is pending, so onRequestPermissionsResult can resume
     * the TakePhoto call that asked for it.
     */
    private InvokeParam invokeParam;
    /**
     * The adapter's data is the list of uploaded files; rightClick submits exactly this list as
     * the shop images.
     */
    private ShopAdaper uploadFileAdapter;
    private UploadFilePresenter uploadFilePresenter;
    private CustomHelper customHelper;

    @Override
    protected ShopPresenter createPresenter() {
        // Field initializers run during construction, before any lifecycle callback, so imShopView
        // is already non-null when the presenter is built here.
        return new ShopPresenter(this, this, imShopView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before super.onCreate runs the base setup.
        // Registering with EventBus here is what lets onEventHome receive the FileEvents that
        // takeSuccess posts.
        getTakePhoto().onCreate(savedInstanceState);
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The presenter reports a successful review submission through this listener, which closes the
     * screen with result code 2.
     */
    IMShopView imShopView = new IMShopView() {
        @Override
        public void submitReviewSuccess() {
            // The result must be set before finishing, otherwise it is not delivered
            setResult(2);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 2 carries the location chosen on the map screen
        if (resultCode == ChooseMapActivity.RESULT_LOCATION) {
            // For a map-chosen place, the name is shown read-only and copied into params along
            // with lat/lon. For a custom location, the typed field is shown and only lat/lon are
            // kept, and rightClick takes the text from etAddress. Without location data nothing
            // changes.
            ShopUploadParams params = HelperItemUtils.getShopUpload(data);
            if (EmptyUtils.isNotEmpty(params) && !params.isCustomLocation()) {
                etAddress.setVisibility(View.GONE);
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(params.getLocation());
                // The local params shadows the field; "this." writes into the activity's
                // submission params, not into the returned object.
                this.params.setLocation(params.getLocation());
                this.params.setLat(params.getLat());
                this.params.setLon(params.getLon());
            } else if (EmptyUtils.isNotEmpty(params)) {
                etAddress.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.GONE);
                this.params.setLat(params.getLat());
                this.params.setLon(params.getLon());
            }
            return;
        }

        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the code that onClick passes to startChangeImage for the gallery picker.
        if (resultCode == RESULT_OK && requestCode == 10) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 图片选择结果回调
            if (selectList.size() > 0) {
                // Only the first selection is used; the picker is opened in single-select mode
                // anyway.
                LocalMedia localMedia = selectList.get(0);
                if (localMedia != null) {
                    // The compressed path is uploaded only for cropped items; an uncropped
                    // selection is dropped silently even though its path exists.
                    if (localMedia.isCut()) {
                        String path = localMedia.getCompressPath();
                        if (EmptyUtils.isNotEmpty(path)) {
                            File file = new File(path);
                            uploadFile(file);
                        }

                    }

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager turns the raw grant arrays into a permission type, and
        // handlePermissionsResult uses the invokeParam saved by invoke to retry or abandon the
        // pending TakePhoto call.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title4));
        // Shows the title bar's right button labelled "send"; tapping it calls rightClick.
        setIdVisible(R.id.ll_right);
        setIdText(R.id.ll_right_text, UIUtils.getString(R.string.send));


    }

    @Override
    public void initData() {
        uploadFileAdapter = new ShopAdaper(this, R.layout.layout_item_shop_file);
        uploadFileAdapter.setUploadFileCallback(this);
        gvUploadFile.setAdapter(uploadFileAdapter);
        // Keeps the image list from taking focus, so it does not pull focus away from the address
        // fields.
        gvUploadFile.setFocusable(false);
        uploadFilePresenter = new UploadFilePresenter(this, this, this);
        customHelper = new CustomHelper();


    }

    /**
     * Shared across the screen: passed to the map screen in onClick, filled with location data in
     * onActivityResult, and completed with images and addresses in rightClick.
     */
    private ShopUploadParams params = new ShopUploadParams();


    @Override
    protected void rightClick() {
        List<UploadFile> uploadFiles = uploadFileAdapter.getData();
        params.setShopImgs(uploadFiles);

        // DataUtils reads the detail address text from etDetailAddress, and that text goes into
        // params as the shop address.
        String address = DataUtils.getEditContent(etDetailAddress);
        params.setShopAddress(address);

        // checkSubmitInfo runs before the typed location is copied in below, so the check sees
        // only the location that params already held from a map result.
        boolean verify = mvpPresenter.checkSubmitInfo(params);

        String location = etAddress.getText().toString().trim();
        // A non-blank typed location replaces any map-chosen name, but lat/lon from the map result
        // are kept.
        if (EmptyUtils.isNotEmpty(location)) {
            params.setLocation(location);
        }


        if (verify)
            mvpPresenter.submitReview(params);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_authentication;
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(FileEvent event) {
        // Only type 1 events are uploads for this screen; takeSuccess posts exactly that type.
        // MAIN thread mode lets the upload start and its dialog show from the UI thread.
        if (1 == event.getType()) {
            uploadFile(event.getFile());
        }
    }

    private void uploadFile(File file) {
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.setName(file.getName());
        uploadFileModel.setFile(file);
        List<UploadFileModel> uploadFileModels = new ArrayList<>();
        uploadFileModels.add(uploadFileModel);
        // Wraps the single file in a one-element list; flag 1 is passed through, but uploadSuccess
        // here ignores the flag.
        uploadFilePresenter.uploadFile(uploadFileModels, 1);
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // A null result or image ends the call quietly, so no upload is started.
        if (result == null) {
            return;
        }
        TImage image = result.getImage();
        if (image == null) {
            return;
        }

        // Routing through EventBus rather than calling uploadFile directly sends camera and local
        // results through the same onEventHome path.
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
        // The upload presenter is only created in initData, so the check avoids hiding a dialog on
        // a presenter that does not exist yet.
        if (EmptyUtils.isNotEmpty(uploadFilePresenter)) {
            uploadFilePresenter.hideDialog();
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built lazily on first use. The TakePhotoImpl is wrapped by a handler created from
            // this activity, which as InvokeListener answers its permission checks through invoke.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    private void getImage(View view) {
        // The theme is switched before the ActionSheet is built, so the sheet picks up the
        // iOS-style look.
        setTheme(R.style.ActionSheetStyleIOS7);
        menuView = new ActionSheet(ShopAuthenticationActivity.this, view);
        menuView.setCancelButtonTitle("取消");
        // Labels are "local upload" and "take photo upload"; the ids "8" and "9" set next are what
        // onItemClick switches on.
        menuView.addItems("本地上传", "拍照上传");
        menuView.addItemids("8", "9");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();

    }

    @Override
    public void photoOpt(View view) {


    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result, meaning the user is being asked, stores invokeParam; a granted or
        // denied type is returned without keeping it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void uploadSuccess(List<UploadFile> list, int flag) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }

        uploadFileAdapter.addAll(list);
    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {
        uploadFileAdapter.remove(uploadFile);
    }

    @Override
    public void onItemClick(int itemPosition, View itemView) {

        // Item ids are stored as strings, so parsing back gives 8 for local upload (mode 0) and 9
        // for the camera (mode 1); any other id does nothing.
        int id = Integer.parseInt(menuView.getItemid(itemPosition));
        switch (id) {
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
        // The adapter tags each delete view with its UploadFile; views without that tag are
        // ignored. The server-side removal comes first, and removeSuccess then drops the item from
        // the list.
        if (view.getTag() instanceof UploadFile) {
            UploadFile uploadFile = (UploadFile) view.getTag();
            uploadFilePresenter.removeFile(uploadFile);
        }
    }

    @OnClick({R.id.ll_choose_location, R.id.tv_add_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_location:

                // With GPS on, the map screen starts with request code 0 and the current params.
                // Otherwise a dialog appears whose callback, for any flag, opens the system
                // location settings.
                if (GpsUtils.isOPen(this)) {
                    ActivitySkip chooseMapAct = new ActivitySkip(ChooseMapActivity.class, this);
                    chooseMapAct.startActivityForResult(params, 0);
                } else {
                    commonOtherDialog = new CommonOtherDialog(this);
                    commonOtherDialog.setDialogCallback(new DialogCommonIm() {
                        @Override
                        public void optType(int flag) {
                            Intent viewIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(viewIntent, 887);
                        }
                    });
                    commonOtherDialog.show();
                }

                break;
            case R.id.tv_add_photo:
                int requestCode = 10;
                startChangeImage(requestCode);
                break;
        }
    }

    private void startChangeImage(int requestCode) {
        // When the check returns true, storage and camera permissions are requested and the
        // gallery is not opened by this tap; otherwise the picker opens directly.
        if (PermissionManager.isReadAndWritePermission(this)) {
            RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
            PermissionManager.applyPermission(rxPermissions, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            // Single-select with crop and compression enabled, so onActivityResult finds a cropped
            // item with a compress path in the external cache directory; the result comes back
            // under the given request code.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(2)// 每行显示个数
                    .selectionMode(1)// 单选
                    .previewImage(false)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .hideBottomControls(false)
                    .compressSavePath(getExternalCacheDir().getAbsolutePath())
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)
                    .forResult(requestCode);//结果回调onActivityResult code
        }
    }
}
