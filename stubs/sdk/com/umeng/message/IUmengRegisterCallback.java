/*
 * Stand-in for Umeng push's IUmengRegisterCallback (the served 6.0.1 lacks it): the answer to
 * PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
