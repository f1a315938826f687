/*
 * Gates runtime permission requests behind a once-per-day throttle and reports each outcome
 * through caller callbacks or an attribution permission state. A lazily created singleton loads
 * two timestamps from shared preferences when it is built. saveRequestTime persists a new
 * timestamp and refreshes the matching in-memory field. Both request paths call saveRequestTime
 * and recordRequest before showing the system dialog, and every PermissionUtils callback calls
 * finishRequest, so the statement launch scheduled before the dialog is cancelled once the user
 * answers.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

import unnamed.AttributionHelper;

public class PermissionRequestHelper {
    private static PermissionRequestHelper instance;
    private static final String prefsKey = StringHelper.resolve("");
    private long lastRequestTime;
    private long lastSettingsTime;
    private PermissionStatementLauncher statementLauncher;

    public static PermissionRequestHelper getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (instance == null) {
            synchronized (PermissionRequestHelper.class) {
                if (instance == null) {
                    instance = new PermissionRequestHelper();
                }
            }
        }
        return instance;
    }

    private PermissionRequestHelper() {
        // The timestamps are read only here, so later throttle checks rely on saveRequestTime to
        // keep the fields current; a zero value is treated as never requested.
        SharePrefenceUtils sp = new SharePrefenceUtils(AdCoreHelper.getContext(), StringHelper.resolve(""));
        lastRequestTime = sp.getLong(StringHelper.resolve(""));
        lastSettingsTime = sp.getLong(StringHelper.resolve(""));
        statementLauncher = new PermissionStatementLauncher();
    }

    public void recordRequest(String statement) {
        statementLauncher.scheduleLaunch(statement);
    }

    public void requestPermission(Activity activity, String type, Runnable approvedTask, Runnable rejectedTask) {
        // An already granted permission runs the approved task at once, without touching
        // timestamps or the scheduled statement.
        if (ContextCompat.checkSelfPermission(activity, StringHelper.resolve("")) == PackageManager.PERMISSION_GRANTED) {
            approvedTask.run();
            return;
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
        long interval = 24 * 60 * 60 * 1000;
        // Example: if lastSettingsTime was saved 23 hours ago, the difference is 82,800,000 ms,
        // below the interval, so the else branch rejects and opens settings instead of asking.
        if (lastSettingsTime == 0 || System.currentTimeMillis() - lastSettingsTime >= interval) {
            saveRequestTime(StringHelper.resolve(""));
            // A null or empty type falls back to a default statement.
            recordRequest(TextUtils.isEmpty(type) ? StringHelper.resolve("") : type);

            // Captured before the dialog so onDenied can measure how quickly the denial came back.
            final long requestTime = System.currentTimeMillis();
            PermissionUtils.permission(PermissionConstants.getPermissions(StringHelper.resolve("")))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            // again(true) continues the request after the rationale step instead
                            // of cancelling it.
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // The pending statement is cancelled before the caller's task runs.
                            finishRequest();
                            approvedTask.run();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            finishRequest();
                            boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                            boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                            // The settings redirect is considered only when both the
                            // denied-forever and denied lists are non-empty.
                            if (hasDeniedForever && hasDenied) {
                                // 系统权限弹窗弹不出来时
                                if (System.currentTimeMillis() - requestTime < 500) {
                                    ToastUtils.showLong(StringHelper.resolve(""));
                                    Intent intent = new Intent(StringHelper.resolve(""));
                                    intent.setData(Uri.fromParts(StringHelper.resolve(""), activity.getPackageName(), null));
                                    // NEW_TASK lets the settings screen start as its own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                            // The rejected task runs on every denial, after any settings redirect.
                            rejectedTask.run();
                        }
                    }).theme(transActivity -> ScreenUtils.setFullScreen(transActivity)).request();
        } else {
            StringHelper.resolve("");
            // Inside the throttle window the caller is rejected first, then shown a toast and this
            // app's settings page.
            rejectedTask.run();
            ToastUtils.showLong(StringHelper.resolve(""));
            Intent intent = new Intent(StringHelper.resolve(""));
            intent.setData(Uri.fromParts(StringHelper.resolve(""), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public void ensurePermission(Context context) {
        // A matching channel reports state 1 without any request.
        if (StringHelper.resolve("").equals(AdCoreHelper.getChannel(context))) {
            AttributionHelper.getInstance().setPermissionState(1);
            return;
        }
        // Below Android M permissions are granted at install, so state 1 is reported directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StringHelper.resolve("");
            AttributionHelper.getInstance().setPermissionState(1);
            return;
        }
        // On Android Q and above the request is skipped and state 2 is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringHelper.resolve("");
            AttributionHelper.getInstance().setPermissionState(2);
            return;
        }
        if (ContextCompat.checkSelfPermission(context, StringHelper.resolve("")) == PackageManager.PERMISSION_GRANTED) {
            StringHelper.resolve("");
            AttributionHelper.getInstance().setPermissionState(1);
            return;
        }
        long interval = 24 * 60 * 60 * 1000;
        // A request made within the last day reports state 2 without asking again.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < interval) {
            StringHelper.resolve("");
            AttributionHelper.getInstance().setPermissionState(2);
            return;
        }
        StringHelper.resolve("");
        saveRequestTime(StringHelper.resolve(""));
        recordRequest("");
        PermissionUtils.permission(StringHelper.resolve(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                        finishRequest();
                        AttributionHelper.getInstance().setPermissionState(2);
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StringHelper.resolve("");
                        StringHelper.resolve("");
                        finishRequest();
                        AttributionHelper.getInstance().setPermissionState(1);
                    }
                }).theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();
    }

    /**
     * Cancels the statement scheduled by recordRequest; the callbacks above call it once the
     * dialog is answered.
     */
    public void finishRequest() {
        statementLauncher.cancelPending();
    }

    /**
     * The preference write happens for any key, but only the two recognised keys update an
     * in-memory field, so other keys do not affect the throttle checks until the next
     * construction.
     */
    public void saveRequestTime(String type) {
        long currentTime = System.currentTimeMillis();
        new SharePrefenceUtils(AdCoreHelper.getContext(), StringHelper.resolve("")).putLong(type, currentTime);
        if (StringHelper.resolve("").equals(type)) {
            lastRequestTime = currentTime;
        } else if (StringHelper.resolve("").equals(type)) {
            lastSettingsTime = currentTime;
        }
    }
}
