/*
 * Provides a FloatWindowABBean to registered callbacks, fetching it from the network when today
 * has not been marked in preferences and otherwise reading the saved copy. init must run first,
 * since it creates the store that every other path uses. A successful fetch saves the bean and
 * marks the day. A failed fetch falls back to the cached bean. Both paths end in notifyCallbacks,
 * which drains the callbacks queued so far; callbacks added afterwards get the current bean at
 * once.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatWindowManager instance;
    public static final String GROUP_NAME = StringHelper.decode("");

    private FloatWindowStore store;
    private FloatWindowABBean currentBean;

    // True until the bean has been loaded; callbacks added meanwhile are queued
    private boolean waitingForBean = true;

    /**
     * Holds callbacks added before the first notifyCallbacks; emptied once they have been called.
     */
    private List<FloatWindowCallback> pendingCallbacks = new ArrayList<>();

    private FloatWindowManager() {}

    public interface FloatWindowCallback {
        void onBeanReady(FloatWindowABBean bean);
    }

    /**
     * Keeps the last bean and the day it was refreshed in a private-mode preferences file.
     */
    private static final class FloatWindowStore {
        private static final String KEY_DAY = StringHelper.decode("");
        private static final String KEY_BEAN = StringHelper.decode("");
        private static final String KEY_EXTRA = StringHelper.decode("");

        private PreferenceUtils prefs;

        private FloatWindowStore(Context context) {
            prefs = PreferenceUtils.getInstance(context, StringHelper.decode(""), Context.MODE_PRIVATE);
        }

        // Whether the stored day of year equals today
        private boolean isShownToday() {
            // Only the day of year is compared, so a value stored on day 40 also matches day 40 of
            // a later year; the -1 default never equals a real day, so a fresh store reports
            // false.
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            return today == prefs.getInt(KEY_DAY, -1);
        }

        private void markShownToday() {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            prefs.putInt(KEY_DAY, today);
            prefs.commit();
        }

        private void saveBean(FloatWindowABBean bean) {
            prefs.putString(KEY_BEAN, bean.toJsonString());
            prefs.commit();
        }

        private FloatWindowABBean loadBean() {
            // An empty string is passed when nothing was saved; what that yields depends on
            // FloatWindowABBean.parse.
            return FloatWindowABBean.parse(prefs.getString(KEY_BEAN, ""));
        }
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is stored so the preferences do not hold on to the caller's
        // context.
        store = new FloatWindowStore(context.getApplicationContext());
        if (needsRefresh()) {
            fetchFromNetwork(context);
        } else {
            loadCachedBean();
        }
    }

    /**
     * Unlike isGroupAllowed, a null bean returns false here.
     */
    public boolean isGroupMatch(FloatWindowABBean bean) {
        if (bean == null) return false;
        return StringHelper.decode("").equalsIgnoreCase(bean.getGroup());
    }

    private boolean needsRefresh() {
        return !store.isShownToday();
    }

    private void loadCachedBean() {
        StringHelper.decode("");
        currentBean = store.loadBean();
        notifyCallbacks();
    }

    private void fetchFromNetwork(Context context) {
        StringHelper.decode("");
        FloatWindowFetcher.fetch(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean data) {
                // currentBean is set before notifying so every queued callback receives the fresh
                // bean.
                currentBean = data;
                saveBean(data);
                notifyCallbacks();
            }

            @Override
            public void onFailure(String code, String message) {
                StringHelper.decode("");
                String info = StringHelper.decode("") + code + StringHelper.decode("") + message;
                // The day is not marked on failure, so the next init tries the network again.
                loadCachedBean();
            }
        });
    }

    private void saveBean(FloatWindowABBean bean) {
        String json = StringHelper.decode("") + bean.toJsonString();
        store.saveBean(bean);
        // The day is marked only after a successful fetch has been saved.
        store.markShownToday();
    }

    private void notifyCallbacks() {
        // Cleared first so that addCallback calls made from now on are answered immediately
        // instead of queued.
        waitingForBean = false;
        if (pendingCallbacks.size() > 0) {
            for (FloatWindowCallback cb : pendingCallbacks) {
                cb.onBeanReady(currentBean);
            }
            // Clearing ensures that each queued callback fires only once.
            pendingCallbacks.clear();
        }
    }

    public void addCallback(FloatWindowCallback callback) {
        if (waitingForBean) {
            StringHelper.decode("");
            pendingCallbacks.add(callback);
        } else {
            String msg = StringHelper.decode("") + currentBean;
            callback.onBeanReady(currentBean);
        }
    }

    /**
     * A null bean returns true here, whereas isGroupMatch returns false.
     */
    public boolean isGroupAllowed(FloatWindowABBean bean) {
        if (bean == null) return true;
        return StringHelper.decode("").equalsIgnoreCase(bean.getGroup());
    }
}
