/*
 * Converts between dp and pixels using the screen's densityDpi, where 160 dpi is 1:1. It also
 * reads the orientation, display metrics, the top of the visible window frame, and the theme's
 * action bar height. All values come from the Context or Activity passed in, so each call reflects
 * the current configuration.
 */
package com.norlanex.mdt.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at 480
        // dpi gives a scale of 3.0, then 30.5, then 30 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Same rounding in reverse. 168 px at 480 dpi gives 56.0 + 0.5, which truncates to 56 dp.
        return (int) (160f * pxValue / densityDpi + 0.5f);

    }

    /**
     * 获取方向标记
     * @param context 上下文
     * @return horizontal(横向）:H，vertical（竖向）:V
     */
    public static String getDirection (Context context) {
        // Any orientation other than landscape, including undefined, is reported as "V".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "H" : "V";
    }

    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDecorHeight(Activity activity) {
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The top edge of the visible display frame, which stays 0 when nothing covers the top of
        // the window.
        return outRect.top;
    }

    /**
     * 获取actionBar的高度(dp)
     */
    public static int getActionBarHeight(Activity activity) {
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        // If the theme does not define actionBarSize, the height stays 0 and the result is 0 dp.
        // Otherwise the pixel size is converted back to dp.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    activity.getResources().getDisplayMetrics());
        }
        return DensityUtil.px2dip(activity, actionBarHeight);
    }
}
