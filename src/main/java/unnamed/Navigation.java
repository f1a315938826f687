package unnamed;

import android.content.Context;

import com.xm.ark.support.functions.FunctionEntrance;

/**
 * Opens the pages that the privacy dialogs link to: the user agreement and the privacy policy.
 */
public final class Navigation {
    private static final Navigation INSTANCE = new Navigation();

    public static Navigation instance() {
        return INSTANCE;
    }

    public Navigation router() {
        return this;
    }

    public void openUserAgreement(Context context) {
        FunctionEntrance.launchAgreementPage(context);
    }

    public void openPrivacyPolicy(Context context) {
        FunctionEntrance.launchPolicyPage(context);
    }
}
