/*
 * Builds the action tags shown under a message. It starts with a like or cancel-like tag chosen by
 * the praise status, then adds comment and share tags. When there are more than three tags, a
 * "more" tag is inserted in the third slot. DetailCommandHelper turns this list into its button
 * grid.
 */
package com.taldetec.dgt.utils;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.inner.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 初始化选项卡
 */
public class EnterCaseUtils {
    public static List<TagModel> tagModels(MessageBean messageBean) {
        return getMain(messageBean);
    }

    private static List<TagModel> getMain(MessageBean messageBean) {
        List<TagModel> data = getAlreadyTrans(messageBean);
        //操作超过三个时插入更多操作
        data = isShowMoreTag(data);
        return data;
    }

    /**
     * 获取操作
     *
     * @param messageBean
     */
    private static List<TagModel> getAlreadyTrans(MessageBean messageBean){
        List<TagModel> data = new ArrayList<>();
        // A praise status of 1 gives OPT_TYPE_0 (赞) and any other status gives OPT_TYPE_1 (取消);
        // both use the same icon.
        if (messageBean.getPraiseStatus() == 1){
            data.add(new TagModel(OptType.OPT_TYPE_0,R.mipmap.xihuan));
        }else{
            data.add(new TagModel(OptType.OPT_TYPE_1,R.mipmap.xihuan));
        }
        data.add(new TagModel(OptType.OPT_TYPE_2, R.mipmap.pinglun_2));
        data.add(new TagModel(OptType.OPT_TYPE_3, R.mipmap.fenxiang));
        return data;
    }


    /**
     * Description : 判断显示查看更多
     *
     * @param data 相关数据
     * @return 数据
     */
    private static List<TagModel> isShowMoreTag(List<TagModel> data) {
        if (data.size() > 3) {
            // Inserting at index 2 puts the more tag third; e.g. tags A, B, C, D become A, B,
            // more, C, D.
            data.add(2, new TagModel(OptType.OPT_TYPE_13));
        }
        return data;
    }

    /**
     * Each constant pairs a label with a numeric type. Declaration order differs from type order,
     * so ordinal() is not the type; e.g. OPT_TYPE_13 has ordinal 3 and type 13.
     */
    public enum OptType {
        OPT_TYPE_0("赞", 0),
        OPT_TYPE_1("取消", 1),
        OPT_TYPE_3("转发", 3),
        OPT_TYPE_13("更多操作", 13),
        OPT_TYPE_2("评论", 2);
        private String value;
        private int type;

        OptType(String value, int type) {
            this.value = value;
            this.type = type;
        }

        /**
         * Enum constants are single shared instances, so this setter, like setType, changes the
         * value for every user of the constant.
         */
        public void setValue(String value){
            this.value = value;
        }
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }
    }


}
