/*
 * Centred dialog that shows one gift-wall item at a time and pages through a list of them.
 * updateGifts stores the list and a start index and draws that item. The previous and next arrows
 * move position by one, redraw through showGift and switch the arrow images so the disabled art
 * shows at either end. showGift draws an owned or a not-owned version depending on the item's
 * count. loadSvga separately decodes an animation from a URL into the SVGA view, using a parser it
 * creates on first use.
 */
package com.alritec.module_mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_base.base_dialog.BaseCenterDialog;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils2;

import app.common.ScreenUtils;
import app.common.ImageLoader;

import app.channel.LogUtil;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import org.jetbrains.annotations.NotNull;

public class GiftWallShowDialog extends BaseCenterDialog {
    public ImageView ivGift;
    public TextView name;
    public TextView price;
    public TextView tvShow;
    public ImageView ivPre;
    public ImageView ivNext;
    public SVGAImageView svgaImageView;

    /**
     * Created lazily by loadSvga and then reused for later calls.
     */
    public SVGAParser moduleRouter;
    /**
     * The list and position are shared by updateGifts and both arrow handlers; position has to
     * stay a valid index into gifts.
     */
    public List<GiftWallItemBean> gifts = new ArrayList<>();
    public int position = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gift_wall_show;
    }

    @Override
    public void bindView(View v) {
        svgaImageView = (SVGAImageView) v.findViewById(R.id.svgaImageView);
        // One loop, so each decoded animation plays a single time.
        svgaImageView.setLoops(1);
        ivGift = (ImageView) v.findViewById(R.id.ivGift);
        name = (TextView) v.findViewById(R.id.tvName);
        price = (TextView) v.findViewById(R.id.tvPrice);
        tvShow = (TextView) v.findViewById(R.id.tvShow);
        ivPre = (ImageView) v.findViewById(R.id.ivPre);
        ivNext = (ImageView) v.findViewById(R.id.ivNext);
        ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back always leaves an item after the current one, so the next arrow
                // goes back to its enabled art before the bounds check.
                ivNext.setImageResource(R.drawable.icon_gift_wall_right);
                // At the first item only a toast is shown and position stays unchanged.
                if (position == 0) {
                    ToastUtils2.show(getContext(), "最前一页");
                } else {
                    position--;
                    GiftWallItemBean itemBean = gifts.get(position);
                    showGift(itemBean);
                    // Example: position 1 becomes 0, so the previous arrow switches to its
                    // disabled art.
                    if (position == 0) {
                        ivPre.setImageResource(R.drawable.iv_pre_un);
                    } else {
                        ivPre.setImageResource(R.drawable.icon_gift_wall_left);
                    }
                }
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPre.setImageResource(R.drawable.icon_gift_wall_left);
                // Example with 3 items: from position 1 the index moves to 2, which equals size
                // minus 1, so the next arrow shows its disabled art.
                if (position == gifts.size() - 1) {
                    ToastUtils2.show(getContext(), "最后一页");
                } else {
                    position++;
                    GiftWallItemBean itemBean = gifts.get(position);
                    showGift(itemBean);
                    if (position == gifts.size() - 1) {
                        ivNext.setImageResource(R.drawable.iv_next_un);
                    } else {
                        ivNext.setImageResource(R.drawable.icon_gift_wall_right);
                    }
                }
            }
        });
        v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void showGift(GiftWallItemBean itemBean) {
        // Returns without drawing while these views are still unbound, that is, before bindView
        // has run.
        if (tvShow == null || name == null || price == null) {
            return;
        }
        // Any count above zero counts as owned: a full label, the highlighted background and the
        // plain icon.
        if (itemBean.getCount() > 0) {
            tvShow.setText("已获得");
            tvShow.setBackgroundResource(R.drawable.shape_gift_wall_high);
            ImageLoader.getInstance().loadSimple(ivGift, itemBean.getIconUrl());
        } else {
            tvShow.setText("未获得");
            // Not owned: the current background drawable is faded to alpha 50 of 255 rather than
            // replaced, and the icon is loaded as a circle 126 dp wide, converted to pixels.
            tvShow.getBackground().setAlpha(50);
            ImageLoader.getInstance().loadSizedCircle(ivGift, itemBean.getIconUrl(), ScreenUtils.dp2px(126.0F));
        }
        name.setText(itemBean.getGiftName());
        price.setText(itemBean.getPrice() + "酷豆");
    }

    public final void loadSvga(String url) {
        // TextUtils.isEmpty covers both null and "", so neither changes the view.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil.noOpLog("url : " + url);
        svgaImageView.setVisibility(View.VISIBLE);
        if (moduleRouter == null) {
            moduleRouter = new SVGAParser(getContext());
        }
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
        try {
            // new URL can throw MalformedURLException; the catch below only prints it, and the
            // view stays visible with nothing loaded.
            moduleRouter.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // On success the video is wrapped with an empty dynamic entity and started,
                    // and setLoops(1) in bindView limits it to one play.
                    SVGADynamicEntity dh = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, dh);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, this::onGiftList);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bindView to have run first, because ivNext and ivPre are used without null checks, and
     * position has to be inside items or items.get throws. Example: 5 items with position 4 gives
     * a disabled next arrow and an enabled previous arrow.
     */
    public void updateGifts(int position, List<GiftWallItemBean> items) {
        // Stores the caller's list itself, so later changes to that list are seen by the arrow
        // handlers.
        this.gifts = items;
        this.position = position;
        GiftWallItemBean itemBean = items.get(position);
        // 可视化
        showGift(itemBean);
        ivNext.setImageResource(position == items.size() - 1 ? R.drawable.iv_next_un : R.drawable.icon_gift_wall_right);
        ivPre.setImageResource(position == 0 ? R.drawable.iv_pre_un : R.drawable.icon_gift_wall_left);
    }

    /**
     * Passed as the third argument of decodeFromURL; its body does nothing.
     */
    private void onGiftList(List<?> giftList) {

    }

    @Override
    public boolean isWrap() {
        return false;
    }
}
