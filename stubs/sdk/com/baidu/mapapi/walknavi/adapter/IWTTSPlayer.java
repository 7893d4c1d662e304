/*
 * Stand-in for the Baidu walk navigation SDK's IWTTSPlayer: the app speaks the texts it is given.
 */
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean speakNow);
}
