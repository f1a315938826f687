/*
 * Queues APK downloads through the system DownloadManager on a worker thread and tracks each one
 * until it finishes and, optionally, until the installed app has been launched. A lazily created
 * singleton registers two broadcast receivers on the application context when it is built. The
 * download receiver finds the finished file, opens the installer and drops the package from the
 * pending list. The install receiver launches a package if it was marked for auto-launch. After
 * either event, if both tracking lists are empty, the receivers are unregistered, all state is
 * cleared and the singleton is dropped, so the next getInstance builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用来管理apk下载
 */
public class ApkDownloader {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile ApkDownloader instance = null;

    /**
     * The application context is kept rather than the caller's context, so the singleton and its
     * receivers do not hold an activity alive.
     */
    private Context appContext;

    /**
     * Both receivers are kept in fields because reset has to pass the same instances to
     * unregisterReceiver.
     */
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadReceiver;

    /**
     * 系统服务
     */
    private DownloadManager downloadManager;

    /**
     * 正在下载的应用包名集合
     */
    private List<String> pendingNames;
    /**
     * 安装完成时, 启动的应用包名集合
     */
    private List<String> autoLaunchNames;

    /**
     * key下载manager分配的id  
     * value 应用包名
     */
    private ConcurrentHashMap<Long, String> idToName;

    /**
     * Private constructor, called only from getInstance; registering the receivers here ties their
     * lifetime to this singleton instance.
     */
    private ApkDownloader(Context context) {
        appContext = context.getApplicationContext();
        // The lists are synchronized because the download thread adds to them while the receiver
        // callbacks remove from them.
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        autoLaunchNames = Collections.synchronizedList(new ArrayList<String>());
        idToName = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * The install receiver only acts on packages in autoLaunchNames, and the download receiver
     * only acts on ids the DownloadManager reports.
     */
    private void registerReceivers() {
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringHelper.resolve(""))) {
                    // Takes the part of the intent data URI after its scheme, which is the package
                    // name that is matched against autoLaunchNames.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoLaunchNames.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        // The name is removed after launching so a later broadcast for the same
                        // package does not launch it again, and so releaseIfIdle can see the list
                        // empty.
                        autoLaunchNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringHelper.resolve(""));
        intentFilter.addDataScheme(StringHelper.resolve(""));
        appContext.registerReceiver(installReceiver, intentFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringHelper.resolve(""))) {
                    // When the intent carries no id extra, -1 is used and queried like any other
                    // id.
                    long downloadId = intent.getLongExtra(StringHelper.resolve(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = null;
                    String uriString = null;

                    try {
                        c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            // Above API 23 the column value is parsed as a URI and only its path
                            // is kept; on API 23 and below the raw string is used as the file
                            // path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                //兼容7.0
                                uriString = c.getString(c.getColumnIndex(StringHelper.resolve("")));
                                if (uriString != null) {
                                    uriString = Uri.parse(uriString).getPath();
                                }
                            } else {
                                uriString = c.getString(c.getColumnIndex(StringHelper.resolve("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    if (uriString != null) {
                        AppUtils.gotoInstall(appContext, new File(uriString));
                    }

                    // An id enqueued without a pending package name has no entry here, so the
                    // lookup gives null and nothing is removed from pendingNames.
                    String packageName = idToName.get(downloadId);
                    pendingNames.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringHelper.resolve("")));
    }

    /**
     * Double-checked locking: only the first call's context is used, and later arguments are
     * ignored until reset clears the instance.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the thread started by download, so errors are reported through the main looper and
     * not directly on this thread.
     */
    private void startDownload(final String packageName, final String downloadUrl, String pendingPackageName, boolean autoLaunch) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringHelper.resolve(""));
        }

        try {
            Uri downloadUri = Uri.parse(downloadUrl);

            //创建下载请求
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            // The file is named after the package, or after the current time in milliseconds when
            // packageName is null; the suffix is appended only if it is missing, so a name that
            // already ends with it is not doubled.
            String fileName = packageName == null? String.valueOf(System.currentTimeMillis()) : packageName;
            if (!fileName.endsWith(StringHelper.resolve(""))) {
                fileName += StringHelper.resolve("");
            }
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription((packageName != null ? packageName : "") + StringHelper.resolve(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringHelper.resolve(""));

            //允许媒体扫描
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            //将下载请求放入队列, 返回下载请求的 id
            long downloadId = downloadManager.enqueue(request);
            // Downloads without a pending package name are not tracked, so finishing one of them
            // can release the singleton whenever nothing else is tracked.
            if (!TextUtils.isEmpty(pendingPackageName)) {
                idToName.put(downloadId, pendingPackageName);
                pendingNames.add(pendingPackageName);
                if (autoLaunch) {
                    autoLaunchNames.add(pendingPackageName);
                }
            }

        } catch (Exception e) {
            // The toast is posted to the main looper because this catch runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, packageName + StringHelper.resolve(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Clearing instance means the next getInstance call builds a new object and registers new
     * receivers.
     */
    private void reset() {
        appContext.unregisterReceiver(installReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingNames.clear();
        autoLaunchNames.clear();
        idToName.clear();
        instance = null;
    }

    /**
     * Called only after a tracked download finishes or a tracked app is launched; resources stay
     * held while either list still has entries.
     */
    private void releaseIfIdle() {
        if (pendingNames.isEmpty() && autoLaunchNames.isEmpty()) {
            reset();//释放资源
        }
    }

    /**
     * Each call starts its own thread, so several downloads can be enqueued at the same time.
     */
    public void download(final String packageName, final String downloadUrl, final String pendingPackageName, final boolean autoLaunch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(packageName, downloadUrl, pendingPackageName, autoLaunch);
            }
        }).start();
    }
}
