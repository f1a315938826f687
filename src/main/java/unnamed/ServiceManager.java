package unnamed;

import android.content.Context;

import com.obraren.tool.utils.PrefsUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.setting.SettingBean;

/**
 * The app's services. The start asks the privacy service whether the user has agreed to the privacy policy; the
 * song module's mine page opens the settings through the other service.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final PrivacyService privacyService = new PrivacyService();
    private final SettingService service = new SettingService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public PrivacyService getPrivacyService() {
        return privacyService;
    }

    public SettingService getService() {
        return service;
    }

    /** The settings page: the ad SDK's, as the other mine page opens it. */
    public static final class SettingService {
        public void open(Context context) {
            FunctionEntrance.launchSettingActivity(context, new SettingBean());
        }
    }

    /**
     * The user's privacy consent, kept in the app's key-value store so that the next start goes straight on.
     */
    public static final class PrivacyService {
        private static final String KEY_AGREED = "privacy_agreed";

        public boolean isAgreed() {
            return PrefsUtils.getBoolean(KEY_AGREED);
        }

        public void setAgreed(boolean agreed) {
            PrefsUtils.putBoolean(KEY_AGREED, agreed);
        }
    }
}
