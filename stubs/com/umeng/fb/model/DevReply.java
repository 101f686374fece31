// Stand-in for Umeng feedback (not to be had here): a developer's reply.
package com.umeng.fb.model;

public class DevReply extends Reply {

    public DevReply(String content, long time) {
        super(content, time);
    }
}
