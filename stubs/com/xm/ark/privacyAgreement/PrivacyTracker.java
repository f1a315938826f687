package com.xm.ark.privacyAgreement;

/**
 * Stand-in for the SDK's analytics of the privacy dialogs (shows, button and link clicks). The analytics service is
 * not rebuilt here, so nothing is reported.
 */
final class PrivacyTracker {

    static void trackShow(int type) {
    }

    static void trackButtonClick(int type, int button) {
    }

    static void trackLinkClick(int type, int link) {
    }
}
