// Small stand-in for Android-PickerView 2.x (com.bigkoo.pickerview) written for this project.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

/** 单列选项滚轮（文字取 toString()），确定时回调 onOptionsSelect(下标, 0, 0) */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel;
    private ArrayList<T> items = new ArrayList<>();
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel = addWheel(null);
    }

    public void setPicker(ArrayList<T> options) {
        items = options == null ? new ArrayList<>() : options;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setValue(0);
    }

    public void setCyclic(boolean cyclic) {
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!items.isEmpty()) {
            super.show();
        }
    }

    @Override
    protected void onConfirm() {
        if (listener != null && !items.isEmpty()) {
            // Only one wheel exists, so option2 and options3 are always 0; Android-PickerView can
            // show up to three linked columns and reports their selections here.
            listener.onOptionsSelect(wheel.getValue(), 0, 0);
        }
    }
}
