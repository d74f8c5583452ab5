package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.R;

/**
 * Builds the empty-state view of a list (for BaseQuickAdapter.setEmptyView) with the given text.
 */
public final class EmptyViewUtil {
    private EmptyViewUtil() {
    }

    public static View createEmptyView(Context context, String text) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        view.setText(text);
        return view;
    }
}
