/*
 * Shows an Android dialog whose content is a layout inflated once in the constructor and attached
 * in onCreate. show and dismiss catch any exception the framework throws, so callers never see a
 * failure from them. onStop records that the dialog has stopped.
 */
package com.quavafen.stepaward.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obraren.stepaward.business.R;

public class LayoutDialog extends Dialog {

    private int layoutId;

    protected View contentView;

    private boolean stopped;

    /**
     * Uses the customDialog style as the theme, then delegates to the three-argument constructor.
     */
    public LayoutDialog(Activity activity, int layoutId) {
        this(activity, R.style.customDialog, layoutId);
    }

    @Override
    public void dismiss() {
        try {
            // Any exception here is dropped, so a caller cannot tell whether the dialog actually
            // closed.
            super.dismiss();
        } catch (Exception ignored) {
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public LayoutDialog(Activity activity, int themeId, int layoutId) {
        super(activity, themeId);
        this.layoutId = layoutId;
        // Inflated with a null parent, so the root view's layout_ attributes are not applied, and
        // subclasses can reach contentView before onCreate runs.
        this.contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ignored) {
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
