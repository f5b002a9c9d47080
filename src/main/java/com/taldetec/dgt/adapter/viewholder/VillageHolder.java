/*
 * Draws one node of a town and village tree as a label plus an arrow that marks whether the node
 * can expand. The tree calls createNodeView to build the row, then toggle when the node opens or
 * closes and toggleSelectionMode when selection mode changes. Both later calls use views made in
 * createNodeView, so they depend on it having run first.
 */
package com.taldetec.dgt.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.taldetec.dgt.utils.TViewUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.unnamed.b.atv.model.TreeNode;

public class VillageHolder extends TreeNode.BaseNodeViewHolder<PositionTownInfoBean> {

    private TextView tvValue;
    private ImageView ivArrow;
    private RelativeLayout rlChecked;
    private ImageView nodeChecked;
    private TViewUtils tViewUtils;


    public VillageHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, PositionTownInfoBean value) {
        // A new TViewUtils is built each time a node view is created, from the inherited tree view
        // and this node's root.
        tViewUtils = new TViewUtils(tView, node.getRoot());
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_dept_tree, null, false);

        tvValue = view.findViewById(R.id.node_value);
        ivArrow = view.findViewById(R.id.iv_arrow);
        rlChecked = view.findViewById(R.id.rl_contain);
        // A town with villages shows its town name and a visible arrow. A leaf shows its village
        // name, or the town name when the village name is empty, and hides the arrow.
        if (EmptyUtils.isNotEmpty(value.getPositionVillageInfoList())) {
            tvValue.setText(value.getTownName());
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            if (EmptyUtils.isEmpty(value.getVillageName())) {
                tvValue.setText(value.getTownName());
            } else {
                tvValue.setText(value.getVillageName());
            }
            ivArrow.setVisibility(View.GONE);
        }

        checkView(node.isSelected());

        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        checkView(mNode.isSelected());
    }


    @Override
    public void toggle(boolean active) {
        // Expanded nodes show icon_close and collapsed ones icon_open.
        if (active) {
            ivArrow.setImageResource(R.mipmap.icon_close);
        } else {
            ivArrow.setImageResource(R.mipmap.icon_open);
        }
    }

    private void checkView(boolean selected) {
    }

    /**
     * Plain holder pairing an icon resource id with a label text.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;

        public IconTreeItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

}
