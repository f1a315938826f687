/*
 * Shows a non-cancelable second-confirmation privacy dialog whose layout and linked text depend on
 * PrivacyConfig's dialog style. The caller sets a type in the constructor and both callbacks in
 * showWithCallbacks; type is the key for every PrivacyTracker event. Agree dismisses and runs
 * onAgree, and close only dismisses. Disagree runs onDisagree, then either dismisses or finishes
 * all activities. Two span builders produce the same pattern of two clickable links, one opening
 * the agreement page and one opening the policy page, in whichever text view the chosen layout
 * holds.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringHelper;

import unnamed.PrivacyConfig;

/**
 * 隐私协议弹框
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {

    private Runnable onAgree;
    private Runnable onDisagree;
    /**
     * Passed unchanged to each tracking call. The value 2 together with a non-empty privacy
     * category from AdCoreHelper switches the disagree label and makes disagree only dismiss.
     */
    private int type;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 picks the layout with tv_desc, and any other value, including a negative one,
        // picks the layout with tv_detail. init makes the same split, so each span builder finds
        // its view.
        if (PrivacyConfig.getInstance().getDialogStyle()==0){
            return R.layout.dialog_privacy_agreement_again_layout;
        }else {
            return R.layout.dialog_privacy_agreement_v_change_green_layout;
        }
    }

    @Override
    protected void init() {
        setCancelable(false);
        if (PrivacyConfig.getInstance().getDialogStyle()==0){
            setDescriptionSpans();
        }else {
            setDetailSpans();
        }
        TextView disagreeText=findViewById(R.id.disagree);
        // Same test as in the disagree handler, so the label shown matches the action taken.
        if (type == 2&&!TextUtils.isEmpty(AdCoreHelper.getInstance().getPrivacyCategory())){
            disagreeText.setText(StringHelper.resolve(""));
        }else {
            disagreeText.setText(StringHelper.resolve(""));
        }
        findViewById(R.id.agree).setOnClickListener(v -> {
            PrivacyTracker.trackButtonClick(type, 1);
            dismissNoAnimation();
            if (onAgree != null) {
                onAgree.run();
            }
        });
        // onDisagree runs first, before the dialog closes or the activities finish.
        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyTracker.trackButtonClick(type, 2);
            if (onDisagree != null) {
                onDisagree.run();
            }
            if (type == 2&&!TextUtils.isEmpty(AdCoreHelper.getInstance().getPrivacyCategory())){
                dismiss();
            }else {
                // Outside the type-2 case, disagreeing finishes every activity tracked by
                // ActivityUtils instead of just closing the dialog.
                ActivityUtils.finishAllActivities();
            }
        });
        // Close runs neither callback and uses the animated dismiss, unlike agree.
        findViewById(R.id.iv_close).setOnClickListener(v->{
            PrivacyTracker.trackButtonClick(type, 3);
            dismiss();
        });
    }

    private void setDescriptionSpans() {
        TextView tv_desc = findViewById(R.id.tv_desc);
        // The text is built as lead-in, agreement link, middle text, policy link and tail. The
        // lead-in builder takes null because it has no click span, while each link builder takes
        // tv_desc.
        SpannableStringBuilder spannableStringBuilder=SpanUtils.with(null).append(StringHelper.resolve("")).create();
                spannableStringBuilder.append(SpanUtils.with(tv_desc)
                        .append(StringHelper.resolve(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View v) {
                                // Link index 1 is tracked for the agreement link and 2 for the
                                // policy link, both under this dialog's type.
                                PrivacyTracker.trackLinkClick(type, 1);
                                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // The superclass sets the link color and underline first; only the
                                // color is replaced here.
                                ds.setColor(Color.parseColor(StringHelper.resolve("")));
                            }
                        }).create())
                .append(StringHelper.resolve(""))
                .append(SpanUtils.with(tv_desc)
                        .append(StringHelper.resolve(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View v) {
                                PrivacyTracker.trackLinkClick(type, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringHelper.resolve("")));
                            }
                        }).create())
                .append(StringHelper.resolve(""));

        tv_desc.setText(spannableStringBuilder);
    }

    private void setDetailSpans() {
        TextView tv_detail = findViewById(R.id.tv_detail);
        // Mirrors setDescriptionSpans step for step but fills tv_detail, which exists only in the
        // non-zero-style layout.
        SpannableStringBuilder spannableStringBuilder=SpanUtils.with(null).append(StringHelper.resolve("")).create();
                spannableStringBuilder.append(SpanUtils.with(tv_detail)
                        .append(StringHelper.resolve(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View v) {
                                PrivacyTracker.trackLinkClick(type, 1);
                                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringHelper.resolve("")));
                            }
                        }).create())
                .append(StringHelper.resolve(""))
                .append(SpanUtils.with(tv_detail)
                        .append(StringHelper.resolve(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View v) {
                                // Same index 2 as the policy link in setDescriptionSpans, so both
                                // styles report alike.
                                PrivacyTracker.trackLinkClick(type, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringHelper.resolve("")));
                            }
                        }).create())
                .append(StringHelper.resolve(""));
        tv_detail.setText(spannableStringBuilder);
    }


    /**
     * Callbacks are stored before show() and the show event is tracked after it. Calling this
     * again replaces both callbacks.
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        show();
        PrivacyTracker.trackShow(type);
    }
}
