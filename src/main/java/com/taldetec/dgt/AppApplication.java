/*
 * Registers process-wide default header and footer factories for SmartRefreshLayout in a static
 * initializer, so they are in place before any refresh layout is built. When the process starts,
 * it passes the application context to ApplicationConfig.
 */
package com.taldetec.dgt;

import androidx.multidex.MultiDexApplication;

import com.taldetec.dgt.base.ApplicationConfig;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class AppApplication extends MultiDexApplication {


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // A drag rate of 0.8 makes the header travel 0.8 pixels for each pixel the finger
            // drags.
            layout.setDragRate(0.8f);
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setEnableLoadMoreWhenContentNotFull(false);//当内容不满一页不能使用上拉加载更多
            return new ClassicsFooter(context).setDrawableSize(15);
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();

        ApplicationConfig.initConfig(getApplicationContext());
    }


}
