/*
 * Lets a shop owner compose an activity post: a list title, a cover image, and one of three detail
 * modes held in actionChangeType (0 edited paragraphs, 1 link, 2 no detail). changeAction uses
 * that mode to check one of the three choice views and show the matching panel. rightClick uses
 * the same mode to decide what goes into BusinessParams. Images reach uploadFile along two paths:
 * the PictureSelector result (request code 10) arrives in onActivityResult, and a TakePhoto result
 * is posted as a FileEvent and handled in onEventHome. choosePhotoType, set just before picking,
 * travels with the upload and comes back to uploadSuccess, which then appends a paragraph image or
 * sets the cover. rightClick validates through the presenter, then either creates the post
 * directly (mode 2) or opens a preview.
 */
package com.taldetec.dgt.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.business.BusinessItemAdapter;
import com.taldetec.dgt.dialog.UpdateItemDialog;
import com.taldetec.dgt.event.FileEvent;
import com.taldetec.dgt.imview.IMDiscountView;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.inner.BusinessParams;
import com.taldetec.dgt.model.inner.InnerBusinessItemModel;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.discount.DiscountPresenter;
import com.taldetec.dgt.utils.ActionUtils;
import com.taldetec.dgt.utils.CustomHelper;
import com.taldetec.dgt.utils.GsonUtils;
import com.taldetec.dgt.widgets.ActionItemView;
import com.taldetec.dgt.widgets.ChooseActionTypeView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;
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
 * 发布活动
 */
public class AddActionActivity extends AppBaseActivity<DiscountPresenter> implements IUploadFileView, TakePhoto.TakeResultListener, InvokeListener, ActionSheet.MenuItemClickListener {
    @BindView(R.id.tv_add_paragraph_title)
    TextView tvAddParagraphTitle;
    @BindView(R.id.tv_add_paragraph_content)
    TextView tvAddParagraphContent;
    @BindView(R.id.tv_add_paragraph_photo)
    TextView tvAddParagraphPhoto;
    @BindView(R.id.view_title)
    ActionItemView viewTitle;
    @BindView(R.id.view_user_detail)
    ChooseActionTypeView viewUserDetail;
    @BindView(R.id.view_user_link)
    ChooseActionTypeView viewUserLink;
    @BindView(R.id.view_no_detail)
    ChooseActionTypeView viewNoDetail;
    @BindView(R.id.view_link)
    ActionItemView viewLink;
    @BindView(R.id.rl_edit_content)
    BaseListView rlEditContent;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_add_line)
    LinearLayout llAddLine;
    @BindView(R.id.ll_edit_user_detail_contain)
    LinearLayout llEditUserDetailContain;
    @BindView(R.id.iv_merchant_add)
    ImageView ivMerchantAdd;
    private UploadFilePresenter uploadFilePresenter;
    private CircleMessageImageBean circleMessageImageBean;
    private CustomHelper customHelper;
    private TakePhoto takePhoto;
    private ShopBean shopBean;
    private UpdateItemDialog updateItemDialog;
    /**
     * 操作的图片类型 1富文本图片 2首页图片
     */
    private int choosePhotoType;
    /**
     * 1，为链接,0图文，富文本明细,2 没有明细
     */
    private int actionChangeType;
    private BusinessItemAdapter businessItemAdapter;
    private InvokeParam invokeParam;
    IMDiscountView imDiscountView = new IMDiscountView();
    ActionSheet menuView = null;
    private BusinessParams businessParams = new BusinessParams();

    @Override
    protected DiscountPresenter createPresenter() {
        return new DiscountPresenter(this, this, imDiscountView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own state from the bundle. Registering on the event bus here lets
        // onEventHome receive the FileEvents posted by takeSuccess.
        getTakePhoto().onCreate(savedInstanceState);
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its pending state, so a capture in progress survives recreation of the
        // activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first so it can handle its own requests. Only
        // PictureSelector's request code 10 is processed in the code below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        // Only a cropped item with a non-empty compress path is uploaded. Any
                        // other selection is dropped without a message.
                        if (null != localMedia && localMedia.isCut() && EmptyUtils.isNotEmpty(localMedia.getCompressPath())) {
                            String cutPath = localMedia.getCompressPath();
                            if (EmptyUtils.isNotEmpty(cutPath)) {
                                uploadFile(new File(cutPath));
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result of TakePhoto's permission request is turned into a permission type. It is
        // handed back together with the invokeParam that invoke() saved when its check returned
        // WAIT.
        PermissionManager.TPermissionType permissionType = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, permissionType, invokeParam, this);
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initBundleData(Bundle bundle) {
        // shopBean stays null if the bundle carries no IntentParams; rightClick then shows a toast
        // and stops.
        IntentParams intentParams = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isNotEmpty(intentParams)) {
            shopBean = intentParams.getShopBean();
        }
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title19));
        setRightTextShow(UIUtils.getString(R.string.preview));
        viewUserDetail.initContnt("编辑详情内容", "(用户点击活动以后跳转到你编辑的内容页面)");
        viewUserLink.initContnt("详情内容使用链接", "(用户点击活动以后跳转到你设置的链接页面)");
        viewNoDetail.initContnt("不使用详情", "(用户点击活动以后无跳转)");
        // The adapter's data is the paragraph list that rightClick serialises as the content in
        // mode 0.
        businessItemAdapter = new BusinessItemAdapter(getApplicationContext(), R.layout.layout_item_business);
        rlEditContent.setAdapter(businessItemAdapter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        uploadFilePresenter = new UploadFilePresenter(this, this, this);
        customHelper = new CustomHelper();
        // The screen starts in link mode, so changeAction initially shows the link panel and the
        // preview button.
        actionChangeType = 1;
        changeAction();
    }

    /**
     * 拍照或选图后回传的文件
     *
     * @param fileEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(FileEvent fileEvent) {
        // Type 1 is what takeSuccess sets; events of any other type are ignored here.
        if (1 == fileEvent.getType()) {
            uploadFile(fileEvent.getFile());
        }
    }

    /**
     * 上传文件
     *
     * @param file
     */
    private void uploadFile(File file) {
        // The single file is wrapped in a list. choosePhotoType is passed as the position, so
        // uploadSuccess knows whether the image is a paragraph (1) or the cover (2). It always
        // reflects the last tap that set it.
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.setName(file.getName());
        uploadFileModel.setFile(file);
        List<UploadFileModel> uploadFileModels = new ArrayList<>();
        uploadFileModels.add(uploadFileModel);
        uploadFilePresenter.uploadFile(uploadFileModels, choosePhotoType);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A missing result or image ends the callback with no upload.
        if (null == result)
            return;
        TImage tImage = result.getImage();
        if (null == tImage)
            return;
        FileEvent fileEvent = new FileEvent();
        fileEvent.setType(1);
        // The compressed image is not uploaded here; it is sent through the event bus to
        // onEventHome, which uploads it.
        fileEvent.setFile(new File(tImage.getCompressPath()));
        EventBusManager.post(fileEvent);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void fail(Message msg) {
        super.fail(msg);
        // Any failure message also hides the upload progress dialog, if the upload presenter
        // exists yet.
        if (EmptyUtils.isNotEmpty(uploadFilePresenter)) {
            uploadFilePresenter.hideDialog();
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily once and reused by onCreate, onSaveInstanceState and
            // onActivityResult. The proxy makes TakePhoto calls go through invoke() for permission
            // checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void getImage(View view) {
        setTheme(R.style.ActionSheetStyleIOS7);
        // The two menu entries carry the string ids "8" and "9", which onItemClick maps back to
        // local upload and camera.
        menuView = new ActionSheet(this, view);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems("本地上传", "拍照上传");
        menuView.addItemids("8", "9");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    /**
     * 8 本地上传，9 拍照上传
     */
    @Override
    public void onItemClick(int itemPosition, View view) {
        // Item ids are stored as strings and parsed back: 8 calls customHelper.takePhoto with 0,
        // and 9 calls it with 1. The takePhoto field is already set, because onCreate called
        // getTakePhoto.
        int itemId = Integer.parseInt(menuView.getItemid(itemPosition));
        if (itemId == 8) {
            customHelper.takePhoto(0, takePhoto);
        } else if (itemId == 9) {
            customHelper.takePhoto(1, takePhoto);
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission request is pending; the params are kept so
        // onRequestPermissionsResult can hand them back.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {

    }


    @Override
    public void uploadSuccess(List<UploadFile> uploadFiles, final int position) {
        // An empty list is ignored, and only the first uploaded file is used.
        if (EmptyUtils.isEmpty(uploadFiles)) return;
        UploadFile item = uploadFiles.get(0);
        // Position 1 appends the uploaded image to the paragraph list as a model of type 4. Any
        // other position treats the image as the cover and shows it in ivMerchantAdd.
        if (position == 1) {
            InnerBusinessItemModel businessModel = ActionUtils.getBusinessModel(4, item);
            businessItemAdapter.add(businessModel);
        } else {
            circleMessageImageBean = ActionUtils.getCircleMessage(item);
            ImageLoader.getInstance().displayImage(item.getUrl(), ivMerchantAdd, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The cover's width and height are filled in as strings only once the bitmap
                    // has loaded. Until then the bean carries no size.
                    circleMessageImageBean.setWidth(String.valueOf(loadedImage.getWidth()));
                    circleMessageImageBean.setHeight(String.valueOf(loadedImage.getHeight()));
                }
            });
        }
    }

    @Override
    protected void rightClick() {
        // Without a shop there is no shop id to send, so the user sees a toast and nothing is
        // built.
        if (EmptyUtils.isEmpty(shopBean)) {
            ToastUtils.show(this, "没有获取到商铺的ID");
            return;
        }
        // A fresh BusinessParams on each tap keeps content from an earlier mode out of the
        // request.
        businessParams = new BusinessParams();
        String listTitle = viewTitle.getAliValue();
        businessParams.setListTitle(listTitle);
        businessParams.setDiscountType(actionChangeType);
        businessParams.setShopId(shopBean.getShopId());
        // Mode 0 sends the adapter items as a JSON array, and mode 1 sends a link model of type 1
        // as JSON. Mode 2 leaves the content unset.
        if (actionChangeType == 0) {
            String json = GsonUtils.arrToJson(businessItemAdapter.getData());
            businessParams.setContent(json);
        }
        if (actionChangeType == 1) {
            String linkUrl = viewLink.getAliValue();
            String json = GsonUtils.objToJson(ActionUtils.getLinkBusinessModel(1, linkUrl));
            businessParams.setContent(json);
        }
        // This is null when no cover has been uploaded; checkCreateAction decides whether that is
        // acceptable.
        businessParams.setImageInfo(circleMessageImageBean);
        // If the presenter's check returns false, nothing is sent and no preview opens.
        if (!mvpPresenter.checkCreateAction(businessParams)) return;
        // Only the no-detail mode is created directly. The other two modes open PreviewActivity
        // with type 1 and the assembled params.
        if (actionChangeType == 2) {
            mvpPresenter.createDiscountInfo(businessParams);
        } else {
            IntentParams intentParams = new IntentParams();
            intentParams.setType(1);
            intentParams.setBusinessParams(businessParams);
            ActivitySkip activitySkip = new ActivitySkip(PreviewActivity.class, this);
            activitySkip.startActivity(intentParams);
        }
    }

    @Override
    public void clientVerify(Context activity, int count) {

    }

    @OnClick({R.id.tv_add_paragraph_title, R.id.tv_add_paragraph_content, R.id.tv_add_paragraph_photo, R.id.view_no_detail, R.id.view_user_detail, R.id.view_user_link, R.id.iv_merchant_add})
    public void onClick(View view) {
        InnerBusinessItemModel businessModel;
        List<InnerBusinessItemModel> paragraph;
        switch (view.getId()) {
            case R.id.iv_merchant_add:
                // Type 2 marks the upload as the cover image for uploadSuccess.
                choosePhotoType = 2;
                startChangeImage(10);
                break;
            case R.id.view_no_detail:
                actionChangeType = 2;
                changeAction();
                break;
            case R.id.view_user_detail:
                actionChangeType = 0;
                changeAction();
                break;
            case R.id.view_user_link:
                actionChangeType = 1;
                changeAction();
                break;
            case R.id.tv_add_paragraph_title:
                paragraph = businessItemAdapter.getData();
                GsonUtils.arrToJson(paragraph);
                // Title paragraphs use model type 1 and text paragraphs type 3; image paragraphs
                // get type 4 in uploadSuccess.
                businessModel = ActionUtils.getBusinessModel(1);
                businessItemAdapter.add(businessModel);
                break;
            case R.id.tv_add_paragraph_content:
                businessModel = ActionUtils.getBusinessModel(3);
                businessItemAdapter.add(businessModel);
                break;
            case R.id.tv_add_paragraph_photo:
                // Type 1 makes uploadSuccess append the image to the paragraph list rather than
                // set the cover.
                choosePhotoType = 1;
                startChangeImage(10);
                break;
        }
    }

    public void changeAction() {
        // Each case checks exactly one of the three choice views and shows only its panel: 1 shows
        // llAddLine, 0 shows llEditUserDetailContain and 2 shows llNoData. Modes 0 and 1 label the
        // right button "preview", mode 2 uses send_comment. Any other value leaves the UI
        // unchanged.
        switch (actionChangeType) {
            case 1:
                setRight(UIUtils.getString(R.string.preview));
                viewUserDetail.setChecked(false);
                viewUserLink.setChecked(true);
                viewNoDetail.setChecked(false);

                llEditUserDetailContain.setVisibility(View.GONE);
                llAddLine.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                break;
            case 0:
                setRight(UIUtils.getString(R.string.preview));
                viewUserDetail.setChecked(true);
                viewUserLink.setChecked(false);
                viewNoDetail.setChecked(false);

                llEditUserDetailContain.setVisibility(View.VISIBLE);
                llAddLine.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                break;
            case 2:
                setRight(UIUtils.getString(R.string.send_comment));
                viewUserDetail.setChecked(false);
                viewUserLink.setChecked(false);
                viewNoDetail.setChecked(true);

                llEditUserDetailContain.setVisibility(View.GONE);
                llAddLine.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 开启图片选择器
     */
    private void startChangeImage(int code) {
        // When this check returns true, the three permissions are only requested and no picker
        // opens, so the user has to tap again afterwards.
        if (PermissionManager.isReadAndWritePermission(this)) {
            PermissionManager.applyPermission(new RxPermissions(this)
                    , "android.permission.READ_EXTERNAL_STORAGE"
                    , "android.permission.WRITE_EXTERNAL_STORAGE"
                    , "android.permission.CAMERA");
        } else {
            /**文件夹选择选择*/
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 图片.ofImage()
                    .imageSpanCount(2)// 每行显示个数
                    .selectionMode(1)// 单选
                    .previewImage(false)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                    .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .isDragFrame(true)// 是否可拖动裁剪框(固定)
                    .forResult(code);//结果回调onActivityResult code

        }
    }
}
