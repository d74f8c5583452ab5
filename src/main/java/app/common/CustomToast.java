/*
 * Builds a toast from an inflated custom layout and shows it at screen center for a limited time.
 * The constructor sets the text and wraps the view in a Toast. showToast then shows it on one
 * timer and, on a second timer, cancels it and both timers after duration milliseconds. When the
 * context is null no toast is created, and setToastGravity and showToast do nothing.
 */
package app.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alritec.module_base.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomToast {
     public Toast toast;
     /**
      * Milliseconds until showToast cancels the toast; it is read when showToast runs, so set it
      * before that call.
      */
     public int duration=1000;
    public CustomToast(Context context, CharSequence text) {
        //第一、装载view
        if(context==null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast, null);
//第二、修改样式
        view.setBackground(context.getResources().getDrawable(R.drawable.toast));
//第三、设置view
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText(text);
//第四、创建Toast
        toast= new Toast(context);
        toast.setView(view);
    }


    public static CustomToast makeToast(Context context, CharSequence text) {
        return new CustomToast(context, text);

    }


    /**
     * 设置toast位置
     * @param gravity：位置标识，Gravity.CENTER, Gravity.BOTTOM, Gravity.LEFT等
     * @param xOffset：距离x轴坐标，会根据gravity进行偏移
     * @param yOffset：距离y轴坐标，会根据gravity进行偏移
     */
    public void setToastGravity(int gravity, int xOffset, int yOffset) {
        if(toast!=null){
            toast.setGravity(gravity, xOffset, yOffset);
        }

    }


    public static Toast getToast(CustomToast toast) {
        return toast.toast;
    }
    /**
     * 显示toast
     */
    public void showToast() {
        if(toast!=null) {
            // Gravity is reset to center here, which replaces any value set earlier through
            // setToastGravity.
            toast.setGravity(Gravity.CENTER, 0, 0);
            final Timer timer = new Timer();
            // This timer runs at once and then every 3000 ms. With the default duration of 1000 ms
            // the cancel timer fires first, so the toast is shown once.
            timer.schedule(new TimerTask() {
                public void run() {
                    getToast(CustomToast.this).show();
                }
            }, 0, 3000);
            // duration毫秒后取消toast并停止重复显示
            final Timer alltimer = new Timer();
            alltimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getToast(CustomToast.this).cancel();
                    timer.cancel();
                    alltimer.cancel();
                }
            }, duration);
        }


    }


}
