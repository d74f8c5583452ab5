/*
 * Shows a list of picture addresses as full-screen pages in a horizontal list that snaps one page
 * at a time, opened at the given position. The caller passes the position and the list as intent
 * extras through start(). initViews reads them back, and an inline adapter makes one ImageView per
 * page. A tap on any picture closes the screen.
 */
package com.alritec.module_base;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_ac.BaseAc;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;

/**
 * Full-screen pictures, one page each, swiped sideways and opened at the tapped one; a tap closes.
 */
public class BigImgActivity extends BaseAc {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IMAGES = "images";

    /**
     * The list is copied into an ArrayList because that is the type putStringArrayListExtra takes;
     * images must not be null, or the copy throws.
     */
    public static void start(Context context, int position, List<String> images) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(images));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_img;
    }

    @Override
    public void initViews() {
        // The list put by start(); the adapter reads its size and items from it, so the screen
        // needs to be opened through start().
        List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        RecyclerView pager = findViewById(R.id.rv_big_img);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes a fling settle on a single whole page, not between two pictures.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap anywhere on a page closes the viewer.
                image.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageLoader.getInstance().loadSimple((ImageView) holder.itemView, images.get(position));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        // With no position extra, the viewer opens at the first picture (0).
        pager.scrollToPosition(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
