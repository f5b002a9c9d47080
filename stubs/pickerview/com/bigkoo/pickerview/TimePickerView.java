// Small stand-in for Android-PickerView 2.x (com.bigkoo.pickerview) written for this project.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/** 年 / 月 / 日（ALL 另有 时 / 分）滚轮，确定时把选中的时间交给 OnTimeSelectListener */
public class TimePickerView extends BasePickerView {

    /**
     * Only two layouts exist in this stub; Android-PickerView 2.x also has HOURS_MINS,
     * MONTH_DAY_HOUR_MIN and YEAR_MONTH.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnTimeCancelListener {
        void cancel();
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private OnTimeSelectListener selectListener;
    private OnTimeCancelListener cancelListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addWheel("年");
        month = addWheel("月");
        day = addWheel("日");
        if (type == Type.ALL) {
            hour = addWheel("时");
            minute = addWheel("分");
            hour.setMinValue(0);
            hour.setMaxValue(23);
            minute.setMinValue(0);
            minute.setMaxValue(59);
        }
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> updateDays();
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        setTime(new Date());
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        if (hour != null) {
            hour.setWrapSelectorWheel(cyclic);
            minute.setWrapSelectorWheel(cyclic);
        }
    }

    /** 可选的年份范围 */
    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        updateDays();
    }

    /** 滚轮定位到 date（年份超出范围时取边界） */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            hour.setValue(c.get(Calendar.HOUR_OF_DAY));
            minute.setValue(c.get(Calendar.MINUTE));
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.selectListener = listener;
    }

    public void setTimeCancelListener(OnTimeCancelListener listener) {
        this.cancelListener = listener;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        if (selectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue(), 0);
        selectListener.onTimeSelect(c.getTime());
    }

    @Override
    protected void onCancel() {
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }
}
