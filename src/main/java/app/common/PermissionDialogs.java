/*
 * Builds CommonDialog prompts for runtime permissions, the permission settings page, recharge and
 * chat errors. showPermissionRequestDialog checks with XXPermissions first and reports success at
 * once when all permissions are held. Otherwise it shows a confirm dialog whose positive button
 * dismisses it and calls requestPermissionsFromDialog, with results returned through
 * PermissionCallback. The recharge dialogs return whether they handled the error code, so callers
 * can act on their own when false comes back.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import app.channel.LogUtil;
import dialog.CommonDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class PermissionDialogs {
    /**
     * Result listener for showPermissionRequestDialog; it may be null, in which case results are
     * dropped.
     */
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    /**
     * 显示通用权限请求弹窗
     * @param context 上下文
     * @param title 弹窗标题
     * @param content 弹窗内容
     * @param callback 权限回调
     * @param permissions 需要申请的权限
     */
    public static void showPermissionRequestDialog(Context context,
                                                   String title,
                                                   String content,
                                                   PermissionCallback callback,
                                                   String... permissions) {
        // 已有权限时直接返回成功
        if (XXPermissions.isGranted(context, permissions)) {
            // When already granted, no dialog appears and onGranted fires synchronously, before
            // this method returns.
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // 权限未授予时弹出确认弹窗
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText(title);
        dialog.setContentText(content);

        // 授权按钮点击事件
        dialog.setPositiveButton("授权", v -> {
            dialog.dismiss();
            // The request starts only after dismissal. The context must be an Activity because
            // requestPermissionsFromDialog casts it.
            requestPermissionsFromDialog(context, callback, permissions);
        });

        // 取消按钮点击事件
        dialog.setNegativeButton("取消", v -> dialog.dismiss());

        // Cancelling only closes the dialog, so the callback receives neither onGranted nor
        // onDenied in that case.
        dialog.show();
    }

    // 实际权限请求处理方法
    private static void requestPermissionsFromDialog(Context context,
                                                     PermissionCallback callback,
                                                     String... permissions) {
        // The cast throws ClassCastException when context is not an Activity, e.g. an application
        // context.
        XXPermissions.with((Activity) context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        LogUtil.noOpLog("quick " + never);
                        // When never is true, the user is sent to the system permission settings
                        // page and callback.onDenied is not called. Only a plain denial reaches
                        // onDenied.
                        if (never) {
                            XXPermissions.startPermissionActivity(context);
                        } else {
                            if (callback != null) {
                                callback.onDenied();
                            }
                        }
                    }
                });
    }

    /**
     * 显示权限设置引导弹窗
     */
    public static void showPermissionSettingsDialog(Context context) {
        // Fixed-text prompt whose positive button opens the app's permission settings page through
        // XXPermissions.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("权限管理");
        dialog.setContentText("前往应用权限管理页面");

        dialog.setPositiveButton("前往", v -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(context);
        });

        dialog.setNegativeButton("取消", v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 显示权限授予引导弹窗
     */
    public static void showPermissionGrantDialog(Context context,
                                                 String title,
                                                 String content) {
        // Same flow as showPermissionSettingsDialog, but with caller-supplied title and content.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText(title);
        dialog.setContentText(content);

        dialog.setPositiveButton("授权", v -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(context);
        });

        dialog.setNegativeButton("取消", v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 显示酷豆不足弹窗（礼物）
     */
    public static boolean showInsufficientBeansChatGiftDialog(Context context, int errCode) {
        // Only this error code opens the dialog and returns true; any other code returns false
        // with nothing shown.
        if (errCode == 1005002) {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleText("酷豆不足");
            dialog.setContentText("您的酷豆不足,请充值");

            dialog.setPositiveButton("立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Each recharge dialog passes its own string to openRecharge: chat_gift here,
                    // greet and chat in the others.
                    RouterNavigator.openRecharge("chat_gift");
                }
            });

            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 显示酷豆不足弹窗
     */
    public static boolean showInsufficientBeansGreetDialog(Context context, int errCode) {
        // Same code check as the gift dialog; only the text, the negative label and the recharge
        // string differ.
        if (errCode == 1005002) {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleText("酷豆不足");
            dialog.setContentText("今日免费消息数已用完，马上充值别错过缘分哦~");

            dialog.setPositiveButton("立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RouterNavigator.openRecharge("greet");
                }
            });

            dialog.setNegativeButton("继续单身", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            return true;
        }
        return false;
    }

    /**
     *
     * @param context
     * @param errCode 20000为免费消息数已用完，20001为对方已被封号
     */
    public static void showChatErrorDialog(Context context, int errCode) {
        // A null context returns before any dialog is built.
        if(context == null) {
            return;
        }

        if(errCode == 20000){
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleText("酷豆不足");
            dialog.setContentText("今日免费消息数已用完，马上充值别错过缘分哦~");

            dialog.setPositiveButton("立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RouterNavigator.openRecharge("chat");
                }
            });

            dialog.setNegativeButton("继续单身", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        // Checked separately from the previous code. Any code other than these two shows nothing,
        // and the method gives the caller no result.
        if(errCode == 20001){
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleText("提示");
            dialog.setContentText("该用户涉嫌诈骗或其他违规行为已被封号，请勿转账，谨防被骗。");

            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
