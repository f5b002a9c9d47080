/*
 * Holds the fixed Chinese texts shown by the app's common notice and progress dialogs as
 * compile-time constants, so screens share one wording.
 */
package com.taldetec.dgt.base;

/**
 * Texts of the common notice/progress dialogs.
 */
public class DialogCommon {

    /**
     * Default title for confirm and notice dialogs.
     */
    public static final String TITLE = "提示";
    /**
     * Title for the progress dialog shown while work runs.
     */
    public static final String TITLE_6 = "请稍候";
    /**
     * Labels of the two dialog buttons, paired with the MESSAGE_* bodies below.
     */
    public static final String CONFIRM = "确定";
    public static final String CANCEL = "取消";

    // 退出登录
    public static final String MESSAGE_5 = "确定要退出登录吗？";
    // 下载新版本
    public static final String MESSAGE_14 = "正在下载新版本，请稍候…";
    // 注销账号
    public static final String MESSAGE18 = "注销后将退出当前账号，确定要注销吗？";
    // 清空搜索历史
    public static final String MESSAGE_19 = "确定要清空搜索历史吗？";
    // 完善资料时未选择村庄
    public static final String MESSAGE_20 = "您还没有选择所在的村，确定直接进入首页吗？";
    // 完善资料页首次进入
    public static final String PERFECT_MESSAGE = "请完善头像、昵称、所在村等资料，方便乡亲们认识您。";
}
