/*
 * Declares the device, app and locale values an implementation must supply; extending IProvider
 * lets that implementation be registered and fetched as an ARouter service, so callers read these
 * values without depending on the concrete class.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DeviceInfoProvider extends IProvider {

    String getAppKey();

    String getOaid();

    String getPrdId();

    String getAppChannel();

    String getModel();

    String getBrand();

    int getAppVersionCode();

    String getAppVersionName();

    String getUserAgent();

    String getTimeZone();

    String getCountryCode();

    /** 语言 */
    String getLanguage();

    String getSdkVersion();

    String getSerialNumber();

    String getImei();
    /** 是否禁用 androidId 获取 */
    boolean isDisableAndroidId();

    String getMacAddress();

    String getOsVersion();

    int getScreenWidth();

    int getScreenHeight();

    /** 获取屏幕像素密度 */
    int getDensityDpi();

    /** cpu个数 */
    int getCpuCount();

    int getNetMode();
}
