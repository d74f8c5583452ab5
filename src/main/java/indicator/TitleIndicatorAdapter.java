/*
 * Abstract MagicIndicator navigator adapter that turns a list of titles into colour-transitioning
 * tab labels with a rounded line indicator, and reports taps by index to onItemSelected. The
 * constructor fills in default colours, sizes and line geometry from resources, and the public
 * setters overwrite those fields. getIndicator and getTitleView read the fields each time the
 * navigator asks for a view, so changes apply only to views built afterwards.
 */
package indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alritec.module_base.R;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public abstract class TitleIndicatorAdapter extends CommonNavigatorAdapter {

    public Context context;
    /**
     * Raw list; each entry is shown through toString, so any object type works, and its size is
     * the tab count.
     */
    public List titles;
    /**
     * 默认文本未选中颜色  （black）
     */
    public int normalColor;
    /**
     * 默认选中文本颜色 (gray)
     */
    public int selectedColor;

    /**
     * 默认文本未选中字体大小 14
     */
    public int normalTextSize;
    /**
     * 默认文本选中字体大小  20
     */
    public int selectedTextSize;
    //底部线条 的宽度
    public int lineWidth;
    /**
     * 底部线条 的高度
     */
    public int lineHeight;
    /**
     * 底部线条 的圆点半径
     */
    public int roundRadius;
    /**
     * Passed to setCompoundDrawables, which draws a drawable only if its bounds were set
     * beforehand; null leaves that side empty.
     */
    public Drawable leftDrawable;
    public Drawable topDrawable;
    public Drawable rightDrawable;
    public Drawable bottomDrawable;

    /**
     * 底部线条颜色
     */
    public Integer[] colors;
    /**
     * The clicked view is ignored; only the index reaches the subclass.
     */
    private void onItemClick(int index, View view) {
        onItemSelected(index);
    }

    public abstract void onItemSelected(int index);

    public TitleIndicatorAdapter(Context context, List titles) {
        this.context=context;
        this.titles=titles;
        normalColor= ContextCompat.getColor(context,R.color.em_color_common_text_black);
        selectedColor= ContextCompat.getColor(context,R.color.em_color_common_text_gray);
        normalTextSize=14;
        selectedTextSize=20;
        lineWidth=10;
        lineHeight=4;
        roundRadius=4;
        // Two equal entries, so the line keeps one colour at every tab.
        colors=new Integer[]{ContextCompat.getColor(this.context,R.color.main),ContextCompat.getColor(this.context,R.color.main)};
    }

    public TitleIndicatorAdapter(Context context, String[] titles) {
        // Arrays.asList wraps the array as a fixed-size list backed by it, so later writes to the
        // array change the titles of views built afterwards.
        this(context, Arrays.asList(titles));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // fixed line width
        indicator.setMode(2);
        indicator.setYOffset(10.0F);
        indicator.setLineHeight(UIUtil.dip2px(context, lineHeight));
        indicator.setLineWidth(UIUtil.dip2px(context, lineWidth));
        indicator.setRoundRadius(UIUtil.dip2px(context, roundRadius));
        indicator.setColors(colors);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                // Runs after super, so the enlarged fake-bold text goes with the selected colour;
                // onDeselected undoes both.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                getPaint().setFakeBoldText(true);

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
                getPaint().setFakeBoldText(false);
            }
        };
        titleView.setCompoundDrawablePadding(UIUtil.dip2px(this.context,4.0));
        titleView.setCompoundDrawables(leftDrawable,topDrawable,rightDrawable,bottomDrawable);
        titleView.setSingleLine(true);
        int padding= UIUtil.dip2px(this.context,10.0);
        titleView.setPadding(padding,0,padding,0);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectedColor);
        titleView.setText(titles.get(index).toString());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
        // The lambda captures the final index parameter, so each tab reports its own position.
        titleView.setOnClickListener(view -> onItemClick(index, view));
        return titleView;
    }
    /**
     * Takes colour resource ids and resolves them here: the first is normal, the second selected.
     * Fewer than two throws ArrayIndexOutOfBoundsException, and extra ones are ignored.
     */
    public void setTextColors(int ...colorId){
        this.normalColor=ContextCompat.getColor(this.context,colorId[0]);
        this.selectedColor=ContextCompat.getColor(this.context,colorId[1]);
    }

    public void setDrawables(Drawable leftDrawable,Drawable topDrawable,Drawable rightDrawable,Drawable bottomDrawable){
        this.leftDrawable=leftDrawable;
        this.topDrawable=topDrawable;
        this.rightDrawable=rightDrawable;
        this.bottomDrawable=bottomDrawable;
    }
    /**
     * Unlike setTextColors, these are colour ints used as they are, not resource ids.
     */
    public void setIndicatorColors(Integer...colorId){
        this.colors=colorId;
    }
    /**
     * Values are dip sizes, e.g. setTextSizes(16, 22) gives 16 unselected and 22 selected; fewer
     * than two values throws.
     */
    public void setTextSizes(int ...textSizes){
        this.normalTextSize=  textSizes[0];
        this.selectedTextSize=textSizes[1];
    }
    /**
     * All three are in dp and are converted to pixels the next time getIndicator runs.
     */
    public void setLineSize(int lineWidth,int lineHeight,int roundRadius){
        this.lineWidth=lineWidth;
        this.lineHeight=lineHeight;
        this.roundRadius=roundRadius;
    }
}
