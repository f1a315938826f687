package com.xm.ark.base.common;

/** SDK 网页交给 JavaScript 的接口的基类 */
public class BaseWebInterface {
}
