package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

/**
 * The refresh header's loading animation as the footer of a load-more, which needs a footer to
 * start and finish. Once a list has no more data it shows a short text in its place, until the
 * list is refreshed.
 */
public class JxRefreshFooter extends JxSmartRefreshLayout implements RefreshFooter {
    public final TextView noMoreView;

    public JxRefreshFooter(Context context) {
        super(context);
        noMoreView = new TextView(context);
        noMoreView.setText("没有更多了");
        noMoreView.setTextColor(Color.parseColor("#999999"));
        noMoreView.setTextSize(13);
        noMoreView.setVisibility(View.GONE);
        ((ViewGroup) lottieView.getParent()).addView(noMoreView);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        lottieView.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        noMoreView.setVisibility(noMoreData ? View.VISIBLE : View.GONE);
        return true;
    }
}
