/*
 * A mutable holder for one ad unit's three strings, with a getter and a setter for each.
 */
package app.ad.pending;

/**
 * One configured ad unit: the key it is registered under ("" is the default), a display name and
 * the ad unit id.
 */
public class AdIdItem {
    /**
     * Each field starts as "", so an item nobody filled in reads as the default key rather than
     * null.
     */
    private String key = "";
    private String name = "";
    private String adId = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
