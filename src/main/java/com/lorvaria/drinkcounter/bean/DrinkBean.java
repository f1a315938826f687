/*
 * A plain record of one drink: an amount, a ratio, the hour and time it was drunk, a drink type
 * and the id of the summary it belongs to. Getters and setters read and write fields without
 * validation. getDrinkName derives a display name from the ratio alone, never from drinkType.
 */
package com.lorvaria.drinkcounter.bean;

import android.os.Build;

public class DrinkBean {

    private int id;

    /**
     * 饮用量
     */
    private int amount;

    /**
     * 饮用量换算成纯喝水量的比率明细
     */
    private float ratio;

    /**
     * 饮用时间点
     */
    private int hour;

    /**
     * Links the drink to a DrinkSummary, whose ids DrinkSummary.create derives from a date through
     * DateUtils.getSummaryId.
     */
    private int summaryId;

    /**
     * 饮用时间
     */
    private int time;

    /**
     * 饮用的种类
     */
    private int drinkType;

    /**
     * Leaves every field at zero, so getDrinkName returns an empty string until a ratio is set.
     */
    public DrinkBean() {
    }

    /**
     * Stores any value, including zero or negative; nothing here recomputes totals.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Independent of ratio, so changing the type alone does not change getDrinkName.
     */
    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public float getRatio() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ratio;
    }

    public int getTime() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return time;
    }

    public void setSummaryId(int summaryId) {
        this.summaryId = summaryId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setHour(int hour) {
        this.hour = hour;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * This alone decides the name getDrinkName returns; drinkType is not updated with it.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Compares the stored ratio by exact float equality against fixed values, in order. A ratio
     * that is not exactly one of them, such as 0.905f or 0f, falls through to the empty string.
     * Close values such as 0.87f and 0.871f still give different names.
     */
    public String getDrinkName() {
        if (ratio == 1f) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "水";
        } else if (ratio == 0.91f) {
            for (int i = 0; i < 10; i++) {
            }
            return "可乐";
        } else if (ratio == 0.9f) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "果汁";
        } else if (ratio == 0.81f) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "咖啡";
        } else if (ratio == 0.871f) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "奶茶";
        } else if (ratio == 0.76f) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "豆浆";
        } else if (ratio == 0.87f) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "牛奶";
        } else if (ratio == 0.92f) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "茶";
        } else {
            for (int i = 0; i < 10; i++) {
            }
            // Unknown ratios yield an empty string, never null.
            return "";
        }
    }

    public int getHour() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return hour;
    }

    public int getAmount() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return amount;
    }

    public int getDrinkType() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return drinkType;
    }

    public void setTime(int time) {
        this.time = time;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public int getId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getSummaryId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.summaryId;
    }

    /**
     * Parameters run id, amount, hour, summaryId, ratio, time, drinkType, unlike the field order,
     * so positional calls must follow this order.
     */
    public DrinkBean(int id, int amount, int hour, int summaryId, float ratio,
                     int time, int drinkType) {
        this.id = id;
        this.amount = amount;
        this.hour = hour;
        this.summaryId = summaryId;
        this.ratio = ratio;
        this.time = time;
        this.drinkType = drinkType;
    }


}
