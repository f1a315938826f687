/*
 * Shows a two-button dialog and reports the user's choice to the PermissionCallback passed to the
 * constructor. onCreate stores a boolean preference, inflates the layout and wires the confirm and
 * cancel views. Each click calls the matching callback method when a listener is set, then
 * dismisses the dialog and reports the click to the analytics helper. The click handlers read the
 * listener through the static getListener accessor, not the field directly.
 */
package com.renrilin.stepaward.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrilin.stepaward.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.tool.utils.PrefsUtils;

import unnamed.StringDecryptor;

public class PermissionDialog extends Dialog {

    /**
     * Null until onCreate has run, like cancelTv and contentView, so nothing may touch them before
     * the dialog is created.
     */
    public TextView confirmTv;
    public TextView cancelTv;
    public View contentView;
    public PermissionCallback listener;

    /**
     * The listener may be null; both click handlers check it before calling, so a null listener
     * simply makes the buttons close the dialog.
     */
    public PermissionDialog(@NonNull Context context, PermissionCallback listener) {
        super(context, R.style.customDialog2);
        this.listener = listener;
    }

    /**
     * Returns the dialog's listener field as it is, possibly null; the anonymous click handlers
     * use it to reach the outer instance's callback.
     */
    public static PermissionCallback getListener(PermissionDialog permissionDialog) {
        PermissionCallback permissionCallback = permissionDialog.listener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return permissionCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes true to a preference every time onCreate runs, before any view exists.
        PrefsUtils.putBoolean(StringDecryptor.decrypt(""), true);

        // Inflated without a parent and then passed to setContentView; the two button lookups
        // below search this view, so it must be inflated first.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_location_index_progress2, null);
        setContentView(contentView);

        confirmTv = contentView.findViewById(R.id.tv_confirm);
        cancelTv = contentView.findViewById(R.id.tv_cancel);
        // Order on confirm: the callback runs while the dialog is still showing, then the dialog
        // is dismissed, then the click is tracked.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The listener is fetched twice, once for the null check and once for the call.
                if (PermissionDialog.getListener(PermissionDialog.this) != null) {

                    PermissionDialog.getListener(PermissionDialog.this).onConfirm();
                }
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }


            }
        });

        // Mirrors the confirm handler but calls onCancel, so each press triggers at most one
        // callback before the dialog closes.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (PermissionDialog.getListener(PermissionDialog.this) != null) {
                    PermissionDialog.getListener(PermissionDialog.this).onCancel();
                }
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }


            }
        });

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Each button press calls one of these two methods, and only when a listener was supplied.
     */
    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }
}
