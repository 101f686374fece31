// Stand-in for a reply of Umeng's feedback service (the service can't be had here).
package com.umeng.fb.model;

public class Reply {
    public final String content;
    public final long time;

    public Reply(String content, long time) {
        this.content = content;
        this.time = time;
    }
}
