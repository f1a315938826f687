/*
 * Checks, for every ad type in CheckAdType, whether an SDK version record can be found by the
 * type's file name, and logs each found version and each missing type. Missing types are gathered
 * into one comma-separated list. A single report follows the loop: score 100 when nothing is
 * missing, otherwise -1 with that list.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.SdkVersionChecker;
import com.obraren.step_obraren.StringHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 检测广告SDK版本号
 */
class AdCheckRunner extends CheckBase {

    private final List<CheckAdType> adTypes;

    AdCheckRunner(CheckBase context) {
        super(context);
        adTypes = Arrays.asList(CheckAdType.values());
    }

    @Override
    public void check(Context context) {
        // Each missing type name is appended with a trailing comma, and the last comma is cut off
        // before reporting, so entries A and B give "A,B" rather than "A,B,".
        StringBuilder leakVersions = new StringBuilder();
        // 遍历所有广告类型
        for (CheckAdType adType : adTypes) {
            // 按文件名获取广告类型对应的SDK版本信息
            SdkVersionChecker.VersionInfo versionInfo = findSdkChecker(adType.getFileName());
            String adTypeName = adType.getName() + StringHelper.resolve("");
            // 无对应SDK版本，则计入提示
            if (versionInfo == null) {
                logMessage(adTypeName);
                leakVersions.append(StringHelper.resolve(""));
                leakVersions.append(adTypeName);
                leakVersions.append(',');
                continue;
            }
            // 输出版本号
            logResult(adTypeName, versionInfo.getVersion());
        }

        if (TextUtils.isEmpty(leakVersions)) {
            report(StringHelper.resolve(""), 100,
                    StringHelper.resolve(""));
        } else {
            report(StringHelper.resolve(""), -1,
                    leakVersions.substring(0, leakVersions.length() - 1) );
        }
    }

    @Override
    String getName() {
        return null;
    }

}
