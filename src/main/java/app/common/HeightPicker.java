package app.common;

import OoooOoo.o0O0000O_2;

import OooooOO.o0OoOoOo_2;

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
     * Shared static list, rebuilt on each show. The callback reads it when an item is picked, so a
     * later show replaces the items.
     */
    public static List<HeightConfigBean> heights = new ArrayList<>();


    public static List getHeights() {
        return heights;
    }

    public static void showHeightPicker(Context context, final TextView textView, HeightSelectedListener listener, int selected) {


        heights.clear();
        // Heights 150 to 199 cm, 50 entries. Index is height minus 150.
        for (int i = 150; i < 200; i++) {
            HeightConfigBean heightConfigBean = new HeightConfigBean();
            heightConfigBean.setValue(i);
            heightConfigBean.setName(i + "cm");
            heights.add(heightConfigBean);
        }

        // Turns a height into a list index: 175 becomes 25. Below 150, including 0, becomes 17,
        // which is 167 cm. Heights of 200 or more give index 50 or more, past the last entry.
        selected = selected >= 150 ? selected - 150 : 17;
        o0OoOoOo_2 pvOptions = new o0O0000O_2(context, new Ooooo0o.o000O0_2() {
            @Override
            public void OooO00o(int options1, int options2, int options3, View v) {
                // options1 is the index into heights.
                int i = ((HeightConfigBean) getHeights().get(options1)).getValue();
                textView.setText(((HeightConfigBean) getHeights().get(options1)).getName());
                listener.onHeightSelected(i);
            }
        })
                .OooOOoo(selected)
                .OooOooo("请选择你的身高")
                .OooOO0o(Color.BLACK)
                .OooOoO0(Color.BLACK)
                .OooO(20)
                .OooO00o();
        pvOptions.Oooo00O(heights);
        pvOptions.OooOo();
    }


    /**
     * Single column with no title. Raw indexes go to listener, which maps them back to items.
     */
    public static void showPricePicker(Context context, List<PriceSettingBean.Item> items, Ooooo0o.o000O0_2 listener) {
        o0OoOoOo_2 pvOptions = new o0O0000O_2(context, new Ooooo0o.o000O0_2() {
            @Override
            public void OooO00o(int options1, int options2, int options3, View v) {
                listener.OooO00o(options1,options2,options3,v);
            }
        })
                .OooOooo("")
                .OooOO0o(Color.BLACK)
                .OooOoO0(Color.BLACK)
                .OooO(20)
                .OooO00o();
        pvOptions.Oooo00O(items);
        pvOptions.OooOo();

    }
}
