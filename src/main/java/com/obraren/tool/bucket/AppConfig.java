/*
 * Holds one immutable-by-API snapshot of application settings: device and OS details, user and
 * session identifiers, channel data, analytics endpoints and switches, and a few class and bridge
 * references. Values enter only through the nested ConfigBuilder, whose chained setters fill
 * builder fields that build() copies one by one into a fresh AppConfig, which then exposes them
 * through read-only getters. The class itself has no setters, so a built instance is changed only
 * by building another. build() also pushes the debug flag into two global switches and fills
 * customTag from userId when it is left empty, so build() should run before code that reads those
 * switches.
 */
package com.obraren.tool.bucket;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.tool.utils.AnalyticsSwitch;
import com.obraren.tool.utils.BuildFlags;

import java.util.List;

import unnamed.ActivityMatcher;
import unnamed.NetworkBridge;

/**
* 配置类
*/
public class AppConfig {

    /**
     * Copied from the builder by build(); it is also the fallback that build() writes into
     * customTag when customTag ends up null or empty.
     */
    private String userId = "";

    /**
     * Has no getter here. It is set through the builder's setWaitForNet and matters mainly as the
     * value build() forwards to AnalyticsSwitch and BuildFlags.
     */
    private boolean debugMode;

    private String manufacturer = "";

    private String osName = "";

    /**
     * Set through setAppKey and copied by build(), but no getter in this class returns it.
     */
    private String appKey;

    /**
     * Both this field and the builder's field start with the same production endpoint. build()
     * always overwrites this one with the builder's value, so the initializer here only shows in
     * instances not made by build().
     */
    private String sensorsProdUrl = "https://sensors.datahub.example:4006/sa?project=demo";

    /**
     * The builder has no setter for its appSecret, so build() copies the builder's unset null into
     * this field and getAppSecret returns null for built configs.
     */
    private String appSecret;

    /**
     * build() never assigns this field, so getApiBaseUrl always returns this initializer. The same
     * holds for webBaseUrl, webTestBaseUrl, apiTestBaseUrl and portalUrl below.
     */
    private String apiBaseUrl = "https://tool.backend.example/";

    private String referrer = "";

    private String osVersion = "";

    /**
     * Defaults to 0 here but to 1 in the builder. Because build() copies the builder's value, a
     * built config reports 1 unless setSampleRate was called.
     */
    private int sampleRate;

    private boolean sensorsEnabled;

    private String webBaseUrl = "https://tool.backend.example/";

    /**
     * Like appSecret, the builder offers no setter for appId, so built configs carry null here.
     */
    private String appId;

    private String sensorsTestUrl = "http://sensors-test.datahub.example/sa?project=demo_test";

    /**
     * Kept as a decimal string rather than a number; callers that need arithmetic must parse it,
     * and a caller-supplied non-numeric string is stored as given.
     */
    private String flushInterval = "200000";

    private boolean autoTrack;

    private String webTestBaseUrl = "https://test-tool.backend.example/";

    private String sessionId = "";

    private String languageCode = "";

    /**
     * The same ActivityMatcher instance passed to setDataBridge. It is shared by reference with
     * every config built from that builder and is returned by fetchDataBridge rather than a
     * get-prefixed getter.
     */
    private ActivityMatcher dataBridge;

    private String deviceBrand = "";

    /**
     * Filled from the builder's channelCode, which setChannel writes; the names differ between the
     * two classes.
     */
    private String channel;

    private NetworkBridge networkBridge;

    /**
     * No builder setter exists for this list, so built configs hold null. getExcludedClasses
     * returns the stored reference itself, so edits through it would be visible to every holder of
     * this config.
     */
    private List<Class<?>> excludedClasses;

    private String apiTestBaseUrl = "https://test-tool.backend.example/";

    /**
     * Starts empty and is replaced by userId in build() when the builder's customTag is null or
     * empty. A non-empty tag set through setCustomTag is kept as is.
     */
    private String customTag = "";

    /**
     * Defaults to false here but to true in the builder, so built configs have the splash enabled
     * unless setSplashEnabled(false) was called.
     */
    private boolean splashEnabled;

    private String channelName = "";

    private String appVersion = "";

    private int loginType = 0;

    private String packageName = "";

    private int retryCount;

    @NonNull
    private Class<?> converterClass;

    /**
     * The initializer of 1 only shows in instances not produced by build(). build() copies the
     * builder's threadCount, which has no setter and so stays at int's default 0.
     */
    private int threadCount = 1;

    /**
     * Written through the builder's setSecret, whose name differs from this field's.
     */
    @NonNull
    private String signSecret = "";

    private String countryCode = "";

    private boolean trackClicks = false;

    private String serverHost;

    private Object extraData;

    private boolean cacheEnabled = false;

    private String productName = "";

    /**
     * Initial prefix string, copied from the builder unless setPrdIdPrefix replaced it; no getter
     * in this class returns it.
     */
    private String prdIdPrefix = "17305_prdid_";

    /**
     * The builder holds the same "1" and has no setter for it, so built configs always carry "1".
     */
    private String dataVersion = "1";

    /**
     * Neither this nor extraInfo has a builder setter, so both stay null in built configs.
     */
    private String pageName;

    private String extraInfo;

    private String portalUrl = "http://portal.example/";

    @NonNull
    private Class<?> ignoredClass;

    /**
     * Returns the deviceBrand copied from the builder, or the empty string when setDeviceBrand was
     * never called. Like every getter here, it reads the field once into a local and returns that
     * local.
     */
    public String getDeviceBrand() {
        String localDeviceBrand = deviceBrand;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return localDeviceBrand;
    }

    /**
     * Always yields the field initializer, since build() does not copy a base URL into this field.
     */
    public String getApiBaseUrl() {
        String localApiBaseUrl = apiBaseUrl;

        for (int i = 0; i < 10; i++) {}

        return localApiBaseUrl;
    }

    /**
     * Returns 1 for a built config unless the builder's setSampleRate overrode the builder
     * default.
     */
    public int getSampleRate() {
        int localSampleRate = sampleRate;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localSampleRate;
    }

    public String getLanguageCode() {
        String localLanguageCode = languageCode;

        for (int i = 0; i < 10; i++) {}

        return localLanguageCode;
    }

    /**
     * Marked deprecated. For configs from build() it returns the builder's threadCount, which is 0
     * because the builder has no way to set it.
     */
    @Deprecated
    public int getThreadCount() {
        int localThreadCount = threadCount;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localThreadCount;
    }

    /**
     * Returns the shared ActivityMatcher reference, or null when setDataBridge was not called.
     */
    public ActivityMatcher fetchDataBridge() {
        ActivityMatcher localDataBridge = dataBridge;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localDataBridge;
    }

    /**
     * Returns the builder's production endpoint; callers choose between it and getSensorsTestUrl
     * themselves, since this class holds no switch that picks one.
     */
    public String getSensorsProdUrl() {
        String localSensorsProdUrl = sensorsProdUrl;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return localSensorsProdUrl;
    }

    /**
     * Returns the retry count given to setRetryCount, or 0 when it was never set; no range check
     * is applied to negative values.
     */
    public int getRetryCount() {
        int localRetryCount = retryCount;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return localRetryCount;
    }

    /**
     * Returns null for built configs because the builder never assigns appSecret.
     */
    public String getAppSecret() {
        String localAppSecret = appSecret;

        for (int i = 0; i < 10; i++) {}

        return localAppSecret;
    }

    public String getAppId() {
        String localAppId = appId;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localAppId;
    }

    /**
     * True by default for built configs because the builder's splashEnabled starts as true.
     */
    public boolean isSplashEnabled() {
        boolean localSplashEnabled = splashEnabled;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return localSplashEnabled;
    }

    public String getSessionId() {
        String localSessionId = sessionId;

        for (int i = 0; i < 10; i++) {}

        return localSessionId;
    }

    public String getOsName() {
        String localOsName = osName;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localOsName;
    }

    public boolean isTrackClicks() {
        boolean localTrackClicks = trackClicks;

        for (int i = 0; i < 10; i++) {}

        return localTrackClicks;
    }

    /**
     * Returns the stored list reference without copying it; null for configs from build().
     */
    public List<Class<?>> getExcludedClasses() {
        List<Class<?>> localExcludedClasses = excludedClasses;

        for (int i = 0; i < 10; i++) {}

        return localExcludedClasses;
    }

    /**
     * Returns the value passed to the builder's setChannel, or null when it was never called,
     * since channelCode has no initializer.
     */
    public String getChannel() {
        String localChannel = channel;

        for (int i = 0; i < 10; i++) {}

        return localChannel;
    }

    public String getAppVersion() {
        String localAppVersion = appVersion;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return localAppVersion;
    }

    public String getOsVersion() {
        String localOsVersion = osVersion;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localOsVersion;
    }

    public boolean isAutoTrack() {
        boolean localAutoTrack = autoTrack;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return localAutoTrack;
    }

    public NetworkBridge getNetworkBridge() {
        NetworkBridge localNetworkBridge = networkBridge;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localNetworkBridge;
    }

    /**
     * After build() this is never empty when userId is non-empty: an empty tag is replaced by
     * userId, for example userId "u42" with no tag set gives "u42".
     */
    public String getCustomTag() {
        String localCustomTag = customTag;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localCustomTag;
    }

    /**
     * Returns the interval as the stored string, "200000" unless setFlushInterval replaced it.
     */
    public String getFlushInterval() {
        String localFlushInterval = flushInterval;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return localFlushInterval;
    }

    /**
     * Returns the test endpoint copied from the builder, which starts with the same value as this
     * class's initializer.
     */
    public String getSensorsTestUrl() {
        String localSensorsTestUrl = sensorsTestUrl;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return localSensorsTestUrl;
    }

    public String getWebTestBaseUrl() {
        String localWebTestBaseUrl = webTestBaseUrl;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return localWebTestBaseUrl;
    }

    public boolean isSensorsEnabled() {
        boolean localSensorsEnabled = sensorsEnabled;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return localSensorsEnabled;
    }

    public String getReferrer() {
        String localReferrer = referrer;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return localReferrer;
    }

    /**
     * Returns the host given to setServerHost, or null since neither class initializes it.
     */
    public String getServerHost() {
        String localServerHost = serverHost;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return localServerHost;
    }

    /**
     * Returns the initializer value; build() leaves the web base URL untouched.
     */
    public String getWebBaseUrl() {
        String localWebBaseUrl = webBaseUrl;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localWebBaseUrl;
    }

    public String getUserId() {
        String localUserId = userId;

        for (int i = 0; i < 10; i++) {}

        return localUserId;
    }

    /**
     * Like getApiBaseUrl, this returns the field initializer because build() does not assign it.
     */
    public String getApiTestBaseUrl() {
        String localApiTestBaseUrl = apiTestBaseUrl;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return localApiTestBaseUrl;
    }

    public String getManufacturer() {
        String localManufacturer = manufacturer;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return localManufacturer;
    }

    /**
     * Returns the package name from setPackageName, or the empty string; named with a fetch prefix
     * unlike most getters here.
     */
    public String fetchPackageName() {
        String localPackageName = packageName;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return localPackageName;
    }

    /**
     * Collects settings through chained setters, each of which stores its argument, overwriting
     * any earlier call, and returns this. build() then copies every field into a new AppConfig.
     * Several builder fields have no setter and keep their initializers, and setter names do not
     * always match field names (setChannel, setSecret, setWaitForNet).
     */
    public static final class ConfigBuilder {

        private String userId = "";

        private boolean debugMode;

        private String manufacturer = "";

        private String osName = "";

        private String appKey;

        private String sensorsProdUrl = "https://sensors.datahub.example:4006/sa?project=demo";

        private String appSecret;

        private String referrer = "";

        private String osVersion = "";

        /**
         * Starts at 1, unlike AppConfig's 0, so this is the sampling value of any config built
         * without calling setSampleRate.
         */
        private int sampleRate = 1;

        private boolean sensorsEnabled;

        private String appId;

        private String sensorsTestUrl = "http://sensors-test.datahub.example/sa?project=demo_test";

        private String flushInterval = "200000";

        private boolean autoTrack;

        private String sessionId = "";

        private String languageCode = "";

        private ActivityMatcher dataBridge;

        private String deviceBrand = "";

        /**
         * Written by setChannel and copied into AppConfig.channel by build(); null until set.
         */
        private String channelCode;

        private NetworkBridge networkBridge;

        private List<Class<?>> excludedClasses;

        private String customTag = "";

        /**
         * Starts true, so built configs enable the splash unless told otherwise.
         */
        private boolean splashEnabled = true;

        private String channelName = "";

        private String appVersion = "";

        private int loginType = 0;

        private String packageName = "";

        private int retryCount;

        @NonNull
        private Class<?> converterClass;

        /**
         * No setter assigns this, so it stays 0 and build() copies 0 into the config.
         */
        private int threadCount;

        @NonNull
        private String signSecret = "";

        private String countryCode = "";

        private boolean trackClicks = false;

        private String serverHost;

        private Object extraData;

        private boolean cacheEnabled = false;

        private String productName = "";

        private String prdIdPrefix = "17305_prdid_";

        private String dataVersion = "1";

        /**
         * build() does not copy this tag into AppConfig, and nothing else in this class reads it.
         */
        private String logTag = "bbznet";

        private String pageName;

        private String extraInfo;

        @NonNull
        private Class<?> ignoredClass;

        /**
         * Besides its own field, userId feeds customTag during build() when the tag is empty, so
         * the final tag depends on both setters.
         */
        public ConfigBuilder setUserId(String userId) {
            this.userId = userId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setOsName(String osName) {
            this.osName = osName;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public ConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setSensorsProdUrl(String sensorsProdUrl) {
            this.sensorsProdUrl = sensorsProdUrl;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setOsVersion(String osVersion) {
            this.osVersion = osVersion;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setSensorsEnabled(boolean sensorsEnabled) {
            this.sensorsEnabled = sensorsEnabled;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setSensorsTestUrl(String sensorsTestUrl) {
            this.sensorsTestUrl = sensorsTestUrl;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public ConfigBuilder setFlushInterval(String flushInterval) {
            this.flushInterval = flushInterval;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setAutoTrack(boolean autoTrack) {
            this.autoTrack = autoTrack;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public ConfigBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public ConfigBuilder setDataBridge(ActivityMatcher dataBridge) {
            this.dataBridge = dataBridge;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public ConfigBuilder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Stores into channelCode, which build() maps onto AppConfig.channel and getChannel
         * returns.
         */
        public ConfigBuilder setChannel(String channelCode) {
            this.channelCode = channelCode;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public ConfigBuilder setCustomTag(String customTag) {
            this.customTag = customTag;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public ConfigBuilder setSplashEnabled(boolean splashEnabled) {
            this.splashEnabled = splashEnabled;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setChannelName(String channelName) {
            this.channelName = channelName;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public ConfigBuilder setLoginType(int loginType) {
            this.loginType = loginType;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public ConfigBuilder setPackageName(String packageName) {
            this.packageName = packageName;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * Accepts the converter class; nothing checks here or in build() that this was called, so
         * an unset value reaches the config as null.
         */
        public ConfigBuilder setConverterClass(@NonNull Class<?> converterClass) {
            this.converterClass = converterClass;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public ConfigBuilder setSecret(@NonNull String signSecret) {
            this.signSecret = signSecret;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setCountryCode(String countryCode) {
            this.countryCode = countryCode;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setTrackClicks(boolean trackClicks) {
            this.trackClicks = trackClicks;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public ConfigBuilder setServerHost(String serverHost) {
            this.serverHost = serverHost;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setProductName(String productName) {
            this.productName = productName;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public ConfigBuilder setPrdIdPrefix(String prdIdPrefix) {
            this.prdIdPrefix = prdIdPrefix;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Writes debugMode, not a field of its own. The same flag later drives
         * AnalyticsSwitch.setDebug and BuildFlags.setDebug inside build().
         */
        public ConfigBuilder setWaitForNet(boolean waitForNet) {
            this.debugMode = waitForNet;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Stores the class as given; like setConverterClass, skipping it leaves null in the built
         * config.
         */
        public ConfigBuilder setIgnoredClass(@NonNull Class<?> ignoredClass) {
            this.ignoredClass = ignoredClass;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * Each call creates a separate AppConfig, so one builder can produce several configs.
         * Objects such as dataBridge and excludedClasses are shared by reference among them.
         * Calling it also resets the two global debug switches each time.
         */
        public AppConfig build() {
            // The no-argument constructor gives a config with its own initializers, then each
            // assignment below replaces a field with the builder's value; fields not assigned here
            // keep the AppConfig initializers.
            AppConfig config = new AppConfig();
            config.userId = userId;
            config.manufacturer = manufacturer;
            config.osName = osName;
            config.appKey = appKey;
            config.sensorsProdUrl = sensorsProdUrl;
            config.appSecret = appSecret;
            config.referrer = referrer;
            config.osVersion = osVersion;
            // The one place where builder and config names differ: channelCode becomes channel.
            config.channel = channelCode;
            config.sensorsEnabled = sensorsEnabled;
            config.appId = appId;
            config.sensorsTestUrl = sensorsTestUrl;
            config.flushInterval = flushInterval;
            config.autoTrack = autoTrack;
            config.sessionId = sessionId;
            config.languageCode = languageCode;
            config.dataBridge = dataBridge;
            config.deviceBrand = deviceBrand;
            config.networkBridge = networkBridge;
            config.excludedClasses = excludedClasses;
            config.customTag = customTag;
            config.splashEnabled = splashEnabled;
            config.channelName = channelName;
            config.appVersion = appVersion;
            config.loginType = loginType;
            config.packageName = packageName;
            config.retryCount = retryCount;
            config.converterClass = converterClass;
            // Copies the builder's 0 over AppConfig's initializer of 1.
            config.threadCount = threadCount;
            config.signSecret = signSecret;
            config.countryCode = countryCode;
            config.trackClicks = trackClicks;
            config.serverHost = serverHost;
            config.extraData = extraData;
            config.cacheEnabled = cacheEnabled;
            config.productName = productName;
            config.prdIdPrefix = prdIdPrefix;
            // Carries the builder's default of 1 unless setSampleRate changed it.
            config.sampleRate = sampleRate;
            config.debugMode = debugMode;
            config.ignoredClass = ignoredClass;
            config.dataVersion = dataVersion;
            config.pageName = pageName;
            config.extraInfo = extraInfo;

            // Done on every build, even if the returned config is discarded; the flag comes from
            // setWaitForNet, and both switches receive the same value.
            AnalyticsSwitch.setDebug(debugMode);
            BuildFlags.setDebug(debugMode);

            // customTag 未设置时默认使用 userId
            if (TextUtils.isEmpty(customTag)) {
                // Runs after the copy above, overriding config.customTag only. For example,
                // customTag null and userId "u42" gives a config tag of "u42", while the builder's
                // own customTag stays null.
                config.customTag = userId;
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            // Returns the filled instance; later builder calls do not change it, apart from edits
            // made through shared mutable objects such as the excluded-class list.
            return config;
        }
    }

}
