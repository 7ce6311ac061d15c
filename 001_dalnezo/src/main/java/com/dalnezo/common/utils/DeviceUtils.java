/*
 * Screen-width lookup, plus creation of the full-width holder that native banner and feed ads
 * render into.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DeviceUtils {
    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 创建 Banner 容器：全宽、高度自适应，按 gravity 放在 Activity 上
     */
    public static FrameLayout createBannerContainer(Context context, int gravity) {
        // The context must be an Activity or the cast throws ClassCastException; addContentView
        // layers the container over the existing content, and a gravity such as Gravity.BOTTOM
        // pins it to that edge.
        FrameLayout container = new FrameLayout(context);
        ((Activity) context).addContentView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }
}
