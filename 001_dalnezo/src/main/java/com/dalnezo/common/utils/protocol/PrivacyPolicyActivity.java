/*
 * Shows a fixed privacy-policy text in a scrolling view built in code, without a layout resource.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 隐私政策页面
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私政策");
        // Converts 16dp to pixels: at density 2.0 the padding is 32px, and at 2.75 it is
        // Math.round(44.0) = 44px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("隐私政策\n\n" +
                "1. 我们收集的信息：为向您提供游戏和广告服务，我们会收集设备信息（如设备型号、系统版本、设备标识）和网络信息。\n\n" +
                "2. 信息的使用：这些信息仅用于游戏运行、登录、广告展示和统计分析，不会用于其他用途。\n\n" +
                "3. 第三方服务：游戏接入了小米游戏服务、广告和统计服务，它们会按各自的隐私政策处理相关信息。\n\n" +
                "4. 未成年人保护：未成年人应在监护人的陪同和同意下使用本游戏。\n\n" +
                "5. 联系我们：如对本政策有任何疑问，可通过应用商店中的开发者联系方式与我们联系。");
        // The ScrollView lets text taller than the screen scroll; its single child is the
        // TextView.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
