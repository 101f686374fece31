// Stand-in for a developer's reply of Umeng's feedback service (the service can't be had here).
package com.umeng.fb.model;

public class DevReply extends Reply {

    public DevReply(String content, long time) {
        super(content, time);
    }
}
