package ads.core;

/**
 * The ad an event is about.
 */
public class AdContext {
}
