package app.filter;

/**
 * Interface used to filter entries in a key value map.
 */
public interface KeyValueFilter {

    /**
     * Determines if the entry should be used/included.
     *
     * @param key   The map entry key.
     * @param value The map entry value.
     * @return Returns **true** if the entry is accepted.
     */
    boolean accept(String key, Object value);
}
