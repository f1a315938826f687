/*
 * Shows a non-cancelable privacy authorization dialog. Its agree button opens a
 * PrivacyAgreementAgainDialog for a second confirmation, and its disagree button closes this
 * dialog at once. launch builds the dialog and passes both callbacks to showWithCallbacks, which
 * stores them before show(). Each show and button click is reported to PrivacyTracker under type
 * 5.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

/**
 * 隐私协议授权弹窗
 */
public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    /**
     * Run after this dialog closes, either from the nested dialog's agree path or from this
     * dialog's own disagree button; may be null.
     */
    private Runnable onAgree;
    /**
     * Forwarded only to the nested dialog's disagree handler; this dialog stays open while it
     * runs.
     */
    private Runnable onDisagree;

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 展示弹窗
     *
     * @param activity   activity
     * @param onAgree    弹窗关闭后的执行体
     * @param onDisagree 二次确认弹窗中不同意时的执行体
     */
    public static void launch(Activity activity, Runnable onAgree, Runnable onDisagree) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(activity);
        dialog.showWithCallbacks(onAgree, onDisagree);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);

        findViewById(R.id.agree).setOnClickListener(v -> {
            PrivacyTracker.trackButtonClick(5, 1);
            // The nested dialog gets type 6, which it uses for its own tracking and which keeps it
            // off its type-2 disagree branch.
            PrivacyAgreementAgainDialog agreementAgainDialog = new PrivacyAgreementAgainDialog(v.getContext(),
                    6);
            agreementAgainDialog.showWithCallbacks(
                    () -> {
                        // This dialog closes only after the nested dialog's agree, not when the
                        // nested dialog is merely opened.
                        dismissNoAnimation();
                        if (onAgree != null) {
                            onAgree.run();
                        }
                    },
                    () -> {
                        if (onDisagree != null) {
                            onDisagree.run();
                        }
                    });
        });

        // 不同意时同样关闭弹窗并执行第一个回调
        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyTracker.trackButtonClick(5, 2);
            // The dialog is dismissed before the callback so it is gone when the callback starts.
            dismissNoAnimation();
            if (onAgree != null) {
                onAgree.run();
            }
        });
    }

    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        show();
        PrivacyTracker.trackShow(5);
    }
}
