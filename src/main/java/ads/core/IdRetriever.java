/*
 * The base class only stores its four arguments. Each subclass implements extractId to pull its
 * value out of an AdRequest.Params, and may use the protected settings and options captured at
 * construction.
 */
package ads.core;

/**
 * One id request parameter: its name, the settings key that overrides it while debugging, and how
 * it is read from a request's params.
 */
public abstract class IdRetriever {
    protected final SdkSettings settings;
    protected final String name;
    protected final String debugKey;
    protected final AdOptions options;

    public IdRetriever(SdkSettings settings, String name, String debugKey, AdOptions options) {
        this.settings = settings;
        this.name = name;
        this.debugKey = debugKey;
        this.options = options;
    }

    public abstract String extractId(AdRequest.Params params);
}
