/*
 * Drives app updates through UpdateAppUtils. startUpdate initializes it with a Context, and
 * showUpdateDialog takes none and reaches the library through getInstance(). That method builds a
 * custom-layout UI config and an update config from a VersionBean. It then hands the URL, title
 * and content to the library to start the update flow.
 */
package app.common;

import android.content.Context;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.VersionBean;

import app.storage.AppInfo;
import app.storage.StorageDirs;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class UpdateHelper {

    public static void startUpdate(Context context) {
        UpdateAppUtils.init(context);
    }

    /**
     * 显示更新弹框
     */
    public static void showUpdateDialog(VersionBean bean) {
        UiConfig config = new UiConfig();
        config.setUiType("CUSTOM");
        config.setCustomLayoutId(R.layout.view_update_dialog_ty);
        UpdateConfig update = new UpdateConfig();
        update.setNotifyImgRes(R.mipmap.icon_launcher);//icon
        update.setShowNotification(true);
        // All other settings are fixed; only the force flag, URL, version and content vary per
        // VersionBean.
        update.setForce(bean.isForce());
        update.setCheckWifi(true);
        update.setShowDownloadingToast(true);
        update.setAlwaysShowDownLoadDialog(true);
        update.setApkSavePath(StorageDirs.getDownloadDir());
        // The name is demoapp- followed by the current millisecond count, so two downloads started
        // at different moments get different files.
        update.setApkSaveName("demoapp-" + System.currentTimeMillis());//每次使用不同的文件名
        // The title is the app name, a line break, then V and the version; version 1.2.0 shows as
        // "V1.2.0" on the second line.
        UpdateAppUtils.getInstance()//调用UpdateSdk的sdk方法
                .apkUrl(bean.getUrl())//设置构建器的对应属性 下载文件的url
                .updateTitle(AppInfo.appName + "\nV" +
                        bean.getVersion())
                .updateContent(bean.getContent())
                .updateConfig(update)
                .uiConfig(config)
                .update();
    }

}
