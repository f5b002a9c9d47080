/*
 * Shows a one-field editor for a title, a subtitle or body text and returns the typed text to the
 * caller. The launch bundle carries the editor type and an optional existing item. initBundleData
 * stores both, and initData picks the labels, the prefilled text and the length cap from them.
 * Because initData reads both fields, initBundleData must run first. The right-hand 完成 action
 * checks the input and finishes with the result.
 */
package com.taldetec.dgt.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.model.http.business.BusinessItemModel;
import com.taldetec.dgt.params.IntentParams;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;

/**
 * 编辑标题和内容界面
 */
public class AddBusinessTitleActivity extends AppBaseActivity {
  @BindView(R.id.tv_add_business_title)
  TextView tvAddBusinessTitle;
  @BindView(R.id.et_add_business_content)
  EditText etAddBusinessContent;
  //输入类型
  private int inputType;
  /**
   * The existing item whose text fills the field when editing; when adding there may be none.
   */
  private BusinessItemModel itemModel;

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_business_title;
  }

  @Override
  public void initView() {
    setRightTextShow("完成");
  }

  @Override
  protected void rightClick() {
    String content = etAddBusinessContent.getText().toString();
    if (EmptyUtils.isEmpty(content)){
      ToastUtils.show(this,"请输入内容");
      return;
    }
    // The text goes back wrapped in an IntentParams inside the result bundle, and inputType
    // becomes the result code. For example, a subtitle edit (type 1) finishes with code 1. A back
    // press leaves the default canceled result.
    Bundle bundle = new Bundle();
    IntentParams intentParams = new IntentParams();
    intentParams.setContent(content);
    BundleUtils.setObj(bundle, intentParams);
    Intent resultIntent = new Intent();
    resultIntent.putExtras(bundle);
    setResult(inputType, resultIntent);
    finish();
  }

  @Override
  public void initData() {
    // Types 3 to 5 edit a title filled from the item's content, and type 1 edits a subtitle filled
    // from its title. Type 2 edits body text with no length cap. Any other value keeps the
    // layout's labels and adds no filter.
    switch (inputType) {
      case 3:
      case 4:
      case 5:
        //标题
        tvAddBusinessTitle.setText("请输入标题");
        setTitle("标题");
        if (EmptyUtils.isNotEmpty(itemModel)){
          etAddBusinessContent.setText(itemModel.getContent());
        }
        // Caps input at 50 characters, the same cap the subtitle case sets.
        etAddBusinessContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        break;
      case 1:
        //子标题
        setTitle("子标题");
        tvAddBusinessTitle.setText("请输入子标题");
        if (EmptyUtils.isNotEmpty(itemModel)){
          etAddBusinessContent.setText(itemModel.getTitle());
        }
        etAddBusinessContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        break;
      case 2:
        //内容
        tvAddBusinessTitle.setText("请输入内容");
        setTitle("内容");
        if (EmptyUtils.isNotEmpty(itemModel)){
          etAddBusinessContent.setText(itemModel.getContent());
        }
        break;
    }
  }

  @Override
  public void initBundleData(Bundle bundle) {
    IntentParams intentParams = BundleUtils.getObj(bundle, IntentParams.class);
    inputType = intentParams.getType();
    itemModel = intentParams.getBusinessItemModel();
  }

  @Override
  public void setListener() {

  }

  @Override
  public void clientVerify(Context context, int taskid) {

  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void bindView() {
    ButterKnife.bind(this);
  }
}
