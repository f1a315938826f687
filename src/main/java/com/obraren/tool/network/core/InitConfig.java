/*
 * Wraps Initializer, the member-less object that NetworkApi.init returns.
 */
package com.obraren.tool.network.core;

/**
 * 初始化信息
 */
public class InitConfig {

    public static class Initializer {

    }
}
