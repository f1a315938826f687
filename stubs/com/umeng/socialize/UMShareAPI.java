/*
 * Stand-in for UMeng's share SDK (com.umeng.umsdk:share-core, not served on Maven Central; a sign-in service).
 * There is no sign-in service here: every request for a platform's user info reports no sign-in through onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ACTION_GET_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("no sign-in service for " + platform));
    }
}
