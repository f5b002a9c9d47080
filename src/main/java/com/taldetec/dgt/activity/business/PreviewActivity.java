/*
 * Shows a preview of a discount action, either as a web page or as a list. initBundleData reads an
 * IntentParams from the bundle. initData then either renders the passed BusinessParams at once
 * (type 1) or asks DiscountPresenter for details by the DiscountBean's id; that reply reaches
 * showDetail through imDiscountView. showDetail uses the web view for discount type 1 and the list
 * for type 0. The activity forwards resume, pause, destroy and activity results to the web view,
 * and the right title button sends the BusinessParams to the presenter.
 */
package com.taldetec.dgt.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.business.ActionDetailAdapter;
import com.taldetec.dgt.imview.IMDiscountView;
import com.taldetec.dgt.model.http.discount.DiscountBean;
import com.taldetec.dgt.model.inner.BusinessParams;
import com.taldetec.dgt.model.inner.InnerBusinessItemModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.discount.DiscountPresenter;
import com.taldetec.dgt.utils.GsonUtils;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.base.view.AdvancedWebView;

import java.util.List;

public class PreviewActivity extends AppBaseActivity<DiscountPresenter> implements
    AdvancedWebView.Listener {

  private BusinessParams businessParams;

  private DiscountBean discountBean;

  private ActionDetailAdapter actionDetailAdapter;

  private boolean isFinish;
  /**
   * Mode taken from IntentParams. Value 1 means the caller supplied BusinessParams directly; any
   * other value means details are fetched. It stays 0 when the bundle carries no params.
   */
  private int type;
  private AdvancedWebView mWebView;
  private ListView lvPreview;
  private IntentParams params;

  /**
   * Callback handed to the presenter in createPresenter. A fetched detail is rendered the same way
   * as locally passed params.
   */
  private IMDiscountView imDiscountView = new IMDiscountView() {

    @Override
    public void discountInfoDetail(BusinessParams params) {
      showDetail(params);
    }
  };

  @Override
  public void initBundleData(Bundle bundle) {
    // When params are missing, all three fields keep their defaults. For example, type stays 0, so
    // initData takes the fetch branch, finds discountBean null and returns with only the title
    // set.
    params = BundleUtils.getObj(bundle, IntentParams.class);
    if (EmptyUtils.isEmpty(params)) {
      return;
    }
    businessParams = params.getBusinessParams();
    discountBean = params.getDiscountBean();
    type = params.getType();
  }

  @Override
  protected void finishCurrentPage() {
    // Closing the page goes through onBackPressed and then finishPage, ending in finish().
    onBackPressed();
  }

  @Override
  public void initView() {
    // Both views must be found here before initData or showDetail use them. The lifecycle
    // overrides also call mWebView without a null check.
    mWebView = findViewById(R.id.awb_common_frame);
    lvPreview = findViewById(R.id.lv_preview);
    // The activity is passed as both host and listener, so page start, finish and error events
    // arrive in the overrides below.
    mWebView.setListener(this, this);
    mWebView.setGeolocationEnabled(false);
    mWebView.setMixedContentAllowed(true);
    mWebView.setCookiesEnabled(true);
    mWebView.setThirdPartyCookiesEnabled(true);

    mWebView.setWebViewClient(new WebViewClient() {

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // reject pages whose certificate cannot be verified
        handler.cancel();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
      }
    });
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
      }
    });

    mWebView.addHttpHeader("X-Requested-With", "");
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // LOAD_NO_CACHE makes each preview load fetch fresh content instead of cached pages.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setSavePassword(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setUseWideViewPort(true);
  }

  @Override
  public void initData() {
    if(type == 1) {
      setTitle(UIUtils.getString(R.string.title17));
      setRightTextShow(UIUtils.getString(R.string.send_comment));
      if (businessParams == null) {
        return;
      }

      // Type 1 renders straight away without a request, and the right button offers to send the
      // content.
      showDetail(businessParams);
    } else {
      setTitle(UIUtils.getString(R.string.title18));
      if(EmptyUtils.isEmpty(discountBean)){
        return;
      }
      // The result arrives later through imDiscountView.discountInfoDetail.
      mvpPresenter.discountInfoDetail(discountBean.getDiscountInfoId());
    }
  }

  private void showDetail(BusinessParams businessParams){
    // For discount type 1, the content is JSON for one item, and its link is loaded in the web
    // view. If parsing yields nothing, the method returns with nothing shown.
    if(businessParams.getDiscountType() == 1){
      String content = businessParams.getContent();
      LogUtil.logE("content-->" + content);
      InnerBusinessItemModel innerBusinessItemModel = GsonUtils
          .gsonToBusinessItem(content);
      if (EmptyUtils.isEmpty(innerBusinessItemModel)) {
        return;
      }
      mWebView.setVisibility(View.VISIBLE);
      mWebView.loadUrl(innerBusinessItemModel.getLink());
    } else {
      // Other types install a fresh adapter on each call, replacing any adapter from an earlier
      // call.
      actionDetailAdapter = new ActionDetailAdapter(this, R.layout.layout_item_action_detail);
      lvPreview.setAdapter(actionDetailAdapter);
      if(businessParams.getDiscountType() == 0) {
        lvPreview.setVisibility(View.VISIBLE);
        // For type 0, the content is parsed as a JSON array whose items replace the adapter's
        // contents.
        List<InnerBusinessItemModel> list = GsonUtils.gsonToArray(businessParams.getContent());
        actionDetailAdapter.replaceAll(list);
        return;
      }
    }
  }

  @Override
  public void setListener() {

  }

  @Override
  public void bindView() {
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_preview;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The web view resumes after the activity, and it pauses before it (below).
    mWebView.onResume();
  }

  @Override
  protected void onPause() {
    mWebView.onPause();
    super.onPause();
  }

  @Override
  protected DiscountPresenter createPresenter() {
    return new DiscountPresenter(this, this, imDiscountView);
  }

  @Override
  protected void onDestroy() {
    // The web view is torn down before the activity's own destroy runs.
    mWebView.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Every result is also forwarded to the web view, whatever its request code.
    mWebView.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {
    finishPage();
  }

  @Override
  public void clientVerify(Context context, int clientVerify) {

  }

  @Override
  protected void rightClick() {
    // Sends the BusinessParams from the bundle, which is null if the bundle carried none.
    mvpPresenter.createDiscountInfo(businessParams);
  }

  private void finishPage() {
    finish();
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {

  }

  @Override
  public void onPageFinished(String url) {
    // Also makes the web view visible when any page finishes loading, in addition to the call in
    // showDetail.
    mWebView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPageError(int errorCode, String description, String failingUrl) {

  }

  @Override
  public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
      long contentLength, String contentDisposition, String userAgent) {

  }

  @Override
  public void onExternalPageRequest(String url) {

  }
}
