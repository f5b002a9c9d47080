/*
 * Shows the action buttons for handling a case, one for each TagModel, and never more than three.
 * Each button's label and style come from the model's OptType. A tap calls CaseHandingOptCallback
 * with the tapped TagModel, the full models list and the MessageBean given at construction.
 */
package com.taldetec.dgt.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.inner.TagModel;
import com.taldetec.dgt.utils.EnterCaseUtils;
import com.galmeno.base.adapter.BaseAdapterHelper;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件流转
 */
public class CaseOptAdapter extends QuickAdapter<TagModel> {

    private CaseHandingOptCallback caseHandingOptCallback;
    /**
     * Passed whole to the callback and kept apart from the rows the adapter shows. Unless the
     * four-argument constructor is used, it stays an empty list and content stays null.
     */
    private List<TagModel> models = new ArrayList<TagModel>();
    private   MessageBean content;

    public CaseOptAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CaseOptAdapter(Context context, int layoutResId, List<TagModel> data) {
        super(context, layoutResId, data);
    }

    public CaseOptAdapter(Context context, int layoutResId,List<TagModel> models, MessageBean content) {
        // Rows are not filled from models here, so the displayed data must be supplied separately.
        super(context, layoutResId);
        this.models = models;
        this.content = content;
    }

    public void setCaseHandingOptCallback(CaseHandingOptCallback caseHandingOptCallback) {
        this.caseHandingOptCallback = caseHandingOptCallback;
    }

    @Override
    public int getCount() {
        // Caps the rows: five items give a count of 3, while two items give the base count of 2.
        if (getData().size() > 3) {
            return 3;
        }
        return super.getCount();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TagModel item) {
        TextView tv_case_handle_opt = helper.getView(R.id.tv_case_handle_opt);
        LinearLayout ll_case_handle_con = helper.getView(R.id.ll_case_handle_con);
        EnterCaseUtils.OptType optType = item.getOptType();
        // The label text is the OptType's own value.
        tv_case_handle_opt.setText(optType.getValue());
        switch (optType) {
            // OPT_TYPE_13 gets blue text on a gray rectangle; every other type gets white text on
            // the message_opt_btn background.
            case OPT_TYPE_13:
                tv_case_handle_opt.setTextColor(UIUtils.getColor(R.color.color_3db8ef));
                ll_case_handle_con.setBackgroundResource(R.drawable.common_rect_gray_shape);
                break;
            default:
                tv_case_handle_opt.setTextColor(UIUtils.getColor(R.color.white));
                ll_case_handle_con.setBackgroundResource(R.drawable.message_opt_btn);
                break;
        }
        // The tag carries the row's TagModel to the click handler, which passes it on as the
        // tapped option.
        ll_case_handle_con.setTag(item);
        ll_case_handle_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a callback is set.
                if (EmptyUtils.isEmpty(caseHandingOptCallback)) {
                    return;
                }
                caseHandingOptCallback.handOpt(v,models, content,(TagModel)v.getTag());
            }
        });

    }


    public interface CaseHandingOptCallback {
        void handOpt(View view, List<TagModel> items, MessageBean bean, TagModel tagModel);
    }
}
