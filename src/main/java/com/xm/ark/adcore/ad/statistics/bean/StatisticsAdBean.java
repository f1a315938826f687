package com.xm.ark.adcore.ad.statistics.bean;

/** 一次广告展示的统计记录 */
public class StatisticsAdBean {
}
