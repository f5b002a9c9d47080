/*
 * Edits a business activity page: a header in one of three templates, start and end times, and an
 * ordered list of title, body-text and image items. Click handlers and adapter callbacks record
 * which item is targeted in currentPosition, currentClickModel and uploadType, then start either
 * the text editor activity or a photo picker. Text comes back through onActivityResult. A photo
 * goes from takeSuccess as a bus event to onEventDemand, which uploads it, and uploadSuccess
 * passes the first uploaded file to uploadPicture. addItem then inserts a new item or edits the
 * targeted one. Because these steps are asynchronous, the targeting fields must be set before each
 * editor or picker is opened, and nothing may change them until its result arrives.
 */
package com.taldetec.dgt.activity.business;

import android.content.Context;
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

import com.bigkoo.pickerview.TimePickerView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.business.BusinessActionAdapter;
import com.taldetec.dgt.event.ReleaseDemandEvent;
import com.taldetec.dgt.imview.IMDiscountView;
import com.taldetec.dgt.iview.common.IUploadFileView;
import com.taldetec.dgt.model.http.business.BusinessItemModel;
import com.taldetec.dgt.model.http.business.BusinessProductModel;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.popup.PullMessagePopup;
import com.taldetec.dgt.presenter.common.UploadFilePresenter;
import com.taldetec.dgt.presenter.discount.DiscountPresenter;
import com.taldetec.dgt.utils.ActionSheetUtils;
import com.taldetec.dgt.utils.CustomHelper;
import com.taldetec.dgt.utils.GsonUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.ImageUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.TimeUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.view.ActionSheet;
import com.galmeno.base.view.BaseListView;
import com.galmeno.library.bus.EventBusManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target for the time picker, upload presenter, TakePhoto, its permission
 * hook, the action sheet, the list adapter and the add-element popup. Each of these calls back
 * into the shared targeting fields below.
 */
public class BusinessActionActivity extends AppBaseActivity<DiscountPresenter> implements TimePickerView
        .OnTimeSelectListener, IUploadFileView,
        TakePhoto.TakeResultListener, InvokeListener, ActionSheet.MenuItemClickListener, BusinessActionAdapter
                .BAAdapterCallback,
        PullMessagePopup.PullMessageCallback {
    @BindView(R.id.tv_business_product_one_title)
    TextView tvBusinessOneTitle;
    @BindView(R.id.iv_business_product_photo)
    ImageView ivBusinessProductPhoto;
    @BindView(R.id.ll_template_one)
    LinearLayout llTemplateOne;
    @BindView(R.id.tv_business_two_title)
    TextView tvBusinessTwoTitle;
    @BindView(R.id.iv_business_product_two_photo)
    ImageView ivBusinessProductTwoPhoto;
    @BindView(R.id.ll_template_two)
    RelativeLayout llTemplateTwo;
    @BindView(R.id.business_template_three_content)
    TextView businessTemplateThreeContent;
    @BindView(R.id.lv_business_action)
    BaseListView lvBusinessAction;
    @BindView(R.id.tv_business_start_time)
    TextView tvBusinessStartTime;
    @BindView(R.id.tv_business_end_time)
    TextView tvBusinessEndtTime;
    @BindView(R.id.ll_business_product_bottom)
    LinearLayout llBusinessProductBottom;
    @BindView(R.id.tvSHBNick)
    TextView tvSHBNick;
    @BindView(R.id.iv_header_photo)
    ImageView ivHeaderPhoto;
    @BindView(R.id.ll_contain_template_info)
    LinearLayout llContainTemplateInfo;
    @BindView(R.id.ll_header_layout)
    LinearLayout llHeaderLayout;
    @BindView(R.id.ll_add_choose)
    LinearLayout llAddChoose;

    /**
     * Passed to uploadFile as its request type. uploadSuccess forwards its requestType to
     * uploadPicture, which uses the value to choose between the first cover, the second cover or a
     * list item.
     */
    private int uploadType;// 1--模板1   2--模板2  3--元素图片
    private CustomHelper helper;
    private TimePickerView timePickerView;
    /**
     * Read by onTimeSelect to decide whether the picked date fills the start field or the end
     * field.
     */
    private int timeSelectType;// 1--活动开始时间   2--活动结束时间
    private PullMessagePopup pullMessagePopup;
    private LoginModel user;
    /**
     * Index of the list item after which a new item goes. The add area sets it to -1, so addItem
     * inserts at index 0.
     */
    private int currentPosition;
    private BusinessProductModel businessProductModel;
    private int templateType;// 1--模板一   2--模板二  3--模板三
    private int id;
    private List<BusinessItemModel> itemModels = new ArrayList<>();
    private BusinessActionAdapter businessAdapter;
    private int type;// 1--新增平台活动页    2--修改平台活动页
    private UploadFilePresenter uploadImagePresenter;
    private TakePhoto takePhoto;
    private List<File> files = new ArrayList<>();
    /**
     * Collects the title, start and end times, cover image URL and id that are edited on this
     * screen.
     */
    private BusinessProductModel addActionParams = new BusinessProductModel();
    private DisplayImageOptions options;
    private ActionSheet menuView;
    /**
     * Kept only when the permission check answers WAIT, so that onRequestPermissionsResult can
     * resume that call.
     */
    private InvokeParam invokeParam;
    private BusinessItemModel removeModel;
    private GsonUtils gsonUtis = new GsonUtils();
    /**
     * When non-null, the next text or image result edits this existing item instead of inserting a
     * new one. addItem clears it after use.
     */
    private BusinessItemModel currentClickModel;
    private IMDiscountView imDiscountView = new IMDiscountView();

    @Override
    protected DiscountPresenter createPresenter() {
        return new DiscountPresenter(this, this, imDiscountView);
    }

    /**
     * Creates the TakePhoto instance lazily through TakePhotoInvocationHandler with this activity
     * as its InvokeListener, so each call passes through invoke() for the permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state, and the bus registration needed by onEventDemand is
        // made, before the base onCreate runs. onDestroy removes the registration.
        getTakePhoto().onCreate(savedInstanceState);
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * Shows a two-entry sheet, local file and camera. onItemClick receives the chosen position, 0
     * or 1.
     */
    public void choosePhoto(View view) {
        menuView = ActionSheetUtils.getActionSheet(this, view, this);
        ActionSheetUtils.setItems(menuView, "本地上传", "拍照上传");
        ActionSheetUtils.setItemIds(menuView, "8", "9");
        menuView.showMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that carries editor text is consumed here and never reaches TakePhoto or the
        // base class. Any other result is passed on to both.
        if (getResultData(resultCode, data)) return;

        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false as soon as the data, its extras, the parsed IntentParams or its content is
     * missing or empty, and also for an unknown result code. Only codes 1 to 5 return true.
     */
    private boolean getResultData(int resultCode, Intent data) {
        if (EmptyUtils.isEmpty(data)) return false;
        Bundle extras = data.getExtras();
        if (EmptyUtils.isEmpty(extras)) return false;
        IntentParams params = BundleUtils.getObj(extras, IntentParams.class);
        if (EmptyUtils.isEmpty(params)) return false;
        String content = params.getContent();
        if (EmptyUtils.isEmpty(content)) return false;
        // Codes 1 and 2 store a title or body text for the targeted item. Codes 3, 4 and 5 set the
        // header title for templates one, two and three, and each of them also updates
        // addActionParams.
        switch (resultCode) {
            case 1:
                // Text items get "-1" as their image id, because only images use a real id.
                addItem(currentPosition, 0, content, "-1");
                return true;
            case 2:
                addItem(currentPosition, 1, content, "-1");
                return true;
            case 3:
                addActionParams.setTitle(content);
                tvBusinessOneTitle.setText(content);
                return true;
            case 4:
                addActionParams.setTitle(content);
                tvBusinessTwoTitle.setText(content);
                return true;
            case 5:
                businessTemplateThreeContent.setText(content);
                addActionParams.setTitle(content);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void initView() {
        setRightTextShow("发布");
        // Builds the display options that uploadPicture uses when loading cover images.
        options = ImageLoaderConfig.initPhotoOptions();
        timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.setCyclic(true);
        // Selectable years run from 1990 to ten years after the current one, and the wheels wrap
        // around.
        timePickerView.setRange(1990, Calendar.getInstance().get(Calendar.YEAR) + 10);
        timePickerView.setOnTimeSelectListener(this);
        pullMessagePopup = new PullMessagePopup(this);
        pullMessagePopup.setPullMessageCallback(this);
        // The bottom bar and the template info block stay hidden on this screen.
        llBusinessProductBottom.setVisibility(View.GONE);
        llContainTemplateInfo.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Must run after initView, because it configures pullMessagePopup, which initView creates.
        uploadImagePresenter = new UploadFilePresenter(this, this, this);
        helper = new CustomHelper();
        pullMessagePopup.getTvChooseTypeContent().setText("添加元素");
        pullMessagePopup.getTvChoseTypeOne().setText("插入标题");
        pullMessagePopup.getTvChoseTypeTwo().setText("插入正文");
        pullMessagePopup.setChooseTextThree("插入图片");
        // The adapter is built on the same itemModels list that addItem later passes to
        // replaceAll.
        businessAdapter = new BusinessActionAdapter(this, R.layout.view_business_add_item, itemModels);
        businessAdapter.setBaAdapterCallback(this);
        lvBusinessAction.setAdapter(businessAdapter);
        if (type == 1) {
            // With isAdd true, showData only fills in the header title for the current template.
            showData(businessProductModel, true);
            setTitle("新增活动");
        } else if (type == 2) {
            setTitle("修改活动");
        }
        showTopType(templateType);
    }

    @Override
    public void removeSuccess(UploadFile uploadFile) {

    }

    @Override
    public void setListener() {

    }

    /**
     * Once the adapter holds any item, the list becomes visible. The add area stays visible in
     * both branches.
     */
    private void isShowAdd() {
        if (businessAdapter.getCount() == 0) {
            llAddChoose.setVisibility(View.VISIBLE);
            lvBusinessAction.setVisibility(View.GONE);
        } else {
            lvBusinessAction.setVisibility(View.VISIBLE);
            llAddChoose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void chooseOne() {
        updateType(1);
    }

    /**
     * Opens AddBusinessTitleActivity with request code 0. getResultData ignores the request code
     * and dispatches on the result code only.
     */
    private void updateType(int type) {
        IntentParams params = new IntentParams();
        params.setType(type);
        ActivitySkip skip = new ActivitySkip(AddBusinessTitleActivity.class, this);
        skip.startActivityForResult(params, 0);
    }

    @Override
    public void chooseTwo() {
        updateType(2);
    }

    @Override
    public void choose(int type) {
        choosePhoto(llAddChoose);
    }

    @Override
    public void takeSuccess(TResult result) {
        files = ImageUtils.getUploadFile(result);
        ReleaseDemandEvent event = new ReleaseDemandEvent();
        event.setType(0);
        event.setFiles(files);
        EventBusManager.post(event);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus that onCreate registered with, so no more events reach this
        // activity.
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending capture state along with the activity state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_action;
    }

    /**
     * Save, preview and the title-bar button all call uploadParams, with 0, 2 and 1 respectively.
     */
    @OnClick({R.id.business_action_preview, R.id.business_action_save, R.id.ll_add_choose, R.id
            .tv_business_start_time, R.id
            .tv_business_product_one_title, R.id.tv_business_two_title, R.id.tv_business_end_time, R.id
            .iv_business_product_photo,
            R.id.iv_business_product_two_photo, R.id.business_template_three_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.business_action_save:
                uploadParams(0);
                break;
            case R.id.business_action_preview:
                uploadParams(2);
                break;
            case R.id.ll_add_choose:
                // Targets the front of the list. Clearing currentClickModel makes the next result
                // insert an item instead of editing one, and uploadType 3 sends a picked image
                // into the list.
                currentPosition = -1;
                currentClickModel = null;
                uploadType = 3;
                pullMessagePopup.showPopupWindow();
                break;
            case R.id.tv_business_start_time:
                timeSelectType = 1;
                timePickerView.show();
                break;
            case R.id.tv_business_end_time:
                timeSelectType = 2;
                timePickerView.show();
                break;
            // Header title edits open the editor with types 3, 4 and 5. getResultData handles
            // result codes 3, 4 and 5 as the titles of templates one, two and three.
            case R.id.tv_business_product_one_title:
                updateType(3);
                break;
            case R.id.tv_business_two_title:
                updateType(4);
                break;
            case R.id.iv_business_product_photo:
                // The uploaded image becomes the cover of template one. Value 2, below, targets
                // template two.
                uploadType = 1;
                choosePhoto(view);
                break;
            case R.id.iv_business_product_two_photo:
                uploadType = 2;
                choosePhoto(view);
                break;
            case R.id.business_template_three_content:
                updateType(5);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Position 0 picks from local storage and position 1 uses the camera, matching the order
        // of the sheet entries. The takePhoto field is already set, because onCreate calls
        // getTakePhoto.
        switch (position) {
            case 0:
                helper.takePhoto(0, takePhoto);
                break;
            case 1:
                helper.takePhoto(1, takePhoto);
                break;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is still pending. The call is stored so it can run again
        // once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission
                (TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }



    @Override
    public void clientVerify(Context context, int requestType) {

    }

    @Override
    public void uploadSuccess(List<UploadFile> uploadFiles, int requestType) {
        // requestType 为上传时的 uploadType
        if (EmptyUtils.isNotEmpty(uploadFiles)) uploadPicture(uploadFiles.get(0), requestType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result to a permission type, then lets the library resume the stored
        // invokeParam call or report the refusal.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult
                (requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDemand(ReleaseDemandEvent event) {
        // Only type 0 events replace the file list and upload it. Other types are ignored.
        if (event.getType() == 0) {
            // Each file is wrapped with its own name. The upload starts only if at least one file
            // is present, and it carries the current uploadType.
            files = event.getFiles();
            List<UploadFileModel> uploadFileModels = new ArrayList<>();
            for (File file : files) {
                UploadFileModel uploadFileModel = new UploadFileModel();
                uploadFileModel.setName(file.getName());
                uploadFileModel.setFile(file);
                uploadFileModels.add(uploadFileModel);
            }
            if (EmptyUtils.isNotEmpty(uploadFileModels)) uploadImagePresenter.uploadFile(uploadFileModels, uploadType);
        }
    }

    @Override
    public void onClickCallback(View v) {
        // The tag holds the item's list index. The popup then inserts its result after that item.
        // A tag that is not an Integer is ignored.
        if (v.getTag() instanceof Integer) {
            currentPosition = (int) v.getTag();
            pullMessagePopup.showPopupWindow();
        }
    }

    @Override
    public void onClickAddPhoto(View v) {
        // Sets the item's index as the insert position, with uploadType 3 so the uploaded image
        // becomes a new list item after that item.
        if (v.getTag() instanceof Integer) {
            uploadType = 3;
            currentPosition = (int) v.getTag();
            choosePhoto(v);
        }
    }

    @Override
    public void onClickRemove(View v) {
        // The tag holds the item model itself, and removal matches on that object.
        if (v.getTag() instanceof BusinessItemModel) {
            removeModel = (BusinessItemModel) v.getTag();
            LogUtil.logD("size------------->" + itemModels.size());
            removeModel(removeModel);
        }
    }

    /**
     * Removes the item from the adapter and from itemModels. The second removal matters because
     * addItem later passes itemModels to replaceAll. Afterwards removeModel is cleared and the
     * list's visibility is refreshed.
     */
    public void removeModel(BusinessItemModel model) {
        businessAdapter.remove(model);
        itemModels.remove(model);
        if (EmptyUtils.isNotEmpty(removeModel)) removeModel = null;
        isShowAdd();
    }

    @Override
    public void updateTitle(View v) {
        if (v.getTag() instanceof BusinessItemModel) {
            currentClickModel = (BusinessItemModel) v.getTag();
            skipBusinessModel(currentClickModel, 1);
        }
    }

    /**
     * Sends the target item along with the editor type, so the editor can start from that item's
     * current values.
     */
    private void skipBusinessModel(BusinessItemModel currentClickModel, int type) {
        ActivitySkip skip = new ActivitySkip(AddBusinessTitleActivity.class, this);
        IntentParams params = new IntentParams();
        params.setType(type);
        params.setBusinessItemModel(currentClickModel);
        skip.startActivityForResult(params, 0);
    }

    @Override
    public void updateContent(View v) {
        if (v.getTag() instanceof BusinessItemModel) {
            currentClickModel = (BusinessItemModel) v.getTag();
            skipBusinessModel(currentClickModel, 2);
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        if (date.getTime() < System.currentTimeMillis()) {
            ToastUtils.show(this, "");
            return;
        }
        String time = TimeUtils.getTime(date.getTime(), TimeUtils.DEFAULT_DATE_FORMAT);
        switch (timeSelectType) {
            case 1:
                tvBusinessStartTime.setText(time);
                addActionParams.setStartTime(date.getTime());
                break;
            case 2:
                tvBusinessEndtTime.setText(time);
                addActionParams.setEndTime(date.getTime());
                break;
        }
    }

    @Override
    protected void rightClick() {
        uploadParams(1);
    }

    private void uploadParams(int type) {

    }

    /**
     * Values 1 and 2 both set the single cover URL and differ only in which image view shows it.
     * Any other value, 3 included, adds or edits an image item that holds the URL and uses the
     * file name as its id.
     */
    public void uploadPicture(UploadFile uploadFile, int uploadType) {
        switch (uploadType) {
            case 1:
                addActionParams.setCoverImg(uploadFile.getUrl());
                ImageLoader.getInstance().displayImage(uploadFile.getUrl(), ivBusinessProductPhoto,
                        options);
                break;
            case 2:
                addActionParams.setCoverImg(uploadFile.getUrl());
                ImageLoader.getInstance().displayImage(uploadFile.getUrl(),
                        ivBusinessProductTwoPhoto, options);
                break;
            default:
                addItem(currentPosition, 2, uploadFile.getUrl(), uploadFile.getName());
                break;
        }
    }

    /**
     * When no item is targeted, a new item of the given type is created. Type 0 sets the title, 1
     * the content, and 2 the image URL and id.
     */
    private void addItem(int position, int type, String content, String imgId) {
        BusinessItemModel itemModel = currentClickModel;
        if (EmptyUtils.isEmpty(itemModel)) itemModel = new BusinessItemModel(type);
        switch (type) {
            case 0:
                itemModel.setTitle(content);
                break;
            case 1:
                itemModel.setContent(content);
                break;
            case 2:
                itemModel.setImgID(imgId);
                itemModel.setImg(content);
                break;
        }
        if (EmptyUtils.isEmpty(currentClickModel)) {
            // position must be from -1 to size - 1. Otherwise add throws
            // IndexOutOfBoundsException. For example, with three items and position 1 the new item
            // goes to index 2. With position -1 it goes to index 0.
            if (itemModels.size() == 0) {
                itemModels.add(itemModel);
            } else {
                itemModels.add(position + 1, itemModel);
            }
            businessAdapter.replaceAll(itemModels);
            isShowAdd();
        } else {
            // itemModel is the same object as currentClickModel here, so the edit is already
            // applied. set refreshes the adapter, and clearing the field makes the next result
            // insert.
            businessAdapter.set(currentClickModel, itemModel);
            currentClickModel = null;
        }
    }

    /**
     * Shows only the header block for templates 1, 2 or 3. Any other value leaves all three blocks
     * unchanged.
     */
    private void showTopType(int templateType) {
        switch (templateType) {
            case 1:
                llTemplateOne.setVisibility(View.VISIBLE);
                llTemplateTwo.setVisibility(View.GONE);
                businessTemplateThreeContent.setVisibility(View.GONE);
                break;
            case 2:
                llTemplateOne.setVisibility(View.GONE);
                llTemplateTwo.setVisibility(View.VISIBLE);
                businessTemplateThreeContent.setVisibility(View.GONE);
                break;
            case 3:
                llTemplateOne.setVisibility(View.GONE);
                llTemplateTwo.setVisibility(View.GONE);
                businessTemplateThreeContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showData(BusinessProductModel businessProductModel, boolean isAdd) {
        // Both times are formatted up front, but they are shown only when isAdd is false.
        String startTime = TimeUtils.getTime(businessProductModel.getStartTime());
        String endTime = TimeUtils.getTime(businessProductModel.getEndTime());
        // When editing, copies the existing title, times, cover and id into addActionParams. The
        // cover is displayed through uploadPicture with templateType as its target.
        if (!isAdd) {
            addActionParams.setTitle(businessProductModel.getTitle());
            addActionParams.setStartTime(businessProductModel.getStartTime());
            addActionParams.setEndTime(businessProductModel.getEndTime());
            addActionParams.setCoverImg(businessProductModel.getCoverImg());
            addActionParams.setId(businessProductModel.getId());
            UploadFile uploadFile = new UploadFile();
            uploadFile.setUrl(businessProductModel.getCoverImg());
            uploadPicture(uploadFile, templateType);
            tvBusinessStartTime.setText(startTime);
            tvBusinessEndtTime.setText(endTime);
        }
        switch (templateType) {
            case 1:
                tvBusinessOneTitle.setText(businessProductModel.getTitle());
                break;
            case 2:
                tvBusinessTwoTitle.setText(businessProductModel.getTitle());
                break;
            case 3:
                businessTemplateThreeContent.setText(businessProductModel.getTitle());
                break;
        }
    }

}
