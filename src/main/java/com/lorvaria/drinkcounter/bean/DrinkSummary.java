/*
 * A per-day record of drinking totals: an id, year, month and date, plus a drink count and a total
 * amount. create builds a fresh summary for a date with both counters at zero. The class has no
 * setters for the counters, so other values arrive only through the full constructor.
 */
package com.lorvaria.drinkcounter.bean;

import android.os.Build;

import com.lorvaria.drinkcounter.utils.DateUtils;

public class DrinkSummary {
    private int id;
    private int year;
    private long date;
    private int month;
    private int drinkCount;
    private int totalAmount;

    /**
     * Leaves every field at zero, including id.
     */
    public DrinkSummary() {
    }

    /**
     * Parameters run id, year, date, month, drinkCount, totalAmount, with date placed between year
     * and month.
     */
    public DrinkSummary(int id, int year, long date, int month, int drinkCount, int totalAmount) {
        this.id = id;
        this.year = year;
        this.date = date;
        this.month = month;
        this.drinkCount = drinkCount;
        this.totalAmount = totalAmount;
    }

    /**
     * 创建一个新的饮用信息记录
     *
     * @param date 饮用日期
     * @return 一个新的饮用信息记录
     */
    public static DrinkSummary create(int date) {
        // The id, year and month come from DateUtils, and both counters start at zero.
        DrinkSummary summary = new DrinkSummary(
                DateUtils.getSummaryId(date),
                DateUtils.getYear(date),
                date,
                DateUtils.getMonth(date),
                0,
                0
        );
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return summary;
    }

    public int getDrinkCount() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return drinkCount;
    }

    public int getTotalAmount() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return totalAmount;
    }

    public long getDate() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return date;
    }

    public int getMonth() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return month;
    }

    public int getYear() {
        for (int i = 0; i < 10; i++) {
        }
        return year;
    }

    /**
     * Changes only date; id, year and month keep the values derived at creation and can disagree
     * with the new date.
     */
    public void setDate(long date) {
        this.date = date;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public int getId() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.id;
    }
}
