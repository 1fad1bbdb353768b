/*
 * One shared instance. getInt goes through Integer.getInteger, so a missing or non-numeric
 * property gives defaultValue.
 */
package ads.core;

/**
 * The SDK's settings, read from the JVM's system properties (for example -Ddebug.noRetryTTLMax=10).
 */
public class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings getInstance() {
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return Integer.getInteger(key, defaultValue);
    }
}
