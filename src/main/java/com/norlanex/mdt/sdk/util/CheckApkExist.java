/*
 * Checks whether an app with a given package name is known to the device's PackageManager.
 * checkFacebookExist runs the same check for the fixed name held in facebookPackage. It returns
 * false for a null or empty name, and when the name cannot be found.
 */
package com.norlanex.mdt.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CheckApkExist {

    private static String facebookPackage = "com.facebook.katana";

    /**
     * @param context 上下文
     * @param packageName 包名
     * @return 是否存在
     */
    public static boolean checkApkExist (Context context, String packageName) {
        boolean isExist = false;
        if(!TextUtils.isEmpty(packageName)){
            try {
                // With GET_UNINSTALLED_PACKAGES, packages that were removed but kept their data
                // are also found, so true does not always mean the app can be launched.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                isExist=true;
            } catch (PackageManager.NameNotFoundException e) {
                isExist=false;
            }
        }

        return isExist;
    }

    public static boolean checkFacebookExist(Context context){
        return checkApkExist(context,facebookPackage);
    }
}
