/*
 * Singleton entry point for event tracking and ad reporting. Most track methods build a JSONObject
 * with resolved keys and pass it to trackEvent. trackEvent queues the event in pendingEvents while
 * the scene-ad service reports Android ID use as disabled; otherwise it posts the event
 * asynchronously through StatisticsController, and flushPending later replays the queue. Ad
 * request, load, event and error reports go to AdStatsReporter. UROI ad events go to UroiReporter,
 * but only once the CSJ UROI SDK is initialized.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatsReporter;
import unnamed.DeviceInfoBuilder;
import unnamed.SdkPrefs;
import unnamed.UroiAdEvent;
import unnamed.UroiReporter;

public class StatisticsManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile StatisticsManager instance;
    private Context appContext;
    private StatisticsController controller;
    /**
     * Stays null until the first event is queued.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Static and volatile, so a tag set from any thread is seen by the next uploadEvent, which
     * consumes it.
     */
    private static volatile String pendingTag;

    private StatisticsManager(Context context) {
        // Keeps the application context rather than the caller's, so a short-lived context such as
        // an activity is not held by the singleton.
        appContext = context.getApplicationContext();
        controller = new StatisticsController(appContext);
    }

    /**
     * Double-checked locking. Only the context from the first call is used; contexts passed on
     * later calls are ignored.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public static void setPendingTag(String tag) {
        pendingTag = tag;
    }

    private void addPendingEvent(String eventName, JSONObject eventData) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, eventData));
    }

    /**
     * Parses json, then finds or creates a nested object under a resolved key. key and value are
     * stored as values under two further resolved keys, not as a single key/value pair. Invalid
     * JSON is logged and the input string is returned unchanged. A null value removes its entry,
     * since org.json's put drops null values.
     */
    public static String appendParams(String json, String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject params = jsonObject.optJSONObject(StringHelper.resolve(""));
            if (params == null) {
                params = new JSONObject();
                jsonObject.put(StringHelper.resolve(""), params);
            }
            params.put(StringHelper.resolve(""), key);
            params.put(StringHelper.resolve(""), value);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Matches the network name against three resolved strings. Any other name, including null,
     * maps to ADN.other.
     */
    private UROIAdEnum.ADN parseAdnType(String adnName) {
        if (StringHelper.resolve("").equals(adnName)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringHelper.resolve("").equals(adnName)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringHelper.resolve("").equals(adnName)) {
            return UROIAdEnum.ADN.baidu;
        }

        return UROIAdEnum.ADN.other;
    }

    /**
     * The same params object goes to trackEvent, where it may be queued, and to
     * ThirdPartyUploader, so both see identical fields, including the one-time tag.
     */
    public void uploadEvent(String event) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringHelper.resolve(""), event);
            // The pending tag is attached to a single upload only
            if (!TextUtils.isEmpty(pendingTag)) {
                params.put(StringHelper.resolve(""), pendingTag);
                pendingTag = null;
            }
            trackEvent(StringHelper.resolve(""), params);
            com.xm.ark.statistics.third_party.ThirdPartyUploader.getInstance()
                    .execUpload(appContext, StringHelper.resolve(""),
                            params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two constant pairs and sends them through the scene-ad service's own trackEvent. This
     * skips the local pending queue and its Android ID check.
     */
    public void trackSceneEvent() {
        JSONObject params = new JSONObject();
        try {
            params.put(StringHelper.resolve(""), StringHelper.resolve(""));
            params.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        service.trackEvent(StringHelper.resolve(""), params);
    }

    public void reportSceneAdRequest(SceneAdRequest request, String adnName, String adSourceId,
                                     int adLoadStatus, @Nullable Map<String, Object> adExtras, Map<String, Object> params) {
        AdStatsReporter.getInstance(appContext).reportRequest(request, adnName, adSourceId, adLoadStatus, adExtras, params);
    }

    /**
     * The operate string becomes the ad id, and the shown flag is true only for ad_show.
     */
    public void reportUroiAd(String sceneCode, @NonNull String operate, @NonNull UROIAdEnum.Operate adAction,
                             @NonNull String adnName, @Nullable Double price, @Nullable String reqId) {

        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        // When the UROI SDK is not initialized the event is dropped, neither reported nor queued.
        if (!sceneAdService.hasCsjUroiSdkInit()) {
            return;
        }
        UroiAdEvent.Builder builder = new UroiAdEvent.Builder()
                .setAdId(operate)
                .setOperate(adAction)
                .setAdn(parseAdnType(adnName))
                .setShown(adAction == UROIAdEnum.Operate.ad_show)
                .setScene(sceneCode)
                .setSdkVersion(String.valueOf(sceneAdService.getSDKVersionCode()));
        // reqId is sent only as an MD5 hash and is omitted when null or empty.
        if (!TextUtils.isEmpty(reqId)) {
            builder.setHashedId(Md5Utils.MD5Encode(reqId));
        }
        // Union type and price are set only for clicks and shows. For example, a price of 12.5
        // gives waterfall_target with price "12.5", while null or 0.0 gives unknown_price with no
        // price field.
        if (adAction == UROIAdEnum.Operate.ad_click || adAction == UROIAdEnum.Operate.ad_show) {
            if (price == null || price.doubleValue() == 0) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(price));
            }
        }
        UroiReporter.report(builder.build());
    }

    public void reportSceneAdLoad(SceneAdRequest request, String sceneCode, String ad_source_id,
                                  int eCPM, @Nullable Map<String, Object> adExtras, Map<String, Object> params) {
        AdStatsReporter.getInstance(appContext).reportLoad(request, sceneCode, ad_source_id, eCPM, adExtras, params);
    }

    /**
     * Every locally tracked event passes through here, so the Android ID check applies to all of
     * them except trackSceneEvent.
     */
    public void trackEvent(String eventName, JSONObject params) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Events are held back while Android ID use is disabled and sent later by flushPending
        if (service.isDisableAndroidId()) {
            // The queue holds a reference to the caller's JSONObject, not a copy taken here.
            addPendingEvent(eventName, params);
        } else {
            controller.postAsync(eventName, params);
        }
    }

    /**
     * Inner class that pairs an event name with its params while the event waits in pendingEvents.
     */
    private class PendingEvent {
        String eventName;
        JSONObject eventData;

        public PendingEvent(String name, JSONObject data) {
            this.eventName = name;
            this.eventData = data;
        }
    }

    /**
     * With deferred true nothing happens: the queue is kept and SdkPrefs is not flushed.
     */
    public void flushPending(boolean deferred)
    {
        if (deferred)
        {
            return;
        }
        if (pendingEvents != null) {
            for (PendingEvent entry : pendingEvents) {
                // Each entry is replayed through trackEvent, which posts it asynchronously when
                // Android ID use is no longer disabled.
                trackEvent(entry.eventName, entry.eventData);
            }
            // Cleared after the replay so the same entries are not sent again on a later flush.
            pendingEvents.clear();
        }
        // Runs even when nothing was ever queued.
        SdkPrefs.getInstance(appContext).flush();
    }

    /**
     * The screen name is added before it is checked, so any non-empty name passes the check. An
     * empty or null name still triggers the invalid-activity toast.
     */
    public void trackAndRecord(String paramName, String screenName) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringHelper.resolve(""), paramName);
            params.put(StringHelper.resolve(""), screenName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(StringHelper.resolve(""), params);
        ActivityValidator.getInstance().addActivity(screenName);
        ActivityValidator.getInstance().checkActivity(screenName);
    }

    /**
     * paramA is required: when it is null or empty nothing is tracked. paramB and paramName are
     * added only when non-empty.
     */
    public void trackWithIds(String paramName, String paramA, String paramB) {
        if (TextUtils.isEmpty(paramA)) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(StringHelper.resolve(""), paramA);
            if (!TextUtils.isEmpty(paramB)) {
                params.put(StringHelper.resolve(""), paramB);
            }
            if (!TextUtils.isEmpty(paramName)) {
                params.put(StringHelper.resolve(""), paramName);
            }
            trackEvent(StringHelper.resolve(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackPairEvent(String name, String type) {
        JSONObject params = new JSONObject();
        try {
            // A null name or type is left out of params, because org.json's put removes entries
            // with null values.
            params.put(StringHelper.resolve(""), name);
            params.put(StringHelper.resolve(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(StringHelper.resolve(""), params);
    }

    public void trackMessage(String paramName) {
        try {
            JSONObject params = new JSONObject();
            // As above, a null paramName leaves params empty, but the event is still tracked.
            params.put(StringHelper.resolve(""), paramName);
            trackEvent(StringHelper.resolve(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackMap(String eventName, Map<?, ?> params) {
        try {
            // A null map is passed on as null params rather than an empty object. A conversion
            // error is logged and the event is dropped.
            JSONObject jsonObject = params == null ? null : new JSONObject(params);
            trackEvent(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportAdEvent(String adnName, String adSourceId, String adLocation, int index, @Nullable Map<String, Object> adExtras) {
        AdStatsReporter.getInstance(appContext).reportEvent(adnName, adSourceId, adLocation, index, adExtras);
    }

    public void reportAdError(int adErrorStatus, String adnName, String adSourceId, String adLocation, String adTypeCode) {
        AdStatsReporter.getInstance(appContext)
                .reportError(adErrorStatus, adnName, adSourceId, adLocation, adTypeCode);
    }

    public void reportDeviceInfo() {
        // Builds a fresh device-info object on every call instead of caching one.
        SdkPrefs.getInstance(appContext).reportDeviceInfo(new DeviceInfoBuilder().build());
    }
}
