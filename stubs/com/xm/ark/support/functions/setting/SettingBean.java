package com.xm.ark.support.functions.setting;

/**
 * STAND-IN for the ad SDK's settings-page options, handed to FunctionEntrance.launchSettingActivity.
 */
public class SettingBean {
}
