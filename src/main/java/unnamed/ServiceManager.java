package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The app's services. The start asks the privacy service whether the user has agreed to the privacy policy.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final PrivacyService privacyService = new PrivacyService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public PrivacyService getPrivacyService() {
        return privacyService;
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
