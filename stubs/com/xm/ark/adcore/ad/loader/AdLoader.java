package com.xm.ark.adcore.ad.loader;

/**
 * 替身（STAND-IN）：广告 SDK 的加载器，负责提供广告；这里只保留它在加载器链中的位置。
 */
public abstract class AdLoader {

    public abstract AdLoader getNextLoader();
}
