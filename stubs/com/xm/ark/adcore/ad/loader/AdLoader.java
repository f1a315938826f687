package com.xm.ark.adcore.ad.loader;

/**
 * Stand-in for the ad SDK's loader, which serves ads; only its place in the loader chain is kept here.
 */
public abstract class AdLoader {

    public abstract AdLoader getNextLoader();
}
