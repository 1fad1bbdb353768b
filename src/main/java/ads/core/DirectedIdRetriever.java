/*
 * Declares a one-method source of an identifier, plus a constant key string.
 */
package ads.core;

public interface DirectedIdRetriever {

    String DIRECTED_ID_KEY = "directedIdRetriever";

    String getId();
}
