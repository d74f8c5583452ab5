/*
 * Decides whether a media item may be selected, given the picker config and the current selection,
 * and turns the resulting code into a tip text. checkItem runs its checks in a fixed order and
 * keeps the first failure. getTipMessage maps that code to a string resource, or for the max-count
 * case lets the presenter show its own tip. The helpers test whether the selection list is empty
 * and what type its first item, or any item, is.
 */
package app.picker.model;

import android.content.Context;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import com.ypx.imagepicker.presenter.IPickerPresenter;

public class SelectionValidator {

    /**
     * 可以选择
     */
    public static final int RESULT_OK = 0;
    /**
     * 过滤项
     */
    public static final int RESULT_SHIELDED = 1;
    /**
     * 超过最大可选择数
     */
    public static final int RESULT_MAX_COUNT = 2;
    /**
     * 不能选择视频，只能选择图片
     */
    public static final int RESULT_ONLY_IMAGE = 3;
    /**
     * 不能选择图片，只能选择视频
     */
    public static final int RESULT_ONLY_VIDEO = 4;
    /**
     * 视频超出最大时长，不允许选择
     */
    public static final int RESULT_VIDEO_OVER_MAX = 5;
    /**
     * 视频小于最小时长，不允许选择
     */
    public static final int RESULT_VIDEO_UNDER_MIN = 6;
    /**
     * 只能选择一个视频
     */
    public static final int RESULT_ONLY_ONE_VIDEO = 7;

    public static int checkItem(ImageItem item, BaseSelectConfig config, ArrayList<ImageItem> selectItems, boolean isPreview) {
        int checkCode = RESULT_OK;
        boolean shielded = config.isShieldItem(item);
        // A shielded item keeps RESULT_SHIELDED through the video checks below, but the image
        // branch may still replace it.
        checkCode = !shielded ? RESULT_OK : RESULT_SHIELDED;

        if (item.isVideo()) {
            // In mixed-single-type mode the first selected item sets the type. A video added after
            // an image gives RESULT_ONLY_IMAGE before any duration check runs.
            if (checkCode == RESULT_OK && config.isSinglePickImageOrVideoType() && isFirstImage(selectItems)) {
                checkCode = RESULT_ONLY_IMAGE;
            } else if (checkCode == RESULT_OK && (item.duration > config.getMaxVideoDuration())) {
                checkCode = RESULT_VIDEO_OVER_MAX;
            } else if (checkCode == RESULT_OK && (item.duration < config.getMinVideoDuration())) {
                checkCode = RESULT_VIDEO_UNDER_MIN;
            }else if(checkCode == RESULT_OK && config.isVideoSinglePick() && isNotEmpty(selectItems) && containsVideo(selectItems) && !isPreview){
                checkCode = RESULT_ONLY_ONE_VIDEO;
            }
        } else {
            if (config.isSinglePickImageOrVideoType() && isFirstVideo(selectItems) ) {
                checkCode = RESULT_ONLY_VIDEO;
            }
        }

        // Runs only if nothing failed earlier. For example, a max count of 9 with 9 selected gives
        // RESULT_MAX_COUNT unless previewing. A null or empty list never triggers it.
        if(checkCode==RESULT_OK && isNotEmpty(selectItems) && selectItems.size()>=config.getMaxCount() && !isPreview){
            checkCode = RESULT_MAX_COUNT;
        }

        return checkCode;
    }

    /**
     * Codes with no case, such as RESULT_OK, give an empty string. The CHECK_ constants share
     * values 1 and 3 with RESULT_SHIELDED and RESULT_ONLY_IMAGE.
     */
    public static String getTipMessage(Context context, int code, IPickerPresenter uiProvider, BaseSelectConfig config){
        String tipMsg = "";
        switch (code){
            case ItemCheckCodes.CHECK_SHIELDED:
                tipMsg = context.getString(R.string.picker_str_tip_shield);
                break;
            case RESULT_MAX_COUNT:
               // The presenter shows this tip itself, so the returned text stays empty.
               uiProvider.overMaxCountTip(context, config.getMaxCount());
                break;
            case ItemCheckCodes.CHECK_ONLY_IMAGE:
                tipMsg = context.getString(R.string.picker_str_tip_only_select_image);
                break;
            case RESULT_ONLY_VIDEO:
                tipMsg = context.getString(R.string.picker_str_tip_only_select_video);
                break;
            case RESULT_VIDEO_OVER_MAX:
                tipMsg = context.getString(R.string.picker_str_str_video_over_max_duration)+config.getMaxVideoDurationFormat(context);
                break;
            case RESULT_VIDEO_UNDER_MIN:
                tipMsg = context.getString(R.string.picker_str_tip_video_less_min_duration)+config.getMinVideoDurationFormat(context);
                break;
            case RESULT_ONLY_ONE_VIDEO:
                tipMsg = context.getString(R.string.picker_str_tip_only_select_one_video);
                break;
            default:
                break;
        }

        return tipMsg;
    }

    public static boolean isNotEmpty(ArrayList<ImageItem> selectItems) {
        return selectItems != null && selectItems.size() > 0;
    }

    public static boolean containsVideo(ArrayList<ImageItem> selectItems) {

        for (ImageItem i: selectItems) {
            if(i.isVideo()){
                return true;
            }
        }

        return false;
    }

    /**
     * Only the first item decides. A null first item counts as neither video nor image.
     */
    public static boolean isFirstVideo(ArrayList<ImageItem> selectItems) {
        return isNotEmpty(selectItems) && selectItems.get(0) != null && selectItems.get(0).isVideo();
    }

    public static boolean isFirstImage(ArrayList<ImageItem> selectItems) {
        return isNotEmpty(selectItems) && selectItems.get(0) != null && !selectItems.get(0).isVideo();
    }
}
