/*
 * Shows user photo URLs, each loaded as a circle into its row's image view by ImageLoader.
 */
package com.alritec.module_home.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_home.R;

import app.common.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class HomeRecommandUserPhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeRecommandUserPhotosAdapter() {
        super(R.layout.item_home_recommand_user_photos);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // The view id is spelled ivAvater and must match the one in the item layout.
        ImageLoader.getInstance().loadCircleWithDefault(
                (ImageView) helper.getView(R.id.ivAvater), item);
    }
}
