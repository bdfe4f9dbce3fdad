/*
 * Wraps ZipFile so that walking entries() rejects archive entries whose names contain "../" or
 * "./". The check runs lazily in nextElement, which throws SecurityException when the walk reaches
 * such an entry, so entries returned before it have already been handed out.
 */
package com.heytap.msp.kit.load.install;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SafeZipFile extends ZipFile {

    public SafeZipFile(String name) throws IOException {
        super(name);
    }

    @Override
    public Enumeration<? extends ZipEntry> entries() {
        return new SafeEntryEnumeration(super.entries());
    }

    public static class SafeEntryEnumeration implements Enumeration {

        public final Enumeration<? extends ZipEntry> delegate;


        public SafeEntryEnumeration(Enumeration<? extends ZipEntry> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasMoreElements() {
            return delegate.hasMoreElements();
        }

        @Override
        public Object nextElement() {
            final ZipEntry zipEntry = delegate.nextElement();
            if(zipEntry != null) {
                final String name = zipEntry.getName();
                // Plain substring matching, so names such as "a/./b" or "x./y" are rejected as
                // well; null names and null entries pass through unchanged.
                if (name != null && (name.contains("../") || name.contains("./"))) {
                    throw new SecurityException("illegal path: " + zipEntry.getName());
                }
            }
            return zipEntry;
        }
    }

}
