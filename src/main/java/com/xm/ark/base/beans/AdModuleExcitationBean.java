/*
 * Plain mutable holder with getters and setters; an unset usableAwardCount reads as 0 and an unset
 * moduleName as null.
 */
package com.xm.ark.base.beans;

/**
 * 激励模块的配置：模块名与剩余可领奖励次数
 */
public class AdModuleExcitationBean {

    private String moduleName;
    private int usableAwardCount;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public void setUsableAwardCount(int usableAwardCount) {
        this.usableAwardCount = usableAwardCount;
    }
}
