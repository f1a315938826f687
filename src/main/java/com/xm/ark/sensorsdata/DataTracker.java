/*
 * Collects analytics events and user profile updates and forwards them to StatisticsReporter,
 * holding them in a pending list while PrivacyConfig reports the restricted state. Track events
 * are built from a fixed map of device properties, the cached profile and the event's own
 * properties, plus network and same-day flags. Profile events send a copy of the given object. The
 * device map and Android ID are read only when unrestricted, either at construction or in
 * setOptOut(false), which also replays and clears the pending list; the profile cache and the
 * pending list are each locked on themselves.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateStore;
import unnamed.NetworkUtils;
import unnamed.PrivacyConfig;
import unnamed.ProfileStore;

/**
 * 数据统计工具
 */
public class DataTracker {

    private static final String tag = StringHelper.resolve("");

    private final DateStore dateStore;
    private SimpleDateFormat dateFormat;
    private String androidId = null;
    /**
     * Stays null under restriction until setOptOut(false) builds it; send reads it whenever the
     * restriction is off.
     */
    private Map<String, Object> deviceProperties;
    /**
     * Created on the first restricted send; null means nothing has been cached.
     */
    private List<TrackEvent> pendingEvents;
    private final ProfileStore profileCache;

    public static DataTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class defers construction until the first getInstance call, and JVM class
     * initialization creates the instance only once, even when first calls happen concurrently.
     */
    private static class SingletonHolder {
        private static final DataTracker INSTANCE = new DataTracker();
    }

    private DataTracker() {
        // Under restriction, the Android ID and the device map are left unset here, so no device
        // data is read.
        if (!PrivacyConfig.getInstance().isRestricted()) {
            androidId = Machine.getDeviceAndroidId(AdCoreHelper.getContext());
            deviceProperties = buildCommonProperties();
        }
        profileCache = new ProfileStore();
        dateStore = new DateStore();
    }

    public void track(String eventName, JSONObject properties) {
        dispatch(EventType.TRACK, eventName, properties);
    }

    public void profileSet(JSONObject profile) {
        dispatch(EventType.PROFILE_SET, null, profile);
    }

    public void profileSetOnce(JSONObject profile, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Unlike track and profileSet, this passes the caller's Volley listeners on, so the caller
        // can observe the request's response or error.
        send(EventType.PROFILE_SET_ONCE, null, profile, listener, errorListener);
    }

    /**
     * 合并到缓存的用户属性中
     *
     * @param profile    待合并的属性
     */
    public void profileMerge(JSONObject profile) {
        if (profile == null) {
            return;
        }

        // The read, merge and write run under the cache lock, so they cannot interleave with send
        // reading the profile.
        synchronized (profileCache) {
            JSONObject pack = profileCache.getProfile();
            StatisticsDataAUtils.mergeProfileProperties(profile, pack);
            profileCache.setProfile(pack);
        }
    }

    /**
     * 初始化
     *
     * @param optOut 为 false 时允许上报数据
     */
    public void setOptOut(boolean optOut) {
        // 允许上报数据
        if (!optOut) {
            // 重新获取 androidId 和 设备公共属性
            androidId = Machine.getDeviceAndroidId(AdCoreHelper.getContext());
            // Rebuilt on every call with optOut false, so it picks up the Android ID that was just
            // read.
            deviceProperties = buildCommonProperties();

            // 发送之前缓存的事件
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    // Cached events are replayed in the order they were cached, and the list is
                    // then emptied.
                    for (TrackEvent event : pendingEvents) {
                        dispatch(event.type, event.eventName, event.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    private void dispatch(EventType type, String event, JSONObject eventInfo) {
        send(type, event, eventInfo, null, null);
    }

    private boolean isSameDay(long timestamp) {
        String latest = dateStore.getDate();
        if (TextUtils.isEmpty(latest)) {
            // With no stored date, every event counts as same-day.
            return true;
        }
        if (dateFormat == null) {
            // Built on first use and reused by later calls.
            dateFormat = new SimpleDateFormat(StringHelper.resolve(""), Locale.getDefault());
        }
        String current = dateFormat.format(timestamp);
        // Plain string equality, so the flag is true only when the current formatted date matches
        // the stored string exactly.
        return latest.equals(current);
    }

    private void send(EventType type, String event, JSONObject eventInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 受限时先缓存事件
        if (PrivacyConfig.getInstance().isRestricted()) {
            // 缓存数据
            cacheEvent(type, event, eventInfo);
            return;
        }
        try {
            // Track events start from a copy of the device map, so the shared unmodifiable map is
            // never written to; the cached profile and then the event properties are merged into
            // that copy.
            if (type.isTrack()) {
                // 公共属性
                JSONObject properties = new JSONObject(deviceProperties);
                // app属性
                synchronized (profileCache) {
                    JSONObject profile = profileCache.getProfile();
                    StatisticsDataAUtils.mergeJSONObject(profile, properties);
                }
                // 事件属性
                StatisticsDataAUtils.mergeJSONObject(eventInfo, properties);

                // 网络类型
                String networkType = NetworkUtils.getNetworkType(AdCoreHelper.getContext());
                // One key gets a boolean telling whether the network type equals a resolved
                // constant, and another key gets the raw type string.
                properties.put(StringHelper.resolve(""), networkType.equals(StringHelper.resolve("")));
                properties.put(StringHelper.resolve(""), networkType);
                long currentTimestamp = System.currentTimeMillis();
                properties.put(StringHelper.resolve(""), isSameDay(currentTimestamp));

                // This check runs after the profile and event merges. When the result holds the
                // checked key and the device map has its entry, the device value is put back into
                // the result.
                if (properties.has(StringHelper.resolve("")) && deviceProperties.containsKey(StringHelper.resolve(""))) {
                    Object deviceValue = deviceProperties.get(StringHelper.resolve(""));
                    properties.put(StringHelper.resolve(""), deviceValue);
                }

                StatisticsReporter.getInstance().track(event, properties);
            } else if (type.isProfile()) {
                // Profile updates send a fresh copy of the given object, without device or network
                // properties.
                JSONObject dest = new JSONObject();
                StatisticsDataAUtils.mergeJSONObject(eventInfo, dest);
                if (type == EventType.PROFILE_SET) {
                    StatisticsReporter.getInstance().profileSet(dest, listener, errorListener);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    StatisticsReporter.getInstance().profileSetOnce(dest, listener, errorListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存事件，待之后发送
     */
    private void cacheEvent(EventType type, String event, JSONObject eventInfo) {
        // Lazy creation happens outside the lock because the lock is the list itself.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new TrackEvent(type, event, eventInfo));
        }
    }

    private Map<String, Object> buildCommonProperties() {
        Map<String, Object> props = new HashMap<>();
        // A fixed entry goes in first. Each later step adds a property or a pair, and on failure
        // either skips it or uses a fallback.
        props.put(StringHelper.resolve(""), StringHelper.resolve(""));
        // SDK 版本
        try {
            IModuleSceneAdService sdkAdService = ModuleService.getService(IModuleSceneAdService.class);
            // If the service lookup or either call throws, the catch below leaves out the version
            // entries that were not yet added.
            props.put(StringHelper.resolve(""), sdkAdService.getSDKVersionName());
            props.put(StringHelper.resolve(""), sdkAdService.getSDKVersionCode());
        } catch (Exception e) {
        }
        // 操作系统版本号
        String osVersion = Build.VERSION.RELEASE;
        // A null release is replaced with a resolved fallback, so this key is always present.
        props.put(StringHelper.resolve(""), osVersion == null ? StringHelper.resolve("") : osVersion);
        // 厂商
        props.put(StringHelper.resolve(""), StatisticsDataAUtils.getManufacturer());
        // 机型
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            props.put(StringHelper.resolve(""), StringHelper.resolve(""));
        } else {
            // An empty model gets a fallback; otherwise surrounding whitespace is trimmed.
            props.put(StringHelper.resolve(""), model.trim());
        }
        // 应用版本
        try {
            PackageManager manager = AdCoreHelper.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AdCoreHelper.getContext().getPackageName(), 0);
            props.put(StringHelper.resolve(""), info.versionName);
        } catch (Exception e) {
            // On failure, no app version entry is added.
            String appVersion = StringHelper.resolve("");
        }
        // 屏幕宽高
        DisplayMetrics metrics = AdCoreHelper.getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Starts from the display metrics. On API 17 and above, getRealSize replaces them with the
        // full physical display size.
        try {
            WindowManager windowManager = (WindowManager) AdCoreHelper.getContext().getSystemService(StringHelper.resolve(""));
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // 屏幕方向
            int rotation = defaultDisplay.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // Width and height are passed with the rotation to helper methods that decide each
            // reported value.
            props.put(StringHelper.resolve(""), StatisticsDataAUtils.getScreenWidth(rotation, screenWidth, screenHeight));
            props.put(StringHelper.resolve(""), StatisticsDataAUtils.getScreenHeight(rotation, screenWidth, screenHeight));

        } catch (Exception e) {
            // If the window service or display lookup fails, the metric sizes are stored
            // unchanged.
            props.put(StringHelper.resolve(""), screenWidth);
            props.put(StringHelper.resolve(""), screenHeight);
        }
        // 设备 ID
        if (!TextUtils.isEmpty(androidId)) {
            props.put(StringHelper.resolve(""), androidId);
        }
        // Wrapped as unmodifiable, so the reads in send cannot change it.
        return Collections.unmodifiableMap(props);
    }

    /**
     * Holds the arguments of one restricted send for replay by setOptOut; listeners are not kept.
     */
    private class TrackEvent {
        EventType type;
        String eventName;
        JSONObject properties;

        public TrackEvent(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }
}
