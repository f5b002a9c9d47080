/*
 * Full-screen pager for viewing a list of images, with a page counter and a menu item that saves
 * the image on screen. onCreate reads the image list and start position from the intent before it
 * builds the pager adapter. It then wires the menu button. Page changes drive the counter through
 * onPageSelected. The ActionSheet built on each menu tap is kept in menuView, so that onItemClick
 * can map the tapped position back to the id it was registered with.
 */
package com.taldetec.dgt.activity.message

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.taldetec.dgt.adapter.large.ViewPageAdapter
import com.taldetec.dgt.base.IntentConstant
import com.taldetec.dgt.model.http.message.CircleMessageImageBean
import com.taldetec.dgt.model.http.message.MessageBean
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.presenter.message.ShowLargePresenter
import com.taldetec.dgt.utils.ImageUtils
import com.galmeno.base.utils.ToastUtils
import com.galmeno.base.view.ActionSheet
import kotlinx.android.synthetic.main.activity_show_large.*

/**
 * 功能    大图查看界面
 */

@ViewInit(layoutName = "activity_show_large", showTitleBar = false)
class ShowLargeActivity : MvpActivity<ShowLargePresenter>(), ViewPager.OnPageChangeListener {
    // Replaced with a new sheet on every menu tap; onItemClick reads the item id from whichever
    // sheet was shown last.
    var menuView: ActionSheet? = null
    //图片地址集合
    var imagesBean: List<CircleMessageImageBean>? = ArrayList()
    //当前的位置
    var currentIndex = 1

    var viewPageAdapter: ViewPageAdapter? =  null
    var messageBean:MessageBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initData, because the adapter and the page counter both read imagesBean.
        initBundle(savedInstanceState)
        initData()
        initLister()
    }
    private fun initBundle(savedInstanceState: Bundle?) {
        currentIndex= intent!!.getIntExtra(IntentConstant.SHOW_POSITION,0)
        imagesBean= intent!!.getSerializableExtra(IntentConstant.IMAGE_ARR)
                as ArrayList<CircleMessageImageBean>

    }
    fun initData() {
        imagesBean ?: mutableListOf<CircleMessageImageBean>()
        vpImg.addOnPageChangeListener(this)
        viewPageAdapter = ViewPageAdapter(this,imagesBean)
        vpImg.adapter =viewPageAdapter
        // Setting currentItem to the page already shown does not fire onPageSelected, so for index
        // 0 the counter is filled in by hand.
        if (currentIndex == 0) {
            onPageSelected(currentIndex)
        }
        //设置当前显示项
        vpImg.currentItem = currentIndex
    }

    fun initLister() {
         iv_menu.setOnClickListener {
            //it 是view
             menuView=ActionSheet(this,it)
             menuView!!.setCancelButtonTitle("取消")
             menuView!!.addItems("保存到相册")
             // The id "8" is the one onItemClick compares against to recognise the save action.
             menuView!!.addItemids("8")
             menuView!!.setItemClickListener(object : ActionSheet.MenuItemClickListener {
                 override fun onItemClick(itemPosition: Int, view: View?) {
                     this@ShowLargeActivity.onItemClick(itemPosition,view)
                 }
             })
             menuView!!.setCancelableOnTouchMenuOutside(true)
             menuView!!.showMenu()
        }
    }

    fun onItemClick(itemPosition: Int, view: View?) {
        // Ids are looked up by the tapped position, so the items added and the ids added must stay
        // in the same order.
        val id = menuView!!.getItemid(itemPosition)
        if(id.toInt()==8) {
            val currentItem = vpImg.currentItem
            // The bitmap is taken from the adapter for the page currently shown; a null result
            // gives the failure toast instead of a save.
            val bitmap = viewPageAdapter?.getBitmap(currentItem)
            if (bitmap != null) {
                ImageUtils.saveImageToGallery(this, bitmap)
                ToastUtils.show(this, "保存图片成功")
            } else {
                ToastUtils.show(this, "保存图片失败,请重试")
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setChoosePage(position)
    }

    /**
     * 显示当前页码
     */
    private fun setChoosePage(position: Int) {
        // With one image or none, the counter is hidden, since "1/1" tells the user nothing.
        if(imagesBean!!.size<=1){
            tv_number.text = ""
            tv_number.visibility = View.GONE
        } else{
            val stringBuffer = StringBuffer()
            // Positions are 0-based, so page index 2 of 5 images shows "3/5".
            stringBuffer.append(position+1).append("/").append(imagesBean?.size)
            tv_number.text = stringBuffer.toString()
            tv_number.visibility = View.VISIBLE
        }
    }

}
