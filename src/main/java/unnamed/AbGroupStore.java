package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The A/B test group of this user, kept in the app's store ("" when none is known).
 */
public final class AbGroupStore {
    public static final String KEY_GROUP = "ab_group";

    public static String getGroup() {
        return PrefsUtils.getString(KEY_GROUP, "");
    }
}
