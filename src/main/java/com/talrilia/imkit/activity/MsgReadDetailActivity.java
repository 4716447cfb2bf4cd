/*
 * Builds its screen in code with no layout file: the title comes from one intent extra and a
 * single TextView holds MessageUtils' read-status text for the other.
 */
package com.talrilia.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import weaver.fw.com.librarydemo.MessageUtils;

/** Shows whether the message "Msg_Only_UUID" of the conversation "targetId" has been read. */
public class MsgReadDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing.
        setTitle(getIntent().getStringExtra("targetId"));
        TextView status = new TextView(this);
        // The text is computed once, in onCreate; it is not refreshed while the screen stays open.
        status.setText(MessageUtils.getReadStatusText(this, getIntent().getStringExtra("Msg_Only_UUID")));
        setContentView(status);
    }
}
