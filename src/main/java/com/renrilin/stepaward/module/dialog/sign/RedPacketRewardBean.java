/*
 * Serializable holder for a red-packet reward result, the response type of openRedPacketReward. It
 * carries the awarded coin as text, a coin count and a withdraw limit, each with a getter and
 * setter that store or return the value unchanged.
 */
package com.renrilin.stepaward.module.dialog.sign;

import android.os.Build;

import java.io.Serializable;

public class RedPacketRewardBean implements Serializable {

    /**
     * Held as a String while coin is an int, so callers must parse it to use it as a number.
     */
    private String awardCoin;
    private int coin;
    /**
     * A boxed Double, so it can be null; unboxing a null value in arithmetic throws
     * NullPointerException.
     */
    private Double withdrawLimit;

    public String getAwardCoin() {
        String awardCoin = this.awardCoin;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return awardCoin;
    }

    public int getCoin() {

        int coin = this.coin;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return coin;
    }

    public Double getWithdrawLimit() {

        Double withdrawLimit = this.withdrawLimit;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return withdrawLimit;
    }

    public void setAwardCoin(String awardCoin) {
        this.awardCoin = awardCoin;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    public void setCoin(int coin) {
        this.coin = coin;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * The value is stored as given, including null.
     */
    public void setWithdrawLimit(Double withdrawLimit) {
        this.withdrawLimit = withdrawLimit;

        for (int i = 0; i < 10; i++) {

        }

    }
}
