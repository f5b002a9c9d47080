/*
 * Serializable data holder for an upload screen's texts: four prompt strings (name, top, middle
 * and bottom notices), an int level, and five more strings, each reached through a plain getter
 * and setter. Setters store what they are given with no checks, so every String starts as null and
 * xLevel as 0 until set, and any holder of the object can change them later.
 */
package com.galmeno.base.model;

import java.io.Serializable;

public class BaseUpload implements Serializable {
    /**
     * 名称
     */
    private String nameStr;
    /**
     * 开头提示
     */
    private String noticeTop;
    /**
     * 中间提示
     */
    private String notice;
    /**
     * 底部提示
     */
    private String bottomNotice;
    /**
     * The only primitive field, so it reads 0 when never set and an unset level looks the same as
     * an explicit 0.
     */
    private int xLevel;
    private String message;
    private String text3;
    private String phone;
    private String text1;
    private String text2;

    public String getNameStr() {
        return nameStr;
    }

    /**
     * Stores the reference as given; null and empty strings are kept as they are, here and in
     * every other setter.
     */
    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public String getNoticeTop() {
        return noticeTop;
    }

    public void setNoticeTop(String noticeTop) {
        this.noticeTop = noticeTop;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBottomNotice() {
        return bottomNotice;
    }

    public void setBottomNotice(String bottomNotice) {
        this.bottomNotice = bottomNotice;
    }

    public int getxLevel() {
        return xLevel;
    }

    /**
     * Any int is accepted, including negatives; no range is enforced here.
     */
    public void setxLevel(int xLevel) {
        this.xLevel = xLevel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
