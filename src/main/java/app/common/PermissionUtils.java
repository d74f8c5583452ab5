package app.common;

import android.Manifest;

import app.chatroom2.ActivityStack;
import permission.PermissionCheck;

public class PermissionUtils {
    public static boolean hasCoarseLocationPermission(){
        // Checks against whichever activity is currently on top of ActivityStack.
        return PermissionCheck.isGranted(ActivityStack.getTopActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
