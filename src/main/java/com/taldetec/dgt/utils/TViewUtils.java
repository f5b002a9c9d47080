/*
 * Keeps selection in a tree view consistent. Selecting a node also selects or clears its whole
 * subtree. It then walks upward, and each ancestor is selected only when all of its children are.
 * An optional "all" entry is the first root child whose value is a PositionTownInfoBean with an
 * empty town id. That entry is then selected only when every other top-level node is selected. The
 * view and root given to the constructor are the only state.
 */
package com.taldetec.dgt.utils;

import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.galmeno.base.utils.EmptyUtils;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

public class TViewUtils {

    protected AndroidTreeView tView;
    // the tree's root: the served AndroidTreeView has no getRoot()
    private TreeNode root;

    public TViewUtils(AndroidTreeView tView, TreeNode root) {
        this.tView = tView;
        this.root = root;
    }

    public void allSelect(boolean isAllSelect) {

        if (isAllSelect) {
            tView.selectAll(false);
        } else {
            tView.deselectAll();
        }

    }

    public void noAllSelect(boolean isSelect, TreeNode node) {
        // Uses the full update, including the refresh of the "all" entry.
        noAllSelect(isSelect, node, true, false);
    }

    /**
     * Depth-first recursion that gives every descendant of the node the same selected state.
     */
    private void setChildSelected(boolean isSelect, TreeNode node) {

        List<TreeNode> children = node.getChildren();

        for (TreeNode treeNode : children) {
            tView.selectNode(treeNode, isSelect);

            if (EmptyUtils.isNotEmpty(treeNode.getChildren())) {
                setChildSelected(isSelect, treeNode);
            }
        }
    }

    public void noAllSelect(boolean isSelect, TreeNode node, boolean isEdit, boolean isLast) {

        if (EmptyUtils.isNotEmpty(node.getChildren())) {
            //先设置自己是否选中
            tView.selectNode(node, isSelect);

            // The node's own state is set first, so this upward check sees it when it counts the
            // parent's children.
            parentIsAllow(node);


            List<TreeNode> children = node.getChildren();
            for (TreeNode treeNode : children) {
                tView.selectNode(treeNode, isSelect);
                if (EmptyUtils.isNotEmpty(treeNode.getChildren())) {
                    setChildSelected(isSelect, treeNode);
                }
            }
        } else {
            tView.selectNode(node, isSelect);
            parentIsAllow(node);
        }

        // Passing false for isEdit skips the refresh of the "all" entry.
        if (isEdit) {
            isAllChecked();
        }


    }

    private boolean isAll(TreeNode node) {

        // A node is the "all" entry when its value is a PositionTownInfoBean whose town id is
        // empty.
        return node.getValue() instanceof PositionTownInfoBean && EmptyUtils.isEmpty(((PositionTownInfoBean) node.getValue()).getTownId());
    }

    private void isAllChecked() {

        if (EmptyUtils.isEmpty(root)) {
            return;
        }

        List<TreeNode> children = root.getChildren();
        if (EmptyUtils.isEmpty(children)) {
            return;
        }

        // Only the first top-level child can be the "all" entry; if it is not one, nothing
        // changes.
        TreeNode allNode = children.get(0);

        if (!isAll(allNode)) {
            return;
        }

        boolean isAllChecked = true;

        for (TreeNode treeNode : children) {

            // The "all" entry itself is excluded, so its old state cannot block the result. For
            // example, with children [all, A, B] and both A and B selected, the "all" entry
            // becomes selected.
            if (!treeNode.isSelected() && !isAll(treeNode)) {
                isAllChecked = false;
                break;
            }

        }

        tView.selectNode(allNode, isAllChecked);

    }

    /**
     * Unlike isAllChecked, every top-level node counts here, including any "all" entry; a missing
     * root or an empty child list gives false.
     */
    public boolean isOutAllChecked() {

        if (EmptyUtils.isEmpty(root)) {
            return false;
        }

        List<TreeNode> children = root.getChildren();
        if (EmptyUtils.isEmpty(children)) {
            return false;
        }

        boolean isAllChecked = true;

        for (TreeNode treeNode : children) {

            if (!treeNode.isSelected()) {
                isAllChecked = false;
                break;
            }

        }

        return isAllChecked;

    }


    /**
     * Recurses until a node has no parent, setting each ancestor from its own children. Clearing
     * one leaf therefore clears every ancestor above it, while selecting it selects only the
     * ancestors whose children are all selected.
     */
    private void parentIsAllow(TreeNode node) {

        TreeNode parent = node.getParent();
        if (EmptyUtils.isEmpty(parent)) {
            return;
        }

        boolean isAllSelect = true;

        if (EmptyUtils.isNotEmpty(parent) && EmptyUtils.isNotEmpty(parent.getChildren())) {

            for (TreeNode treeNode : parent.getChildren()) {

                if (!treeNode.isSelected()) {
                    isAllSelect = false;
                    break;
                }
            }
        }
        tView.selectNode(parent, isAllSelect);
        parentIsAllow(parent);

    }

}
