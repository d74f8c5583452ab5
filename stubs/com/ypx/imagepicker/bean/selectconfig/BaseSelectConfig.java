// Stand-in for YImagePicker's BaseSelectConfig (not served): what may be picked, how many, and the video length limits.
package com.ypx.imagepicker.bean.selectconfig;

import android.content.Context;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

public class BaseSelectConfig implements Serializable {
    public int maxCount = 9;
    public int columnCount = 4;
    public boolean showCamera;
    public boolean preview = true;
    public boolean previewVideo = true;
    public boolean videoSinglePick = true;
    public boolean singlePickWithAutoComplete;
    public boolean singlePickImageOrVideoType;
    public boolean original;
    public int selectMode;
    public int cropRatioX;
    public int cropRatioY;
    public int cropStyle;
    public int cropGapBackgroundColor;
    /** ms */
    public long maxVideoDuration = Long.MAX_VALUE;
    /** ms */
    public long minVideoDuration;
    public Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    public ArrayList<ImageItem> shieldList;
    public ArrayList<ImageItem> lastImageList;

    public boolean isShieldItem(ImageItem item) {
        return shieldList != null && shieldList.contains(item);
    }

    /** Whether a pick holds only images or only videos. */
    public boolean isSinglePickImageOrVideoType() {
        return singlePickImageOrVideoType;
    }

    public long getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public long getMinVideoDuration() {
        return minVideoDuration;
    }

    public boolean isVideoSinglePick() {
        return videoSinglePick;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getMaxVideoDurationFormat(Context context) {
        return seconds(maxVideoDuration);
    }

    public String getMinVideoDurationFormat(Context context) {
        return seconds(minVideoDuration);
    }

    private static String seconds(long ms) {
        return (ms / 1000) + "s";
    }
}
