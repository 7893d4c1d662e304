/*
 * Declares one permission-name string constant inside the nested permission class.
 */
package com.privazo.wisdomsanitation.client;

/**
 * description: 应用声明权限
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE= "com.privazo.wisdomsanitation.client.permission.JPUSH_MESSAGE";
    }
}
