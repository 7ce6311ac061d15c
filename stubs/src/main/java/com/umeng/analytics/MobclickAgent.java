// Stand-in for Umeng's analytics SDK, written from this project's calls: events are logged under
// the tag "MobclickAgent" instead of being sent to the analytics service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i("MobclickAgent", eventId + " " + params);
    }
}
