/*
 * Reports whether coarse location is granted, checked through XXPermissions against
 * ActivityStack's top activity.
 */
package app.common;

import android.Manifest;

import app.chatroom2.ActivityStack;
import com.hjq.permissions.XXPermissions;

public class PermissionUtils {
    public static boolean hasCoarseLocationPermission(){
        return XXPermissions.isGranted(ActivityStack.getTopActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
