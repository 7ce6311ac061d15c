/*
 * Same numbering as BannerTemplateType, used for interstitial_template_type: 1, 2 and 3 map to the
 * three named strategies.
 */
package com.dalnezo.sdk.ad;

/**
 * 广告策略：1 原生为主模板填充，2 模板为主原生填充，3 轮循
 */
public enum InterstitialTemplateType {
    NATIVE_TEMPLATE(1),
    TEMPLATE_NATIVE(2),
    ROUND_ROBIN(3);

    private final int value;

    InterstitialTemplateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
