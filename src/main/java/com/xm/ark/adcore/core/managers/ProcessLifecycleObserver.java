/*
 * Forwards app foreground and background changes, taken from ProcessLifecycleOwner, to registered
 * ResultCallbacks. start() creates the double-checked singleton and attaches a lifecycle observer
 * the first time it is called. ON_START delivers true and ON_STOP delivers false to every callback
 * in registration order. Callbacks are added and removed through the ProcessStateObservable
 * interface. They are kept in a plain ArrayList with no locking.
 */
package com.xm.ark.adcore.core.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import com.obraren.step_obraren.StringHelper;

import unnamed.ProcessStateObservable;
import unnamed.ResultCallback;

/**
 * 应用进程生命周期观察者
 */
public class ProcessLifecycleObserver implements ProcessStateObservable {

    private final List<ResultCallback> listeners = new ArrayList<>();

    /**
     * Set by start so that later start calls do not attach another lifecycle observer.
     */
    private static boolean INITIATED = false;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ProcessLifecycleObserver INSTANCE = null;

    private ProcessLifecycleObserver() {
    }

    /**
     * 启动监听
     */
    public static void start() {
        if (!INITIATED) {
            INITIATED = true;
            ((ProcessLifecycleObserver) getInstance()).registerLifecycleObserver();
        }
    }

    public static ProcessStateObservable getInstance() {
        // The lock is taken only while the instance is still null. The second check stops two
        // racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ProcessLifecycleObserver();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 通知应用前后台变化
     *
     * @param isForeground true:在前台，false:在后台
     */
    private void dispatchToListeners(boolean isForeground) {
        // Callbacks must not add or remove listeners while being notified, because the ArrayList
        // iterator would throw ConcurrentModificationException.
        for (ResultCallback listener : listeners) {
            listener.onResult(isForeground);
        }
    }

    /**
     * 通知应用前后台变化
     *
     * @param isForeground true:在前台，false:在后台
     */
    private void notifyForeground(boolean isForeground) {
        dispatchToListeners(isForeground);
    }

    /**
     * 注册进程生命周期监听
     */
    private void registerLifecycleObserver() {
        String logPrefix = StringHelper.resolve("");
        String suffixThreadName = StringHelper.resolve("");
        // A newly added observer is brought up to the lifecycle's current state. If the app is
        // already in the foreground, onAppForeground fires right away and callbacks receive true.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            /**
             * 应用进程进入后台的回调方法
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                String logPrefix = StringHelper.resolve("");
                String suffixThreadName = StringHelper.resolve("");
                notifyForeground(false);
            }

            /**
             * 应用进程进入前台的回调方法
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                String logPrefix = StringHelper.resolve("");
                String suffixThreadName = StringHelper.resolve("");
                notifyForeground(true);
            }
        });
    }

    /**
     * 从监听列表中删除对应的监听对象
     *
     * @param resultCallback  监听对象
     */
    @Override
    public void removeCallback(ResultCallback resultCallback) {
        // Removes the first equal entry, and does nothing if the callback is absent.
        listeners.remove(resultCallback);
    }

    /**
     * 在监听列表中注册对应的监听对象
     *
     * @param resultCallback  监听对象
     */
    @Override
    public void addCallback(ResultCallback resultCallback) {
        // Duplicates are allowed, and a callback added twice is notified twice per change.
        listeners.add(resultCallback);
    }
}
