/*
 * Params, Info and Identifiers are immutable holders nested one inside the next, so the
 * advertising id is reached as params.getInfo().getIdentifiers().getAdvertisingId(). No
 * constructor checks for null, so any step of that chain may yield null.
 */
package ads.core;

/**
 * An ad request; its Params carry the device's identifiers.
 */
public class AdRequest {

    public static class Params {
        private final Info info;

        public Params(Info info) {
            this.info = info;
        }

        public Info getInfo() {
            return info;
        }
    }

    public static class Info {
        private final Identifiers identifiers;

        public Info(Identifiers identifiers) {
            this.identifiers = identifiers;
        }

        public Identifiers getIdentifiers() {
            return identifiers;
        }
    }

    public static class Identifiers {
        private final String advertisingId;

        public Identifiers(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }
    }
}
