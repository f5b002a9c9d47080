/*
 * Builds a MagicIndicator tab strip from a list of title strings and keeps the indicator's
 * selection in step with clicks. initTitle creates a CommonNavigator whose adapter produces one
 * colour-flipping title per string and a single line indicator, and it also creates the
 * FragmentContainerHelper that moves the indicator. A click on a title first moves the indicator
 * through that helper and then reports the index to the optional MagicCallback. initTitle must be
 * called before handlePageSelected, since the helper it uses is created there.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.ColorFlipPagerTitleView;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标签页指示器帮助类
 */
public class MagicIndicatorHelper {
    private Context context;
    private MagicCallback magicCallback;
    /**
     * Created in initTitle and replaced on each call, so it always drives the most recently
     * initialised indicator.
     */
    private FragmentContainerHelper fragmentContainerHelper;

    public MagicIndicatorHelper(Context context, MagicCallback magicCallback) {
        this.context = context;
        this.magicCallback = magicCallback;
    }

    /**
     * @param isAdjustMode   标题是否平分宽度
     */
    public void initTitle(final List<String> titles, MagicIndicator magicIndicator, boolean isAdjustMode) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // In adjust mode the titles share the width evenly; otherwise each takes its own width.
        commonNavigator.setAdjustMode(isAdjustMode);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);
        // The title list is captured by reference: getCount and the title views read it when the
        // navigator asks, so its size must cover every index requested.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return getIPagerTitleView(titles, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getIPagerIndicator();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers go only between titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // Only the drawable's width matters here: 15dp converted to pixels, giving a fixed
                // gap between adjacent titles.
                return UIUtil.dip2px(context, 15);
            }
        });
    }


    // 指标器
    private IPagerIndicator getIPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of matching the title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(UIUtils.getDimens(R.dimen.sh_length_3));
        indicator.setLineHeight(UIUtils.getDimens(R.dimen.sh_length_3));
        indicator.setLineWidth(UIUtils.getDimens(R.dimen.sh_length_25));
        // Same blue as the selected title colour, so the line and the active title match.
        indicator.setColors(Color.parseColor("#5388FF"));
        return indicator;
    }


    // 标题
    private IPagerTitleView getIPagerTitleView(List<String> titles, final int index) {

        // A ColorFlipPagerTitleView is held through the SimplePagerTitleView type, whose setters
        // give its normal and selected colours.
        SimplePagerTitleView ipagerTitle = new ColorFlipPagerTitleView(context);
        ipagerTitle.setText(titles.get(index));
        ipagerTitle.setTextSize(14);
        ipagerTitle.setNormalColor(Color.parseColor("#81858F"));
        ipagerTitle.setSelectedColor(Color.parseColor("#5388FF"));
        ipagerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator is moved even when no callback is set; only the callback call is
                // skipped when it is empty.
                handlePageSelected(index);
                if (EmptyUtils.isEmpty(magicCallback)) {
                    return;
                }
                magicCallback.handlePageSelected(index);
            }
        });

        return ipagerTitle;
    }

    /**
     * 点击位置
     */
    public void handlePageSelected(int index) {
        // Only updates the indicator; unlike a title click, it does not notify magicCallback.
        fragmentContainerHelper.handlePageSelected(index);
    }


    public interface MagicCallback {
        void handlePageSelected(int position);
    }

}
