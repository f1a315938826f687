/*
 * Keeps three kinds of ad-related state in one lazily created singleton: which monitored request
 * ids have matched a created activity, which resource IDs were already seen per ad position key,
 * and whether the same click point came twice in a row. As activity lifecycle callbacks,
 * onActivityCreated marks each request id registered through startMonitor whose keywords appear in
 * the new activity's class name, and stopMonitor reports and clears that mark. updateClickXY
 * raises a repeated-click flag that isClickSame reads and any activity destruction clears.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdActionControl implements Application.ActivityLifecycleCallbacks {

    private final String tag = com.obraren.step_obraren.StringHelper.resolve("");

    HashSet<String>activeActivities=new HashSet<>();
    /**
     * Request ids whose keywords matched a created activity's class name; filled by matchActivity
     * and cleared per id by startMonitor and stopMonitor.
     */
    private HashSet<String>matchedKeys=new HashSet<>();
    /**
     * Request id to its keyword list; an entry stays until stopMonitor removes it, and a null list
     * is skipped during matching.
     */
    private ConcurrentHashMap<String, ArrayList<String>> monitorKeywords = new ConcurrentHashMap<>();


    /**
     * Per ad position type key, the resource IDs saved so far, used by saveResuourceId to tell a
     * repeat from a first sight.
     */
    private ConcurrentHashMap<String, HashSet<String>> resourceIdSets = new ConcurrentHashMap<>();
    private float lastClickX;
    private float lastClickY;
    /**
     * Only removeActivity resets this, so once a repeat is seen it stays true until some activity
     * is destroyed.
     */
    private boolean sameClickDetected;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdActionControl instance;

    private AdActionControl() {
    }

    public static AdActionControl getInstance() {
        if (instance == null) {
            synchronized (AdActionControl.class) {
                if (instance == null) {
                    instance = new AdActionControl();
                }
            }
        }
        return instance;
    }

    private void removeActivity(Activity activity) {
        String className = activity.getLocalClassName();
        // Any activity's destruction clears the repeated-click flag, not only the activity where
        // the clicks happened.
        sameClickDetected=false;
        activeActivities.remove(className);
    }
    private void matchActivity(Activity activity) {
        for (Map.Entry<String, ArrayList<String>> entry : monitorKeywords.entrySet()) {
            ArrayList<String> keywords = entry.getValue();
            if (keywords != null) {
                for (String keyword : keywords) {
                    // Plain substring test: keyword "Reward" matches a class named
                    // "ui.RewardVideoActivity", and an empty keyword matches every class; the id
                    // goes into a set, so several hits add it once.
                    if (activity.getLocalClassName().contains(keyword)) {
                        matchedKeys.add(entry.getKey());
                    }
                }
            }
        }
    }


    public boolean isClickSame(){
        return sameClickDetected;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Exceptions are swallowed so matching can never break the activity's creation.
        try {
            matchActivity(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            removeActivity(activity);
        } catch (Exception e) {
        }
    }

    /**
     * 保存资源ID 用于判重
     */
    public boolean saveResuourceId(String adPositionTypeKey,String resourceId){
        // A null or empty resource id is never stored and is reported as not a repeat.
        if(TextUtils.isEmpty(resourceId))return false;
        try {
            // Returns true only for a repeat: save("k","a") gives false and creates the set,
            // save("k","a") again gives true because HashSet.add returns false, save("k","b")
            // gives false.
            HashSet<String> hashSet = resourceIdSets.get(adPositionTypeKey);
            if(hashSet==null){
                HashSet<String> resourceIds=new HashSet<>();
                resourceIds.add(resourceId);
                resourceIdSets.put(adPositionTypeKey,resourceIds);
                return false;
            }
            return !hashSet.add(resourceId);
        }catch (Throwable e){
            return false;
        }
    }

    public void startMonitor(String requstId,ArrayList<String> keywords){
        try {
            // Clearing first means a match left over from an earlier run under the same id cannot
            // be reported for this one.
            matchedKeys.remove(requstId);
            monitorKeywords.put(requstId,keywords);
        } catch (Exception e) {
        }
    }
    public boolean stopMonitor(String requstId){
        try {
            // Read before removal so the answer reflects matches since startMonitor; monitoring
            // for the id ends whether or not it matched.
            boolean contains = matchedKeys.contains(requstId);
            monitorKeywords.remove(requstId);
            if(!contains)return false;
            matchedKeys.remove(requstId);
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    public void updateClickXY(float x, float y){
        // Both coordinates must be non-zero and equal to the previous click: (120,340) twice sets
        // the flag, while (0,340) or (0,0) twice does not.
        if (lastClickX == x &&lastClickY == y&&x!=0&&y!=0) {
            sameClickDetected = true;
        }
        // Stored on every call, so each click is compared only with the one just before it.
        lastClickX = x;
        lastClickY = y;

    }
 }
