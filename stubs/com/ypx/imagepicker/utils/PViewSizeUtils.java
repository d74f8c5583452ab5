// Stand-in for YImagePicker's PViewSizeUtils (not served): dp to px.
package com.ypx.imagepicker.utils;

import android.content.Context;
import android.util.TypedValue;

public class PViewSizeUtils {
    public static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
