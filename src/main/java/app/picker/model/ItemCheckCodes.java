/*
 * Check codes for items. Values 1 and 3 match SelectionValidator's shielded and only-image codes.
 */
package app.picker.model;

public interface ItemCheckCodes {
    /**
     * 可以选择
     */
    int CHECK_OK = 0;
    /**
     * 过滤项
     */
    int CHECK_SHIELDED = 1;
    /**
     * 不能选择视频，只能选择图片
     */
    int CHECK_ONLY_IMAGE = 3;
}
