/*
 * Shows a tree of towns and villages and submits the one the user taps to their profile. initView
 * creates the root node and the tree view. initData sets up the contact presenter and requests the
 * list. The list callback turns the data into nodes, hangs them under root and puts the tree view
 * into the container. Tapping a leaf builds an UpdateUserInfo from it and its parent and sends it
 * through perfectInformation; on success the screen returns result code 10 and closes. rightClick
 * separately gathers all selected leaves into flags and flagsName.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.adapter.viewholder.VillageHolder;
import com.taldetec.dgt.imview.IMCountryView;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.taldetec.dgt.model.inner.common.UpdateUserInfo;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.contact.ContactPresenter;
import com.taldetec.dgt.presenter.country.CountryPresenter;
import com.taldetec.dgt.task.ImContactView;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择村镇并提交到用户资料
 */
public class ChooseVillageActivity extends AppBaseActivity<CountryPresenter> {
    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Created in initView; countrySubList appends to it, so initView must have run before the list
     * arrives.
     */
    TreeNode root;
    private AndroidTreeView tView;
    List<TreeNode> nodes;
    List<PositionTownInfoBean> models;
    private String title;

    /**
     * Parallel lists filled by getSelected: the id at index i belongs to the name at index i.
     */
    private ArrayList<String> flags = new ArrayList<>();
    private ArrayList<String> flagsName = new ArrayList<>();
    private ContactPresenter contactPresenter;
    /**
     * Replaced by a new instance on every leaf click, so fields from an earlier click never carry
     * over.
     */
    private UpdateUserInfo updateUserInfo = new UpdateUserInfo();

    @Override
    protected CountryPresenter createPresenter() {
        return new CountryPresenter(this, this, imCountryView);
    }

    /**
     * 收到村镇列表后构建树并显示
     */
    IMCountryView imCountryView = new IMCountryView() {
      @Override
      public void countrySubList(List<PositionTownInfoBean> data) {
          if (EmptyUtils.isEmpty(models)) {
              models = new ArrayList<>();
          }
          // The presenter's check turns the raw list into tree nodes, which are appended under the
          // existing root.
          nodes = mvpPresenter.check(data);
          root.addChildren(nodes);
          try {
              // A view that already has a parent makes addView throw; the exception is swallowed,
              // so a repeated callback only adds nodes.
              container.addView(tView.getView());
          } catch (Exception e) {
          }
      }
  };

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title4));
        root = TreeNode.root();
        tView = new AndroidTreeView(ChooseVillageActivity.this, root);
        tView.setDefaultAnimation(false);
        // Selection mode is what gives nodes the isSelected state read by getSelected.
        tView.setSelectionModeEnabled(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        tView.setDefaultViewHolder(VillageHolder.class);
    }

    @Override
    public void initData() {
        contactPresenter = new ContactPresenter(this, this, new ImContactView() {
            @Override
            public void userEditUser() {
               ToastUtils.show(getApplicationContext(),"提交成功");
                // Result code 10 tells the calling screen the profile update succeeded.
                setResult(10);
                finish();
            }
        });
        // The reply arrives in imCountryView.countrySubList, which fills the tree.
        mvpPresenter.countrySubList();
    }

    @Override
    public void setListener() {
        tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                if (node.getValue() instanceof PositionTownInfoBean) {
                    PositionTownInfoBean positionTownInfoBean = (PositionTownInfoBean) node.getValue();
                    // A bean with a non-empty village list is a town that expands; only nodes
                    // without villages are submitted.
                    if (EmptyUtils.isNotEmpty(positionTownInfoBean.getPositionVillageInfoList())) return;
                    updateUserInfo = new UpdateUserInfo();
                    TreeNode parentTree = node.getParent();
                    // A top-level node's parent is root, whose value is not a
                    // PositionTownInfoBean, so the town fields stay unset for it.
                    if(EmptyUtils.isNotEmpty(parentTree.getValue())&&parentTree.getValue() instanceof PositionTownInfoBean){
                        PositionTownInfoBean  prentInfo = (PositionTownInfoBean)parentTree.getValue();
                        updateUserInfo.setTownName(prentInfo.getTownName());
                        updateUserInfo.setTownId(prentInfo.getTownId());
                    }
                    if (EmptyUtils.isNotEmpty(positionTownInfoBean.getVillageId())) {
                        updateUserInfo.setVillageId(positionTownInfoBean.getVillageId());
                        updateUserInfo.setVillageName(positionTownInfoBean.getVillageName());
                    }
                    // When the bean carries a townId, its town id and name are written into the
                    // village fields, replacing what the block above set.
                    if (EmptyUtils.isNotEmpty(positionTownInfoBean.getTownId())) {
                        updateUserInfo.setVillageId(positionTownInfoBean.getTownId());
                        updateUserInfo.setVillageName(positionTownInfoBean.getTownName());
                    }
                    // On success the contact presenter calls userEditUser above.
                    contactPresenter.perfectInformation(updateUserInfo);
                }
            }
        });
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initBundleData(Bundle saveInstanceState) {
        IntentParams param = BundleUtils.getObj(saveInstanceState, IntentParams.class);
        if (EmptyUtils.isEmpty(param)) return;
    }

    @Override
    public void clientVerify(Context v, int checkedId) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_village;
    }

    @Override
    protected void rightClick() {
        // New lists on each click, so repeated clicks do not pile up earlier results.
        flags = new ArrayList<>();
        flagsName = new ArrayList<>();
        getSelected(root);
    }

    /**
     * Depth-first walk that recurses into every child whether or not it is selected. A selected
     * node is recorded only when it has no children. Example: selected town T with villages V1
     * (selected) and V2 gives flags = [V1's id] and skips T.
     */
    private void getSelected(TreeNode treeNode) {
        List<TreeNode> selected = treeNode.getChildren();
        for (TreeNode node : selected) {
            if (node.isSelected()) {
                // Assumes every selected node holds a PositionTownInfoBean.
                PositionTownInfoBean checkInfo = (PositionTownInfoBean) node.getValue();
                if (EmptyUtils.isEmpty(node.getChildren())) {
                    flags.add(String.valueOf(checkInfo.getVillageId()));
                    flagsName.add(checkInfo.getVillageName());
                }
            }
            getSelected(node);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
