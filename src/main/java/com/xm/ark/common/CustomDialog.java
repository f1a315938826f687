/*
 * Dialog with no title bar whose content is the layout given at construction; a subclass that
 * overrides onCreate must call super first for findViewById to find anything.
 */
package com.xm.ark.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * 以给定布局为内容的弹窗，布局在 onCreate 中设置，子类随后即可 findViewById
 */
public class CustomDialog extends Dialog {

    private final int layoutResId;

    public CustomDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }
}
