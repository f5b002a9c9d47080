/*
 * Dialog fragment that shows a titled progress bar. Setup finds the views in mAllLayout and hides
 * the delete icon. setNotice fills the two text lines, and setProgress converts a fraction into
 * the bar's integer value. The delete icon's click is forwarded to an optional ProgressCallback.
 */
package com.taldetec.dgt.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.taldetec.dgt.R;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.view.BaseDialogFragment;

public class ProgressDialog extends BaseDialogFragment {
    TextView tvNotice;
    NumberProgressBar numberProgressBar;
    TextView tvProgressNotice;
    ImageView ivDelete;

    private ProgressCallback progressCallback;
    public   void setProgressCallback(ProgressCallback progressCallback){
        this.progressCallback = progressCallback;
    }
    int type;
    public ProgressDialog(InitViewSuccess initViewSuccess) {
        super(initViewSuccess);
    }

    public   void setType(int type){
        this.type = type;
    }

    @Override
    public void initView(View view) {
        tvNotice = mAllLayout.findViewById(R.id.tv_notice);
        numberProgressBar = mAllLayout.findViewById(R.id.number_progress_bar);
        tvProgressNotice = mAllLayout.findViewById(R.id.tv_progress_notice);
        ivDelete = mAllLayout.findViewById(R.id.iv_delete);
        // Hidden at setup, so its click listener cannot fire until something makes the icon
        // visible again.
        ivDelete.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_progress;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(progressCallback)){
                    return;
                }
                progressCallback.cancel();
            }
        });
    }

    public void setNotice(String content) {
        setNotice(content,"");
    }

    /**
     * An empty content hides the title. Nothing in this class shows it again, so later calls with
     * text set it but it stays hidden.
     */
    public void setNotice(String content, String notice) {
        if (EmptyUtils.isNotEmpty(content)) {
            tvNotice.setText(content);
        }else{
            tvNotice.setVisibility(View.GONE);
        }
        if (EmptyUtils.isNotEmpty(notice)) {
            tvProgressNotice.setText(notice);
        }
    }

    public   void  setProgress(float speed){
        // The input is scaled to 95% before becoming a percentage: 1.0 gives 95 and 0.5 gives 47.
        float speed2=speed*0.95F;
        // Protects against calls made before initView has found the bar.
        if (EmptyUtils.isEmpty(numberProgressBar)){return;}
        numberProgressBar.setProgress((int)(speed2*100));
    }
    public  interface  ProgressCallback{
        void cancel();
    }
}
