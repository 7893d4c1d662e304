/*
 * Stand-in for the Baidu walk navigation SDK's WalkNaviModeSwitchListener, which the app only
 * passes from IWNaviStatusListener back to WalkNavigateHelper.switchWalkNaviMode.
 */
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
}
