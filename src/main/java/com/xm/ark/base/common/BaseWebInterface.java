package com.xm.ark.base.common;

/** Base of the interfaces that the SDK's web pages hand to their JavaScript. */
public class BaseWebInterface {
}
