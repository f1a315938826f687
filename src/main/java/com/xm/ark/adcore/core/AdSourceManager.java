/*
 * Builds and holds the process-wide table of ad sources keyed by platform type, and initialize
 * must run before getInstance. The constructor stores the params and rebuilds the table by trying
 * each platform with its credentials from those params. A platform with any empty credential is
 * skipped, and one whose component can't be created gets a FallbackAdSource placeholder. Only real
 * sources are recorded as loaded keys. The types in sourceIds may then be initialized eagerly, and
 * loadAllSources adds platforms that the cached configuration declares but that are not loaded
 * yet.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.SdkVersionChecker;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.ConfiguredAdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AttributionHelper;
import unnamed.AdSourceConfigCache;

public class AdSourceManager {
    /**
     * Source types that initSources initializes eagerly.
     */
    private final String[] sourceIds = new String[]{
            StringHelper.resolve("")
    };
    private Map<String, AdSource> sources;
    private static volatile AdSourceManager instance;
    private boolean initialized = false;
    private SceneAdParams params;
    /**
     * Upper-cased types of real sources already set up. loadAllSources skips config keys found
     * here, and getLoadedKeys exposes them.
     */
    private Set<String> requestedKeys;

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        requestedKeys = new HashSet<>();
        // params must be assigned first because reloadSources reads every credential from it.
        reloadSources();
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringHelper.resolve(""));
        }
        return instance;
    }

    /**
     * True if any argument is null or empty: ("id", "") gives true. No arguments at all count as
     * complete, so a platform needing none is still added.
     */
    private boolean hasEmptyArg(String... args) {
        if (args == null || args.length == 0) {
            return false;
        }
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a source without any credential check. The map key comes from the instance's own
     * getSourceType, while the loaded key uses the given name. If reflective construction fails,
     * only the stack trace is printed and nothing is added.
     */
    private void registerSource(String sourceType, Class<? extends AdSource> sourceClass) {
        AdSource adSource = null;
        try {
            adSource = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            sources.put(adSource.getSourceType(), adSource);
            requestedKeys.add(sourceType.toUpperCase());
        }
    }

    /**
     * Only in debug builds, this throws when the current version code is below the required one,
     * for example 4100 against 4200. Otherwise, and when no current version is known, it returns
     * true.
     */
    private boolean checkSdkVersion(String platform) {
        if (AdCoreHelper.isDebug()) {
            SdkVersionChecker.VersionInfo current = SdkVersionChecker.getCurrentVersion(platform);
            SdkVersionChecker.VersionInfo required = SdkVersionChecker.getRequiredVersion(platform);
            if (current != null) {
                int currentVersion = current.getCode();
                int targetVersion = required.getCode();
                if (currentVersion < targetVersion) {
                    throw new RuntimeException(StringHelper.resolve("") +
                            platform + StringHelper.resolve("") + required.getName());
                }
            }
        }
        return true;
    }

    /**
     * Returns whether a real source was added. A placeholder still lands in the map but is not
     * recorded as loaded, so a later loadAllSources may try that platform again.
     */
    private boolean initSource(String platform, String... args) {
        if (!hasEmptyArg(args)) {
            boolean addResult = addSource(platform);
            if (addResult) {
                if (checkSdkVersion(platform)) {
                    requestedKeys.add(platform.toUpperCase());
                }
            }
            return addResult;
        }
        return false;
    }

    /**
     * Builds the source from the sourceClasses registry and throws if the type has no class there.
     * With any empty argument, nothing is created.
     */
    private void createSource(String sourceType, String... args) {
        Class<? extends AdSource> sourceClass = sourceClasses.get(sourceType);
        if (sourceClass == null) {
            throw new IllegalArgumentException(StringHelper.resolve(""));
        }
        if (!hasEmptyArg(args)) {
            AdSource adSource = null;
            try {
                adSource = sourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                String msg = sourceClass.getSimpleName() + StringHelper.resolve("");
            }
            if (adSource != null) {
                sources.put(adSource.getSourceType(), adSource);
                requestedKeys.add(sourceType.toUpperCase());
                String msg = StringHelper.resolve("") + adSource.getClass().getSimpleName();
            }
        } else {
            String msg = StringHelper.resolve("") + sourceClass.getSimpleName() + StringHelper.resolve("");
        }
    }

    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * Double-checked locking on the volatile field. Only the first call's params are used, and
     * later calls return the existing instance.
     */
    public static AdSourceManager initialize(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Platforms are tried in this order, each with its own credentials. A later entry for the same
     * type would replace an earlier one in the map.
     */
    private void reloadSources() {
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        initSource(StringHelper.resolve(""),
                params.getGdtAppId());
        initSource(StringHelper.resolve(""),
                params.getCsjAppId());
        initSource(StringHelper.resolve(""),
                params.getCsjMediationAppId());
        initSource(StringHelper.resolve(""),
                params.getMobvistaAppId(), params.getMobvistaAppKey());
        initSource(StringHelper.resolve(""),
                params.getTongWanAppKey());
        initSource(StringHelper.resolve(""),
                params.getAdTalkAppKey());
        initSource(StringHelper.resolve(""),
                params.getKuaiShouAppId());
        initSource(StringHelper.resolve(""),
                params.getSigmobAppId(), params.getSigmobAppKey());
        initSource(StringHelper.resolve(""),
                params.getPlbAppKey());
        initSource(StringHelper.resolve(""),
                params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        initSource(StringHelper.resolve(""),
                params.getHongYiAppId());
        initSource(StringHelper.resolve(""),
                params.getMercuryMediaId(), params.getMercuryMediaKey());
        initSource(StringHelper.resolve(""),
                params.getOneWayAppId());
        initSource(StringHelper.resolve(""),
                params.getTuiaAppKey());
        initSource(StringHelper.resolve(""),
                params.getBaiduAppId());
        initSource(StringHelper.resolve(""),
                params.getWangMaiAppKey(), params.getWangMaiApptoken());
        initSource(StringHelper.resolve(""),
                params.getKleinAppId());
        initSource(StringHelper.resolve(""),
                params.getMustangAppId());
        initSource(StringHelper.resolve(""),
                params.getInmobiAppId());
        initSource(StringHelper.resolve(""),
                params.getBingomobiAppId());
        initSource(StringHelper.resolve(""),
                params.getIqiyiAppId());
        initSource(StringHelper.resolve(""),
                StringHelper.resolve(""));
        initSource(StringHelper.resolve(""),
                params.getUmAppKey(), params.getUmAppSecret());
        // This source is registered without credentials, through reflection rather than the
        // component factory.
        registerSource(StringHelper.resolve(""),
                ConfiguredAdSource.class);
        initSource(StringHelper.resolve(""),
                params.getMobTechAppKey(), params.getMobTechAppSecret());
        initSource(StringHelper.resolve(""),
                params.getOppoAppId());
        initSource(StringHelper.resolve(""),
                params.getVivoAppId());
        initSource(StringHelper.resolve(""),
                StringHelper.resolve(""));
        initSource(StringHelper.resolve(""),
                StringHelper.resolve(""));
        initSource(StringHelper.resolve(""),
                params.getTuiaAppId());

        // Eager initialization runs after every source is in the map, and only when
        // shouldAttribute accepts the user.
        if (shouldAttribute()) {
            initSources();
        }
    }

    /**
     * 返回 false 表示该平台的组件不可用，使用了占位广告源
     */
    private boolean addSource(String type) {
        // The map always gets an entry, placeholder included, so getSource is non-null for every
        // type tried here.
        AdSource source = obtainSource(type);
        sources.put(type, source);
        return source instanceof FallbackAdSource == false;
    }


    /**
     * Returns false without global params. With inner attribution enabled, it follows the
     * attribution helper's nature-user verdict; otherwise it follows the force-nature-user flag.
     */
    private boolean shouldAttribute() {
        if (AdCoreHelper.getParams() == null) {
            return false;
        }
        if (AdCoreHelper.getParams().isEnableInnerAttribution()) {
            return !AttributionHelper.getInstance().isNatureUser();
        }
        return !AdCoreHelper.getParams().isForceNatureUser();
    }

    public AdSource getSource(String type) {
        return sources.get(type);
    }

    /**
     * 加载配置中声明但尚未加载的广告源
     */
    public void loadAllSources() {
        Map<String, AdSourceIDConfig> sourceConfig = AdSourceConfigCache.getInstance().getSourceConfigs();
        for (String key : sourceConfig.keySet()) {
            AdSourceIDConfig config = sourceConfig.get(key);
            // Keys are compared as-is against the upper-cased loaded keys, so only an upper-case
            // key is recognised as already loaded.
            if (requestedKeys.contains(key) || config == null) {
                StringHelper.resolve("");
                String msg = StringHelper.resolve("") + key + StringHelper.resolve("");
                continue;
            }

            // Empty fields are dropped rather than passed. For example, appId a, empty appKey and
            // appSecret s give [a, s]. A config with no fields yields no arguments, which still
            // counts as complete.
            List<String> argsList = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                argsList.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                argsList.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                argsList.add(config.appSecret);
            }
            String[] args = argsList.toArray(new String[0]);

            if (AdCoreHelper.isDebug()) {
                StringHelper.resolve("");
                String msg = StringHelper.resolve("") + key + " " + config.toString();
                StringHelper.resolve("");
                String argsInfo = StringHelper.resolve("") + key + " " + Arrays.toString(args);
            }
            if (sourceClasses.containsKey(key)) {
                StringHelper.resolve("");
                StringHelper.resolve("");
                createSource(config.platform, args);
            } else {
                StringHelper.resolve("");
                StringHelper.resolve("");
                initSource(config.platform, args);
            }
        }
    }

    public Set<String> getLoadedKeys() {
        // Read-only view over the live set, so keys added later show up in it.
        return Collections.unmodifiableSet(requestedKeys);
    }

    /**
     * Runs at most once per instance. The flag is set even when some listed sources were skipped.
     */
    public void initSources() {
        if (initialized) {
            return;
        }
        for (String type : sourceIds) {
            AdSource adSource = getSource(type);
            if (adSource != null && !adSource.isReady()) {
                // Readiness is rechecked inside the lock so two threads don't both initialize one
                // source. Sources that support asynchronous callbacks are left alone here.
                synchronized (type) {
                    if (!adSource.isReady() && !adSource.isSupportAsynCallback()) {
                        adSource.init(AdCoreHelper.getApplication(), AdCoreHelper.getParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * Never returns null: when the component factory can't create the platform's source, a
     * FallbackAdSource for that type stands in.
     */
    public AdSource obtainSource(String sdkType) {
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(sdkType);
        if (adSource != null) {
            StringHelper.resolve("");
            String msg = StringHelper.resolve("") + sdkType;
        } else {
            StringHelper.resolve("");
            String msg = StringHelper.resolve("") + sdkType + StringHelper.resolve("") + sdkType + StringHelper.resolve("") + sdkType + StringHelper.resolve("");
            adSource = new FallbackAdSource(sdkType);
        }
        return adSource;
    }
}
