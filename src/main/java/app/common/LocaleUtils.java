/*
 * Picks and applies the app's display language, storing the chosen locale in UserCache. Below API
 * 24, setAppLocale also rewrites the application's resource configuration in place. From API 24 it
 * only stores the locale, which takes effect in contexts passed through wrapWithLocale, since that
 * method reads it back via getAppLocale.
 */
package app.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import appprovider.AppProvider;
import app.user.UserCache;

public class LocaleUtils {

    public static void setChineseLocale() {
        setAppLocale(Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * Apply locale changes to the context's resources
     *
     * @param locale locale to be applied
     */
    @SuppressLint("NewApi")
    public static void updateContextLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Below API 17 only the public locale field exists, and API 17 through 24 use setLocale.
        // API 25 and up also set a LocaleList whose only entry is this locale.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.locale = locale;
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
        }
        // Pushes the change into these resources, so strings looked up afterwards use the new
        // locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    /**
     * Needs API 24 for LocaleList; wrapWithLocale calls it only at that level or above. It returns
     * a context built from the changed configuration.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Context createContextWithLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Get the saved locale, or the default locale if none is saved
     */
    public static Locale getAppLocale() {
        // Falls back to the device default when nothing is stored.
        Locale locale = UserCache.getInstance().getLanguage();
        if (locale  == null){
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static String getLocaleTag() {
        // Reads the default locale, not the saved app locale; a zh_CN default gives "zh-CN".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public static void setUsLocale() {
        setAppLocale(Locale.US);
    }

    public static void applyLocale(Locale locale) {
        setAppLocale(locale);
    }
    public static void setAppLocale(Locale locale) {
        // From API 24 the running resources stay as they are, and only contexts later wrapped with
        // wrapWithLocale pick up the stored locale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleUtils.updateContextLocale(AppProvider.getInstance().getApplication(), locale);
        }
        UserCache.getInstance().setLanguage(locale);

    }
    /**
     * Wraps the context with the saved locale on API 24 and above
     */
    public static Context wrapWithLocale(Context context) {
        Locale locale = getAppLocale();

        Context ctx = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ctx = LocaleUtils.createContextWithLocale(context, locale);
        }
        return ctx;
    }
}
