// Stands in for the ads SDK's trampoline activity of its notifications: event 1 opens the installed app, then it closes.
package com.ixtavio.ca.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class TransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("show_when_locked", false)) {
                setShowWhenLocked(true);
            }
            String packageName = intent.getStringExtra("package_name");
            if (intent.getIntExtra("event", 0) == 1 && !TextUtils.isEmpty(packageName)) {
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    try {
                        startActivity(launch);
                    } catch (Exception e) {
                        // the app could not be opened
                    }
                }
            }
        }
        finish();
    }
}
