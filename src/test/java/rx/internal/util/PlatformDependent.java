package rx.internal.util;

/**
 * Test host only: RxJava's own class reads android.os.Build$VERSION through the system class
 * loader, where under Robolectric the platform class is not instrumented and fails to start, so
 * every scheduler would fail. Found first on the test class path, this one answers "not Android",
 * as RxJava does on any JVM.
 */
public final class PlatformDependent {
    public static final int ANDROID_API_VERSION_IS_NOT_ANDROID = 0;

    public static boolean isAndroid() {
        return false;
    }

    public static int getAndroidApiVersion() {
        return ANDROID_API_VERSION_IS_NOT_ANDROID;
    }
}
