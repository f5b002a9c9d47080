/*
 * Shows a user profile screen, either the signed-in user's own or another user's, and lets the own
 * user replace the cover image. Bus events choose the mode: a MainEvent of type 2 loads the own
 * profile through ContactPresenter, and a UserInfoEvent of type 1 loads another user's. The
 * presenter's reply reaches imContactView, which fills the views and then asks ShopPresenter for
 * the shop; that reply reaches imShopView. A cover change runs a gallery pick with crop and
 * compress, then an upload through UploadFilePresenter, then perfectInformation with the returned
 * URL. The fields loginModel, mShopBean and showDetailType carry state between these callbacks and
 * the click handlers.
 */
package com.taldetec.dgt.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.common.MapActivity;
import com.taldetec.dgt.activity.settting.ActionActivity;
import com.taldetec.dgt.activity.settting.CircleActivity;
import com.taldetec.dgt.activity.settting.IdentityActivity;
import com.taldetec.dgt.activity.settting.SettingActivity;
import com.taldetec.dgt.event.FileEvent;
import com.taldetec.dgt.event.MainEvent;
import com.taldetec.dgt.event.UserInfoEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.imview.IMShopView;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.UpdateUserInfo;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.contact.ContactPresenter;
import com.taldetec.dgt.presenter.shop.ShopPresenter;
import com.taldetec.dgt.task.ImContactView;
import com.taldetec.dgt.utils.ClipboardUtils;
import com.taldetec.dgt.utils.CustomHelper;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.FileNameUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.utils.XPopupUtils;
import com.taldetec.dgt.widgets.OptionItemView;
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
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.IntentUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.view.ActionSheet;
import com.galmeno.library.bus.EventBusManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the upload view plus the TakePhoto result, permission-invoke and action-sheet
 * listeners itself, so each collaborator calls back into this same instance.
 */
public class MeFragment extends AppBaseMvpFragment<ContactPresenter> implements IUploadFileView, TakePhoto.TakeResultListener, InvokeListener, ActionSheet.MenuItemClickListener {


    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_nick_address)
    TextView tvNickAddress;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_shop_address)
    RelativeLayout llShopAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_see_map)
    TextView tvSeeMap;
    @BindView(R.id.view_circle)
    OptionItemView viewCircle;
    @BindView(R.id.view_identity)
    OptionItemView viewIdentity;
    @BindView(R.id.view_phone)
    OptionItemView viewPhone;
    @BindView(R.id.view_sign)
    OptionItemView viewSign;
    @BindView(R.id.view_action)
    OptionItemView viewAction;
    @BindView(R.id.sv_me_list)
    LinearLayout svMeList;
    /**
     * Profile currently shown. It is null until the first userInfo reply or UserInfoEvent, and
     * onClick refuses every item while it is empty.
     */
    private LoginModel loginModel;
    /**
     * Kept only while a TakePhoto permission check answers WAIT, so onRequestPermissionsResult can
     * hand it back to PermissionManager to resume the pending call.
     */
    private InvokeParam invokeParam;

    private UploadFilePresenter uploadFilePresenter;
    private ShopPresenter shopPresenter;
    /**
     * Set only for a shop whose verification status is 2; the map item passes it on to
     * MapActivity.
     */
    private ShopBean mShopBean;
    /**
     * Created lazily by getTakePhoto. onCreate calls that getter first, so the field is already
     * set when onItemClick reads it directly.
     */
    private TakePhoto takePhoto;
    private CustomHelper customHelper;

    /**
     * Rebuilt on each getImage call; onItemClick reads the item ids back from it.
     */
    ActionSheet menuView = null;

    ImContactView imContactView = new ImContactView() {
        @Override
        public void userInfo(LoginModel loginModel) {
            // Stored before initUserInfo, which reads this field as well as its argument, and
            // before getShopInfo, which reads only the field.
            MeFragment.this.loginModel = loginModel;
            initUserInfo(loginModel);
            getShopInfo();
        }

        @Override
        public void userEditUser() {
            // After an edit, the own profile is fetched again.
            mvpPresenter.getUserInfoAndRoles();
        }

    };

    IMShopView imShopView = new IMShopView() {
        @Override
        public void shopInfo(ShopBean bean) {
            // Only status 2 shows the address row. Any other status hides it and leaves mShopBean
            // as it was.
            if (bean.getVerificationStatus() != 2) {
                llShopAddress.setVisibility(View.GONE);
                return;
            }
            mShopBean = bean;
            tvAddress.setText(bean.getShopAddress());
            llShopAddress.setVisibility(View.VISIBLE);
        }
    };

    private void getImage(View view) {
        // The activity theme is switched before the ActionSheet is constructed, so the sheet is
        // created under that style.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        menuView = new ActionSheet(getActivity(), view);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems("本地上传", "拍照上传");
        // Ids match the labels by position: "8" goes with 本地上传 and "9" with 拍照上传. onItemClick
        // parses them back to ints.
        menuView.addItemids("8", "9");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }


    /**
     * Fills the header from the model. Each text or image has a fallback, so a profile that lacks
     * a value still overwrites what a previous profile showed.
     */
    private void initUserInfo(LoginModel loginModel) {
        if (EmptyUtils.isNotEmpty(loginModel.getNickName())) {
            tvNickname.setText(loginModel.getNickName());
        } else {
            tvNickname.setText("");
        }

        if (EmptyUtils.isNotEmpty(loginModel.getCoverImage())) {
            ImageLoader.getInstance().displayImage(loginModel.getCoverImage(), ivCover, ImageLoaderConfig.initPhotoOptions());
        } else {
            ivCover.setImageResource(R.mipmap.beijing);
        }
        //0 显示 1不显示
        if (this.loginModel.getPhoneHideStatus() != null && "0".equals(this.loginModel.getPhoneHideStatus())) {
            viewPhone.setDesc(loginModel.getPhone());
        } else {
            viewPhone.setDesc("主人未公开");
        }

        // The placeholder is written into the model itself, so viewSign's desc, which a tap copies
        // to the clipboard, holds it too.
        if (EmptyUtils.isEmpty(loginModel.getSignature())) {
            loginModel.setSignature("主人未设置签名");
        }
        viewSign.setDesc(loginModel.getSignature());
        FileNameUtils.getPhotoUri(this.loginModel.getHeadImg());
        ImageLoader.getInstance().displayImage(this.loginModel.getHeadImg(), ivHeader, ImageLoaderConfig.initAdapterOptions());
        // An empty address hides the row rather than leaving a blank line under the nickname.
        String address = DataUtils.getAddress(this.loginModel);
        if (EmptyUtils.isEmpty(address)) {
            tvNickAddress.setVisibility(View.GONE);
        } else {
            tvNickAddress.setVisibility(View.VISIBLE);
            tvNickAddress.setText(address);
        }

    }

    /**
     * With no model no request is made. With no shop id none is made either, and the shop row is
     * hidden, so a previous profile's shop no longer shows.
     */
    private void getShopInfo() {
        if (EmptyUtils.isEmpty(loginModel)) return;
        if (EmptyUtils.isEmpty(loginModel.getShopId())) {
            llShopAddress.setVisibility(View.GONE);
            return;
        }
        shopPresenter.shopInfo(loginModel.getShopId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the three onEventHome subscribers fire
        // only in between.
        EventBusManager.register(this);

        // Phone and signature rows act in place (dial, copy) instead of opening a screen, so they
        // show no arrow.
        viewPhone.isShowArrowIndicator(false);
        viewSign.isShowArrowIndicator(false);
    }

    @Override
    public void bindKnife() {
        ButterKnife.bind(this, getRootView());
    }

    @Override
    public void initData() {
        // ShopPresenter replies to imShopView, and UploadFilePresenter replies to this fragment
        // through IUploadFileView.
        uploadFilePresenter = new UploadFilePresenter(getActivity(), this, this);
        customHelper = new CustomHelper();
        shopPresenter = new ShopPresenter(getActivity(), this, imShopView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(MainEvent event) {
        // Type 2 selects the own profile: the settings icon is shown and the own user info is
        // requested.
        if (2 == event.getType()) {
            MobclickAgentUtils.INSTANCE.meDisplayEvent(getContext());
            showDetailType = 1;
            ivSetting.setVisibility(View.VISIBLE);
            mvpPresenter.getUserInfoAndRoles();

        }
    }

    /**
     * 1 = own profile, 2 = another user's profile. 0 before any event, in which case the identity
     * item and the cover do nothing.
     */
    private int showDetailType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(UserInfoEvent event) {
        // Type 1 carries another user's model. It becomes loginModel at once, so clicks work, and
        // the settings icon is hidden. The full profile is then requested by that user id.
        if (1 == event.getType()) {
            loginModel = event.getModel();
            showDetailType = 2;
            ivSetting.setVisibility(View.GONE);
            if (EmptyUtils.isNotEmpty(loginModel)) {
                mvpPresenter.getOtherUserInfo(loginModel.getUserId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void setListener() {

        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 is the one onActivityResult handles for the gallery picker
                // result. Only the own profile's cover is changed; another user's ignores the tap.
                if (showDetailType == 1) {
                    startChangeImage(10);
                }
            }
        });

        // The avatar opens in a single-photo popup for either profile type, once a model is
        // loaded.
        ivHeader.setOnClickListener(view -> {
            if (loginModel != null) {
                XPopupUtils.INSTANCE.showSinglePhoto(getActivity(), ivHeader, loginModel.getHeadImg());
            }
        });

    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(getActivity(), this, imContactView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * These seven ids are wired through MeFragment_ViewBinding, each with a debouncing listener.
     */
    @OnClick({R.id.iv_setting, R.id.tv_see_map, R.id.view_circle, R.id.view_identity, R.id.view_phone, R.id.view_sign, R.id.view_action})
    public void onClick(View view) {
        // Every item needs the profile. With none loaded, a toast asks the user to check the
        // network and nothing opens.
        if (EmptyUtils.isEmpty(loginModel)) {
            ToastUtils.show(getContext(), "未获取到数据，请检查网络状态");
            return;
        }

        IntentParams intentParams = new IntentParams();
        intentParams.setLoginModel(loginModel);

        switch (view.getId()) {
            case R.id.iv_setting:
                MobclickAgentUtils.INSTANCE.settingDisplayEvent(getContext());
                new ActivitySkip(SettingActivity.class, getActivity()).startActivity(intentParams);
                break;
            case R.id.tv_see_map:
                //查看地图
                intentParams.setShopBean(mShopBean);
                new ActivitySkip(MapActivity.class, getActivity()).startActivity(intentParams);
                break;
            case R.id.view_circle:
                new ActivitySkip(CircleActivity.class, getActivity()).startActivity(intentParams);
                break;
            case R.id.view_identity:
                if (showDetailType == 1) {
                    new ActivitySkip(IdentityActivity.class, getActivity()).startActivity(intentParams);
                }

                break;
            case R.id.view_phone:
                // Dialled only when public (0), as initUserInfo shows it.
                if (EmptyUtils.isNotEmpty(loginModel.getPhone()) && "0".equals(loginModel.getPhoneHideStatus())) {
                    IntentUtils.callPhone(getActivity(), loginModel.getPhone());
                }
                break;
            case R.id.view_sign:
                ClipboardUtils.INSTANCE.copyText(viewSign.getDesc(), getContext());
                break;
            case R.id.view_action:
                // Starts without IntentParams, so the action screen receives no profile even
                // though one was checked above.
                new ActivitySkip(ActionActivity.class, getActivity()).startActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the fragment's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto sees its own request codes; the fragment itself then
        // handles only code 10.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // The picker is opened in single-selection mode, so only the first entry is
                    // read.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia == null) return;
                        // Only a cropped image with a non-empty compressed path is uploaded; an
                        // uncropped pick is dropped without a message.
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
        // Maps the grant result to a permission type, then lets PermissionManager resume or drop
        // the call kept in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Proxying TakePhotoImpl through TakePhotoInvocationHandler, with this fragment as
            // InvokeListener, routes its calls through invoke for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result == null) return;
        // Only the single image of the result is used.
        TImage image = result.getImage();
        if (image == null) return;
        FileEvent event = new FileEvent();
        event.setType(2);
        // Delivered through the bus rather than uploaded directly. onEventHome(FileEvent) performs
        // the upload on the main thread; type 2 is the cover, so other screens' photos (type 1)
        // are not taken.
        event.setFile(new File(image.getCompressPath()));
        EventBusManager.post(event);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(FileEvent event) {
        if (2 == event.getType()) {
            // Both upload paths, the gallery result and the TakePhoto event, end in uploadFile.
            uploadFile(event.getFile());

        }
    }

    /**
     * Wraps the one file in a single-item list named after the file. The result comes back in
     * uploadSuccess.
     */
    private void uploadFile(File file) {
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.setName(file.getName());
        uploadFileModel.setFile(file);
        List<UploadFileModel> list = new ArrayList<>();
        list.add(uploadFileModel);
        uploadFilePresenter.uploadFile(list, 1);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Any type other than WAIT leaves the previously stored invokeParam unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    public void onItemClick(int itemPosition, View v) {
        // Parses the id stored by getImage. For example, position 1 gives "9", then 9, then
        // customHelper.takePhoto(1, takePhoto).
        int itemid = Integer.parseInt(menuView.getItemid(itemPosition));

        switch (itemid) {
            case 8:
                customHelper.takePhoto(0, takePhoto);
                break;
            case 9:
                customHelper.takePhoto(1, takePhoto);
                break;
        }
    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {

    }

    @Override
    public void uploadSuccess(List<UploadFile> list, int finishCount) {
        // Only the first uploaded file is used. Its URL becomes the new cover image in the profile
        // update.
        if (EmptyUtils.isEmpty(list)) return;
        UploadFile uploadFile = list.get(0);
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        updateUserInfo.setCoverImage(uploadFile.getUrl());
        updateUser(updateUserInfo);
    }

    void updateUser(UpdateUserInfo updateUserInfo) {
        if (EmptyUtils.isEmpty(updateUserInfo)) return;
        // The profile update goes through ContactPresenter, the same presenter that loads the
        // profile.
        mvpPresenter.perfectInformation(updateUserInfo);
    }

    private void startChangeImage(int requestCode) {
        // When this check returns true, the three permissions are requested and no picker opens on
        // this tap. Otherwise the gallery opens.
        if (PermissionManager.isReadAndWritePermission(getActivity())) {
            PermissionManager.applyPermission(new RxPermissions(this), Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        } else {
            // Single selection, with crop and compression enabled and the compressed output saved
            // under the external cache directory. The result returns to onActivityResult under
            // requestCode.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(2)
                    .selectionMode(1)
                    .previewImage(false)
                    .isCamera(true)
                    .imageFormat(".png")
                    .sizeMultiplier(0.5f)
                    .enableCrop(true)
                    .compress(true)
                    .hideBottomControls(false)
                    .compressSavePath(getActivity().getExternalCacheDir().getAbsolutePath())
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .openClickSound(false)
                    .previewEggs(true)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .scaleEnabled(true)
                    .isDragFrame(true)
                    .forResult(requestCode);
        }
    }

}
