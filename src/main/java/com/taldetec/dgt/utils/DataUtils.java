/*
 * Holds static data and formatting helpers used across screens. They give fixed tab titles, a
 * gender code table with its lookup, the shop menu items, a LoginModel built from a message's
 * author, role names from ids, trimmed EditText text and a town-village address. getGender reads
 * its table from getGenderArr, so the lookup always uses the same codes as the list.
 */
package com.taldetec.dgt.utils;

import android.widget.EditText;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.CommonItem;
import com.taldetec.dgt.model.inner.common.CommonTag;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 获取数据
 */
public class DataUtils {
    /**
     * Three fixed tab titles, in the order they are added.
     */
    public static List<String> initTitle() {
        List<String> titles = new ArrayList<>();
        titles.add("馆陶圈");
        titles.add("信息");
        titles.add("馆陶惠");
        return titles;
    }

    /**
     * Codes 0, 1 and 2 map to unset, male and female; a new list is built on each call.
     */
    public static List<CommonTag> getGenderArr() {
        List<CommonTag> tags = new ArrayList<>();
        tags.add(new CommonTag(0, "未设置"));
        tags.add(new CommonTag(1, "男"));
        tags.add(new CommonTag(2, "女"));
        return tags;
    }

    /**
     * shopBean must not be null. Only the second item, the publish entry, carries the shop's
     * verification status, and the ids 1 and 2 tell the two items apart.
     */
    public static List<CommonItem> getShopItems(ShopBean shopBean) {
        List<CommonItem> shopList=new ArrayList<>();
        CommonItem commonItem=new CommonItem();
        commonItem.setIcon(R.mipmap.bianpinghuatubiaosheji2);
        commonItem.setDesc("店铺信息");
        commonItem.setId(1);
        shopList.add(commonItem);

        CommonItem commonItem2=new CommonItem();
        commonItem2.setIcon(R.mipmap.bianpinghuatubiaosheji);
        commonItem2.setDesc("发布馆陶惠信息");
        commonItem2.setId(2);
        commonItem2.setStatus(shopBean.getVerificationStatus());
        shopList.add(commonItem2);
        return shopList;
    }

    public static String getGender(LoginModel loginModel) {
        // A null or empty gender gives an empty string before any lookup is done.
        if (EmptyUtils.isEmpty(loginModel.getGender())) return "";
        List<CommonTag> genderArr = getGenderArr();
        for (CommonTag commonTag : genderArr) {
            // The stored gender is a string compared with each code's text; e.g. "2" matches code
            // 2 and returns 女, while an unknown value such as "5" falls through to "".
            if (loginModel.getGender().equals(String.valueOf(commonTag.getCode()))) {
                return commonTag.getDesc();
            }
        }
        return "";
    }


    public static LoginModel getLoginModel(MessageBean messageBean) {
        LoginModel loginModel = new LoginModel();
        // A null message bean yields an empty LoginModel instead of null, so callers can read it
        // without a check.
        if (EmptyUtils.isEmpty(messageBean))return loginModel;
        loginModel.setNickName(messageBean.getNickName());
        loginModel.setHeadImg(messageBean.getHeadImg());
        loginModel.setUserId(messageBean.getUserId());
        return loginModel;
    }

    /**
     * Joins role names with 、, e.g. ["1000", "2000"] gives 个人、店铺. Unknown ids are left out, an
     * empty list gives an empty string, and ids must not be null.
     */
    public static String getRole(List<String> ids) {
        HashMap<String, String> ids_value = new HashMap<>();
        ids_value.put("1000","个人");
        ids_value.put("2000","店铺");

        StringBuffer stringBuffer=new StringBuffer();
        for (String id:ids){
            if (!ids_value.containsKey(id)) continue;
            // A separator is added only when something is already written, so the first known role
            // has none before it.
            if (EmptyUtils.isNotEmpty(stringBuffer.toString())){
                stringBuffer.append("、");
            }
            stringBuffer.append(ids_value.get(id));
        }
        if (EmptyUtils.isEmpty(stringBuffer.toString()))return "";
        return stringBuffer.toString();
    }

    public static String getEditContent(EditText editText){
        // Returns the text with leading and trailing whitespace removed; editText must not be
        // null.
        return editText.getText().toString().trim();
    }

    /**
     * Joins town and village with "-", e.g. town A and village B give A-B. A missing part is left
     * out, and the dash is added only between a town and a village name.
     */
    public static String getAddress(LoginModel loginModel) {
        StringBuffer stringBuffer=new StringBuffer();
        if (EmptyUtils.isNotEmpty(loginModel.getTownName())){
            stringBuffer.append(loginModel.getTownName());
        }
        if (EmptyUtils.isNotEmpty(loginModel.getVillageName())){
            if (EmptyUtils.isNotEmpty(stringBuffer.toString())) stringBuffer.append("-");
            stringBuffer.append(loginModel.getVillageName());
        }
        return stringBuffer.toString();
    }


}
