package android.os;

/**
 * Test class path only. RxJava 1 (rx.internal.util.PlatformDependent) and Conscrypt read
 * Build.VERSION.SDK_INT through the system class loader, where the android-all jar's own Build
 * cannot initialise outside Robolectric's sandbox (its static block calls a native method) and the
 * Error it throws breaks every observeOn and Scheduler. This class answers them instead; code
 * inside the sandbox still gets the real, instrumented Build from android-all.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
