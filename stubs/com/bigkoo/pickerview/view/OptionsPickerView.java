// Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel of options; not the real library.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, Color.BLUE, Color.BLUE);
        this.listener = builder.listener;
        picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        wheels.addView(picker);
    }

    public void setPicker(List<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) {
            picker.setDisplayedValues(names);
        }
        picker.setValue(0);
    }

    public void setSelectOptions(int option1) {
        picker.setValue(option1);
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, submit);
        }
    }
}
