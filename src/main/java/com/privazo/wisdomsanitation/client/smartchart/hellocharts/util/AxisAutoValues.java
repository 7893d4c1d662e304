/*
 * Mutable holder for axis tick values, their count and their decimal places; values starts as an
 * empty array.
 */
package com.privazo.wisdomsanitation.client.smartchart.hellocharts.util;

/**
 * 存储坐标轴刻度值及其个数以及有效小数位数
 */
public class AxisAutoValues {
    public int decimals;//小数点位数
    public float[] values = new float[0];//存储刻度值
    public int valuesNumber;//刻度值的个数
}
