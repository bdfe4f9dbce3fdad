package com.valberen.sau.common.compatible;

import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Base64;

import com.valberen.sau.common.client.UriStringBuilder;

import java.nio.charset.StandardCharsets;

public abstract class SauDbContract {
    /**
     * This is decoded from Base64 once, when the class loads.
     */
    public static final String authority =
            new String(Base64.decode("Y29tLmNvbG9yb3Muc2F1LmRi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                    StandardCharsets.UTF_8);

    public abstract static class UpdateInfoTable implements BaseColumns {
        public static final Uri contentUri = Uri.parse(UriStringBuilder.newBuilder("content://")
                .append(authority)
                .append("/update_info")
                .toString());
    }
}
