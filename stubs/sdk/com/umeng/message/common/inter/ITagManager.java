/*
 * Stand-in for Umeng push's ITagManager: only the Result a tag operation answers with.
 */
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String msg;
        public String jsonString;
        public String errors;
    }
}
