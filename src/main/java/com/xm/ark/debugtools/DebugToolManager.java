/*
 * Holds the process-wide list of debug models that are shown as tiles, plus a tag-to-model map
 * that the second page uses to find a model from an intent extra. Callers chain clearModels and
 * addModel to build the list. open then shows the tile grid, or that model's page directly when
 * there is exactly one model.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 方块管理类，获取方块的内容
 **/
public class DebugToolManager {

    private Context appContext;
    private static volatile DebugToolManager instance;
    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelMap;

    private DebugToolManager(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        models = new ArrayList<>();
        modelMap = new HashMap<>();
    }

    public static DebugToolManager getInstance(Context appContext) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and only the first caller's context is ever used.
        if (instance == null) {
            synchronized (DebugToolManager.class) {
                if (instance == null) {
                    instance = new DebugToolManager(appContext);
                }
            }
        }
        return instance;
    }

    public DebugModel getModel(long debugModelTag) {
        return modelMap.containsKey(debugModelTag) ? modelMap.get(debugModelTag) : null;
    }

    public void open() {
        List<DebugModel> models = DebugToolManager.getInstance(appContext).getModels();
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(appContext, models.get(0));
            return;
        }
        Intent intent = new Intent(appContext, DebugToolPageActivity.class);
        // appContext is the application context, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appContext.startActivity(intent);
    }

    /**
     * Only the list is emptied, so tags already in modelMap still resolve through getModel.
     */
    public DebugToolManager clearModels() {
        models.clear();
        return this;
    }

    public DebugToolManager addModel(DebugModel model) {
        models.add(model);
        registerModel(model);
        return this;
    }

    public void registerModel(DebugModel model) {
        modelMap.put(model.getDebugModelTag(), model);
    }

    public List<DebugModel> getModels() {
        return models;
    }
}
