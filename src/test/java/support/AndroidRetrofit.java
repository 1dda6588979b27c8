/*
 * Forces Retrofit to load its platform class while java.vm.name reads Dalvik, then puts back the
 * real name.
 */
package support;

/**
 * Retrofit hands its answers to the main thread only when it sees it runs on Android, which it
 * reads from "java.vm.name". Under Robolectric it would answer on OkHttp's threads, where the
 * screens may not touch their views; this makes it take the Android path, as on a device.
 */
public class AndroidRetrofit {
    public static void init() {
        try {
            // Loaded first, under the real name, so that only retrofit2.Platform is loaded while
            // the name is changed.
            Class.forName("okhttp3.internal.platform.Platform");
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        } catch (ClassNotFoundException e) {
            // If either library is missing from the classpath, the test fails here.
            throw new IllegalStateException(e);
        }
    }
}
