/*
 * Appends two query parameters, the activity entrance and activity source of a SceneAdPath, to a
 * URL. Null or empty URLs are returned unchanged.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringHelper;

public class SceneAdUrlBuilder {
    public static String appendSceneParams(String url, SceneAdPath scenePathParam) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // For a non-empty url, scenePathParam must be non-null because both of its getters are
        // called. Uri.Builder encodes the appended values.
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringHelper.resolve(""), scenePathParam.getActivityEntrance());
        builder.appendQueryParameter(StringHelper.resolve(""), scenePathParam.getActivitySource());
        return builder.toString();
    }
}
