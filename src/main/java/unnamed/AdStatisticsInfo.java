/*
 * Wraps an ad statistics bean together with its ad app package name and the creation time in
 * milliseconds. create is the only way to build one, and it returns null when the bean is null or
 * its package name is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdStatisticsInfo {

    private final long timestamp;
    private final String packageName;
    public final StatisticsAdBean bean;

    private AdStatisticsInfo(StatisticsAdBean bean, long timestamp) {
        this.timestamp = timestamp;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }


    public static AdStatisticsInfo create(StatisticsAdBean bean) {
        if (bean == null) {
            return null;
        }

        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            return null;
        }

        return new AdStatisticsInfo(bean, System.currentTimeMillis());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }
}
