/*
 * Holds display labels for door-opening methods: sensor, QR code, IC card and face. TYPE9 through
 * TYPE15 repeat TYPE1 through TYPE7 with face appended, e.g. TYPE10 is TYPE2's QR code plus face,
 * while TYPE8 is face alone.
 */
package com.privazo.wisdomsanitation.client.constants;

public class OpenTypeContants {
    /**
     * Values TYPE1 to TYPE7 end with a trailing space and TYPE8 to TYPE15 do not, so exact string
     * comparisons must keep that spacing.
     */
    public final static String  TYPE1 = "感应开门 ";
    public final static String  TYPE2 = "二维码开门 ";
    public final static String  TYPE3 = "IC卡开门 ";
    public final static String  TYPE4 = "感应开门 二维码开门 ";
    public final static String  TYPE5 = "IC卡开门 二维码开门 ";
    public final static String  TYPE6 = "感应开门 IC卡开门 ";
    public final static String  TYPE7 = "感应开门 二维码开门 IC卡开门 ";
    public final static String  TYPE8 = "人脸开门";
    public final static String  TYPE9 = "感应开门 人脸开门";
    public final static String  TYPE10 = "二维码开门 人脸开门";
    public final static String  TYPE11 = "IC卡开门 人脸开门";
    public final static String  TYPE12 = "感应开门 二维码开门 人脸开门";
    public final static String  TYPE13 = "IC卡开门 二维码开门 人脸开门";
    public final static String  TYPE14 = "感应开门 IC卡开门 人脸开门";
    public final static String  TYPE15 = "感应开门 二维码开门 IC卡开门 人脸开门";
}
