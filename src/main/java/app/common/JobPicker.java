/*
 * Shows a two-level occupation picker: the first wheel lists the given JobsConfigBean groups, and
 * the second lists the children of the chosen group. The children are copied into a nested list
 * whose index pairs match the wheel positions. That list is used to find the preselected entry by
 * value, and to turn the confirmed choice into a name for the TextView and a value for the
 * callback.
 */
package app.common;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.alritec.module_base.base_api.res_data.JobsConfigBean;

import java.util.ArrayList;
import java.util.List;

import app.channel.LogUtil;

public class JobPicker {

    public interface ValueCallback {
        void onValueSelected(String value);
    }
    public static void showJobPicker(Context context, final TextView textView, List<JobsConfigBean> list, ValueCallback callback, String selected) {


        //二级联动效果
        ArrayList<ArrayList<JobsConfigBean.ChildrenBeanX>> options2Items = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            ArrayList<JobsConfigBean.ChildrenBeanX> options2Items_01 = new ArrayList<>();
            for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                options2Items_01.add((JobsConfigBean.ChildrenBeanX) list.get(i).getChildren().get(j));
            }
            options2Items.add(options2Items_01);
        }
        // Starting positions used when selected is empty or matches no child: group 4, child 10.
        int defalutSeledctedPosition1 = 4;
        int defalutSeledctedPosition2 = 10;

        if (!TextUtils.isEmpty(selected)) {
            LogUtil.logDebug("selected : " + selected);
            for (int i = 0; i < options2Items.size(); i++) {
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    LogUtil.logDebug("options2Items.get(i).get(j).getValue() : " + options2Items.get(i).get(j).getValue());
                    // Matches on the child's value, not its name. The break leaves only the inner
                    // loop, so when several groups hold the same value, the match in the last such
                    // group wins.
                    if (options2Items.get(i).get(j).getValue().equals(selected)) {
                                defalutSeledctedPosition1 = i;
                                defalutSeledctedPosition2 = j;
                                break;
                    }
                }
            }

        }
        LogUtil.logDebug("defalutSeledctedPosition1 : " + defalutSeledctedPosition1);
        LogUtil.logDebug("defalutSeledctedPosition2 : " + defalutSeledctedPosition2);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            textView.setText(options2Items.get(options1).get(options2).getName());
            callback.onValueSelected(options2Items.get(options1).get(options2).getValue());

        })
                .setSelectOptions(defalutSeledctedPosition1, defalutSeledctedPosition2)//默认选中项
                .setTitleText("请选择你的职业")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The first level shows the groups in list and the second shows the matching child lists,
        // so both must keep the same group order.
        pvOptions.setPicker(list, options2Items);
        pvOptions.show();
    }
}
