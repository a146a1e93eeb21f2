/*
 * Collects the entries of one string-array resource from another installed package across several
 * locales. getStringArrayByLocale gets that package's Context, reads the array once per locale
 * through getStringArray, merges every entry into a set and returns the merged set as a list. On
 * API 17 and above each read uses a separate configuration context and leaves the package's
 * Resources untouched; below 17 each read switches the shared Resources locale in place, so
 * restoreLocale must run after the loop to put the saved locale back. getLocaleListByString builds
 * the locale list to pass in.
 */
package com.calrorex.master.component.validate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 从国际化资源文件读取StringArray
 */
public class StringArrayValidator {

    /**
     * 根据语言类型，从资源文件中读取StringArray
     *
     * @param context        Context
     * @param packageName    String
     * @param stringArrayId  int
     * @param localeList     List<Locale>
     * @return List<String>
     */
    static List<String> getStringArrayByLocale(Context context, String packageName, int stringArrayId, List<Locale> localeList) {
        // A set merges entries that several locales share, so an entry found under both the root
        // and Chinese locales appears once; the result therefore has no defined order.
        Set<String> retSet = new HashSet<>();

        // Resource ids belong to the target package, so its own Context is needed to resolve
        // stringArrayId.
        Context appContext = getApplicationContext(context, packageName);
        // An unknown package has no context and no strings.
        if (appContext == null) {
            // A fresh mutable list is returned so callers can treat the empty result like any
            // other.
            return new ArrayList<>();
        }

        /**
         * 保存当前的Locale，读取完成后用于还原
         */
        Locale _restoreLocale = appContext.getResources().getConfiguration().locale;

        // Locales whose array is missing yield null and are skipped, so an empty localeList or a
        // wholly missing id gives an empty list.
        for (Locale locale : localeList) {
            String[] stringArray;
            if (null != (stringArray = getStringArray(appContext, stringArrayId, locale))) {
                retSet.addAll(Arrays.asList(stringArray));
            }
        }

        // Must run after every read because the pre-17 path leaves the last locale of the loop set
        // on the package's Resources.
        restoreLocale(appContext, _restoreLocale);

        // Copies the set into a list for the declared return type.
        return new ArrayList<>(retSet);
    }

    /**
     * 获取ApplicationContext
     *
     * @param context     Context
     * @param packageName String
     * @return Context
     */
    private static Context getApplicationContext(Context context, String packageName) {
        Context appContext = null;
        try {
            // CONTEXT_IGNORE_SECURITY lets the package context be created without the usual
            // security restriction on loading another package's code.
            appContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);

        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged and null is returned, which the caller turns into an
            // empty list.
            e.printStackTrace();
        }

        return appContext;
    }

    /**
     * 根据SDK版本读取指定Locale的StringArray
     *
     * @param appContext    Context
     * @param stringArrayId int
     * @param locale        Locale
     * @return String[]
     */
    private static String[] getStringArray(Context appContext, int stringArrayId, Locale locale) {
        // JELLY_BEAN_MR1 is API 17, the level that added createConfigurationContext and
        // Configuration.setLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return getStringArrayPlus17(appContext, stringArrayId, locale);

        return getStringArrayBefore17(appContext, stringArrayId, locale);
    }

    /**
     * SDK 17及以上，通过createConfigurationContext读取指定Locale的StringArray，找不到时返回null
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String[] getStringArrayPlus17(Context appContext, int stringArrayId, Locale locale) {
        String[] ret;
        boolean isOk;
        try {
            // The current configuration is copied so only the locale differs and appContext's own
            // Resources are not changed.
            Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
            configuration.setLocale(locale);

            // The derived context resolves the same id against the chosen locale, falling back to
            // less specific resources when no exact match exists.
            ret = appContext.createConfigurationContext(configuration).getResources().getStringArray(stringArrayId);
            /**
             * 是否成功获取StringArray
             */
            isOk = true;
        } catch (Resources.NotFoundException e) {
            /**
             * 是否成功获取StringArray
             */
            isOk = false;
            // A missing resource makes this method return null, which the caller skips.
            ret = null;
        }

        // isOk is true only when getStringArray returned, so ret is returned exactly when it was
        // read.
        if (isOk)
            return ret;

        return null;
    }

    /**
     * SDK 17以下，通过updateConfiguration切换Locale后读取StringArray，找不到时返回null
     */
    private static String[] getStringArrayBefore17(Context appContext, int stringArrayId, Locale locale) {
        String[] ret;
        boolean isOk;
        try {
            Resources appResources = appContext.getResources();

            // The locale is set on a copy, but the copy is then applied to the shared Resources
            // below.
            Configuration configuration = new Configuration(appResources.getConfiguration());
            configuration.locale = locale;

            // updateConfiguration changes the package Resources in place, which is why
            // getStringArrayByLocale saves the starting locale and restores it later.
            appResources.updateConfiguration(configuration, null);

            ret = appResources.getStringArray(stringArrayId);
            /**
             * 是否成功获取StringArray
             */
            isOk = true;
        } catch (Resources.NotFoundException e) {
            /**
             * 是否成功获取StringArray
             */
            isOk = false;
            ret = null;
        }

        if (isOk)
            return ret;

        return null;
    }

    /**
     * 当sdk版本小于17时，还原原有的Locale
     */
    private static void restoreLocale(Context appContext, Locale restoreLocale) {
        // On API 17 and above nothing was changed in place, so no restore is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Resources appResources = appContext.getResources();

            Configuration configuration = new Configuration(appResources.getConfiguration());
            configuration.locale = restoreLocale;

            // Applies the saved locale back to the same shared Resources the reads changed.
            appResources.updateConfiguration(configuration, null);
        }
    }

    /**
     * 根据字符串获取Locale列表
     *
     * @return List<Locale>
     */
    static List<Locale> getLocaleListByString(String localeStr) {
        // The list always begins with ROOT, SIMPLIFIED_CHINESE and TRADITIONAL_CHINESE, so an
        // empty or null string still gives three locales.
        List<Locale> localeList = new ArrayList<>(Arrays.asList(Locale.ROOT, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE));
        if (TextUtils.isEmpty(localeStr))
            return localeList;

        // The pipe is escaped because split takes a regular expression; "en_US|fr" yields "en_US"
        // and "fr".
        String[] localeStrs = localeStr.split("\\|");

        for (String _localeStr : localeStrs) {
            // "en_US" splits into language "en" and country "US", giving Locale("en", "US"); parts
            // after the second "_" are ignored.
            String[] _localeStrs = _localeStr.trim().split("_");
            // An entry without "_" (e.g. "en") names a language only.
            localeList.add(new Locale(_localeStrs[0], _localeStrs.length > 1 ? _localeStrs[1] : ""));
        }

        return localeList;
    }
}
