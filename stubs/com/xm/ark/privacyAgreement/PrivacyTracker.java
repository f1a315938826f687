package com.xm.ark.privacyAgreement;

/**
 * 替身（STAND-IN）：SDK 对隐私弹窗的统计（展示、按钮和链接点击）。统计服务不在这里重建，因此不上报任何内容。
 */
final class PrivacyTracker {

    static void trackShow(int type) {
    }

    static void trackButtonClick(int type, int button) {
    }

    static void trackLinkClick(int type, int link) {
    }
}
