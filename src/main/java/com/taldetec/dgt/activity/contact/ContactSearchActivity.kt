/*
 * Android screen that searches users by keyword, shows the results page by page, and keeps a
 * search history for the stored user. Tapping search or a history entry runs searchItem. That
 * saves the keyword to history and calls loadData(1), which sends the page and key to the
 * presenter. The presenter answers through countrySubUserSuccess, which either replaces or extends
 * the result list. The shared fields isRefresh and searchKey link each reply to the request that
 * caused it, and onCreate must build the views and adapters before wiring listeners.
 */
package com.taldetec.dgt.activity.contact

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.taldetec.dgt.R
import com.taldetec.dgt.adapter.contact.CommonContactsAdapter
import com.taldetec.dgt.adapter.contact.SearchHistoryAdapter
import com.taldetec.dgt.base.DialogCommon
import com.taldetec.dgt.dialog.CommonOtherDialog
import com.taldetec.dgt.dialog.DialogCommonIm
import com.taldetec.dgt.model.http.user.LoginModel
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.params.IntentParams
import com.taldetec.dgt.presenter.contact.ContactSearchPresenter
import com.taldetec.dgt.utils.ListViewHelper
import com.taldetec.dgt.utils.MobclickAgentUtils
import com.taldetec.dgt.utils.RefreshLayoutUtils
import com.taldetec.dgt.utils.UserSearchHelper
import com.galmeno.base.utils.ActivitySkip
import com.galmeno.base.utils.PreferencesUtils
import com.galmeno.base.utils.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_contact_search.*

@ViewInit(layoutName = "activity_contact_search", showTitleBar = false)
class ContactSearchActivity : MvpActivity<ContactSearchPresenter>(), SearchHistoryAdapter.OnSearchHistoryChangeListener{
    private var listViewHelper: ListViewHelper? = null
    private var contactsAdapter: CommonContactsAdapter? = null
    private var userId: String? = null
    var helper: UserSearchHelper? = null
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    // Set by the latest loadData call; countrySubUserSuccess reads it to choose between replacing
    // and appending, so it assumes a reply belongs to the most recent request.
    private var isRefresh = true
    // The key of the list on screen: later pages ask for it, not for what the field holds now.
    private var searchKey = ""
    private var dialog: CommonOtherDialog? = null
    // initListener uses contactsAdapter and dialog with !!, so initView and initData must run
    // before it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    fun initView(){
        dialog = CommonOtherDialog(this,R.style.dialog)
    }

    fun initData(){
        listViewHelper = ListViewHelper()
        // With no stored value this falls back to an empty string rather than null, so the
        // userId!! below does not throw on first use.
        userId = PreferencesUtils.getString(context,"user_info", "")
        helper = UserSearchHelper(context)
        //搜索
        rvContactList.layoutManager = LinearLayoutManager(this)
        contactsAdapter = CommonContactsAdapter(R.layout.item_view_userinfo)
        this.rvContactList.adapter = contactsAdapter
        //搜索历史
        rvSearchHistory.layoutManager = LinearLayoutManager(this)
        searchHistoryAdapter = SearchHistoryAdapter(R.layout.item_search_history)
        searchHistoryAdapter?.setOnSearchHistoryChangeListener(this)
        this.rvSearchHistory.adapter = searchHistoryAdapter
        // Loads this user's saved history up front so the list has entries before any search is
        // run.
        var dbList = userId!!.let { helper!!.getSearchHistory(it) } as MutableList<String>
        searchHistoryAdapter!!.setNewData(dbList)
    }

    fun initListener(){
        llFeedback.setOnClickListener {
            finish()
        }

        contactsAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            MobclickAgentUtils.peopleUserDetailEvent(applicationContext)
            val loginModel: LoginModel = contactsAdapter!!.getItem(position)
            val activitySkip: ActivitySkip =
                ActivitySkip(UserInfomationActivity::class.java, this)
            val params: IntentParams =
                IntentParams()
            params.setLoginModel(loginModel)
            activitySkip.startActivity(params)
        })

        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(
                    listViewHelper!!.getSize(contactsAdapter, 20)
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh asks for page 1 again, which re-reads the search field.
                loadData(1)
            }

        })

        ivClearSearchHistory.setOnClickListener {
            dialog!!.setDialogCallback(object : DialogCommonIm(){
                override fun optType(type: Int) {
                    // Clearing runs only when a user id is set; this single-argument call drops
                    // the whole history, unlike the keyword form used in removeItem.
                    userId?.let { it1 ->
                        helper!!.deleteSearchHistoryItem(it1)
                        searchHistoryAdapter!!.replaceData(ArrayList())
                    }
                }
            })
            dialog!!.show()
            dialog!!.setNotice(
                DialogCommon.MESSAGE_19,
                DialogCommon.CONFIRM,
                DialogCommon.CANCEL,
                DialogCommon.TITLE,
                0
            )
        }

        //搜索
        tvSearch.setOnClickListener {
            searchItem()
        }
    }

    fun loadData(page:Int) {
        // Example: loadData(1) sets isRefresh and copies the trimmed field into searchKey;
        // loadData(3) leaves searchKey as it was, even if the field has since changed.
        isRefresh = page == 1
        if (isRefresh) searchKey = etSearch.text.toString().trim()
        presenter.countrySubUserList(page,searchKey)
    }

    private fun searchItem() {
        val key: String = etSearch.text.toString().trim()
        // Input that trims to nothing does nothing: no history entry, no request and no change of
        // view.
        if (!StringUtils.isEmpty(key)) {
            if (!StringUtils.isEmpty(userId)) {
                val searchList: List<String>? = userId?.let { it2 ->
                    helper!!.saveSearchHistory(it2,
                        key
                    )
                }
                // saveSearchHistory returns the updated history list, which replaces what the
                // adapter showed.
                searchHistoryAdapter!!.setNewData(searchList)
            }
            loadData(1)
            // Hides the history and shows the results area once a search starts.
            llSearchHistory.visibility = View.GONE
            smartRefreshLayout.visibility = View.VISIBLE
        }
    }

    fun countrySubUserSuccess(total: Int?,
                              pageNumber: Int,
                              pageSize: Int,
                              userList: List<LoginModel?>?) {
        // The more-data flag comes from the page number, page size and total, and the refresh
        // layout is updated before the list changes.
        val isHaveMoreData: Boolean = RefreshLayoutUtils.isHaveMoreData(pageNumber, pageSize, total)
        RefreshLayoutUtils.setRefreshLayoutStatus(smartRefreshLayout, isRefresh, isHaveMoreData)
        // A null userList leaves the list untouched, but the refresh layout was still updated
        // above.
        if (isRefresh) {
            if (userList != null) {
                contactsAdapter!!.replaceData(userList)
            }
        } else {
            if (userList != null) {
                contactsAdapter!!.addData(userList)
            }
        }
    }

    override fun removeItem(keyWord: String?, position: Int) {
        // A null keyword throws here, before anything is deleted.
        keyWord!!
        userId?.let {
            helper!!.deleteSearchHistoryItem(it,keyWord)
            // Removes the row by position instead of reloading the history from storage.
            searchHistoryAdapter!!.remove(position)
        }
    }

    override fun onItemClick(keyWord: String?) {
        etSearch.setText(keyWord!!)
        // Places the cursor at the end of the trimmed text.
        etSearch.setSelection(etSearch.text.toString().trim().length)
        searchItem()
    }
}
