/*
 * Checks a server for a newer build of the app, downloads the APK and, once it is ready, shows an
 * upgrade dialog on the current foreground Activity and starts the install. A check flows from
 * checkUpgrade through requestUpgrade, handleUpgradeResponse and handleUpgrade, then either into
 * downloadApk or into restoreCachedUpgrade for a build already cached in preferences. App state
 * events from AppBus drive onAppStateChanged, which calls showUpgradeDialog. A finished download
 * drives showLoading and then installApk after a delay. The singleton's fields (upgradeBean,
 * apkFile, checkPending, dialogBusy, the dialog and its Activity) carry the state between these
 * asynchronous steps, and init should run first so ApkUtils and the Activity filter are set up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.core.bus.AppBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.UrlBuilder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.MainThreadUtils;
import com.obraren.tool.utils.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 升级管理：请求升级信息，下载安装包，弹出升级对话框并安装
 */
public class UpgradeManager {

    /**
     * 检查更新回调
     */
    public interface UpgradeCallback {

        /**
         * success is false when the check, download or install stops early, and true when the user
         * closes or cancels the dialog; message carries the reason or the server's error code and
         * text.
         */
        void onResult(boolean success, String message);
    }

    /**
     * 接口地址
     */
    public static final String upgradeUrl = StringHelper.resolve("");

    public static final String TAG = UpgradeManager.class.getSimpleName();

    /**
     * 新下载的apk文件，下载完成后才不为空
     */
    private File apkFile = null;

    /**
     * Set only after the server's maxVersion check passes, or after cached JSON is restored; the
     * dialog and both downloads read its URL and flags.
     */
    private UpgradeBean upgradeBean;

    /**
     * 是否仍需尝试弹出升级对话框
     */
    private boolean checkPending = true;

    /**
     * 当前展示更新对话框的Activity
     */
    private Activity activity;

    /**
     * 更新提示框
     */
    private CheckUpgradeDialog upgradeDialog;

    /**
     * 防止重复弹出对话框
     */
    private boolean dialogBusy = false;

    /**
     * 已上报弹窗展示（安装包未就绪）
     */
    private boolean reportedShown = false;

    /**
     * 已上报弹窗展示（安装包已就绪）
     */
    private boolean reportedVisible = false;

    /**
     * Optional extra rule for Activities that must not host the dialog or the loading toast,
     * checked after the fixed list below.
     */
    private ActivityMatcher activityFilter;

    /**
     * Matched as substrings of Activity.toString(), so each entry can match any Activity whose
     * string form contains it.
     */
    private static final List<String> excludedActivities = new ArrayList<>();

    static {
        excludedActivities.add(StringHelper.resolve(""));
        excludedActivities.add(StringHelper.resolve(""));
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily and once, without explicit locking.
     */
    private static class SingletonHolder {

        private static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    private UpgradeManager() {

    }

    /**
     * 获取单例
     *
     * @return instance
     */
    private static UpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only state 3 triggers a dialog attempt; every other value from the bus is ignored.
     */
    private void onAppStateChanged(Integer state) {

        if (state.equals(3)) {
            Activity activity = ActivityUtils.getTopActivity();
            // The top Activity is remembered only when it is not excluded, so showLoading and the
            // dialog always use the last allowed foreground Activity.
            if (!isExcludedActivity(activity)) {
                this.activity = activity;
                showUpgradeDialog(null);
            }
        }
    }

    /**
     * Installs only when the cached APK belongs to this app and its version is strictly higher
     * than the installed one. Every failed branch reports false to the callback, if one was given.
     */
    private void installApk(UpgradeCallback callback) {

        if (!hasApkFile()) {
            if (callback != null) {
                callback.onResult(false, StringHelper.resolve(""));
            }
            return;
        }

        // Both values are read from the archive itself, so the check does not depend on the
        // server's metadata.
        int apkVersionCode = ApkUtils.getApkVersionCode(apkFile.getAbsolutePath());
        String apkPackageName = ApkUtils.getApkPackageName(apkFile.getAbsolutePath());
        if (!TextUtils.isEmpty(apkPackageName) && apkPackageName.equals(AppUtils.getAppPackageName())) {
            // Example: APK version 130 against installed 125 installs; 125 against 125 drops the
            // file, closes the dialog and shows a toast.
            if (apkVersionCode > ApkUtils.getAppVersionCode()) {
                boolean installResult = ApkUtils.installApk(apkFile);
                UpgradeStats.trackEvent(StringHelper.resolve(""));
                // Only a failed start clears apkFile; after a successful start the file is kept.
                if (!installResult) {
                    if (callback != null) {
                        callback.onResult(false, StringHelper.resolve(""));
                    }
                    // 安装失败，清除安装包引用
                    apkFile = null;
                }
            } else {
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringHelper.resolve(""));
                }
                ToastUtils.showShort(StringHelper.resolve(""));
                apkFile = null;
            }
        } else {
            if (callback != null) {
                callback.onResult(false, StringHelper.resolve(""));
            }
        }
    }

    /**
     * Public probe for other code; it also updates checkPending through hasApkFile.
     */
    public static boolean isApkDownloaded() {
        return UpgradeManager.getInstance().hasApkFile();
    }

    /**
     * The response callbacks only report results through the optional callback and never throw; an
     * error message is built by joining the error code and the error text.
     */
    private void requestUpgrade(UpgradeCallback callback) {
        NetworkApi.post(UrlBuilder.build(upgradeUrl))
                .execute(new IResponse<UpgradeBean>() {
                    @Override
                    public void onSuccess(UpgradeBean data) {
                        handleUpgradeResponse(data, callback);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if (callback != null) {
                            callback.onResult(false, StringHelper.resolve("") + errCode + StringHelper.resolve("") + errMsg);
                        }
                    }
                });

    }

    /**
     * A null response or a server limit below the installed version clears both the bean and the
     * cached file, so no dialog or install can use stale data from an earlier check.
     */
    private void handleUpgradeResponse(final UpgradeBean data, final UpgradeCallback callback) {
        if (data == null) {
            if (callback != null) {
                callback.onResult(false, StringHelper.resolve(""));
            }
            upgradeBean = null;
            apkFile = null;
            return;
        }

        // 当前版本高于最高可升级版本时不升级
        if (ApkUtils.getAppVersionCode() > data.getMaxVersion()) {
            if (callback != null) {
                callback.onResult(false, StringHelper.resolve(""));
            }
            upgradeBean = null;
            apkFile = null;
            return;
        }

        // Stored before handleUpgrade, which reads the force flag and URL from this field.
        upgradeBean = data;
        handleUpgrade(callback);
    }

    /**
     * A forced update always subscribes and downloads. A normal update downloads only the first
     * time a preference flag is found unset, and later reuses the cached build instead.
     */
    private void handleUpgrade(final UpgradeCallback callback) {
        if (upgradeBean.getIsNeedForceUpdate()) {
            //如果是强制更新,先订阅事件,再下载
            subscribeAppState();
            downloadApk(callback);
        } else {
            //如果不是强制更新,先判断标志位是否已设置
            if (!PrefsUtils.getBoolean(StringHelper.resolve(""))) {
                //设置标志位
                PrefsUtils.putBoolean(StringHelper.resolve(""), true);
                //订阅APP状态事件
                subscribeAppState();
                //开始下载APK
                downloadApk(callback);
            } else {
                // 标志位已设置，从sp中恢复上次缓存的升级信息
                restoreCachedUpgrade();
            }
        }
    }

    /**
     * Besides answering, this latches checkPending: while it is still true it becomes false as
     * soon as an APK is present. Example: pending true with no file stays true; once a file exists
     * it turns false, and nothing here sets it back to true.
     */
    private boolean hasApkFile() {
        boolean hasApk = apkFile != null;
        if (checkPending) {
            checkPending = !hasApk;
        }
        return hasApk;
    }

    private void showLoading() {
        // Needs a ready APK and an allowed Activity; the toast itself uses the application
        // context.
        if (!hasApkFile() || activity == null || isExcludedActivity(activity)) {
            return;
        }
        Context context = Utils.getApp();
        Toast toast = new Toast(context);

        toast.setView(View.inflate(context, R.layout.huyi_dialog_app_upgrade_loading, null));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // The install starts 2000 ms later, after the short loading toast has been shown.
        MainThreadUtils.runDelayed(this::installApkDelayed, 2000);
    }

    /**
     * Call before checkUpgrade so ApkUtils has its context when downloads and version reads run.
     */
    public static void init(Context context, ActivityMatcher activityMatcher) {
        ApkUtils.init(context);
        UpgradeManager.getInstance().setActivityFilter(activityMatcher);
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    private boolean isExcludedActivity(Activity activity) {
        // For an Activity that does not override toString this is its class name followed by a
        // hash code, so entries in the list act as class-name filters.
        String activityStr = activity.toString();
        for (String str : excludedActivities) {
            if (activityStr.contains(str)) {
                return true;
            }
        }

        //允许动态配置这些黑名单
        if (this.activityFilter != null && this.activityFilter.matches(activity)) {
            return true;
        }

        return false;
    }

    /**
     * 在当前Activity上弹出升级对话框
     *
     * @param callback callback
     */
    private void showUpgradeDialog(UpgradeCallback callback) {
        // Short-circuit: hasApkFile is consulted only when checkPending is already false, so the
        // dialog proceeds while a check is still pending or once an APK is ready.
        if (!(checkPending || hasApkFile())) {
            return;
        }

        /**
         * Activity已销毁或对话框已弹出过时不再弹出
         */
        if (!isActivityAlive() || dialogBusy) {
            return;
        }

        // Any earlier dialog is closed before the reference is dropped, so two dialogs never
        // stack.
        try {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // dialogBusy is set before the bean check and is never cleared here, so at most one
            // dialog is built per process, even if this attempt returns without one.
            upgradeDialog = null;
            dialogBusy = true;
        }
        if (upgradeBean == null) {
            return;
        }
        upgradeDialog = new CheckUpgradeDialog(activity, upgradeBean);
        upgradeDialog.setOnButtonClickListener(new CheckUpgradeDialog.OnButtonClickListener() {
            @Override
            public void onUpgradeClick() {
                // Clearing checkPending means later dialog attempts need a ready APK. Without a
                // file the click only records the event.
                checkPending = false;
                UpgradeStats.trackEvent(StringHelper.resolve(""));
                if (hasApkFile()) {
                    installApk(null);
                }
            }

            @Override
            public void onCloseClick() {
                // Closing counts as a completed check, so the callback receives true.
                UpgradeStats.trackEvent(StringHelper.resolve(""));
                checkPending = false;
                if (callback != null) {
                    callback.onResult(true, StringHelper.resolve(""));
                }
            }

            @Override
            public void onCancelClick() {
                UpgradeStats.trackEvent(StringHelper.resolve(""));
                checkPending = false;
                if (callback != null) {
                    callback.onResult(true, StringHelper.resolve(""));
                }
            }
        });

        try {
            upgradeDialog.show();

            // Each pair of flags makes each of the two display events reported at most once, split
            // by whether the APK was ready when the dialog appeared.
            if (hasApkFile()) {
                if (!reportedVisible) {
                    UpgradeStats.trackEvent(StringHelper.resolve(""));
                    reportedVisible = true;
                }
            } else {
                if (!reportedShown) {
                    UpgradeStats.trackEvent(StringHelper.resolve(""));
                    reportedShown = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 从sp中恢复缓存的更新信息
     */
    private void restoreCachedUpgrade() {
        // Both the APK path and the bean JSON must be present; otherwise nothing is restored and
        // no subscription is made.
        String apkPath = PrefsUtils.getString(StringHelper.resolve(""));
        String jsonStr = PrefsUtils.getString(StringHelper.resolve(""));

        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        upgradeBean = JSON.parseObject(jsonStr, UpgradeBean.class);
        apkFile = new File(apkPath);

        // The subscription is made only while this preference flag is unset, so a cached build is
        // offered again only after the flag is cleared elsewhere.
        boolean todayHasShown = PrefsUtils.getBoolean(StringHelper.resolve(""));
        if (!todayHasShown) {
            PrefsUtils.putBoolean(StringHelper.resolve(""), true);
            subscribeAppState();
        }
    }

    /**
     * Public entry point; it starts a check with no callback, so results are seen only through the
     * dialog and events.
     */
    public static void checkUpgrade() {
        getInstance().requestUpgrade(null);
    }

    private void downloadApk(UpgradeCallback callback) {
        // The bean is saved as JSON before the download starts, so restoreCachedUpgrade can
        // rebuild it in a later run.
        PrefsUtils.putString(StringHelper.resolve(""), com.alibaba.fastjson.JSON.toJSONString(upgradeBean));
        ApkUtils.download(upgradeBean.getUrl(), new ApkUtils.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                int apkVersionCode = ApkUtils.getApkVersionCode(file.getAbsolutePath());
                // A readable version that is still within the server's maxVersion is discarded and
                // fetched once more by downloadUpgrade. Example: maxVersion 120 with APK 110
                // retries; APK 130 against installed 125 is kept.
                if (apkVersionCode != -1 && upgradeBean.getMaxVersion() >= apkVersionCode) {
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadUpgrade(callback);
                } else if (apkVersionCode > ApkUtils.getAppVersionCode()) {
                    apkFile = file;
                    // The loading toast runs when no dialog has been built yet, or when the dialog
                    // is hidden and the update is forced.
                    if (upgradeDialog == null || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        // Posted to the main thread because showLoading creates and shows a Toast.
                        MainThreadUtils.run(UpgradeManager.this::showLoading);
                    }

                    UpgradeStats.trackEventValue(StringHelper.resolve(""), apkVersionCode + "");
                    // The path is persisted so a later run can restore the build without
                    // downloading again.
                    PrefsUtils.putString(StringHelper.resolve(""), apkFile.getAbsolutePath());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UpgradeStats.trackError(StringHelper.resolve(""), throwable.toString());
                // A failed download closes any visible dialog, since there is nothing left to
                // install.
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringHelper.resolve(""));
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress values go straight to ApkUtils; this class keeps no download state of
                // its own.
                ApkUtils.updateProgress(progress);
            }
        });
    }

    private void installApkDelayed() {
        installApk(null);
    }

    /**
     * Second and last attempt: a version still within maxVersion now fails through the callback
     * instead of retrying, and the file is not deleted here.
     */
    private void downloadUpgrade(UpgradeCallback callback) {
        ApkUtils.download(upgradeBean.getUrl(), new ApkUtils.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                int apkVersionCode = ApkUtils.getApkVersionCode(file.getAbsolutePath());
                if (upgradeBean.getMaxVersion() >= apkVersionCode) {
                    if (callback != null) {
                        callback.onResult(false, StringHelper.resolve(""));
                    }
                } else if (apkVersionCode > ApkUtils.getAppVersionCode()) {
                    apkFile = file;
                    if (upgradeDialog == null || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        MainThreadUtils.run(UpgradeManager.this::showLoading);
                    }
                    PrefsUtils.putString(StringHelper.resolve(""), apkFile.getAbsolutePath());

                    UpgradeStats.trackEventValue(StringHelper.resolve(""), apkVersionCode + "");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UpgradeStats.trackError(StringHelper.resolve(""), throwable.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringHelper.resolve(""));
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkUtils.updateProgress(progress);
            }
        });
    }

    /**
     * 订阅APP状态事件
     */
    private void subscribeAppState() {
        // The lifecycle owner is null, and every state value is passed on to onAppStateChanged,
        // which filters it.
        AppBus.observe(null, (Integer state) -> {
            onAppStateChanged(state);
        });
    }

    /**
     * May be replaced at any time; isExcludedActivity reads it on each call.
     */
    public void setActivityFilter(ActivityMatcher activityFilter) {
        this.activityFilter = activityFilter;
    }

}
