/*
 * Collects text and picked images, shows the images in a three-column grid with a trailing add
 * tile, and publishes from the title-bar button. Publishing is a chain: publish validates and
 * shows the loading dialog, uploadImages uploads the images one at a time in list order collecting
 * their urls, and only after the last one does postFeed send the signed request. images is the one
 * list shared by the grid, the picker and the uploader, so its order becomes the order of urlList.
 * The loading dialog stays up for the whole chain and is dismissed on an upload failure or when
 * the post request finishes.
 */
package com.alritec.module_home.pyq;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_home.R;
import com.alritec.module_network.bean.ApiResponse;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ImageUploader;
import app.chatroom2.LiveDataBus;
import app.common.ImageLoader;
import app.common.PhotoPicker;
import app.common2.MediaPaths;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Publishes a moment: text and up to nine pictures. The pictures are uploaded first, then the
 * moment is posted with their urls; on success the feed tab is told to reload and the screen
 * closes.
 */
public class PublishPyqActivity extends BaseAc {
    /**
     * Caps the grid: once this many are chosen getItemCount drops the add tile, so no more can be
     * picked from the grid.
     */
    private static final int MAX_IMAGES = 9;
    /**
     * Backs the grid directly; any removal or replacement must be followed by a notify call on
     * imageAdapter, as the handlers here do.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private EditText etContent;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> imageAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishPyqActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_pyq;
    }

    @Override
    public void initViews() {
        setTitle(R.string.pyq_publish_title);
        etContent = findViewById(R.id.et_content);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.pyq_publish);
        mTvRight.setOnClickListener(v -> publish());
        RecyclerView rvImages = findViewById(R.id.rv_images);
        // Three tiles per row, so the nine allowed tiles fill three rows.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
                // image view is looked up again on each bind instead of being kept in the holder.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_find_child_img, parent, false)) {
                };
            }

            /** The pictures in order, then an add tile while fewer than nine are chosen. */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView image = holder.itemView.findViewById(R.id.iv_phoho);
                if (position < images.size()) {
                    ImageLoader.getInstance().loadRoundedOnly(image, images.get(position).getPath(), 12);
                    holder.itemView.setOnClickListener(v -> {
                        // getAdapterPosition gives the holder's position at tap time, so after
                        // earlier removals the tapped picture is still the one removed; the full
                        // rebind that follows also brings back the add tile when the count drops
                        // below nine.
                        images.remove(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    });
                } else {
                    image.setImageResource(R.drawable.pyq_add_pic);
                    holder.itemView.setOnClickListener(v -> pickImages());
                }
            }

            @Override
            public int getItemCount() {
                // Example: four images give five items with the add tile at position 4, nine
                // images give nine items and no add tile, and an empty list gives only the add
                // tile.
                return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
            }
        };
        rvImages.setAdapter(imageAdapter);
    }

    private void pickImages() {
        PhotoPicker.getInstance().pickRemainingPhotos(this, images, result -> {
            // the picker hands back the chosen pictures with those passed in as its last list
            images.clear();
            images.addAll(result);
            // The list may have changed anywhere, so every tile is rebound.
            imageAdapter.notifyDataSetChanged();
        });
    }

    private void publish() {
        // Trimming makes whitespace-only text count as empty; text alone or one picture alone is
        // enough to publish.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            ToastUtils2.show(this, getString(R.string.pyq_publish_empty));
            return;
        }
        showLoadingDialog();
        // Starts the chain at index 0 with an empty url list; with no images uploadImages posts at
        // once.
        uploadImages(content, 0, new ArrayList<>());
    }

    /** Uploads the pictures one after another from index, then posts the moment. */
    private void uploadImages(String content, int index, List<String> urls) {
        // The chain ends when index reaches the size, e.g. three images are uploaded at 0, 1 and 2
        // and the call with 3 posts; urls then holds their urls in list order.
        if (index == images.size()) {
            postFeed(content, urls);
            return;
        }
        ImageUploader.getInstance().uploadImage(this, images.get(index).getPath(), MediaPaths.SceneType.DYNAMIC.getValue(), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                urls.add(url);
                // The next upload starts only from this success callback, so uploads never overlap
                // and urls keeps the order of images.
                uploadImages(content, index + 1, urls);
            }

            @Override
            public void onFailure() {
                // A failed upload stops the chain with nothing posted; urls gathered so far are
                // dropped, and a new tap on publish uploads every image again from index 0.
                dismissLoadingDialog();
                ToastUtils2.show(PublishPyqActivity.this, getString(R.string.pyq_upload_failed));
            }
        });
    }

    private void postFeed(String content, List<String> urls) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("content", content);
        // Text-only moments are sent as FIND_ITEM_TYPE_WB and moments with pictures as
        // FIND_ITEM_TYPE_MP.
        params.put("type", urls.isEmpty() ? FindBean.FIND_ITEM_TYPE_WB : FindBean.FIND_ITEM_TYPE_MP);
        params.put("urlList", urls);
        ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils2.show(PublishPyqActivity.this, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog raised in publish is dismissed here rather than in onSuccess or
                // onFail.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.show(PublishPyqActivity.this, getString(R.string.pyq_publish_done));
                // Posts on the key PYQFragment observes, which makes the moments tab reload its
                // first page.
                LiveDataBus.get().with("LiveDataBus_Refresh").postValue(1);
                finish();
            }
        }));
    }
}
