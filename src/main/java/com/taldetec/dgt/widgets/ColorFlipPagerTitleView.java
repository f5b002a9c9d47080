/*
 * A MagicIndicator pager tab title that switches color and boldness at a threshold instead of
 * blending colors as the pager scrolls. The empty onSelected and onDeselected overrides do not
 * call the superclass, so every change comes from onLeave and onEnter. Both keep the text size at
 * 14, and only an entering tab turns bold.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.text.TextPaint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ColorFlipPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * The scroll fraction at which the switch happens, from 0 to 1; the default 0.5 flips the
     * colors halfway through the swipe.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        TextPaint paint = getPaint();
        // With the default 0.5, a leavePercent of 0.6 already shows the normal color, while 0.4
        // still shows the selected one.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
            setTextSize(14);
            paint.setFakeBoldText(false);
        } else {
            setTextColor(mSelectedColor);
            setTextSize(14);
            paint.setFakeBoldText(false);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        TextPaint paint = getPaint();

        // With the default 0.5, an enterPercent of 0.6 turns the tab to the selected color in
        // bold; below the threshold it stays normal and not bold.
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            setTextSize(14);
            paint.setFakeBoldText(true);
        } else {
            setTextColor(mNormalColor);
            setTextSize(14);
            paint.setFakeBoldText(false);
        }
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float mChangePercent) {
        this.mChangePercent = mChangePercent;
    }
}
