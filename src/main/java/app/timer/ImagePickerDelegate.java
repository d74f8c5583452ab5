/*
 * Supplies the image picker's presenter hooks: a dark theme and view provider, Glide image
 * loading, toast and progress feedback, and confirmation dialogs. The picker calls these methods
 * itself. The cancel and camera hooks show their own dialog and return true, so the picker's
 * default handling is skipped. The complete and item-click hooks return false and leave the picker
 * to proceed.
 */
package app.timer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;

import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.data.IReloadExecutor;

import com.ypx.imagepicker.presenter.IPickerPresenter;

import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;

import com.ypx.imagepicker.utils.PViewSizeUtils;

public class ImagePickerDelegate implements IPickerPresenter {
    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // Builds a message saying at most maxCount files may be selected, e.g. 9 gives "最多选择9个文件".
        // A null context shows nothing, because tip drops it.
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig config = new PickerUiConfig();
        config.setThemeColor(Color.parseColor("#09C768"));
        config.setShowStatusBar(true);
        config.setStatusBarColor(Color.parseColor("#F5F5F5"));
        config.setPickerBackgroundColor(Color.BLACK);
        config.setSingleCropBackgroundColor(Color.BLACK);
        config.setPreviewBackgroundColor(Color.BLACK);
        config.setFolderListOpenDirection(2);
        // The zero margin stays only when context is null; otherwise it is replaced just below by
        // 100dp converted to pixels.
        config.setFolderListOpenMaxMargin(0);
        config.setTitleBarBackgroundColor(Color.BLACK);
        if (context != null) {
            config.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100.0f));
        }
        config.setPickerUiProvider(new PickerUiProvider() {

            @Override
            public PickerControllerView getTitleBar(Context context) {
                PickerControllerView view = super.getTitleBar(context);
                return view;
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                PickerFolderItemView view = super.getFolderItemView(context);
                return view;
            }

            @Override
            public PickerItemView getItemView(Context context) {
                // The default item view must be a WXItemView, or this cast throws
                // ClassCastException; it is then given a dark gray background. The other provider
                // methods return the default views unchanged.
                WXItemView view = (WXItemView) super.getItemView(context);
                ((WXItemView) view).setBackgroundColor(Color.parseColor("#303030"));
                return view;
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                PreviewControllerView view = super.getPreviewControllerView(context);
                return view;
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                PickerControllerView view =super.getBottomBar(context);
                return view;
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                SingleCropControllerView view = super.getSingleCropControllerView(context);
                return view;
            }
        });
        return config;
    }

    @Override
    public void displayImage(View imageView, ImageItem imageDetail, int imageViewWidth, boolean isThumbnail) {
        // The Uri is used when present; the file path is used only when getUri returns null.
        Object ImgUrl = imageDetail.getUri() != null ? imageDetail.getUri() : imageDetail.path;
        Glide.with(imageView.getContext())
                .load(ImgUrl)
                .apply(
                        new RequestOptions()
                                .format(isThumbnail ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                )
                .override(!isThumbnail ? Integer.MIN_VALUE : imageViewWidth).into((ImageView) imageView);
    }

    @Override
    public void tip(Context context, String msg) {
        if (context == null) {
            return;
        }
        // The application context is used, so the toast does not depend on the caller's context.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public DialogInterface showProgressDialog(@Nullable Activity activity, ProgressSceneEnum progressSceneEnum) {
        // The crop scene shows "正在剪裁..." (cropping); every other scene shows "正在加载..." (loading).
        return ProgressDialog.show(activity, null, progressSceneEnum == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> images, BaseSelectConfig config) {
        // Returning false leaves the completion click to the picker.
        return false;
    }

    @Override
    public boolean interceptPickerCancel(final Activity activity, ArrayList<ImageItem> images) {
        // No dialog is shown for a missing, finishing or destroyed activity, and false means the
        // cancel is not intercepted.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new WeakReference<Context>(activity).get());
        // Asks whether to abandon the selection. The positive button closes the dialog and
        // finishes the activity; the negative button only closes the dialog, leaving the picker
        // open.
        builder.setMessage("是否放弃选择？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // true tells the picker that this dialog now owns the cancel decision.
        return true;
    }

    //true表示自己实现弹框代理
    @Override
    public boolean interceptCameraClick(@Nullable Activity activity, final ICameraExecutor callback) {
        // Only a null or destroyed activity skips the chooser; returning false then leaves the
        // camera click to the picker.
        if (activity == null || activity.isDestroyed()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // -1 preselects no item. After the dialog is dismissed, index 0 (take photo) calls
        // takePhoto; any other index, here only 1 (record video), calls takeVideo.
        builder.setSingleChoiceItems(new String[]{"拍照", "录像"}, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            callback.takePhoto();
                        } else {
                            callback.takeVideo();
                        }
                    }
                });
        builder.show();
        return true;
    }

    @Override
    public boolean interceptItemClick(@Nullable Activity activity, ImageItem imageItem, ArrayList<ImageItem> images,
            ArrayList<ImageItem> addAbleImages,
            BaseSelectConfig config,
            PickerItemAdapter adapter,
            boolean isAddSelectList, @Nullable IReloadExecutor reloadExecutor) {
        // Returning false lets the picker apply its own item-click behavior.
        return false;
    }
}
