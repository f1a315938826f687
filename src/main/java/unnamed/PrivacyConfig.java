/*
 * One shared instance reads the privacy dialog's style as an integer resource from the ad core
 * context, anew on each call.
 */
package unnamed;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreHelper;

/**
 * 隐私弹窗的配置：样式取自 res/values/xm_ark_settings.xml
 */
public final class PrivacyConfig {

    private static final PrivacyConfig INSTANCE = new PrivacyConfig();

    public static PrivacyConfig getInstance() {
        return INSTANCE;
    }

    public int getDialogStyle() {
        return AdCoreHelper.getContext().getResources().getInteger(R.integer.xm_ark_privacy_dialog_style);
    }
}
