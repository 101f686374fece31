// Stand-in for Umeng's update answer (the update service can't be had here).
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
}
