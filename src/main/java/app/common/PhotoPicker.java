/*
 * Wraps an image picker library behind one shared instance with fixed presets for picking photos,
 * cropped photos or videos. Each pick method builds a multi-select picker with four grid columns
 * and its own limits and file types, starts it from the given Activity, and forwards the result to
 * a listener. Single-photo presets pass one path string, and the others pass the library's item
 * list unchanged. Multi-photo presets cap the total at nine by subtracting the photos already
 * chosen. The class also supplies a crop file location under the app's external pictures directory
 * and a crop path under the storage cache directory.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.StorageDirs;

import com.ypx.imagepicker.bean.MimeType;
import app.timer.ImagePickerDelegate;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

public class PhotoPicker {
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;

    public final static int CODE_1000 = 1000;
    public final static int CODE_1001 = 1001;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public final static String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * The cache directory and the name are joined as plain strings, with no separator added
     * between them.
     */
    public String cropPath = StorageDirs.getCacheDir() + "crop";
    public static PhotoPicker instance;

    /**
     * Points at crop.jpg in the app's external pictures directory and creates the parent directory
     * when it is missing. The file itself is not created.
     */
    public static File createCropFile(Context context){
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg");
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return file;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropEnabled(Activity context,boolean cropEnabled){

    }

    /**
     * 选择单张照片
     */
    public void pickSinglePhoto(Activity context, final OnPhotoSelectedListener onSelectPhotoListener) {
        ImagePicker.withMulti(new ImagePickerDelegate())
                .setMaxCount(1)
                .setColumnCount(4)
                .showCamera(true)
                .pick(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        // Reads only the first item, since the picker is capped at one selection.
                        String path = result.get(0).getPath();
                        onSelectPhotoListener.onPhotoSelected(path);
                    }
                });
    }

    /**
     * 选择一张照片并裁剪
     */
    public void pickCroppedPhoto(Activity context, final OnPhotoSelectedListener onSelectPhotoListener) {
        // Restricts the choice to still images other than GIF and crops to a 1:1 square. The
        // listener gets the cropped file's URL rather than the source path.
        ImagePicker.withMulti(new ImagePickerDelegate())
                .setCropRatio(1, 1)
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .showCamera(true)
                .setPreview(true)
                .setPreviewVideo(true)
                .setVideoSinglePick(true)
                .setSinglePickWithAutoComplete(false)
                .setSinglePickImageOrVideoType(true)
                .setOriginal(false)
                .setSelectMode(0)
                .setShieldList(null)
                .setLastImageList(null)
                .crop(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        String path = result.get(0).getCropUrl();
                        onSelectPhotoListener.onPhotoSelected(path);
                    }
                });
    }

    /**
     * 在已选图片的基础上选择一张图片
     */
    public void pickMultiplePhotos(Activity context, ArrayList<ImageItem> seletedPhotos, final OnPhotosSelectedListener onSelectPhotoListener) {
        // The earlier photos are passed to the picker, but the cap here is one photo.
        ImagePicker.withMulti(new ImagePickerDelegate())
                .setMaxCount(1)
                .setColumnCount(4)
                .showCamera(true)
                .setLastImageList(seletedPhotos)
                .mimeTypes(MimeType.ofImage())
                .pick(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        onSelectPhotoListener.onPhotosSelected(result);
                    }
                });
    }

    public void pickPhotosFromGallery(Activity context, final OnPhotosSelectedListener onSelectPhotoListener) {
        // Limited to video types with a cap of one. Unlike the photo presets, it does not call
        // showCamera.
        ImagePicker.withMulti(new ImagePickerDelegate())
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofVideo())
                .pick(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        onSelectPhotoListener.onPhotosSelected(result);
                    }
                });
    }

    /**
     * 选择剩余数量的照片
     */
    public void pickRemainingPhotos(Activity context, ArrayList<ImageItem> seletedPhotos, final OnPhotosSelectedListener onSelectPhotoListener) {
        // The cap counts toward nine in total: with 3 photos already selected, up to 6 more can be
        // picked.
        ImagePicker.withMulti(new ImagePickerDelegate())
                .setMaxCount(9 - seletedPhotos.size())
                .setColumnCount(4)
                .showCamera(true)
                .setLastImageList(seletedPhotos)
                .mimeTypes(MimeType.ofImage())
                .pick(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        onSelectPhotoListener.onPhotosSelected(result);
                    }
                });
    }

    /**
     * 根据已选图片路径选择剩余数量的照片
     */
    public void pickMultiplePhotosFromPaths(Activity context, ArrayList<String> seletedPhotosPath, final OnPhotosSelectedListener onSelectPhotoListener) {

        // Each stored path becomes a picker item, so the paths can be passed as the earlier
        // selection and counted against the nine-photo cap.
        ArrayList<ImageItem> seletedPhotos = new ArrayList<>();
        for (String s : seletedPhotosPath) {
            seletedPhotos.add(ImageItem.withPath(context, s));
        }

        ImagePicker.withMulti(new ImagePickerDelegate())
                .setMaxCount(9 - seletedPhotos.size())
                .setColumnCount(4)
                .showCamera(true)
                .setLastImageList(seletedPhotos)
                .mimeTypes(MimeType.ofImage())
                .pick(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        onSelectPhotoListener.onPhotosSelected(result);
                    }
                });

    }

    /**
     * 选择一张照片并裁剪，带额外的裁剪参数
     */
    public void pickCroppedPhotoWithRatio(Activity context, final OnPhotoSelectedListener onSelectPhotoListener) {
        // Uses the same settings as pickCroppedPhoto, plus crop style 1 and a gap background color
        // of 0 passed to the crop builder.
        ImagePicker.withMulti(new ImagePickerDelegate())
                .setCropRatio(1, 1)
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .showCamera(true)
                .setPreview(true)
                .setPreviewVideo(true)
                .setVideoSinglePick(true)
                .setSinglePickWithAutoComplete(false)
                .setSinglePickImageOrVideoType(true)
                .setOriginal(false)
                .setSelectMode(0)
                .setShieldList(null)
                .setLastImageList(null)
                .cropStyle(1)
                .cropGapBackgroundColor(0)
                .crop(context, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> result) {
                        String path = result.get(0).getCropUrl();
                        onSelectPhotoListener.onPhotoSelected(path);
                    }
                });
    }

    /**
     * Receives one path: the original file path from pickSinglePhoto, or the cropped file's URL
     * from the crop presets.
     */
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(String path);
    }

    /**
     * Receives the picker's result list as returned, for the multi-item and video presets.
     */
    public interface OnPhotosSelectedListener {
        void onPhotosSelected(List<ImageItem> result);
    }
}
