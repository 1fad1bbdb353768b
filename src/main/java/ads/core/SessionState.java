/*
 * Holds process-wide session state behind a replaceable static instance: app context, files
 * directory, cache, network client, scheduler, event log, an opt-out flag and a retry back-off
 * window. initialize must run before the cache, client, scheduler, context and files directory
 * getters return non-null. It does its setup only once, guarded by synchronization and the
 * initialized flag. setRetryTtl opens a window from a ttl in seconds, and getRetryRemainingMillis
 * reports the milliseconds left, clearing the window once it has passed.
 */
package ads.core;

import android.content.Context;

import java.io.File;

public class SessionState {
    /**
     * Created at class load from the shared PlatformInfo and SdkSettings; setInstance can swap it.
     */
    private static SessionState instance = new SessionState(PlatformInfo.getInstance(),
            SdkSettings.getInstance());

    public Context appContext;
    private final PlatformInfo platform;
    private final SdkSettings settings;
    private CacheStore cache;
    private File filesDir;
    private NetworkClient client;
    private EventLog eventLog;
    private boolean optedOut = false;
    private int retryDelayMillis;
    private long retryUntilMillis;
    private boolean initialized;
    private boolean stopped;
    private TaskScheduler scheduler;

    public SessionState(PlatformInfo info, SdkSettings settings) {
        this.platform = info;
        this.settings = settings;
        this.eventLog = new EventLog();
    }

    public static SessionState getInstance() {
        return instance;
    }

    public static void setInstance(SessionState session) {
        instance = session;
    }

    public synchronized void initialize(Context context) {
        // The flag is set before the setup steps, so if one of them throws, later calls do not
        // repeat setup.
        if (!initialized) {
            this.initialized = true;
            this.initAppContext(context);
            this.initFilesDir(context);
            this.platform.init(context);
            this.initCache(context);
            this.client = this.createClient(context);
            this.initScheduler();
        }
    }

    public void initCache(Context context) {
        this.cache = new CacheStore(context);
    }

    public NetworkClient createClient(Context context) {
        return new NetworkClient(context, new ClientConfig());
    }

    public void initScheduler() {
        this.scheduler = new TaskScheduler();
    }

    public CacheStore getCache() {
        return this.cache;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public NetworkClient getClient() {
        return this.client;
    }

    public File getFilesDir() {
        return this.filesDir;
    }

    public boolean isOptedOut() {
        return this.optedOut;
    }

    public int getRetryRemainingMillis() {
        // A zero in either field means no window is open.
        if (0 == this.retryDelayMillis || 0L == this.retryUntilMillis) {
            return 0;
        }
        long now = System.currentTimeMillis();
        // An expired window is cleared on read, so later calls return 0 at the first check.
        if (now >= this.retryUntilMillis) {
            this.retryDelayMillis = 0;
            this.retryUntilMillis = 0L;
            return 0;
        }
        return (int) (this.retryUntilMillis - now);
    }

    public EventLog getEventLog() {
        return this.eventLog;
    }

    public TaskScheduler getScheduler() {
        return this.scheduler;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    /**
     * Requires initialize to have run first, because the scheduler is created only there.
     */
    public void stop() {
        this.getScheduler().shutdown();
        this.stopped = true;
    }

    public void initAppContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void initFilesDir(Context context) {
        this.filesDir = context.getFilesDir();
    }

    public void setOptedOut(boolean opt) {
        this.optedOut = opt;
    }

    public void setRetryTtl(int ttl) {
        // ttl is capped at the debug.noRetryTTLMax setting (default 300000). Example: ttl 120
        // stays 120 and gives a 120000 ms window. A negative ttl yields a window already in the
        // past, which the next read clears.
        int maxNoRetryTtl = this.settings.getInt("debug.noRetryTTLMax", 5 * 60 * 1000);
        ttl = maxNoRetryTtl < ttl ? maxNoRetryTtl : ttl;
        if (0 == ttl) {
            this.retryDelayMillis = 0;
            this.retryUntilMillis = 0L;
        } else {
            this.retryDelayMillis = 1000 * ttl;
            this.retryUntilMillis = System.currentTimeMillis() + (long) this.retryDelayMillis;
        }
    }

}
