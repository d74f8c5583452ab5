/*
 * Resolves string resources through the application instance's Resources, either as stored or with
 * format arguments substituted into the resource's placeholders.
 */
package app.common;

import com.alritec.module_base.BaseApplication;

public class AppStrings {

   public static String getString2(int id) {
      return BaseApplication.getInstance().getResources().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        // Returns the formatted string.
        String s = BaseApplication.getInstance().getResources().getString(id, args);
        return s;
    }

}
