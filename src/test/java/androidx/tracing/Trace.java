// Temporary stand-in for androidx.tracing:tracing's Trace (startup-runtime's InitializationProvider calls it), on the
// test class path only until the build declares androidx.tracing:tracing:1.0.0; delete this file then.
package androidx.tracing;

public final class Trace {
    private Trace() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void beginSection(String label) {
    }

    public static void endSection() {
    }
}
