/*
 * Keeps a process-wide set of screen names and shows a toast through the application context when
 * a checked name is empty or was never added. A name passes checkActivity only after addActivity
 * has stored it. StatisticsManager.trackAndRecord calls the two in that order.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.HashSet;
import java.util.Set;

class ActivityValidator {
    private static ActivityValidator instance;
    private final Set<String> validNames = new HashSet<>();

    private ActivityValidator() {
    }

    /**
     * Returns false for null or empty names. Otherwise returns true only for names already stored
     * by addActivity.
     */
    private boolean isValid(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        if (this.validNames.contains(name)) {
            return true;
        }

        return false;
    }

    /**
     * Creates the single instance lazily on the first call and reuses it afterwards.
     */
    static ActivityValidator getInstance() {
        if (instance == null) {
            instance = new ActivityValidator();
        }

        return instance;
    }

    void checkActivity(String name) {
        Context context = BaseApplicationProxy.getContext();
        if (!this.isValid(name)) {
            // The rejected name is passed as the format argument of the string resource, so the
            // toast shows which name failed.
            this.showToast(context.getResources().getString(R.string.activity_show_invalid_activity, new Object[]{name}));
        }
    }

    void addActivity(String name) {
        this.validNames.add(name);
    }

    private void showToast(String msg) {
        ToastUtils.showSingleToast(BaseApplicationProxy.getContext(), msg);
    }
}
