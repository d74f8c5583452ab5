/*
 * Places a point on a quadratic Bézier curve for a PointF property animation. The start and end
 * points come from the animator, while the control point is fixed from the screen size.
 */
package app.gift.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator<PointF> {
    private int screenWidth, screenHeight;

    public BezierPointEvaluator(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float oneMinusT = 1 - fraction;
        // The control point is at (width/2 + 600, height/2 - 300) px, using integer division; on a
        // 1080×1920 screen that is (1140, 660), to the right of the screen edge.
        PointF p1 = new PointF();
        //设置控制点的位置，位于屏幕中心偏右上方
        p1.set(screenWidth / 2 + 600, screenHeight / 2 - 300);
        PointF point = new PointF();
        //二次贝塞尔曲线公式，由起点、终点和控制点按进度计算当前位置
        point.x = oneMinusT * oneMinusT * startValue.x + 2 * oneMinusT * fraction * p1.x + fraction * fraction * endValue.x;
        point.y = oneMinusT * oneMinusT * startValue.y + 2 * oneMinusT * fraction * p1.y + fraction * fraction * endValue.y;
        return point;
    }
}
