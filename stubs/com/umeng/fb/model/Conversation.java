// Stand-in for Umeng's feedback conversation; the feedback server can't be had here. The record is
// read from the URL in the system property "umeng.feedback.url" (a file or a loopback http URL):
// [{"content": "Thanks!", "dev": true, "time": 1448880000000}, ...].
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.update.UmengUpdateAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface SyncListener {
        void onSendUserReply(List<Reply> replyList);

        void onReceiveDevReply(List<DevReply> replyList);
    }

    private final Context context;

    public Conversation(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Every reply of the record, in its order. */
    public static List<Reply> read() throws Exception {
        JSONArray record = new JSONArray(UmengUpdateAgent.read(System.getProperty("umeng.feedback.url")));
        List<Reply> replies = new ArrayList<>();
        for (int i = 0; i < record.length(); i++) {
            JSONObject item = record.getJSONObject(i);
            String content = item.getString("content");
            long time = item.getLong("time");
            replies.add(item.optBoolean("dev") ? new DevReply(content, time) : new Reply(content, time));
        }
        return replies;
    }

    /**
     * Hands the developer replies newer than the last sync to the listener on the main thread, and
     * remembers the newest reply. An unreadable record calls nothing.
     */
    public void sync(final SyncListener listener) {
        // Nothing is sent and onSendUserReply is never called, unlike Umeng's own sync, which also
        // uploads the user's pending replies and reports them through that callback.
        new Thread(() -> {
            SharedPreferences prefs = context.getSharedPreferences("umeng_fb_sync", Context.MODE_PRIVATE);
            long last = prefs.getLong("last_sync", 0);
            long newest = last;
            final List<DevReply> devReplies = new ArrayList<>();
            try {
                for (Reply reply : read()) {
                    newest = Math.max(newest, reply.time);
                    if (reply.time > last && reply instanceof DevReply) {
                        devReplies.add((DevReply) reply);
                    }
                }
            } catch (Exception e) {
                return;
            }
            prefs.edit().putLong("last_sync", newest).commit();
            new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveDevReply(devReplies));
        }).start();
    }
}
