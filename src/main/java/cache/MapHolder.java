/*
 * One static map shared app-wide; HashMap is not synchronized, so use it from one thread.
 */
package cache;

import java.util.HashMap;

/**
 * Map that the splash screen starts empty on each launch.
 */
public class MapHolder {
    public static HashMap<String, Object> map = new HashMap<>();
}
