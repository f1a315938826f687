package com.xm.ark.adcore.ad.statistics.bean;

/** The statistics record of one shown ad. */
public class StatisticsAdBean {
}
