// Stand-in for Umeng feedback (not to be had here): a plain screen listing the replies.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

/**
 * This screen only shows replies; Umeng's own conversation screen also lets the user type and send
 * feedback, which this one cannot.
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setText("Feedback");
        setContentView(text);
        new Thread(() -> {
            final StringBuilder lines = new StringBuilder("Feedback");
            try {
                for (Reply reply : Conversation.read()) {
                    lines.append('\n').append(reply instanceof DevReply ? "Developer: " : "You: ").append(reply.content);
                }
            } catch (Exception e) {
                lines.append("\nNo conversation yet");
            }
            runOnUiThread(() -> text.setText(lines));
        }).start();
    }
}
