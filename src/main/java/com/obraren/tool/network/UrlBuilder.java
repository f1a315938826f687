package com.obraren.tool.network;

/**
 * UrlHelper 的另一个名字, 部分调用方用这个名字
 */
public class UrlBuilder extends UrlHelper {
}
