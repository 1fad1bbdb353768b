/*
 * Declares a key-value store for cached responses, where get, put and clear work on Entry records.
 */
package app.network.core;

import com.bytedance.sdk.adnet.core.Header;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {



    Entry get(String key);

    void clear();

    void put(String key, Entry entry);

    class Entry {
        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        public List<Header> headers;

        /**
         * ttl and softTtl are compared as absolute millisecond clock times, not durations, so a
         * value equal to now is not yet expired.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean isSoftExpired() {
            return this.softTtl < System.currentTimeMillis();
        }

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public int statusCode;
    }
}
