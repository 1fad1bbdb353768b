/*
 * An immutable name and description pair whose toString joins them; e.g. "a" and "b" print as "a:
 * b".
 */
package app.ads.vast;

public class NamedItem {

    private final String name;

    private final String description;

    public NamedItem(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String toString() {
        return name + ": " + description;
    }

}
