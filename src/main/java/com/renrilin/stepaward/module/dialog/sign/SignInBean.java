/*
 * Serializable snapshot of sign-in state, the result type of loadSignInInfo. It holds coin
 * amounts, counts, two long timestamps, flags and a version code. Each field has a getter and
 * setter that store or return the value unchanged. Nothing here checks values or relates fields to
 * each other, so consistency, for example between signCount and signRemainCount, depends entirely
 * on whoever fills the object.
 */
package com.renrilin.stepaward.module.dialog.sign;

import android.os.Build;

import java.io.Serializable;

public class SignInBean implements Serializable {

    /**
     * Every field is primitive, so a value missing from the source reads as 0 or false rather than
     * null and cannot be told apart from a real zero.
     */
    private int commonSignInCoin;
    /**
     * A long with no unit enforced here; only nextSignTimeMillis says milliseconds in its name, so
     * do not assume both share a unit without checking the producer.
     */
    private long lastSign;
    private long nextSignTimeMillis;
    /**
     * Like receiveTwoCoupon, this is an int rather than a boolean, so any integer can be stored
     * and its meaning is up to the caller.
     */
    private int receiveThreeCoupon;
    private int receiveTwoCoupon;
    /**
     * Exposed through isShowCommonSign, the boolean bean convention, so the property name stays
     * showCommonSign for tools that map by accessors.
     */
    private boolean showCommonSign;
    /**
     * Stored independently of signRemainCount; the two are never summed or compared in this class.
     */
    private int signCount;
    private int signRemainCount;
    private boolean signReminderStatus;
    /**
     * A plain int that is only stored and returned; this class never compares it with anything.
     */
    private int userVersionCode;

    /**
     * Returns the stored coin amount with no default substituted, so an unset value comes back as
     * 0.
     */
    public int getCommonSignInCoin() {

        int commonSignInCoin = this.commonSignInCoin;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return commonSignInCoin;
    }

    public long getLastSign() {

        long lastSign = this.lastSign;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        return lastSign;
    }

    /**
     * Returns exactly what was set; no adjustment to the current time is made here.
     */
    public long getNextSignTimeMillis() {

        long nextSignTimeMillis = this.nextSignTimeMillis;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return nextSignTimeMillis;
    }

    public int getReceiveThreeCoupon() {

        int receiveThreeCoupon = this.receiveThreeCoupon;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return receiveThreeCoupon;
    }

    public int getReceiveTwoCoupon() {

        int receiveTwoCoupon = this.receiveTwoCoupon;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return receiveTwoCoupon;
    }

    public int getSignCount() {

        int signCount = this.signCount;

        for (int i = 0; i < 10; i++) {

        }

        return signCount;
    }

    /**
     * Not derived from signCount; it returns whatever was last set, 0 if never set.
     */
    public int getSignRemainCount() {

        int signRemainCount = this.signRemainCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return signRemainCount;
    }

    public int getUserVersionCode() {

        int userVersionCode = this.userVersionCode;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        return userVersionCode;
    }

    public boolean isShowCommonSign() {

        boolean showCommonSign = this.showCommonSign;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return showCommonSign;
    }

    public boolean isSignReminderStatus() {

        // A reminder flag that is only stored and returned here; no reminder is scheduled by this
        // class.
        boolean signReminderStatus = this.signReminderStatus;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        return signReminderStatus;
    }

    /**
     * Setters accept any value, including negatives, with no range checks.
     */
    public void setCommonSignInCoin(int commonSignInCoin) {
        this.commonSignInCoin = commonSignInCoin;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Stored as given; no unit conversion happens, so callers must pass the same unit the reader
     * expects.
     */
    public void setLastSign(long lastSign) {
        this.lastSign = lastSign;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void setNextSignTimeMillis(long nextSignTimeMillis) {
        this.nextSignTimeMillis = nextSignTimeMillis;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    public void setReceiveThreeCoupon(int receiveThreeCoupon) {
        this.receiveThreeCoupon = receiveThreeCoupon;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    public void setReceiveTwoCoupon(int receiveTwoCoupon) {
        this.receiveTwoCoupon = receiveTwoCoupon;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void setShowCommonSign(boolean showCommonSign) {
        this.showCommonSign = showCommonSign;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Setting signCount does not update signRemainCount; callers must set both if they must agree.
     */
    public void setSignCount(int signCount) {
        this.signCount = signCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void setSignRemainCount(int signRemainCount) {
        this.signRemainCount = signRemainCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void setSignReminderStatus(boolean signReminderStatus) {
        this.signReminderStatus = signReminderStatus;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void setUserVersionCode(int userVersionCode) {
        this.userVersionCode = userVersionCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }
}
