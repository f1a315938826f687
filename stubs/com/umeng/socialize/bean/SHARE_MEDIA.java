/*
 * Stand-in for UMeng's share SDK (com.umeng.umsdk:share-core, not served on Maven Central; a sign-in service):
 * the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
