// Stand-in for YImagePicker's MultiPickerBuilder (not served): the settings of one pick, then opens the picker screen.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;

import com.ypx.imagepicker.activity.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config = new BaseSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /** Items shown as already selected. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> imageList) {
        config.lastImageList = imageList;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        config.mimeTypes = EnumSet.copyOf(mimeTypes);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... filters) {
        config.mimeTypes.removeAll(Arrays.asList(filters));
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        config.cropRatioX = x;
        config.cropRatioY = y;
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        config.preview = preview;
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        config.previewVideo = previewVideo;
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        config.videoSinglePick = videoSinglePick;
        return this;
    }

    /** With a max count of 1, a tap completes the pick. */
    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        config.singlePickWithAutoComplete = autoComplete;
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singleType) {
        config.singlePickImageOrVideoType = singleType;
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        config.original = original;
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        config.selectMode = selectMode;
        return this;
    }

    /** Items that can not be picked. */
    public MultiPickerBuilder setShieldList(ArrayList<ImageItem> shieldList) {
        config.shieldList = shieldList;
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        config.cropStyle = style;
        return this;
    }

    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        config.cropGapBackgroundColor = color;
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, listener, false);
    }

    /** Picks one image and crops it to the crop ratio. */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        config.maxCount = 1;
        config.mimeTypes.retainAll(MimeType.ofImage());
        start(activity, listener, true);
    }

    private void start(Activity activity, OnImagePickCompleteListener listener, boolean crop) {
        MultiImagePickerActivity.request = new MultiImagePickerActivity.Request(presenter, config, listener, crop);
        activity.startActivity(new Intent(activity, MultiImagePickerActivity.class));
    }
}
