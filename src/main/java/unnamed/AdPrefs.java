/*
 * Keeps the ad settings in the app's key-value store through PrefsUtils. Three setters write the
 * privacy agreement, the ad user id and the ad switch, and two getters read the audit and
 * restricted modes. Each value sits under its own public key, so other code can read it directly
 * from PrefsUtils.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The ad settings of the app, kept in the app's store.
 */
public final class AdPrefs {
    public static final String KEY_PRIVACY_AGREED = "ad_privacy_agreed";
    public static final String KEY_USER_ID = "ad_user_id";
    public static final String KEY_AD_ENABLED = "ad_enabled";
    public static final String KEY_AUDIT_MODE = "ad_audit_mode";
    public static final String KEY_RESTRICTED_MODE = "ad_restricted_mode";

    public static void setPrivacyAgreed(boolean agreed) {
        PrefsUtils.putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    public static void setUserId(String userId) {
        PrefsUtils.putString(KEY_USER_ID, userId);
    }

    public static void setAdEnabled(boolean enabled) {
        PrefsUtils.putBoolean(KEY_AD_ENABLED, enabled);
    }

    public static boolean isAuditMode() {
        return PrefsUtils.getBoolean(KEY_AUDIT_MODE);
    }

    public static boolean isRestrictedMode() {
        return PrefsUtils.getBoolean(KEY_RESTRICTED_MODE);
    }
}
