/**
 * Stand-in for the shared library's menu header: one "Share" entry that sends the app's store
 * link.
 */
package com.colorlife360.commonLibs.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShareAppMenu extends TextView {
    public ShareAppMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Share");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(Intent.createChooser(send, "Share"));
        });
    }
}
