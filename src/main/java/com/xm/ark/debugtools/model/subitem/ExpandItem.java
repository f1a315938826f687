/*
 * One option of a choice item: showTitle gives its label, isSelect its selection flag.
 */
package com.xm.ark.debugtools.model.subitem;

/**
 * 切换项中可选的一行
 */
public abstract class ExpandItem {

    public boolean isSelect;

    public abstract String showTitle();
}
