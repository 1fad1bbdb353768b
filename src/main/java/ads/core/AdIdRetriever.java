/*
 * Supplies the advertising identifier found in a request's info block, passing "ad-id" and
 * "debug.adid" to the IdRetriever base.
 */
package ads.core;

public class AdIdRetriever extends IdRetriever {

    public AdIdRetriever() {
        // Defaults to the shared SdkSettings and a fresh AdOptions.
        this(SdkSettings.getInstance(), new AdOptions());
    }

    @Override
    public String extractId(AdRequest.Params params) {
        return params.getInfo().getIdentifiers().getAdvertisingId();
    }

    public AdIdRetriever(SdkSettings settings, AdOptions options) {
        super(settings, "ad-id", "debug.adid", options);
    }
}
