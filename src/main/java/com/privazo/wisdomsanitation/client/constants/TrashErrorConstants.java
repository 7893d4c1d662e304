/*
 * Status labels for bins, where the numeric suffix marks the state: ERROR_0 means normal, and 1 to
 * 9 cover overflow, offline, board, missing inner bin, sensor, low voltage, smoke and weighing
 * faults.
 */
package com.privazo.wisdomsanitation.client.constants;

public class TrashErrorConstants {
    public final static String  ERROR_0 = "正常";
    public final static String  ERROR_1 = "满溢";
    public final static String  ERROR_2 = "离线";
    public final static String  ERROR_3 = "主板告警";
    public final static String  ERROR_4 = "副桶丢失";
    public final static String  ERROR_5 = "感应器故障";
    public final static String  ERROR_6 = "低压告警";
    public final static String  ERROR_7 = "烟雾告警";
    public final static String  ERROR_8 = "满溢传感器故障";
    public final static String  ERROR_9 = "称重传感器故障";
}
