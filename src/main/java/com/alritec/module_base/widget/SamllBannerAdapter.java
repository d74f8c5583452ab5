/*
 * Builds each banner page as a single ImageView that fills the page and is cropped to fit.
 * Subclasses implement the binding of a BannerRes to that image, along with its click.
 */
package com.alritec.module_base.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.BannerRes;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Small image banner: one full-size image per page; the caller binds the image and the click.
 */
public abstract class SamllBannerAdapter extends BannerAdapter<BannerRes, SamllBannerAdapter.ViewHolder> {

    public SamllBannerAdapter(List<BannerRes> datas) {
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView is the page's whole layout; no layout file is inflated.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills the page while keeping the image's proportions, cutting off whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same view as itemView, kept typed so that the binding can load into it directly.
         */
        public ImageView imageView;

        public ViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
