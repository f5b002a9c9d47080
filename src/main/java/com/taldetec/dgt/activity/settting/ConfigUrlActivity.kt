/*
 * Lets the user pick the server base URL from a fixed two-entry list. The adapter starts with the
 * currently configured URL in its desc. Tapping an item child saves that entry's desc under
 * "baseUrl", clears the stored "authorization" value, then closes every activity and exits the
 * app.
 */
package com.taldetec.dgt.activity.settting

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldetec.dgt.R
import com.taldetec.dgt.adapter.setting.ConfigUrlAdapter
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.model.inner.Tag
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.presenter.setting.ConfigUrlPresenter
import com.taldetec.dgt.utils.SharedPreferencesWrapper
import com.galmeno.base.utils.AppManager
import com.galmeno.base.utils.LogUtil

@ViewInit(layoutName = "activity_config_url", title = "选择IP地址")
public class ConfigUrlActivity : MvpActivity<ConfigUrlPresenter>() {

    var configAdapter: ConfigUrlAdapter? = null

    /**
     * Fixed at compile time. The adapter gets a mutable copy of this list, so changes to the
     * adapter's data leave this list as it is.
     */
    var serverUrls: List<Tag> = listOf(
        Tag(1, "测试环境", "http://203.0.113.10/gateway/"),
        Tag(1, "线上环境", "https://prod.example/gateway")
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configAdapter = ConfigUrlAdapter(R.layout.layout_item_config_url, serverUrls.toMutableList())
        // Seeds the adapter with the active URL before the first bind. Setting it again on click
        // replaces it with the chosen entry's desc.
        configAdapter!!.desc = Config.getUrl()
        for (tag in serverUrls) {
            LogUtil.logE(tag.key)
        }
        var rvConfig = findViewById<RecyclerView>(R.id.rvConfig)
        rvConfig?.adapter = configAdapter
        rvConfig.layoutManager= LinearLayoutManager(this)
        // Must run after configAdapter is assigned above, because initLister dereferences it with
        // !!.
        initLister()
    }

    fun initLister(){
        configAdapter!!.setOnItemChildClickListener { adapter, _, position ->
            val tag = adapter.getItem(position) as Tag
            configAdapter?.desc = tag.desc
            SharedPreferencesWrapper.save("baseUrl",tag.desc)
            // Switching server also clears the saved authorization, so no token stays stored
            // alongside the new base URL.
            SharedPreferencesWrapper.save("authorization","")
            // All activities are finished first, then the application is exited, so nothing is
            // left open with the old URL in memory.
            AppManager.getAppManager().finishAllActivity()
            AppManager.getAppManager().exitApplication(this)
        }
    }


}
