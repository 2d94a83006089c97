// Stand-in for the JPush SDK class JPushInterface; keeps the alias and tags in memory, readable by tests
// through getAlias() and getTags().
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static Set<String> tags = new LinkedHashSet<>();

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * Replaces all tags; null means no tags.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(newTags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags = new LinkedHashSet<>();
    }

    /** Test getter: the alias set last, or null. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** Test getter: the tags set last (empty when cleaned). */
    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /** Test getter: whether init(Context) was called. */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Test getter: the value last given to setDebugMode. */
    public static synchronized boolean isDebugMode() {
        return debugMode;
    }
}
