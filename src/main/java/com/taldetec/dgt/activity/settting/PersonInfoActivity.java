/*
 * Shows the signed-in user's profile and sends single-field edits back through the presenter.
 * initData asks ContactPresenter for the profile, which arrives in imContactView.userInfo;
 * initUserInfo then fills the rows and keeps the LoginModel that later edits read. Each edit
 * (phone visibility switch, birthday, gender, uploaded avatar) builds a fresh UpdateUserInfo
 * holding one field and submits it. A successful edit calls userEditUser, which re-fetches the
 * profile once isGetUserInfo is set. Avatars come from PictureSelector (request code 10, uploaded
 * directly) or from TakePhoto, whose result travels as a FileEvent to onEventHome; uploadSuccess
 * then submits the returned URL as the new head image.
 */
package com.taldetec.dgt.activity.settting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.event.FileEvent;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.CommonTag;
import com.taldetec.dgt.model.inner.common.UpdateUserInfo;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.contact.ContactPresenter;
import com.taldetec.dgt.task.ImContactView;
import com.taldetec.dgt.utils.CustomHelper;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.FileNameUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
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
import com.galmeno.base.utils.TimeUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.ActionSheet;
import com.galmeno.library.bus.EventBusManager;
import com.suke.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人资料
public class PersonInfoActivity extends AppBaseActivity<ContactPresenter> implements TakePhoto.TakeResultListener, InvokeListener, IUploadFileView, ActionSheet.MenuItemClickListener {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.view_nick_name)
    OptionItemView viewNickName;
    @BindView(R.id.view_phone)
    OptionItemView viewPhone;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.ll_is_open)
    LinearLayout llIsOpen;
    @BindView(R.id.view_village)
    OptionItemView viewVillage;
    @BindView(R.id.view_birthday)
    OptionItemView viewBirthday;
    @BindView(R.id.view_gender)
    OptionItemView viewGender;
    @BindView(R.id.view_sign)
    OptionItemView viewSign;
    @BindView(R.id.view_address_manager)
    OptionItemView viewAddressManager;
    private CustomHelper customHelper;
    private TimePickerView timePickerView;
    private OptionsPickerView optionsPickerView;
    private TakePhoto takePhoto;
    /**
     * Saved by invoke when TakePhoto has to wait for a permission grant, so
     * onRequestPermissionsResult can hand it back to PermissionManager and resume the pending
     * call.
     */
    private InvokeParam invokeParam;
    /**
     * Latest profile from the presenter; null until the first fetch returns, which the switch
     * listener and chooseTime check for, while onClick passes it on as is.
     */
    private LoginModel loginModel;
    /**
     * Set to true by updateUser and the switch listener before submitting; nothing here sets it
     * back, so after the first edit every successful edit triggers a re-fetch.
     */
    private boolean isGetUserInfo;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Presenter callbacks: userEditUser after an edit succeeds, userInfo whenever a profile fetch
     * returns.
     */
    private ImContactView imContactView = new ImContactView() {
        @Override
        public void userEditUser() {
            ToastUtils.show(getApplicationContext(), "修改成功");
            if (isGetUserInfo) {
                getUserInfo();
            }
        }

        @Override
        public void userInfo(LoginModel loginModel) {
            initUserInfo(loginModel);
        }
    };

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this, this, imContactView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved state, and the activity subscribes for FileEvent delivery,
        // before the base onCreate runs.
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
        // Every result goes to TakePhoto first so it can finish its own pick or capture flow. Code
        // 1 is the return from the edit screens opened in onClick, so the profile is re-fetched
        // whatever the result code was.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            mvpPresenter.getUserInfoAndRoles();
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 10 comes from startChangeImage; only the first selected item is used, and
                // only when it was cropped and has a compressed file, which is then uploaded as
                // the new avatar.
                case 10:
                    List<LocalMedia> selectResult = PictureSelector.obtainMultipleResult(data);
                    if (selectResult.size() > 0) {
                        LocalMedia localMedia = selectResult.get(0);
                        if (localMedia != null) {
                            if (localMedia.isCut() && EmptyUtils.isNotEmpty(localMedia.getCompressPath())) {
                                // 改变头像
                                String path = localMedia.getCompressPath();
                                if (EmptyUtils.isNotEmpty(path)) {
                                    uploadFile(new File(path));
                                }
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
        // The grant result is mapped to a TakePhoto permission type and handed back with the
        // invokeParam saved earlier, which resumes or abandons the waiting call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title8));
    }

    @Override
    public void initData() {
        // This activity is the view for uploads; results come back through uploadSuccess.
        uploadFilePresenter = new UploadFilePresenter(this, this, this);
        customHelper = new CustomHelper();
        // Date-only picker that does not wrap around at the ends of its ranges.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setCyclic(false);

        optionsPickerView = new OptionsPickerView(this);
        optionsPickerView.setCancelable(true);
        optionsPickerView.setTitle("");

        getUserInfo();
    }

    void getUserInfo() {
        // 获取用户信息
        mvpPresenter.getUserInfoAndRoles();
    }

    /**
     * Copies the profile into the rows and the phone switch. Missing cover falls back to a bundled
     * image, and missing birthday or signature clear their rows, while a missing nickname leaves
     * the row's previous text.
     */
    void initUserInfo(LoginModel loginModel) {
        this.loginModel = loginModel;
        FileNameUtils.getPhotoUri(loginModel.getHeadImg());
        ImageLoader.getInstance().displayImage(this.loginModel.getHeadImg(), ivHeader, ImageLoaderConfig.initAdapterOptions());
        if (EmptyUtils.isNotEmpty(this.loginModel.getNickName())) {
            viewNickName.setDesc(this.loginModel.getNickName());
        }

        if (EmptyUtils.isNotEmpty(this.loginModel.getCoverImage())) {
            ImageLoader.getInstance().displayImage(this.loginModel.getCoverImage(), ivCover, ImageLoaderConfig.initPhotoOptions());
        } else {
            ivCover.setImageResource(R.mipmap.beijing);
        }

        // Status "0" means public: the switch is checked and the number shown if present. Any
        // other value, including null, unchecks it and shows the not-public text instead.
        if (this.loginModel.getPhoneHideStatus() != null && "0".equals(this.loginModel.getPhoneHideStatus())) {
            // setChecked fires the switch listener; with a stored status of "0" or "1" the
            // listener finds it matches and returns without submitting.
            if (!sbSwitch.isChecked()) {
                sbSwitch.setChecked(true);
            }
            if (EmptyUtils.isNotEmpty(this.loginModel.getPhone())) {
                viewPhone.setDesc(this.loginModel.getPhone());
            }
        } else {
            if (sbSwitch.isChecked()) {
                sbSwitch.setChecked(false);
            }
            viewPhone.setDesc("主人未公开");
        }

        viewVillage.setDesc(DataUtils.getAddress(this.loginModel));

        if (EmptyUtils.isNotEmpty(this.loginModel.getBirthdayDay())) {
            viewBirthday.setDesc(this.loginModel.getBirthdayDay());
        } else {
            viewBirthday.setDesc("");
        }

        viewGender.setDesc(DataUtils.getGender(this.loginModel));

        if (EmptyUtils.isNotEmpty(this.loginModel.getSignature())) {
            viewSign.setDesc(this.loginModel.getSignature());
        } else {
            viewSign.setDesc("");
        }
    }

    @Override
    public void setListener() {
        // Submits only when the new switch state differs from the stored status ("0" public, "1"
        // hidden). A null status submits in either direction. Each change sends a fresh
        // UpdateUserInfo holding only this field. A change before the first fetch has set
        // loginModel is ignored: that fetch then sets the switch to the stored status.
        sbSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (loginModel == null) return;
                updateUserInfo = new UpdateUserInfo();
                if (isChecked) {
                    // 已公开则不再提交
                    if (loginModel.getPhoneHideStatus() != null && "0".equals(loginModel.getPhoneHideStatus())) {
                        return;
                    } else {
                        updateUserInfo.setPhoneHideStatus(String.valueOf(0));
                    }
                } else {
                    // 已隐藏则不再提交
                    if (loginModel.getPhoneHideStatus() != null && "1".equals(loginModel.getPhoneHideStatus())) {
                        return;
                    } else {
                        updateUserInfo.setPhoneHideStatus(String.valueOf(1));
                    }
                }
                isGetUserInfo = true;
                mvpPresenter.perfectInformation(updateUserInfo);

            }
        });

    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread for FileEvents posted by takeSuccess; only type 1 carries an avatar
     * to upload, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(FileEvent fileEvent) {
        if (1 == (fileEvent.getType())) {
            File file = fileEvent.getFile();
            uploadFile(file);
        }
    }


    /**
     * Wraps the single file in a one-element list and uploads it with type 1; the server result
     * comes back through uploadSuccess.
     */
    private void uploadFile(File file) {
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.setName(file.getName());
        uploadFileModel.setFile(file);
        List<UploadFileModel> fileList = new ArrayList<>();
        fileList.add(uploadFileModel);
        uploadFilePresenter.uploadFile(fileList, 1);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result == null) {
            return;
        }

        TImage image = result.getImage();
        if (image == null) {
            return;
        }
        FileEvent fileEvent = new FileEvent();
        fileEvent.setType(1);
        File file = new File(image.getCompressPath());
        fileEvent.setFile(file);
        // 上传图片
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
        if (EmptyUtils.isNotEmpty(uploadFilePresenter)) {
            uploadFilePresenter.hideDialog();
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Applies the action-sheet theme, then shows a sheet whose two items carry the ids "8" and "9"
     * that onItemClick reads back by position.
     */
    private void getImage(View view) {
        setTheme(R.style.ActionSheetStyleIOS7);
        menuView = new ActionSheet(this, view);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems("本地上传", "拍照上传");
        menuView.addItemids("8", "9");
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    @Override
    public void uploadSuccess(List<UploadFile> fileList, int type) {
        if (EmptyUtils.isEmpty(fileList)) {
            return;
        } else {
            UploadFile uploadFile = fileList.get(0);
            updateUserInfo = new UpdateUserInfo();
            updateUserInfo.setHeadImg(uploadFile.getUrl());
            updateUser();
        }
    }

    /**
     * Created by getImage; onItemClick reads item ids from it, so the sheet must have been shown
     * through getImage.
     */
    ActionSheet menuView = null;

    @Override
    public void onItemClick(int itemPosition, View itemView) {

        // Id 8 passes mode 0 and id 9 passes mode 1 to CustomHelper together with the TakePhoto
        // instance.
        int id = Integer.parseInt(menuView.getItemid(itemPosition));
        switch (id) {
            case 8:
                customHelper.takePhoto(0, takePhoto);
                break;

            case 9:
                customHelper.takePhoto(1, takePhoto);
                break;
        }
    }

    /**
     * Pending single-field edit; every edit path replaces it with a new instance before
     * submitting, so fields from earlier edits are not sent again.
     */
    private UpdateUserInfo updateUserInfo = new UpdateUserInfo();

    @OnClick({R.id.rl_header, R.id.view_nick_name, R.id.view_birthday, R.id.view_gender, R.id.view_sign, R.id.view_address_manager, R.id.view_village, R.id.view_phone})
    public void onClick(View view) {
        IntentParams intentParams = new IntentParams();
        switch (view.getId()) {
            case R.id.rl_header:
                startChangeImage(10);
                break;
            case R.id.view_nick_name:
                // 昵称修改
                intentParams.setType(1);
                intentParams.setLoginModel(loginModel);
                new ActivitySkip(ChangeContentActivity.class, this).startActivityForResult(intentParams, 1);
                break;
            case R.id.view_birthday:
                // 生日
                chooseTime();
                break;
            case R.id.view_gender:
                // 性别
                chooseGender();
                break;
            case R.id.view_sign:
                // 个性签名
                intentParams.setType(2);
                intentParams.setLoginModel(loginModel);
                new ActivitySkip(ChangeContentActivity.class, this).startActivityForResult(intentParams, 1);
                break;
            case R.id.view_address_manager:
                intentParams.setLoginModel(loginModel);
                new ActivitySkip(AddressManagerActivity.class, this).startActivityForResult(intentParams, 1);
                break;
            case R.id.view_village:
                intentParams.setLoginModel(loginModel);
                new ActivitySkip(ChooseVillageActivity.class, this).startActivityForResult(intentParams, 1);
                break;
            case R.id.view_phone:
                break;
        }
    }

    void chooseTime() {
        // Preselects the stored birthday if there is one; otherwise (also before the profile has
        // loaded) the picker keeps its default.
        if (loginModel != null && EmptyUtils.isNotEmpty(loginModel.getBirthdayDay())) {
            timePickerView.setTime(TimeUtils.strToDateLong(loginModel.getBirthdayDay()));
        }
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked date is formatted with TimeUtils.DATE_FORMAT_DATE and sent as the
                // only field.
                updateUserInfo = new UpdateUserInfo();
                updateUserInfo.setBirthdayDay(TimeUtils.getTime(date.getTime(), TimeUtils.DATE_FORMAT_DATE));
                updateUser();
            }
        });
        timePickerView.setTimeCancelListener(new TimePickerView.OnTimeCancelListener() {
            @Override
            public void cancel() {

            }
        });
        timePickerView.show();
    }

    /**
     * Sets isGetUserInfo before the empty check, so the flag is raised even when nothing is
     * submitted; otherwise logs an analytics event and then sends the edit.
     */
    void updateUser() {
        isGetUserInfo = true;
        if (EmptyUtils.isEmpty(updateUserInfo)) {
            return;
        } else {

            //客户端自定义事件-身份定位-个人
            MobclickAgentUtils.INSTANCE.meIdentityPersonChangeEvent(getApplicationContext());
            mvpPresenter.perfectInformation(updateUserInfo);
        }
    }

    void chooseGender() {
        // Shows the tags from DataUtils.getGenderArr; the selected index is looked up in a second
        // call to that method, so both calls must return the same order, and the chosen tag's code
        // is submitted as a string.
        optionsPickerView.setPicker((ArrayList<CommonTag>) DataUtils.getGenderArr());
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                CommonTag item = DataUtils.getGenderArr().get(options1);
                updateUserInfo = new UpdateUserInfo();
                updateUserInfo.setGender(String.valueOf(item.getCode()));
                updateUser();
            }
        });
    }

    private void startChangeImage(int requestCode) {
        // When PermissionManager.isReadAndWritePermission returns true, this tap only requests
        // storage and camera permissions and the picker is not opened; otherwise it opens
        // PictureSelector.
        if (PermissionManager.isReadAndWritePermission(this)) {
            PermissionManager.applyPermission(new RxPermissions(this), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            // Single image, cropped and compressed into the external cache directory; the result
            // returns to onActivityResult with the request code passed in.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 只选图片
                    .imageSpanCount(2)// 每行显示个数
                    .selectionMode(1)// 单选
                    .previewImage(false)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .sizeMultiplier(0.5f)
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .compressSavePath(getExternalCacheDir().getAbsolutePath())//压缩图片保存地址
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)
                    .forResult(requestCode);//结果回调onActivityResult code
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }
}
