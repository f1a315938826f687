package com.xm.ark.support.functions.setting;

/**
 * 替身（STAND-IN）：广告 SDK 设置页的选项，传给 FunctionEntrance.launchSettingActivity。
 */
public class SettingBean {
}
