/*
 * Lets the user complete a profile: avatar, nickname, village, birthday and gender, with Finish
 * leading to HomeActivity. Each birthday, gender or avatar edit builds a new UpdateUserInfo
 * holding only that field and sends it through updateUser to the presenter's perfectInformation.
 * An avatar comes from the cropping gallery picker (request code 10) or from the TakePhoto helper,
 * whose result travels as a FileEvent over the event bus. Both routes end in uploadFile, and
 * uploadSuccess turns the returned URL into a headImg update. loginModel stays null until
 * showUserInfo stores it, and until then most click handlers do nothing.
 */
package com.taldetec.dgt.activity.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.taldetec.dgt.R
import com.taldetec.dgt.activity.HomeActivity
import com.taldetec.dgt.activity.settting.ChangeContentActivity
import com.taldetec.dgt.activity.settting.ChooseVillageActivity
import com.taldetec.dgt.base.DialogCommon
import com.taldetec.dgt.dialog.CommonOtherDialog
import com.taldetec.dgt.dialog.DialogCommonIm
import com.taldetec.dgt.event.FileEvent
import com.taldetec.dgt.iview.common.IUploadFileView
import com.taldetec.dgt.model.http.user.LoginModel
import com.taldetec.dgt.model.inner.common.CommonTag
import com.taldetec.dgt.model.inner.common.UpdateUserInfo
import com.taldetec.dgt.model.inner.common.UploadFile
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.params.IntentParams
import com.taldetec.dgt.presenter.common.UploadFilePresenter
import com.taldetec.dgt.presenter.user.PerfectPresenter
import com.taldetec.dgt.utils.CustomHelper
import com.taldetec.dgt.utils.DataUtils
import com.taldetec.dgt.utils.FileNameUtils
import com.taldetec.dgt.utils.GlideUtils
import com.taldetec.dgt.utils.showToast
import com.taldetec.dgt.widgets.OptionItemView
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.galmeno.base.callback.CommonView
import com.galmeno.base.model.UploadFileModel
import com.galmeno.base.utils.ActivitySkip
import com.galmeno.base.utils.EmptyUtils
import com.galmeno.base.utils.ToastUtils
import com.galmeno.base.utils.TimeUtils
import com.galmeno.base.view.ActionSheet
import com.galmeno.library.bus.EventBusManager
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout named here supplies every view id that the handlers below look up with findViewById.
 */
@ViewInit(layoutName = "activity_perfect", showTitleBar = false)
class PerfectActivity : MvpActivity<PerfectPresenter>(), TakePhoto.TakeResultListener, InvokeListener, CommonView, IUploadFileView, ActionSheet.MenuItemClickListener {

    /**
     * Created lazily by getTakePhoto, which onCreate calls first; onItemClick reads the field
     * directly and so depends on that earlier call.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Holds the pending permission request that invoke stores only on WAIT, so that
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private var invokeParam: InvokeParam? = null
    private var uploadFilePresenter: UploadFilePresenter? = null
    /**
     * Assigned only in getImage; onItemClick reads the clicked item's id from it.
     */
    var menuView: ActionSheet? = null
    private lateinit var customHelper: CustomHelper
    private var optionsPickerView: OptionsPickerView<CommonTag>? = null
    private var timePickerView: TimePickerView? = null
    /**
     * Replaced with a fresh instance before every edit, so each request carries just the one
     * changed field.
     */
    private var updateUserInfo: UpdateUserInfo = UpdateUserInfo()
    internal var loginModel: LoginModel? = null
    /**
     * Set when any activity result comes back with resultCode 10; when it is true, Finish skips
     * the confirmation prompt.
     */
    internal var isUpdateVillage: Boolean = false
    /**
     * One dialog shared by the opening notice and the Finish prompt; whichever setDialogCallback
     * ran last decides what confirming does.
     */
    internal var dialog: CommonOtherDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto receives the saved state before the base class runs; the event bus
        // registration here is undone in onDestroy.
        getTakePhoto().onCreate(savedInstanceState)
        EventBusManager.register(this)
        super.onCreate(savedInstanceState)
        // Order matters: initData uses the dialog that initView creates, and the listeners come
        // last.
        initView()
        initData()
        initListener()
    }

    fun initView() {
        dialog = CommonOtherDialog(this, R.style.dialog)
    }

    private fun initData() {
        customHelper = CustomHelper()
        optionsPickerView = OptionsPickerView(this)
        uploadFilePresenter = UploadFilePresenter(this, this, this)
        timePickerView = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
        timePickerView?.setCyclic(false)
        // The callback for the opening notice does nothing of its own on confirm.
        dialog?.setDialogCallback(object : DialogCommonIm() {
            override fun optType(type: Int) {

            }
        })
        dialog?.show()
        dialog?.setNotice(DialogCommon.PERFECT_MESSAGE, DialogCommon.CONFIRM, "", "更改资料", 0)
    }

    private fun initListener() {
        findViewById<OptionItemView>(R.id.viewBirthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chooseTime()
            }
        })
        findViewById<OptionItemView>(R.id.viewGender).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chooseGender()
            }
        })
        findViewById<OptionItemView>(R.id.viewVillage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both the village and nickname screens need the loaded LoginModel and use request
                // code 1, which onActivityResult answers by reloading the user info.
                if (loginModel == null) return
                val params = IntentParams()
                params.setLoginModel(loginModel)
                ActivitySkip(ChooseVillageActivity::class.java, this@PerfectActivity).startActivityForResult(params, 1)
            }
        })
        findViewById<OptionItemView>(R.id.viewNickName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (loginModel == null) return
                val params = IntentParams()
                params.setType(1)
                params.setLoginModel(loginModel)
                ActivitySkip(ChangeContentActivity::class.java, this@PerfectActivity).startActivityForResult(params, 1)
            }
        })
        findViewById<RelativeLayout>(R.id.rl_header).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 10 becomes the request code of PictureSelector's forResult and is matched by the
                // `10 ->` branch in onActivityResult.
                startChangeImage(10)
            }
        })

        findViewById<TextView>(R.id.tvFinish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignored until showUserInfo has set loginModel. Leaving is allowed only when
                // modifiedFlag is "0". Without a village change the user must confirm the prompt,
                // and confirming goes home.
                if (loginModel == null) return
                if ("0" == loginModel!!.modifiedFlag) {
                    if (!isUpdateVillage) {
                        // This replaces the dialog callback, so from now on confirming any notice
                        // on this dialog goes home.
                        dialog?.setDialogCallback(object : DialogCommonIm() {
                            override fun optType(type: Int) {
                                ActivitySkip(HomeActivity::class.java, getContext()).startActivity()
                                finish()
                            }
                        })
                        dialog?.show()
                        dialog?.setNotice(DialogCommon.MESSAGE_20, DialogCommon.CONFIRM, "返回修改", "提示", 0)
                        return
                    } else {
                        ActivitySkip(HomeActivity::class.java, getContext()).startActivity()
                        finish()
                    }
                } else {
                    // Any modifiedFlag other than "0" keeps the user here with a toast.
                    ToastUtils.show(getContext(), "请修改您的信息")
                }
            }
        })

    }

    /**
     * Builds an action sheet whose item ids "8" and "9" onItemClick maps to takePhoto modes 0 and
     * 1.
     */
    private fun getImage(v: View) {
        setTheme(R.style.ActionSheetStyleIOS7);
        menuView = ActionSheet(this, v)
        menuView!!.setCancelButtonTitle("取消");
        menuView!!.addItems("本地上传", "拍照上传");
        menuView!!.addItemids("8", "9");
        menuView!!.setItemClickListener(this);
        menuView!!.setCancelableOnTouchMenuOutside(true);
        menuView!!.showMenu();
    }

    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // The handler proxy is bound with this activity as InvokeListener, so the helper's
            // permission checks pass through invoke.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * A null result or missing image is ignored; otherwise the compressed file is posted as
     * FileEvent type 1 for onEventHome to upload on the main thread.
     */
    override fun takeSuccess(result: TResult?) {
        if (null == result) return
        val image = result.image
        if (image != null) {
            val fileEvent = FileEvent()
            fileEvent.type = 1
            fileEvent.file = File(image.compressPath)
            EventBusManager.post(fileEvent)
        }
    }

    override fun takeCancel() {
        showToast(this, "取消图片上传", 1)
        // Closes any progress dialog the upload presenter may be showing, since no upload will
        // follow.
        uploadFilePresenter?.hideDialog()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(this, "失败，请重试", 1)
        uploadFilePresenter?.hideDialog()
    }

    /**
     * 目标对象要获取动态权限，必须覆写以下方法
     * 通过PermissionManager调用目标对象的invoke方法，动态获取权限
     * 记录TakePhotoInvocationHandler中最近一次获取权限信息
     *
     * @param [invokeParam] 包含要执行的方法信息
     * @return [PermissionManager.TPermissionType] 权限处理类型
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        // WAIT means a system permission prompt is still open, and only then is the request kept
        // for later.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHome(fileEvent: FileEvent) {
        // Only type 1 events start an upload; other FileEvent types are ignored.
        if (1 == fileEvent.type) {
            uploadFile(fileEvent.file)
        }
    }

    /**
     * The upload always carries exactly one file, wrapped as a one-element list and sent with type
     * 1.
     */
    private fun uploadFile(item: File) {
        val model = UploadFileModel()
        model.name = item.name
        model.file = item
        val mList = mutableListOf<UploadFileModel>()
        mList.add(model)
        uploadFilePresenter?.uploadFile(mList, 1)
    }

    override fun uploadSuccess(mList: MutableList<UploadFile>?, type: Int) {
        // A null or empty list is ignored; otherwise only the first entry's URL is used, as the
        // new headImg.
        if (EmptyUtils.isEmpty(mList)) return
        val uploadFile = mList!![0]
        updateUserInfo = UpdateUserInfo()
        updateUserInfo.headImg = uploadFile.url
        updateUser()
    }

    /**
     * 选择图片
     */
    override fun onItemClick(itemPosition: Int, view: View?) {
        // Ids are stored as strings and parsed here; an id other than 8 or 9 matches no branch and
        // does nothing.
        when (menuView!!.getItemid(itemPosition).toInt()) {
            8 -> customHelper.takePhoto(0, takePhoto)
            9 -> customHelper.takePhoto(1, takePhoto)
        }
    }

    override fun clientVerify(context: Context?, type: Int) {

    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun removeSuccess(uploadFile: UploadFile) {
    }

    /**
     * Stores loginModel, which the click handlers and chooseTime read.
     */
    fun showUserInfo(model: LoginModel) {
        loginModel = model
        // The stored head image path is turned into a URI and loaded as a circular image.
        val photoUri = FileNameUtils.getPhotoUri(model.getHeadImg())
        GlideUtils.loadCricleImageView(this, photoUri, findViewById<ImageView>(R.id.iv_header))
        if (EmptyUtils.isNotEmpty(model.getNickName())) {
            (findViewById<OptionItemView>(R.id.viewNickName)).setDesc(model.getNickName())
        }
        // A missing cover leaves whatever the cover view already shows.
        if (EmptyUtils.isNotEmpty(model.coverImage)) {
            GlideUtils.loadImageView(this, model.coverImage, findViewById<ImageView>(R.id.ivCover))
        }
        (findViewById<OptionItemView>(R.id.viewVillage)).setDesc(DataUtils.getAddress(loginModel))
        // A missing birthday blanks the row, while a missing nickname keeps the row's earlier
        // text.
        if (EmptyUtils.isNotEmpty(model.birthdayDay)) {
            (findViewById<OptionItemView>(R.id.viewBirthday)).setDesc(model.birthdayDay)
        } else {
            (findViewById<OptionItemView>(R.id.viewBirthday)).setDesc("")
        }
        (findViewById<OptionItemView>(R.id.viewGender)).setDesc(DataUtils.getGender(loginModel))
    }

    override fun needUserLogin() {
    }

    /**
     * After a successful edit, the user info is fetched again from the presenter.
     */
    fun editSuccess() {
        presenter.getUserInfoAndRoles()
    }

    fun chooseTime() {
        // The picker starts at the stored birthday when one exists, and otherwise (also before
        // showUserInfo has set loginModel) at its own default.
        if (EmptyUtils.isNotEmpty(loginModel?.birthdayDay)) {
            timePickerView!!.setTime(TimeUtils.strToDateLong(loginModel!!.birthdayDay))
        }
        // The same picker instance from initData is reused, so these listeners replace the ones
        // set by any earlier call.
        timePickerView!!.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                updateUserInfo = UpdateUserInfo()
                // The chosen date is formatted with TimeUtils.DATE_FORMAT_DATE and sent as the
                // only changed field.
                updateUserInfo.birthdayDay = TimeUtils.getTime(date.time, TimeUtils.DATE_FORMAT_DATE)
                updateUser()
            }
        })
        timePickerView!!.setTimeCancelListener(object : TimePickerView.OnTimeCancelListener {
            override fun cancel() {

            }
        })
        timePickerView!!.show()
    }

    fun chooseGender() {
        optionsPickerView?.setPicker(DataUtils.getGenderArr() as ArrayList<CommonTag>);
        optionsPickerView?.setCyclic(false);
        optionsPickerView?.show();
        optionsPickerView?.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // options1 indexes a fresh getGenderArr() list, so it must keep the order that
                // setPicker was given; the chosen tag's code is sent as a string.
                val tag = DataUtils.getGenderArr()[options1]
                updateUserInfo = UpdateUserInfo()
                updateUserInfo.gender = tag.code.toString()
                updateUser()
            }
        })
    }

    /**
     * Sends whatever updateUserInfo the caller has just built; each caller assigns a new instance
     * right before calling.
     */
    fun updateUser() {
        if (EmptyUtils.isEmpty(updateUserInfo)) return
        presenter.perfectInformation(updateUserInfo)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto sees every result first, before this screen's own request and result codes are
        // checked.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 covers the nickname and village screens, and the info is reloaded whatever
        // resultCode they return.
        if (requestCode == 1) {
            presenter.getUserInfoAndRoles()
        }
        // resultCode 10 counts for any request code, not just request 1.
        if (resultCode == 10) {
            isUpdateVillage = true
        }

        // A picker result is uploaded only when its first item was cropped and has a non-empty
        // compressPath; an uncropped pick does nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size > 0) {
                        val media = selectList[0]
                        if (media != null && media.isCut && EmptyUtils.isNotEmpty(media.compressPath)) {
                            val compressPath = media.compressPath
                            if (EmptyUtils.isNotEmpty(compressPath)){
                                uploadFile( File(compressPath))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 转发权限管理结果给PermissionManager
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    private fun startChangeImage(imageResult: Int) {
        // When isReadAndWritePermission returns true, the three permissions are requested and no
        // picker opens, so the user has to tap the header again.
        if (PermissionManager.isReadAndWritePermission(getContext())) {
            PermissionManager.applyPermission(RxPermissions(this), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        } else {
            // Opens a single-select image gallery (camera allowed), with a free-style crop and
            // compression into the external cache dir; the result comes back through
            // onActivityResult under imageResult.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(2)
                .selectionMode(1)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(".png")
                .sizeMultiplier(0.5f)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .compressSavePath(getExternalCacheDir()?.absolutePath)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false // 是否显示蒙层
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)//是否开启点击声音 true or false
                .previewEggs(true)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .scaleEnabled(true)//裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)
                .forResult(imageResult)
        }
    }

    /**
     * Like the other empty overrides here, it ignores this callback.
     */
    override fun textCallback(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun fail(msgHttp: Message?) {
    }

    override fun verifyIsThough(isThough: Boolean) {
    }
}
