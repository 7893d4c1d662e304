/*
 * Stand-in for Umeng push's TagManager: keeps this device's tags and answers each addTags
 * through its callback (synchronously). An empty tag is refused.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import org.json.JSONArray;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Set<String> tags = new LinkedHashSet<>();

    public void addTags(TCallBack callBack, String... newTags) {
        ITagManager.Result result = new ITagManager.Result();
        for (String tag : newTags) {
            if (tag == null || tag.isEmpty()) {
                result.errors = "tag must not be empty";
                callBack.onMessage(false, result);
                return;
            }
        }
        for (String tag : newTags) {
            tags.add(tag);
        }
        result.msg = "ok";
        result.jsonString = new JSONArray(tags).toString();
        callBack.onMessage(true, result);
    }
}
