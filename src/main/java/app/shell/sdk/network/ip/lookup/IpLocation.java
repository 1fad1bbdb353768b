/*
 * Holds a public IP and its location as two strings, both empty rather than null until they are
 * set.
 */
package app.shell.sdk.network.ip.lookup;

/**
 * A device's public IP and the location found for it.
 */
public class IpLocation {
    private String ip = "";
    private String location = "";

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
