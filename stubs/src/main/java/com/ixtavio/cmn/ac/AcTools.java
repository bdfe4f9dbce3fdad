// Stands in for the ads SDK's device marks: the kernel boot id and the build time of the installed system.
package com.ixtavio.cmn.ac;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public abstract class AcTools {

    public static String getBootMark() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUpdateMark() {
        return String.valueOf(Build.TIME);
    }
}
