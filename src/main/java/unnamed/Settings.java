package unnamed;

/**
 * While enabled, the frame loop makes each frame last at least frameMillis.
 */
public final class Settings {
    public static boolean enabled;
    public static long frameMillis;
}
