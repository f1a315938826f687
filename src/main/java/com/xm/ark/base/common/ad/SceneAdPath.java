package com.xm.ark.base.common.ad;

/**
 * Where an ad scene was entered: the ad position and the ad sources, handed on for tracking.
 */
public class SceneAdPath {
    private final String activityEntrance;
    private final String activitySource;

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }
}
