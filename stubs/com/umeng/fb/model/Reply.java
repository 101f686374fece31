// Stand-in for Umeng feedback (not to be had here): a reply.
package com.umeng.fb.model;

public class Reply {
    public final String content;
    public final long time;

    public Reply(String content, long time) {
        this.content = content;
        this.time = time;
    }
}
