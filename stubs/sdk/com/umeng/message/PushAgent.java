/*
 * Stand-in for Umeng push's PushAgent: a plain push service. register hands out a device token
 * once UMConfigure has been initialised, aliases are kept per type, and every answer goes through
 * the caller's callback (synchronously).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private String deviceToken;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (!UMConfigure.isInit()) {
            callback.onFailure("-1", "UMConfigure.init has not been called");
            return;
        }
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceToken);
    }

    /** Keeps alias as this device's alias of the given type, replacing the earlier one. */
    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        if (alias == null || alias.isEmpty() || type == null || type.isEmpty()) {
            callback.onMessage(false, "alias and type must not be empty");
            return;
        }
        aliases.put(type, alias);
        callback.onMessage(true, "alias " + alias + " set for type " + type);
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
