package common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.common.ScreenUtils;

/**
 * Plays the gift animation of a greeting: the gift icon grows in the middle of the container,
 * then floats up, fades out and is removed.
 */
public final class GiftAnimHelper {
    private static final int ICON_SIZE_DP = 120;

    private GiftAnimHelper() {
    }

    public static void play(Context context, ViewGroup container, String giftIconUrl) {
        int size = ScreenUtils.dp2px(ICON_SIZE_DP);
        ImageView icon = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        container.addView(icon, params);
        Glide.with(icon).load(giftIconUrl).into(icon);
        icon.setScaleX(0.2f);
        icon.setScaleY(0.2f);
        icon.animate().scaleX(1f).scaleY(1f).setDuration(500).withEndAction(() ->
                icon.animate().translationY(-size).alpha(0f).setStartDelay(800).setDuration(700)
                        .withEndAction(() -> container.removeView(icon)).start()).start();
    }
}
