/*
 * Non-cancelable dialog that shows a check report. showWithText stores the text before show, so
 * that onCreate, which runs on the first show, can put it into the result view; onCreate also
 * sizes the window and wires both buttons to dismiss.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.common.CustomDialog;

import unnamed.DensityUtils;

public class CheckStandardDialog extends CustomDialog implements View.OnClickListener {
    /**
     * Empty override, so the back key never closes the dialog; only the two buttons dismiss it.
     */
    @Override
    public void onBackPressed() {
    }

    private String resultText;

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }


    /**
     * Fixes the width at 305 dp converted to pixels and dims the screen behind the dialog to 80
     * percent.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtils.dpToPx(getContext(), 305.0f);
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }

    public void showWithText(String resultText) {
        this.resultText = resultText;
        super.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.ok_btn) {
            dismiss();
        } else if (clickId == R.id.close_btn) {
            dismiss();
        }
        // The tracking call runs after either branch, and also for any other clicked id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        if (resultText != null) {
            TextView resultTv = findViewById(R.id.result);
            resultTv.setText(resultText);
        }
        setCancelable(false);
    }
}
