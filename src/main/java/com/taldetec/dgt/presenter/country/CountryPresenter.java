/*
 * Loads the towns of the configured county and turns town beans into TreeNode trees for display.
 * countrySubList fetches the data and passes the PositionTownInfoBean list to the view unchanged.
 * check and makeTree build the trees from such a list and can be called separately from the
 * request. Nesting follows getPositionVillageInfoList and recurses as deep as the data goes.
 */
package com.taldetec.dgt.presenter.country;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.country.ICountryView;
import com.taldetec.dgt.model.http.country.CountryListBean;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.EmptyUtils;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class CountryPresenter extends APPBasePresenter<ICountryView> {


    public CountryPresenter(Context context, CommonView commonView, ICountryView ui) {
        super(context, commonView, ui);
    }

    /**
     * Builds one top-level node per bean. Beans without children become leaf nodes, and the others
     * are rebuilt by makeTree. Null or empty input returns an empty list, never null. Example: two
     * towns, the second with three villages, give two nodes, and the second node holds three
     * children.
     */
    public List<TreeNode> check(List<PositionTownInfoBean> beans) {
        List<TreeNode> treeNodes = new ArrayList<>();
        if (EmptyUtils.isEmpty(beans)) return treeNodes;
        for (PositionTownInfoBean bean : beans) {
            // This leaf node is replaced when the bean has children of its own.
            TreeNode treeNode = new TreeNode(bean);

            if (EmptyUtils.isNotEmpty(bean.getPositionVillageInfoList())) {
                treeNode = makeTree(bean);
            }
            treeNodes.add(treeNode);
        }
        return treeNodes;
    }

    /**
     * Recursive: each child with its own non-empty list is expanded by a further call, so the tree
     * is as deep as the nested village lists. Call it only with a bean whose list is non-null,
     * because the loop reads that list directly.
     */
    public TreeNode makeTree(PositionTownInfoBean bean) {
        List<TreeNode> childs = new ArrayList<>();
        TreeNode node = new TreeNode(bean);

        for (PositionTownInfoBean child : bean.getPositionVillageInfoList()) {
            TreeNode childTreeNode = new TreeNode(child);

            if (EmptyUtils.isNotEmpty(child.getPositionVillageInfoList())) {
                childTreeNode = makeTree(child);
            }

            childs.add(childTreeNode);
        }
        // Children are attached in one batch after the loop and keep the order of the source list.
        node.addChildren(childs);
        return node;
    }


    public void countrySubList() {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            // The county value comes from the global Config, not from the caller.
            params.putParams("countyId", Config.getCountryId());

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    if (message.obj instanceof CountryListBean) {
                        CountryListBean data = (CountryListBean) message.obj;

                        // A null or empty town list is replaced by an empty ArrayList, so the view
                        // always gets a non-null list.
                        if (EmptyUtils.isEmpty(data.getPositionTownInfoList())) {
                            mvpView.countrySubList(new ArrayList<>());
                        } else {

                            mvpView.countrySubList(data.getPositionTownInfoList());

                        }
                    }


                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.countrySubList(params.getNoOtherParams(), listener, CountryListBean.class);
        }

    }


}
