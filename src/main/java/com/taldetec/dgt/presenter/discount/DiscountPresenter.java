/*
 * Checks and submits discount posts, and loads discount lists and details for the discount view.
 * checkCreateAction is a local check that does not send anything itself; it reports a problem
 * through mCommonView.fail and returns false, and the caller decides whether to go on to
 * createDiscountInfo. The network methods share one pattern: check connectivity, show progress,
 * build HttpUploadParams, then deliver typed results to mvpView from a success callback that
 * returns early once the view is empty.
 */
package com.taldetec.dgt.presenter.discount;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.discount.IDiscountView;
import com.taldetec.dgt.model.http.discount.DiscountListBean;
import com.taldetec.dgt.model.inner.BusinessParams;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.Consumer;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;

public class DiscountPresenter extends APPBasePresenter<IDiscountView> {
    private Consumer consumer = new Consumer();


    public DiscountPresenter(Context context, CommonView commonView, IDiscountView ui) {
        super(context, commonView, ui);
    }

    /**
     * 发布规则判断
     *
     * @param businessParams 参数入参
     * @return true:检验成功 false:检验失败
     */
    public boolean checkCreateAction(BusinessParams businessParams) {
        // Types 0 (article) and 1 (link) both require non-empty content and differ only in the
        // prompt shown. Any other type passes without a check. Example: type 1 with empty content
        // shows the prompt asking for a link address and returns false.
        switch (businessParams.getDiscountType()) {
            case 0://文章
                if (EmptyUtils.isEmpty(businessParams.getContent())) {
                    // msg is inherited shared state, so its obj is overwritten on each failed
                    // check before it is passed to fail.
                    msg.obj = "请输入活动内容";
                    mCommonView.fail(msg);
                    return false;
                }
                break;
            case 1://跳转
                if (EmptyUtils.isEmpty(businessParams.getContent())) {
                    msg.obj = "请输入链接地址";
                    mCommonView.fail(msg);
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 获取优惠列表
     */
    public void discountInfoList(final int pageNum, final String userId) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("pageNum", pageNum);
            // The page size is fixed at 10, so pageNum picks a block of 10 entries.
            params.putParams("pageSize", 10);
            // userId is optional; when it is null or empty the request carries no userId.
            if (EmptyUtils.isNotEmpty(userId))
                params.putParams("userId", userId);

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    if (message.obj instanceof DiscountListBean) {
                        DiscountListBean data = (DiscountListBean) message.obj;
                        // A null or empty list becomes an empty ArrayList, so discountInfoList is
                        // never handed null.
                        if (EmptyUtils.isNotEmpty(data.getList())) {
                            mvpView.discountInfoList(data.getList());
                        } else {
                            mvpView.discountInfoList(new ArrayList<>());
                        }
                    }
                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.discountInfoList(params.getNoOtherParams(), listener, DiscountListBean.class);
        }
    }

    /**
     * Loads one discount entry. The detail is parsed into BusinessParams, the same type used to
     * build a new entry, and passed to discountInfoDetail.
     */
    public void discountInfoDetail(final String discountInfoId) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("discountInfoId", discountInfoId);

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    if (message.obj instanceof BusinessParams) {
                        BusinessParams data = (BusinessParams) message.obj;
                        mvpView.discountInfoDetail(data);
                    }
                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.discountInfoDetail(params.getNoOtherParams(), listener, BusinessParams.class);
        }
    }

    /**
     * Posts a new discount entry. discountType, listTitle and shopId are always sent, while
     * content and imageInfo are sent only when non-empty.
     */
    public void createDiscountInfo(final BusinessParams businessParams) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("discountType", businessParams.getDiscountType());
            params.putParams("listTitle", businessParams.getListTitle());
            params.putParams("shopId", businessParams.getShopId());
            if (EmptyUtils.isNotEmpty(businessParams.getContent()))
                params.putParams("content", businessParams.getContent());
            if (EmptyUtils.isNotEmpty(businessParams.getImageInfo()))
                params.putParams("imageInfo", businessParams.getImageInfo());

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    // The reply is parsed as DiscountListBean and goes to the view's
                    // discountInfoList, with an empty list substituted when it has no entries.
                    if (message.obj instanceof DiscountListBean) {
                        DiscountListBean data = (DiscountListBean) message.obj;
                        if (EmptyUtils.isNotEmpty(data.getList())) {
                            mvpView.discountInfoList(data.getList());
                        } else {
                            mvpView.discountInfoList(new ArrayList<>());
                        }
                    }
                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.createDiscountInfo(params.getNoOtherParams(), listener, DiscountListBean.class);
        }
    }

}
