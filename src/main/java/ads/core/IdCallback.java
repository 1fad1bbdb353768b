/*
 * AdEventListener calls onId with the AdContext of each ad load it receives.
 */
package ads.core;

public interface IdCallback {
    void onId(AdContext adContext);
}
