/*
 * Shows wheel pickers built with the pickerview library: a height picker over options this class
 * builds, and a price picker over items the caller supplies. The height list is static shared
 * state. It is refilled on each show and read back by the selection callback, which turns the
 * chosen index into a value and a label.
 */
package app.common;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.base_api.res_data.HeightConfigBean;
import com.alritec.module_base.base_api.res_data.PriceSettingBean;

import java.util.ArrayList;
import java.util.List;

public class HeightPicker {

    public interface HeightSelectedListener {
        void onHeightSelected(int height);
    }



    /**
     * Holds 50 entries, 150cm through 199cm in order, so a list index equals the height minus 150.
     */
    public static List<HeightConfigBean> heights = new ArrayList<>();


    public static List getHeights() {
        return heights;
    }

    public static void showHeightPicker(Context context, final TextView textView, HeightSelectedListener listener, int selected) {


        // Clearing first keeps repeated calls from appending a second set of 50 entries.
        heights.clear();
        for (int i = 150; i < 200; i++) {
            HeightConfigBean heightConfigBean = new HeightConfigBean();
            heightConfigBean.setValue(i);
            heightConfigBean.setName(i + "cm");
            heights.add(heightConfigBean);
        }

        // Converts a height in cm to a list index. For example, 172 becomes 22, while any value
        // below 150, including 0, falls back to index 17, which is 167cm.
        selected = selected >= 150 ? selected - 150 : 17;
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the wheel index into heights, so index 22 gives value 172 and label
                // "172cm". The TextView is updated before the listener is told.
                int i = ((HeightConfigBean) getHeights().get(options1)).getValue();
                textView.setText(((HeightConfigBean) getHeights().get(options1)).getName());
                listener.onHeightSelected(i);
            }
        })
                .setSelectOptions(selected)
                .setTitleText("请选择你的身高")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(heights);
        pvOptions.show();
    }


    /**
     * A single-level picker with an empty title and no default selection. The choice is passed
     * unchanged to the caller's listener.
     */
    public static void showPricePicker(Context context, List<PriceSettingBean.Item> items, OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onOptionsSelect(options1,options2,options3,v);
            }
        })
                .setTitleText("")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(items);
        pvOptions.show();

    }
}
