// Stand-in for XXPermissions' OnPermissionCallback (not served): told which permissions were granted and which denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: some denied permission will not be asked for again. */
    void onDenied(List<String> permissions, boolean never);
}
