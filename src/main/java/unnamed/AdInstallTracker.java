package unnamed;

import static com.obraren.step_obraren.StringHelper.resolve;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用于跟踪广告点击安装情况。
 */
public class AdInstallTracker {


    private final MMKV storage;

    /**
     * 检查是否安装的工作线程
     */
    private InstallCheckThread installThread;

    private final Map<String, AdInstallRecord> pendingInstalls = new HashMap<>();

    private static final String tagPrimary = resolve("");
    private static final String tagSecondary = resolve("");

    private static final String cacheKey = resolve("");

    /**
     * 更新缓存
     */
    private void saveAsync() {
        CommonCachedExecutors.getInstance().execute(() -> {
            persistPending();
        });
    }


    /**
     * 调度检查任务
     */
    private void scheduleCheck() {
        if (installThread == null) {
            Runnable task = () -> checkInstalled();
            installThread = new InstallCheckThread(task);
            installThread.startHandler();
        }

        // 如果有正在等待安装的应用，立即检查
        if (!pendingInstalls.isEmpty()) {
            resolve("");
            installThread.scheduleTask(0);
        }
    }

    /**
     * 检查点击的广告是否已安装
     */
    private void checkInstalled() {
        if (pendingInstalls.isEmpty()) {
            resolve("");
            return;
        }

        resolve("");
        if (AdCoreHelper.isDebug()) {
            String pendingMessage = resolve("") + pendingInstalls;
        }

        // 检查待安装的应用是否已安装
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> deletePackages = new ArrayList<>();
        while (iterator.hasNext()) {
            String next = iterator.next();
            AdInstallRecord info = pendingInstalls.get(next);
            // 已过期的记录直接移除
            if(info.isExpired()){
                String message = next + resolve("");
                deletePackages.add(next);
            }else if (AppUtils.isAppInstalled(next)) {
                String message = next + resolve("");
                // 已安装，上报安装统计并从待安装列表中移除
                String reportJson = pendingInstalls.get(next).getStatisticsJson();
                if(reportJson != null){
                    StatisticsAdBean bean = GsonUtils.fromJson(reportJson, StatisticsAdBean.class);
                    bean.setInstall(true);
                    StatisticsAdReporter.upload(bean);
                }
                deletePackages.add(next);
            } else {
                String message = next + resolve("");
            }
        }

        // 移除已处理的应用
        for (String deletePackage : deletePackages) {
            pendingInstalls.remove(deletePackage);
        }
        saveAsync();

        // 如果还有待安装的应用，稍后再检查
        if (!pendingInstalls.isEmpty()) {
            resolve("");
            installThread.scheduleTask(60000);
        } else {
            resolve("");
        }
    }

    /**
     * 安装检查线程
     */
    private static class InstallCheckThread extends HandlerThread {

        private final Runnable task;

        private Handler handler;

        /**
         * 构造函数
         *
         * @param task 任务
         */
        public InstallCheckThread(Runnable task) {
            super(resolve(""));
            this.task = task;
        }

        /**
         * 启动线程
         */
        private void startHandler() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        /**
         * 调度任务
         *
         * @param delay 延迟
         */
        private void scheduleTask(long delay) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }
    }


    /**
     * 静态内部类单例
     */
    private static class InstanceHolder {
        private static final AdInstallTracker instance = new AdInstallTracker();
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static AdInstallTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 添加记录
     *
     * @param info 记录
     */
    private void addRecord(AdStatisticsInfo info) {
        AdInstallRecord record = new AdInstallRecord();

        String packageName = info.getPackageName();

        // 如果已经安装，不添加到待安装列表
        if (AppUtils.isAppInstalled(packageName)) {
            String message = packageName + resolve("");
            return;
        }

        record.setPackageName(packageName);
        record.setTimestamp(info.getTimestamp());
        record.setStatisticsJson(GsonUtils.toJson(info.bean));

        pendingInstalls.put(packageName, record);

        // 调度检查任务
        scheduleCheck();
    }

    /**
     * 广告点击
     *
     * @param info 广告统计信息
     */
    public void onAdClick(AdStatisticsInfo info) {
        if (!AdCoreHelper.getConfig().isEnableAdClickStatisticsInstall()) {
            resolve("");
            return;
        }
        if(info == null){
            return;
        }
        addRecord(info);
    }

    /**
     * 初始化检查
     */
    public void startChecking(){
        if (!AdCoreHelper.getConfig().isEnableAdClickStatisticsInstall()) {
            resolve("");
            return;
        }

        // 没有正在等待安装的应用则不检查
        if (pendingInstalls.isEmpty()) {
            resolve("");
            return;
        }

        scheduleCheck();
    }

    private AdInstallTracker() {
        storage = com.xm.ark.adcore.utils.common.AdMMKVUtils.getMMKV(resolve(""));

        // 从缓存中初始化
        // key: 包名
        // value: 广告信息记录
        String pendingInstallRecords = storage.decodeString(resolve(""));
        if (!TextUtils.isEmpty(pendingInstallRecords)) {
            Map<String, AdInstallRecord> records = GsonUtils.fromJson(pendingInstallRecords, new TypeToken<Map<String, AdInstallRecord>>() {}.getType());
            if (records != null) {
                pendingInstalls.putAll(records);
            }
        }
    }

    /**
     * 持久化待安装的应用
     */
    private void persistPending() {
        String pendingInstallRecords = GsonUtils.toJson(pendingInstalls);
        storage.encode(cacheKey, pendingInstallRecords);
    }
}
