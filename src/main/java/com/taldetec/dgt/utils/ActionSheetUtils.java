/*
 * Builds and fills the app's bottom action sheets. getActionSheet creates a sheet with a cancel
 * button, the item ids "0" to "6" and dismissal on outside touch. The static helpers then add item
 * texts or further ids to a sheet made there, and the string arrays hold ready-made menu texts for
 * second-hand listings.
 */
package com.taldetec.dgt.utils;

import android.app.Activity;
import android.view.View;

import com.taldetec.dgt.R;
import com.galmeno.base.view.ActionSheet;

public class ActionSheetUtils {
    /** 二手置换数据*/
    public static String[] SECOND_HAND_VALUE = {"删除", "仅自己可见"};
    /**
     * Same menu as the array above, except that the second choice makes the item public instead of
     * visible only to its owner.
     */
    public static String[] SECOND_HAND_TWO_VALUE = {"删除", "公开可见"};

    /**
     * Description : 获取底部弹出框
     * @param activity 容器
     * @param view  弹出的view
     * @param listener 监听器
     */
    public static ActionSheet getActionSheet(Activity activity, View view, ActionSheet.MenuItemClickListener listener){
        // The style is set on the activity before the sheet is constructed, so the sheet is
        // created while that style is the activity's theme.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet mActionSheet = new ActionSheet(activity,view);
        // 取消按钮文字
        mActionSheet.setCancelButtonTitle("取消");
        // These seven ids are added before any item text; setItemIds appends further ids through
        // the same call.
        mActionSheet.addItemids("0","1","2","3","4","5","6");
        mActionSheet.setItemClickListener(listener);
        mActionSheet.setCancelableOnTouchMenuOutside(true);
        return mActionSheet;
    }

    /**
     * Description : 设置文本
     * @param mActionSheet
     * @param values
     */
    public static void setItems(ActionSheet mActionSheet,String ... values){
        mActionSheet.addItems(values);
    }

    /**
     * Description : 设置id
     * @param mActionSheet
     * @param values
     */
    public static void setItemIds(ActionSheet mActionSheet,String ... values){
        mActionSheet.addItemids(values);

    }

}
