/*
 * Builds a bottom-of-screen menu dialog from titles added in order, with one cancel row beneath
 * them. Callers add titles, optional ids and a listener, then call showMenu, which creates a fresh
 * dialog each time from the current state. A tapped item closes the dialog and reports its
 * position and view. Ids are kept apart from titles and matched to them only by position.
 */
package com.galmeno.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * iOS 风格的底部菜单: the items, each with an id, over a cancel button, in a dialog at the bottom of the screen.
 */
public class ActionSheet {

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition, View itemView);
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    /**
     * Matched to items only by position, e.g. the second id added belongs to the second title.
     */
    private final List<String> itemIds = new ArrayList<>();
    private String cancelTitle = "取消";
    private boolean cancelableOutside;
    private MenuItemClickListener listener;
    private Dialog dialog;

    /** The anchor is the view that opened the menu; the sheet itself always shows at the bottom. */
    public ActionSheet(Context context, View anchor) {
        this.context = context;
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    public void addItems(String... titles) {
        items.addAll(Arrays.asList(titles));
    }

    public void addItemids(String... ids) {
        itemIds.addAll(Arrays.asList(ids));
    }

    /** The id given to the item at this position. */
    public String getItemid(int position) {
        // Throws IndexOutOfBoundsException when fewer ids than that position were added.
        return itemIds.get(position);
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        cancelableOutside = cancelable;
    }

    public void showMenu() {
        // Each call replaces the dialog field, so the click handlers below dismiss whichever
        // dialog showMenu built last.
        dialog = new Dialog(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = addRow(panel, items.get(i), Color.parseColor("#007AFF"));
            // Dismisses first, then reports the captured position, e.g. the third title reports 2.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(position, v);
                }
            });
        }
        addRow(panel, cancelTitle, Color.parseColor("#FF3B30")).setOnClickListener(v -> dialog.dismiss());
        // A window feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        // The transparent window background, bottom gravity and full width make the grey panel sit
        // flush along the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView addRow(LinearLayout panel, String title, int color) {
        TextView row = new TextView(context);
        row.setText(title);
        row.setTextColor(color);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        // Row height is 50 dp converted to pixels, e.g. 150 px at density 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density));
        // The one-pixel top margin lets the grey panel background show as a divider above each
        // row.
        params.topMargin = 1;
        panel.addView(row, params);
        return row;
    }
}
